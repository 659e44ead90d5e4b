/*
 * Success end of the server chain: it casts the mapped result to List and hands it to its
 * presenter's onServersLoaded, which shows it on a set view.
 */
package app.ui.servers;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ServerListConsumer implements Consumer {

    private final ServerListPresenter presenter;

    public ServerListConsumer(ServerListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object result) throws Exception {
        presenter.onServersLoaded((List) result);
    }
}
