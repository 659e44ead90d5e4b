package ads.internal.client;

import android.view.View;

/** An ad response as the extractors read it. */
public interface AdResponse {
    /** The view that plays the response's video, or null. */
    View getVideoView();
}
