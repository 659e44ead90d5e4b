package app.vpn.client.core.ui.home;

/**
 * The small native ad card.
 */
public interface SmallNativeAdView extends TestConnectionView {
}
