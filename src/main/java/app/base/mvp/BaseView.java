package app.base.mvp;

/**
 * A view that a BasePresenter drives.
 */
public interface BaseView extends d.i.a.a.d_2 {
}
