/*
 * Loads servers of one type and shows them on the ServerListView. requestServers chains
 * ServerListCallable (fetchServers), ServerListMapper (toServerItems) and ServerListConsumer
 * (onServersLoaded), with IgnoreErrorConsumer taking failures. refresh decides whether to run that
 * chain and whether to ask VpnManager for a remote server request.
 */
package app.ui.servers;

import android.annotation.SuppressLint;

import app.vpn.config.ServerInfo;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;
import app.vpn.client.core.ui.servers.model.ServerNode;

import java.util.ArrayList;
import java.util.List;

public class ServerListPresenter extends ServerListPresenterBase<ServerListView> {

    public static List fetchServers(int serverType) throws Exception {
        return ServerManager.instance.getServersByType(serverType);
    }

    /**
     * Wraps each ServerInfo in a ServerNode in list order; an empty input gives an empty list, and
     * an element of another type throws ClassCastException, which the chain passes to
     * IgnoreErrorConsumer.
     */
    public static List toServerItems(List servers) throws Exception {
        List<ServerNode> groups = new ArrayList<>();
        for (Object serverInfo : servers) {
            ServerNode node = new ServerNode((ServerInfo) serverInfo);
            groups.add(node);
        }
        return groups;
    }

    @SuppressLint("CheckResult")
    public final void requestServers(int serverType) {
        // Fetches and maps on the scheduler from Schedulers, then delivers on the main thread; errors
        // are ignored.
        io.reactivex.Observable.fromCallable(new ServerListCallable(serverType))
                .map(ServerListMapper.instance).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ServerListConsumer(this), IgnoreErrorConsumer.instance);
    }

    @SuppressLint("CheckResult")
    @Override
    public void refresh(boolean force, boolean fetchRemote, int serverType) {
        // When fetchRemote is set, a fetch happens only if force is set; otherwise it always does.
        if (fetchRemote) {
            if (force) {
                requestServers(serverType);
            }
            // The remote request is skipped while VpnManager.instance.fetching is set, and its
            // outcome does not come back through this method.
            if (!VpnManager.instance.fetching) {
                VpnManager.instance.requestServers(null);
                return;
            }
            return;
        }
        requestServers(serverType);
    }

    public void onServersLoaded(List servers) throws Exception {
        ServerListView view = this.view;
        // With no view set, the loaded list is dropped.
        if (view != null) {
            view.showServers(servers);
        }
    }
}
