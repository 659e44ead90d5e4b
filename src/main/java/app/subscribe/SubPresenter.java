/*
 * The abstract presenter contract for the subscription screen: load subscription SKUs and restore
 * past purchases.
 */
package app.subscribe;

import app.base.mvp.BasePresenter;

public abstract class SubPresenter<V extends SubView> extends BasePresenter<V> {
    public abstract void loadSubscriptions();

    public abstract void restorePurchases();
}
