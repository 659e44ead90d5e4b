// Stand-in for the Google Mobile Ads SDK's VideoController, plain: the stand-in's ads carry no video.
package com.google.android.gms.ads;

/**
 * Video state of one ad. No video plays in the stand-in, so there is no video content and the
 * callbacks are kept but never called.
 */
public final class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Width over height of the video; 0 with no video.
     */
    public float getAspectRatio() {
        return 0f;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Receiver of video events.
     */
    public abstract static class VideoLifecycleCallbacks {
    }
}
