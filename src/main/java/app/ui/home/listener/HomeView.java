/*
 * Callbacks the home presenter uses to update the main screen's connect state, selected mode and
 * title text.
 */
package app.ui.home.listener;

import app.base.mvp.BaseView;

public interface HomeView extends BaseView {
    void onAdReady();

    void setConnecting(boolean vipNeeded);

    void setSelectedMode(int serverId);

    void showConnectMode(int state);

    void showTitleMessage(String down, String up);
}
