/*
 * Shared stateless Rx error callback that casts the error to Throwable and then discards it, so
 * failures have no effect.
 */
package app.ui.servers;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer {

    public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Object value) {
        Throwable th = (Throwable) value;
    }
}
