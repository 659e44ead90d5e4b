package app.ui.home.listener;

import app.base.mvp.BaseView;

/**
 * Home screen view callbacks that the presenter drives.
 */
public interface HomeView extends BaseView {
    void onAdReady();

    void setConnecting(boolean z);

    void setSelectedMode(int i);

    void showConnectMode(int i);

    void showTitleMessage(String str, String str2);
}
