package app.base.mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the attached view and the subscriptions made for it; detaching drops both.
 */
public class BasePresenter<V extends BaseView> implements com.hannesdorfmann.mosby3.mvp.MvpPresenter<V> {
    /**
     * Null while detached, so check it before use in callbacks that finish late.
     */
    public V view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView(boolean retainInstance) {
        this.view = null;
        // clear disposes every subscription but keeps the container usable for the next attach.
        this.disposables.clear();
    }

    @Override
    public void detachView() {
        detachView(false);
    }

    @Override
    public void destroy() {
    }
}
