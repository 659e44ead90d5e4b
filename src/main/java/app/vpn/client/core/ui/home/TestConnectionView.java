package app.vpn.client.core.ui.home;

import app.base.mvp.BaseView;

/**
 * A home card that loads something and shows the outcome; the defaults are in ViewDefaults.
 */
public interface TestConnectionView extends BaseView {
    void attachView();

    void showMessage(int resId);

    void showEmpty(String typeOfList, String emptyDescription);

    void showLoading(boolean shouldShow);

    /**
     * The event codes are not interpreted here, and ViewDefaults ignores them.
     */
    void onAdEvent(int event);
}
