package app.event.bus.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App event bus: values posted under a key reach, on the main thread, the callbacks subscribed to
 * that key.
 */
public final class ConsumerCallbacks {

    public static final ConsumerCallbacks instance = new ConsumerCallbacks();

    /**
     * toSerialized lets post call onNext from any thread; a bare PublishSubject requires calls in
     * sequence.
     */
    private final Subject<Event> events = PublishSubject.<Event>create().toSerialized();

    private ConsumerCallbacks() {
    }

    /** Posts the value (null allowed) under the key, from any thread. */
    public void post(String key, Object value) {
        events.onNext(new Event(key, value));
    }

    /**
     * The callback gets each value posted under the key; an exception it throws goes to its
     * onError and the subscription stays.
     */
    public Disposable subscribe(String key, ErrorCallback callback) {
        // A subscriber gets only values posted after it subscribes, because a PublishSubject
        // replays nothing.
        return events.filter(e -> e.key.equals(key))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    // Catching here keeps the subscription alive, since an exception escaping the
                    // consumer would end it.
                    try {
                        callback.accept(e.value);
                    } catch (Throwable th) {
                        callback.onError(th);
                    }
                });
    }

    public void unsubscribe(Disposable disposable) {
        // Null handles and handles that are already disposed are ignored.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /** A bus callback: accept gets the posted value, onError what accept threw. */
    public interface ErrorCallback {
        void accept(Object value) throws Exception;

        void onError(Throwable e);
    }

    /**
     * The wrapper lets null values travel, because RxJava rejects null items.
     */
    private static final class Event {
        final String key;
        final Object value;

        Event(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
