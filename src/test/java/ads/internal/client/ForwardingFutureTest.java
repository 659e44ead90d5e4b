/*
 * Tests ForwardingFuture and VideoViewExtractor against Task, a FutureTask that also keeps the
 * listener handed to addListener. The first test checks that listeners, completion, get and cancel
 * reach the wrapped future, and how toString names the wrapper. The second checks that the
 * extractor returns its future only when the response yields a view.
 */
package ads.internal.client;

import static org.junit.Assert.*;

import android.view.View;
import com.google.android.gms.internal.ads.zzcqm;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForwardingFutureTest {
    static final class Task extends FutureTask<String> implements ListenableFuture<String> {
        /**
         * Keeps only the latest listener; the executor is ignored.
         */
        Runnable listener;

        Task() {
            super(() -> "value");
        }

        @Override
        public void addListener(Runnable runnable, Executor executor) {
            listener = runnable;
        }
    }

    @Test
    public void forwardsToTheDelegateAndNamesItself() throws Exception {
        Task task = new Task();
        ForwardingFuture<Object, String> future = new ForwardingFuture<>("tag", "load", task);
        Runnable listener = () -> { };
        future.addListener(listener, Runnable::run);
        assertSame(listener, task.listener);
        // Running the task completes the delegate. The wrapper reports done only through
        // forwarding.
        task.run();
        assertTrue(future.isDone());
        assertEquals("value", future.get(1, TimeUnit.SECONDS));
        // The name joins the second constructor argument with the wrapper's identity hash, so
        // "load@" followed by that number. The first argument does not appear.
        assertEquals("load@" + System.identityHashCode(future), future.toString());

        Task other = new Task();
        // A null first argument is accepted, and cancel on a FutureTask that has not run succeeds.
        assertTrue(new ForwardingFuture<>(null, "x", other).cancel(true));
        assertTrue(other.isCancelled());
    }

    @Test
    public void videoViewExtractorPassesTheFutureOnlyWithAVideoView() throws Exception {
        Task task = new Task();
        VideoViewExtractor extractor = new VideoViewExtractor(task);
        View view = new View(RuntimeEnvironment.getApplication());
        // A response without a view and a null response both throw zzcqm instead of returning the
        // future.
        assertSame(task, extractor.extractVideoView((AdResponse) () -> view));
        assertThrows(zzcqm.class, () -> extractor.extractVideoView((AdResponse) () -> null));
        assertThrows(zzcqm.class, () -> extractor.extractVideoView(null));
    }
}
