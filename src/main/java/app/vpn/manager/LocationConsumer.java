/*
 * An RxJava Consumer that casts each emitted item to LocationInfo and hands it to the
 * LocationLoader given at construction. Any other type throws ClassCastException.
 */
package app.vpn.manager;

import com.dradatro.app.anyvpn.data.LocationInfo;

/**
 * Receives the loaded location and passes it to LocationLoader.applyLocationInfo.
 */
public final class LocationConsumer implements io.reactivex.functions.Consumer {

    private final LocationLoader manager;

    public LocationConsumer(LocationLoader manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object location) throws Exception {
        this.manager.applyLocationInfo((LocationInfo) location);
    }
}
