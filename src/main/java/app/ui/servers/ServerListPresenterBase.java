/*
 * Server-list presenter base tying the view to ServerListView and requiring refresh.
 */
package app.ui.servers;

import app.base.mvp.BasePresenter;

public abstract class ServerListPresenterBase<V extends ServerListView> extends BasePresenter<V> {
    public abstract void refresh(boolean force, boolean fetchRemote, int serverType);
}
