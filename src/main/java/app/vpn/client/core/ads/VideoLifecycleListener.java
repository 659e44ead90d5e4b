package app.vpn.client.core.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Video events of a native ad; none needs handling.
 */
public final class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
}
