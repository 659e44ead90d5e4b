package app.subscribe;

import io.reactivex.functions.Consumer;

/**
 * Consumer that reports a purchase result for one SKU id to the presenter, keeping the success
 * flag from construction.
 */
public final class SubStringConsumer implements Consumer {
    private final SubPresenterImpl presenter;
    private final String skuId;
    private final boolean success;

    public SubStringConsumer(SubPresenterImpl subPresenterImpl, String skuId, boolean success) {
        this.presenter = subPresenterImpl;
        this.skuId = skuId;
        this.success = success;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The emitted value must be a String or the cast throws.
        this.presenter.notifyPurchaseResult(this.skuId, this.success, (String) obj);
    }
}
