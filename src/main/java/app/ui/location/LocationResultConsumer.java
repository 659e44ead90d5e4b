package app.ui.location;

import com.dradatro.app.anyvpn.ui.location.LocationActivity;

import app.server.status.LocationResponse;

import f.a.p.e_2;

/**
 * Forwards a loaded location result to the activity; the value must be a LocationResponse or the
 * cast throws.
 */
public final class LocationResultConsumer implements e_2 {

    private final LocationActivity activity;

    public LocationResultConsumer(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) throws Exception {
        activity.onLocationLoaded((LocationResponse) value);
    }
}
