/*
 * Empty BasePresenter subclass for presenters bound to a BaseView type.
 */
package app.ui.home.listener;

import app.base.mvp.BasePresenter;
import app.base.mvp.BaseView;

public abstract class ViewPresenter<X extends BaseView> extends BasePresenter<X> {

}
