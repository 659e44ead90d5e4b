/*
 * Tests server choice in the shared ServerManager.instance and reloads its config through
 * updateConfig in each case. The cases cover ordering by the stored region with type 2 preferred
 * inside it, and replacing a type 1 server for a user without VIP status while keeping that
 * replacement. They also cover picking the fastest ping within a 20 percent margin, the fallback
 * for an unknown id, and keeping known pings across reloads.
 */
package app.vpn.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.store.AppStore;
import app.vpn.config.AppPrefs;
import app.vpn.config.ServerConfig;
import app.vpn.config.ServerInfo;

@RunWith(RobolectricTestRunner.class)
public class ServerManagerTest {

    /**
     * A singleton, so state from one test stays until the next load replaces it.
     */
    private final ServerManager manager = ServerManager.instance;

    @Before
    public void setUp() {
        AppStore.init((Application) RuntimeEnvironment.getApplication());
    }

    static ServerConfig.ServerItem item(int id, String country, int type) {
        ServerConfig.ServerItem item = new ServerConfig.ServerItem();
        item.id = id;
        item.ip = "127.0.0." + (id + 1);
        item.name = country + id;
        item.country = country;
        item.type = type;
        return item;
    }

    static void load(ServerConfig.ServerItem... items) {
        ServerConfig config = new ServerConfig();
        config.servers = new ArrayList<>(Arrays.asList(items));
        ServerManager.instance.updateConfig(config);
    }

    @Test
    public void regionComesFirstAndProIsPreferredThere() {
        load(item(1, "DE", 0), item(2, "US", 0), item(3, "US", 2));
        // Type 4 returns every loaded server, as the last test confirms with a count of 2.
        List<ServerInfo> all = manager.getServersByType(4);
        AppStore.put("vpn_server_region", "de");
        // With region de only server 1 matches. With us, servers 2 and 3 match and server 3, of
        // type 2, wins.
        assertEquals(1, manager.pickServer(all, false).id);
        AppStore.put("vpn_server_region", "us");
        assertEquals(3, manager.pickServer(all, false).id);
    }

    @Test
    public void vipServerOnlyForVipUsersAndItsReplacementStaysChosen() {
        load(item(1, "DE", 0), item(2, "US", 0), item(4, "JP", 1));
        // Server 4 is type 1 and no VIP status is stored, so saveVpn keeps another server and
        // stores its id as the user's choice.
        manager.saveVpn(manager.getVpn(4));
        int replacement = manager.getSelectedServer().id;
        assertNotEquals(4, replacement);
        assertEquals(replacement, AppPrefs.getMyVpn());
        // Repeated reads return the same replacement instead of choosing again.
        for (int i = 0; i < 10; i++) {
            assertEquals(replacement, manager.getSelectedServer().id);
        }
        // Once VIP status is stored, the same server can be saved and stays selected.
        AppStore.put(AppStore.context, "vip_cfg", "app.vip.cfg", "{\"status\":true}");
        manager.saveVpn(manager.getVpn(4));
        assertEquals(4, manager.getSelectedServer().id);
    }

    @Test
    public void fastestWithinTwentyPercentThenLowestOsType() {
        List<ServerInfo> list = new ArrayList<>();
        // The best ping is 100, and 20 percent over it is 120. That drops id 0 at 125 and leaves
        // ids 1 and 2, where OS type 0 beats 1.
        long[] pings = {125, 100, 110};
        int[] os = {0, 1, 0};
        for (int i = 0; i < 3; i++) {
            ServerInfo s = new ServerInfo();
            s.id = i;
            s.pingTime = pings[i];
            s.osType = os[i];
            list.add(s);
        }
        // 125 ms is more than 20% over 100 ms; of 100 and 110 the lower OS type wins
        assertEquals(2, manager.pickFastest(list).id);
    }

    @Test
    public void unknownIdFallsBackToAProServer() {
        load(item(1, "DE", 0), item(3, "US", 2));
        // No server has id 999, so getVpn falls back to server 3, the only one of type 2.
        assertEquals(3, manager.getVpn(999).id);
    }

    @Test
    public void updateConfigKeepsKnownPings() {
        load(item(1, "DE", 0), item(2, "US", 0));
        manager.getVpn(1).pingTime = 42;
        // Server 1 is in both configs, so its ping of 42 carries over. New server 5 starts at -1
        // and server 2 is gone.
        load(item(1, "DE", 0), item(5, "GB", 0));
        assertEquals(42, manager.getVpn(1).pingTime);
        assertEquals(-1, manager.getVpn(5).pingTime);
        assertEquals(2, manager.getServersByType(4).size());
    }
}
