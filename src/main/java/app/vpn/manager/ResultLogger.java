/*
 * Shared stateless Consumer that casts each received value to ConfigResult and hands it to the
 * static VpnManager.onServerListLoaded.
 */
package app.vpn.manager;

import app.server.status.ConfigResult;

public final class ResultLogger implements io.reactivex.functions.Consumer {
    public static final ResultLogger instance = new ResultLogger();

    private ResultLogger() {}

    @Override
    public final void accept(Object value) throws Exception {
        VpnManager.onServerListLoaded((ConfigResult) value);
    }
}
