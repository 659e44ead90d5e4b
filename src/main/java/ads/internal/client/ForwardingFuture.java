/*
 * Wraps another ListenableFuture and forwards each of its future methods to it unchanged, adding
 * only a tag, a description and its own toString. Completion, cancellation and listeners all live
 * in the delegate, so cancelling or completing either object is visible through both, and
 * listeners added here run when the delegate finishes.
 */
package ads.internal.client;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import util.Logger;

public final class ForwardingFuture<E, V> implements ListenableFuture<V> {
    public final E tag;
    public final String description;
    public final ListenableFuture<V> delegate;

    /**
     * The description is used only by toString.
     */
    public ForwardingFuture(E tag, String description, ListenableFuture<V> delegate) {
        this.tag = tag;
        this.description = description;
        this.delegate = delegate;
    }

    @Override // ads.internal.client.ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // ads.internal.client.ListenableFuture
    public final boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override // ads.internal.client.ListenableFuture
    public final V get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override // ads.internal.client.ListenableFuture
    public final V get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }

    @Override // ads.internal.client.ListenableFuture
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // ads.internal.client.ListenableFuture
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Builds the text as description, "@", then the identity hash. For example, a description
        // of "load" with an identity hash of 12345 gives "load@12345", so two wrappers that share
        // a description still print differently. Logger.capacityFor only pre-sizes the builder and
        // does not affect the text.
        String str = this.description;
        int identityHashCode = System.identityHashCode(this);
        int b = Logger.capacityFor(str, 12);
        StringBuilder sb = new StringBuilder(b);
        sb.append(str);
        sb.append("@");
        sb.append(identityHashCode);
        return sb.toString();
    }
}
