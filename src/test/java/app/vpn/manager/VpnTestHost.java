package app.vpn.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.blinkt.openvpn.core.VpnStatus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.storage.MmkvPreferences;
import app.store.AppStore;
import app.vpn.config.ServerConfig;
import core.vpn.VpnServiceIntents;
import openvpn.profile.ProfileImporter;

/** The host set-up the VPN tests share: fresh managers of the main process, bound to the VPN service stand-in. */
public final class VpnTestHost {
    /** Starts fresh managers as the main process would, their requests going to the given host. */
    public static VpnManager start(String host) {
        Application app = RuntimeEnvironment.getApplication();
        // Set before any manager is made or initialised, so that their requests go to this host.
        System.setProperty(AppStore.HOST_PROPERTY, host);
        // Static listener lists outlive a test, so a previous test's manager would otherwise still
        // get state and byte-count updates.
        VpnStatus.stateListeners.clear();
        VpnStatus.byteCountListeners.clear();
        // Drops cached stores so this manager reads a fresh one.
        MmkvPreferences.instances.clear();
        VpnManager manager = VpnManager.instance = new VpnManager();
        ServerManager.instance = new ServerManager();
        // A process name equal to the package name marks the main process; stop() sets it back to
        // null.
        VpnManager.processName = app.getPackageName();
        // Registered before initForMainProcess, so its bindService gets this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnServiceIntents.class),
                Robolectric.setupService(VpnServiceIntents.class).onBind(null));
        manager.initForMainProcess(app);
        return manager;
    }

    /** Imports an OpenVPN profile and offers one local server, id 7, of the given country. */
    public static void addLocalServer(String country) {
        ProfileImporter.importProfile(RuntimeEnvironment.getApplication(), "client\nremote 127.0.0.1 1194\n<ca>\nTEST CA\n</ca>\n", 40);
        ServerConfig.ServerItem item = new ServerConfig.ServerItem();
        item.id = 7;
        item.ip = "127.0.0.1";
        item.name = "Local";
        item.country = country;
        item.udp_ports = new String[]{"1194"};
        item.tcp_ports = new String[]{"443"};
        ServerConfig servers = new ServerConfig();
        servers.servers = Collections.singletonList(item);
        ServerManager.instance.updateConfig(servers);
    }

    /** Keeps the next test's application from starting the manager again or reading this store, and stops its threads. */
    public static void stop(VpnManager manager) {
        MmkvPreferences.instances.clear();
        VpnManager.processName = null;
        // shutdownNow also interrupts running tasks, so no thread of this manager runs into the
        // next test.
        manager.timerExecutor.shutdownNow();
        manager.connectExecutor.shutdownNow();
        manager.vipExecutor.shutdownNow();
    }

    /**
     * Advances the main looper clock by the duration, running every task that falls due.
     */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds (requests and connects run on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms sleep, about ten seconds; the sleep lets the other threads
        // progress.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
