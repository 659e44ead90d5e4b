package app.subscribe;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Consumer that hands a loaded purchase list to the presenter together with the SKU list and
 * restored flag captured at construction.
 */
public final class SubListConsumer implements Consumer {
    private final SubPresenterImpl presenter;
    private final List skus;
    private final boolean restored;

    public SubListConsumer(SubPresenterImpl subPresenterImpl, List skus, boolean restored) {
        this.presenter = subPresenterImpl;
        this.skus = skus;
        this.restored = restored;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The emitted value is cast to List; any other type throws ClassCastException here.
        this.presenter.notifySubscriptions(this.skus, this.restored, (List) obj);
    }
}
