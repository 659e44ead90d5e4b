package app.base.mvp;

/**
 * A view that a BasePresenter drives.
 */
public interface BaseView extends com.hannesdorfmann.mosby3.mvp.MvpView {
}
