// Stand-in for the MVP library's presenter interface (MvpPresenter): attach and detach a view.
package d.i.a.a;

/**
 * A presenter that drives one view at a time.
 */
public interface c_2<V extends d_2> {

    /**
     * Attaches the view (attachView).
     */
    void a(V view);

    /**
     * Detaches the view (detachView); retainInstance tells whether the presenter is kept for a new
     * view.
     */
    void a(boolean retainInstance);
}
