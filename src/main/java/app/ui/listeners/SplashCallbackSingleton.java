package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.SplashActivity;

import app.vpn.manager.VpnManager;

/**
 * Stateless status listener shared as one instance; every message id goes to the static
 * SplashActivity.onServerMessage.
 */
public final class SplashCallbackSingleton implements VpnManager.MessageListener {

    public static final SplashCallbackSingleton INSTANCE = new SplashCallbackSingleton();

    private SplashCallbackSingleton() {}

    @Override
    public final void showMessage(int messageId) {
        SplashActivity.onServerMessage(messageId);
    }
}
