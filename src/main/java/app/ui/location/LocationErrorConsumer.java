/*
 * Shared stateless Rx error callback: it casts each emitted value to Throwable and hands it to the
 * static LocationActivity.onLocationError, keeping no activity reference.
 */
package app.ui.location;

import com.dradatro.app.anyvpn.ui.location.LocationActivity;

import io.reactivex.functions.Consumer;

public final class LocationErrorConsumer implements Consumer {

    public static final LocationErrorConsumer instance = new LocationErrorConsumer();

    private LocationErrorConsumer() {
    }

    @Override
    public final void accept(Object value) throws Exception {
        LocationActivity.onLocationError((Throwable) value);
    }
}
