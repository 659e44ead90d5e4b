/*
 * RxJava Function mapping each ServerInfo to the result of ServerManager.pingWithTimeout, run with
 * the ExecutorService given at construction, so every mapped item shares that executor.
 */
package app.vpn.manager;

import app.vpn.config.ServerInfo;

import java.util.concurrent.ExecutorService;

public final class ExecutorMapper implements io.reactivex.functions.Function {
    private final ExecutorService executor;

    public ExecutorMapper(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        return ServerManager.pingWithTimeout(executor, (ServerInfo) value);
    }
}
