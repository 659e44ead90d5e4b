package app.base.mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the attached view and the subscriptions made for it; detaching drops both.
 */
public class BasePresenter<V extends BaseView> implements d.i.a.a.c_2<V> {
    public V view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void a(V view) {
        this.view = view;
    }

    @Override
    public void a(boolean retainInstance) {
        this.view = null;
        this.disposables.clear();
    }
}
