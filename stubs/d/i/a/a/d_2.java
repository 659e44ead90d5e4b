// Stand-in for the MVP library's view interface (MvpView): marks what a presenter drives.
package d.i.a.a;

/**
 * A view that a presenter can be attached to.
 */
public interface d_2 {
}
