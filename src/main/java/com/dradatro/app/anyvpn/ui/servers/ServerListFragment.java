package com.dradatro.app.anyvpn.ui.servers;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.any.vpn.pro.R;

import app.base.mvp.BaseMvpFragment;
import app.event.bus.rx.ConsumerCallbacks;
import app.ui.home.listener.HomePresenter;
import app.ui.servers.ServerListPresenter;
import app.ui.servers.ServerListRefreshListener;
import app.ui.servers.ServerListResultConsumer;
import app.ui.servers.ServerListUpdateConsumer;
import app.ui.servers.ServerListView;
import app.ui.servers.adapter.ServerAdapter;
import app.vpn.client.core.ui.servers.model.ServerGroup;
import app.vpn.client.core.ui.servers.model.ServerNode;
import app.vpn.config.ServerInfo;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of the server list: the servers of one type in groups by country. A swipe refetches
 * them; a chosen server goes to the home presenter and the screen closes.
 */
public class ServerListFragment extends BaseMvpFragment<ServerListView, ServerListPresenter>
        implements ServerListView, ServerAdapter.ItemListener {

    public int serverType;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Disposable updateSubscription;
    public Disposable resultSubscription;

    public static ServerListFragment newInstance(int serverType) {
        ServerListFragment fragment = new ServerListFragment();
        Bundle args = new Bundle();
        // setUpViews reads this key, so tabs must be made through newInstance.
        args.putInt("server_type", serverType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.servers_list;
    }

    @Override
    public ServerListPresenter createPresenter() {
        return new ServerListPresenter();
    }

    @Override
    public void setUpViews() {
        // getArguments is null for a fragment not made by newInstance.
        serverType = getArguments().getInt("server_type");
        refreshLayout = getView().findViewById(R.id.servers_refresh);
        recyclerView = getView().findViewById(R.id.servers_recycler);
        refreshLayout.setOnRefreshListener(new ServerListRefreshListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both subscriptions are kept so that onDestroyView can remove them.
        updateSubscription = ConsumerCallbacks.instance.subscribe("update_server", new ServerListUpdateConsumer(this));
        resultSubscription = ConsumerCallbacks.instance.subscribe("download_cert_end", new ServerListResultConsumer(this));
        // Makes the same call as the reload in onServerUpdate.
        getPresenter().refresh(false, false, serverType);
    }

    @Override
    public void onDestroyView() {
        ConsumerCallbacks.instance.unsubscribe(updateSubscription);
        ConsumerCallbacks.instance.unsubscribe(resultSubscription);
        super.onDestroyView();
    }

    /**
     * Shows the saved list and refetches it; the fetch ends with update_server. A connected VPN
     * starts no fetch.
     */
    public void refreshServers() {
        getPresenter().refresh(true, true, serverType);
        // The spinner follows VpnManager.fetching, so it stays off when no fetch started.
        refreshLayout.setRefreshing(VpnManager.instance.fetching);
    }

    /** update_server: the chosen server or the server data changed, so the list reloads. */
    public void onServerUpdate(Object server) {
        // Any update stops the spinner, whichever tab started the fetch.
        refreshLayout.setRefreshing(false);
        getPresenter().refresh(false, false, serverType);
    }

    /** download_cert_end: false when the VPN config download failed; the shown tab says so. */
    public void onServerResult(Object ok) {
        // The value must be a Boolean, since null throws on unboxing. Only the visible tab shows
        // the toast, so tabs don't toast together.
        if (!(Boolean) ok && getUserVisibleHint()) {
            Toast.makeText(getContext(), R.string.servers_config_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showServers(List<ServerNode> list) {
        // Countries keep their order of first appearance: nodes US, DE, US give groups US (two
        // servers), then DE.
        Map<String, List<ServerNode>> countries = new LinkedHashMap<>();
        for (ServerNode node : list) {
            List<ServerNode> nodes = countries.get(node.countryCode);
            if (nodes == null) {
                nodes = new ArrayList<>();
                countries.put(node.countryCode, nodes);
            }
            nodes.add(node);
        }
        List<com.chad.library.adapter.base.entity.MultiItemEntity> groups = new ArrayList<>();
        for (Map.Entry<String, List<ServerNode>> country : countries.entrySet()) {
            groups.add(new ServerGroup(country.getKey(), country.getValue()));
        }
        ServerAdapter adapter = new ServerAdapter(groups, false);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
    }

    /** A group stands for its fastest server. */
    @Override
    public void onGroupSelected(ServerGroup serverGroup) {
        choose(ServerManager.instance.pickFastest(serverGroup.servers()));
    }

    @Override
    public void onNodeSelected(ServerNode serverNode) {
        choose(serverNode.server);
    }

    /**
     * The home presenter saves the server and reconnects to it; without a home screen the server
     * is only saved. Home is then told the server that is used, a free one in place of a VIP
     * server for a non-VIP user.
     */
    public void choose(ServerInfo server) {
        HomePresenter home = VpnManager.instance.config;
        if (home != null) {
            home.onConnectionUpdated(server);
        } else {
            ServerManager.instance.saveVpn(server);
        }
        ConsumerCallbacks.instance.post("update_server", ServerManager.instance.getSelectedServer());
        // Closes the whole tab screen, not just this tab; getActivity is null if the fragment has
        // detached.
        getActivity().finish();
    }
}
