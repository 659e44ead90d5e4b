/*
 * A Runnable that, when run, passes the RecyclerView captured at construction to the static
 * MainActivity.scrollToItem; it holds no activity reference.
 */
package app.ui.home.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

public final class RecyclerScrollRunnable implements Runnable {
    private final RecyclerView recyclerView;

    public RecyclerScrollRunnable(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        MainActivity.scrollToItem(this.recyclerView);
    }
}
