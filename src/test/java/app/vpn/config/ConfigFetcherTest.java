/*
 * Tests ConfigFetcher and its helpers against a local BackendServer, whose address is passed
 * through the AppStore.HOST_PROPERTY system property. ArrayHandler tries the given mirror URLs in
 * turn and emits the first server config that loads. The tests check that a missing mirror is
 * skipped and that mirrors which all fail end in an error naming the 404. They also check that the
 * IP lookup fills both LocationResponse and ConfigCallable's LocationInfo.
 */
package app.vpn.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.dradatro.app.anyvpn.data.LocationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.server.status.LocationResponse;
import app.store.AppStore;
import backend.BackendServer;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {

    /**
     * One backend per test instance; start returns the address that setUp publishes.
     */
    private final BackendServer backend = new BackendServer();

    @Before
    public void setUp() throws Exception {
        AppStore.init((Application) RuntimeEnvironment.getApplication());
        System.setProperty(AppStore.HOST_PROPERTY, backend.start());
    }

    @After
    public void tearDown() {
        // Cleared so the next test does not start with a host that points at this stopped backend.
        System.clearProperty(AppStore.HOST_PROPERTY);
        backend.stop();
    }

    private static ServerConfig fetch(String... urls) {
        // blockingFirst waits for the first emitted config or rethrows the stream's error, which
        // is why a failure surfaces as a RuntimeException.
        return (ServerConfig) Observable.create(new ArrayHandler(urls)).blockingFirst();
    }

    @Test
    public void serverListComesFromTheFirstMirrorThatAnswers() {
        // The first path answers 404, so the list comes from the second mirror. The backend serves
        // two servers and two VIP servers with cert_ver 1.
        ServerConfig config = fetch("https://mirror-a.example/gone.php", "https://mirror-b.example/serverlist.php");
        assertEquals(2, config.getServers().size());
        assertEquals(2, config.getVip_servers().size());
        assertEquals("1", config.getCert_ver());
        assertNotNull(config.getCert_url());
    }

    @Test
    public void failsWhenNoMirrorAnswers() {
        try {
            fetch("https://mirror-a.example/gone.php", "https://mirror-b.example/gone.php");
            fail();
        } catch (RuntimeException expected) {
            // String.valueOf turns a null message into "null", so a missing message fails the
            // assertion instead of throwing.
            assertEquals(true, String.valueOf(expected.getMessage()).contains("404"));
        }
    }

    @Test
    public void readsIpInfo() throws Exception {
        LocationResponse info = ConfigFetcher.fetchIpInfo().blockingFirst();
        assertEquals("127.0.0.1", info.ip);
        assertEquals("DE", info.country);
        // ConfigCallable reads the same lookup and returns it as LocationInfo.
        assertEquals("DE", ((LocationInfo) ConfigCallable.instance.call()).getCountryCode());
    }
}
