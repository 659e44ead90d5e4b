/*
 * Shared stateless map step of the server chain, turning the fetched ServerInfo list into
 * ServerNode items through ServerListPresenter.toServerItems.
 */
package app.ui.servers;

import io.reactivex.functions.Function;

import java.util.List;

public final class ServerListMapper implements Function {

    public static final ServerListMapper instance = new ServerListMapper();

    private ServerListMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return ServerListPresenter.toServerItems((List) obj);
    }
}
