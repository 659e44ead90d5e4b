package app.ui.servers;

import f.a.p.e_2;

/**
 * Drops load errors silently, so a failed server fetch leaves the list unchanged.
 */
public final class IgnoreErrorConsumer implements e_2 {

    public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Object value) {
        Throwable th = (Throwable) value;
    }
}
