package app.vpn.client.core.ui.home;

import app.server.status.LocationResponse;

/**
 * The location card: shows the country of the current IP.
 */
public interface WhatsIpView extends TestConnectionView {
    /**
     * Any field of response may be null when the IP service omits it.
     */
    void showCountry(LocationResponse response);
}
