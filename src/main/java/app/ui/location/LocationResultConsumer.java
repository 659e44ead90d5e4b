/*
 * Rx success callback bound to one LocationActivity: each emitted value is cast to
 * LocationResponse and passed to that activity's onLocationLoaded, so a value of another type
 * fails the cast.
 */
package app.ui.location;

import com.dradatro.app.anyvpn.ui.location.LocationActivity;

import app.server.status.LocationResponse;

import io.reactivex.functions.Consumer;

public final class LocationResultConsumer implements Consumer {

    private final LocationActivity activity;

    public LocationResultConsumer(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) throws Exception {
        activity.onLocationLoaded((LocationResponse) value);
    }
}
