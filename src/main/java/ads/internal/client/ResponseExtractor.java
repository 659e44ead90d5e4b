package ads.internal.client;

import com.google.android.gms.internal.ads.zzcqm;

/** Takes the part of an ad response that a caller waits for. */
public interface ResponseExtractor {
    /** The future of the response's video view; throws when the response has none. */
    ListenableFuture<?> extractVideoView(Object response) throws zzcqm;
}
