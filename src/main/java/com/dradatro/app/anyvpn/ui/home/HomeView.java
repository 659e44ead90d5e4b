package com.dradatro.app.anyvpn.ui.home;

import app.base.mvp.BaseView;

/**
 * What the home cards show for their host; the defaults are in HomeListenerUtil.
 */
public interface HomeView extends BaseView {
    void showMessage(int resId);

    void showInfo(String title, String content);

    /**
     * true closes the host; false does nothing by default.
     */
    void onResult(boolean finish);

    void showTip(int resId);

    void showExitDialog();
}
