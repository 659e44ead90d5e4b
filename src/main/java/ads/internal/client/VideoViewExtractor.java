/*
 * Checks an ad response for a video view and, if one is present, returns the future supplied at
 * construction rather than anything taken from the response. A null response, or one whose
 * getVideoView is null, raises zzcqm instead.
 */
package ads.internal.client;

import com.google.android.gms.internal.ads.zzcqm;

public final class VideoViewExtractor implements ResponseExtractor {
    public final ListenableFuture future;

    public VideoViewExtractor(ListenableFuture listenableFuture) {
        this.future = listenableFuture;
    }

    @Override
    public final ListenableFuture extractVideoView(Object obj) throws zzcqm {
        ListenableFuture listenableFuture = this.future;
        // The cast comes before the null checks, so an argument of another type fails with
        // ClassCastException rather than zzcqm.
        AdResponse adResponse = (AdResponse) obj;
        if (adResponse != null && adResponse.getVideoView() != null) {
            return listenableFuture;
        }
        throw new zzcqm("Retrieve video view in instream ad response failed.", 0);
    }
}
