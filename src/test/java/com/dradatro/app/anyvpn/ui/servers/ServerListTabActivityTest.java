/*
 * Robolectric tests of the server list screen against a local BackendServer, whose base URL setUp
 * passes to VpnTestHost.start; tearDown stops both. Tests open a tab, wait for its fragment's
 * adapter, trigger a pull to refresh through the SwipeRefreshLayout's listener, and read rows as
 * text to check grouping, load, ping and which server is checked. Later tests load servers and the
 * VPN config first. They then check what choosing a server saves, that a VIP choice without VIP
 * ends on a free server announced on the update_server bus, and that a choice while connected
 * makes a HomePresenterImpl reconnect to the new server.
 */
package com.dradatro.app.anyvpn.ui.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.vpn.manager.VpnTestHost.await;
import static app.vpn.manager.VpnTestHost.idle;

import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.VPNApplication;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.event.bus.rx.ConsumerCallbacks;
import app.ui.home.listener.HomePresenterImpl;
import app.ui.home.listener.HomeView;
import app.vpn.config.AppPrefs;
import app.vpn.config.ConfigFetcher;
import app.vpn.config.ServerInfo;
import app.vpn.manager.VpnManager;
import app.vpn.manager.VpnTestHost;
import app.vpn.task.VpnConnector;
import backend.BackendServer;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
@Config(application = VPNApplication.class)
public class ServerListTabActivityTest {
    /**
     * Serves two free servers (ids 1 and 2) and two VIP servers; JUnit builds a new test instance
     * per test, so each test gets its own backend.
     */
    private final BackendServer backend = new BackendServer();
    private VpnManager manager;
    /**
     * Set by open to the activity it built, so tests can check that the screen finishes after a
     * choice.
     */
    private ServerListTabActivity activity;

    @Before
    public void setUp() throws Exception {
        manager = VpnTestHost.start(backend.start());
        // the host's part: Android creates the manifest's content providers, Picasso's among them
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        backend.stop();
        VpnTestHost.stop(manager);
    }

    /** Opens the list on a tab (0 free, 1 VIP) and returns that tab's fragment once it shows. */
    private ServerListFragment open(int tab) throws InterruptedException {
        // Each call builds a new activity and replaces the field, so checks after a later open
        // refer to the latest screen.
        activity = Robolectric.buildActivity(ServerListTabActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.servers_pager)).setCurrentItem(tab);
        // Runs the pager's pending work so that getFragments includes the selected tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are matched by serverType against TYPES[tab], not by position; the cast
        // expects every fragment here to be a ServerListFragment.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            ServerListFragment fragment = (ServerListFragment) f;
            if (fragment.serverType == ServerListTabActivity.TYPES[tab]) {
                // the saved list arrives from a background load
                await(() -> fragment.recyclerView.getAdapter() != null);
                return fragment;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The shown rows as "name load ping checked", a measured ping as "Nms". */
    private static List<String> rows(ServerListFragment fragment) {
        // Drains the looper first so pending adapter updates are bound before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.recyclerView;
        // measure(0, 0) passes UNSPECIFIED specs; the fixed layout that follows creates the rows
        // that fit on screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A ping text such as 35ms becomes Nms, so results don't depend on timing; any other
            // ping text is kept as it is.
            rows.add(((TextView) row.findViewById(R.id.id)).getText() + " " + ((TextView) row.findViewById(R.id.ih)).getText()
                    + " " + ((TextView) row.findViewById(R.id.ie)).getText().toString().replaceAll("^\\d+ms$", "Nms")
                    + " " + ((Checkable) row.findViewById(R.id.if_)).isChecked());
        }
        return rows;
    }

    /** Swipes the list down: runs the refresh listener the fragment set. */
    private static void swipe(ServerListFragment fragment) throws Exception {
        // The refresh listener sits in a private SwipeRefreshLayout field and is read by
        // reflection; calling onRefresh directly skips the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.refreshLayout)).onRefresh();
    }

    /** Fetches the servers and the VPN config (version 1) through a swipe. */
    private void loadServers() throws Exception {
        swipe(open(0));
        // Waits until the manager is no longer fetching and the cached VPN config has version 1,
        // the version BackendServer serves.
        await(() -> !manager.fetching && ConfigFetcher.readCache(RuntimeEnvironment.getApplication()).version == 1);
    }

    /**
     * Before a swipe, the free tab is empty. After it, the free tab has two group rows with
     * country, server count, load and ping, and the group of the saved server is checked; the VIP
     * tab lists the other two countries.
     */
    @Test
    public void swipeLoadsTheTabsServersWithLoadAndPing() throws Exception {
        ServerListFragment free = open(0);
        assertTrue(rows(free).isEmpty());
        swipe(free);
        assertTrue(free.refreshLayout.isRefreshing());
        await(() -> !free.refreshLayout.isRefreshing() && rows(free).size() == 2);
        // Which free server ends up saved is not fixed, so the expected checks follow it: id 1 is
        // the Germany group and id 2 the United States group.
        int selected = AppPrefs.getMyVpn();
        assertEquals(List.of("Germany(1) 35% Nms " + (selected == 1), "United States(1) 60% Nms " + (selected == 2)), rows(free));
        assertEquals(List.of("United Kingdom(1) 20% Nms false", "Japan(1) 45% Nms false"), rows(open(1)));
    }

    /**
     * Clicking a group header adds its server row below it (2 rows become 3), and a second click
     * removes it again.
     */
    @Test
    public void groupHeaderExpandsAndCollapses() throws Exception {
        loadServers();
        ServerListFragment free = open(0);
        free.recyclerView.getChildAt(0).performClick();
        assertEquals(3, rows(free).size());
        assertTrue(rows(free).get(1).startsWith("Frankfurt 35% "));
        free.recyclerView.getChildAt(0).performClick();
        assertEquals(2, rows(free).size());
        // without a home screen a chosen group's server is only saved
        int row = AppPrefs.getMyVpn() == 2 ? 0 : 1;
        free.recyclerView.getChildAt(row).findViewById(R.id.if_).performClick();
        assertEquals(row + 1, AppPrefs.getMyVpn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVipServerChosenWithoutVipIsReplacedByTheFreeServerHomeIsTold() throws Exception {
        loadServers();
        List<Object> told = new ArrayList<>();
        // Collects each value posted to update_server while the VIP choice is handled, and is
        // unsubscribed right after.
        Disposable subscription = ConsumerCallbacks.instance.subscribe("update_server", new ConsumerCallbacks.ErrorCallback() {
            @Override
            public void accept(Object value) {
                told.add(value);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        ServerListFragment vip = open(1);
        // Called for its layout, so child 0 exists to click.
        rows(vip);
        vip.recyclerView.getChildAt(0).findViewById(R.id.if_).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConsumerCallbacks.instance.unsubscribe(subscription);
        int saved = AppPrefs.getMyVpn();
        // The VIP server is not kept: the saved id is one of the free ones, and the last bus value
        // names that same server.
        assertTrue(saved == 1 || saved == 2);
        assertEquals(saved, ((ServerInfo) told.get(told.size() - 1)).id);
    }

    @Test
    public void choosingServerSavesItAndReconnectsToIt() throws Exception {
        // The presenter gets a plain activity and a HomeView proxy whose every method returns
        // null, so nothing reacts on the view side.
        HomePresenterImpl home = new HomePresenterImpl(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        home.attachView((HomeView) Proxy.newProxyInstance(HomeView.class.getClassLoader(), new Class[]{HomeView.class}, (p, m, a) -> null));
        loadServers();
        // the VPN permission is granted already
        ShadowVpnService.setPrepareResult(null);
        home.connect(true);
        await(manager::isConnecting);
        idle(Duration.ofSeconds(1));
        assertTrue(manager.isConnected());
        // The free server not in use, 1 or 2.
        int other = AppPrefs.getMyVpn() == 1 ? 2 : 1;

        ServerListFragment free = open(0);
        // Groups are in id order, so child other - 1 is the group header; expanding it puts that
        // group's server row at child other.
        free.recyclerView.getChildAt(other - 1).performClick();
        rows(free);
        free.recyclerView.getChildAt(other).findViewById(R.id.if_).performClick();
        assertEquals(other, AppPrefs.getMyVpn());
        // pendingConnect is set while the presenter waits for the running session to stop before
        // it connects again.
        assertTrue(activity.isFinishing() && home.pendingConnect);
        // the running session stops, then the presenter connects again, to the chosen server
        await(() -> !home.pendingConnect && manager.isConnecting());
        idle(Duration.ofSeconds(1));
        assertTrue(manager.isConnected());
        // activeConnector is cast to VpnConnector to read the server it connected to.
        assertEquals(other, ((VpnConnector) manager.activeConnector).server.id);
    }
}
