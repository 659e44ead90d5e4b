package ads.internal.client;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A Future that runs listeners on their executors once it completes. */
public interface ListenableFuture<V> extends Future<V> {
    /**
     * Each listener runs on the executor that was passed along with it.
     */
    void addListener(Runnable runnable, Executor executor);
}
