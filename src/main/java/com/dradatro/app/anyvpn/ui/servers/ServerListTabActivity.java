/*
 * Shows the servers in a pager with one ServerListFragment per entry of TYPES, each titled from
 * TITLES at the same position, and links the activity to the two bus events around a config
 * certificate download. initData sets the adapter, then subscribes one consumer built around this
 * activity to each event. onDestroy releases both subscriptions before the base class cleans up.
 * onTabsVisible shows the loading dialog and onTabsEnabled dismisses it, and both ignore their
 * Boolean argument.
 */
package com.dradatro.app.anyvpn.ui.servers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.any.vpn.pro.R;

import app.base.mvp.BasePresenter;
import app.base.mvp.BaseView;
import app.event.bus.rx.ConsumerCallbacks;
import app.ui.listeners.BaseActivity;
import app.ui.servers.ServerTabsEnabledConsumer;
import app.ui.servers.ServerTabsVisibleConsumer;

import io.reactivex.disposables.Disposable;

/**
 * The server list: a tab per server type, each a ServerListFragment. While a VPN config
 * downloads, a progress dialog covers the tabs.
 */
public class ServerListTabActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

    /** Server types in tab order: free, VIP, pro. */
    public static final int[] TYPES = {2, 1, 3};
    /**
     * Must stay parallel to TYPES. The adapter takes its tab count from TYPES and indexes TITLES
     * with the same position, so a shorter TITLES would throw on the last tab.
     */
    public static final int[] TITLES = {R.string.servers_free, R.string.servers_vip, R.string.servers_pro};

    /**
     * Both fields stay null until initData runs. They are kept so onDestroy can hand them back to
     * ConsumerCallbacks.
     */
    public Disposable startSubscription;
    public Disposable endSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.servers_tabs;
    }

    @Override
    public int getTitleRes() {
        return R.string.servers_title;
    }

    @Override
    public void initData() {
        ViewPager pager = findViewById(R.id.servers_pager);
        // FragmentPagerAdapter calls getItem only for a position it has no fragment for yet, so
        // each tab's fragment is created once per fragment manager rather than on every swipe.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ServerListFragment.newInstance(TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        // The subscriptions are made in initData and released in onDestroy, so each activity
        // instance holds them only for its own lifetime.
        startSubscription = ConsumerCallbacks.instance.subscribe("download_cert_start", new ServerTabsVisibleConsumer(this));
        endSubscription = ConsumerCallbacks.instance.subscribe("download_cert_end", new ServerTabsEnabledConsumer(this));
    }

    @Override
    public void onDestroy() {
        // Both subscriptions are released before super.onDestroy, so the base class tears down an
        // activity that is no longer subscribed.
        ConsumerCallbacks.instance.unsubscribe(startSubscription);
        ConsumerCallbacks.instance.unsubscribe(endSubscription);
        super.onDestroy();
    }

    /** download_cert_start: the progress dialog shows. */
    public void onTabsVisible(Boolean started) {
        showLoading();
    }

    /** download_cert_end (true when it succeeded): the progress dialog goes. */
    public void onTabsEnabled(Boolean ok) {
        dismissProgressDialog();
    }
}
