/*
 * An RxJava consumer that calls the presenter's onSubscriptionsLoaded with the SKU list fixed at
 * construction and the emitted list, which SubPresenterImpl delivers on the main thread.
 */
package app.subscribe;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class SkuListConsumer implements Consumer {
    private final SubPresenterImpl presenter;
    private final List skus;

    public SkuListConsumer(SubPresenterImpl subPresenterImpl, List list) {
        this.presenter = subPresenterImpl;
        this.skus = list;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.presenter.onSubscriptionsLoaded(this.skus, (List) obj);
    }
}
