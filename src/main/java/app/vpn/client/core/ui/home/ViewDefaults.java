package app.vpn.client.core.ui.home;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Default behaviour of the home card views: a message is a toast; the cards draw their own
 * loading and empty states, so the rest do nothing.
 */
public final class ViewDefaults {

    public static void attachView(Fragment view) {
    }

    public static void showMessage(Fragment view, int resId) {
        // getContext is null once the fragment is detached, and makeText then fails, so call this
        // only while attached.
        Toast.makeText(view.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showEmpty(Fragment view, String typeOfList, String emptyDescription) {
    }

    public static void showLoading(Fragment view, boolean shouldShow) {
    }

    public static void onAdEvent(Fragment view, int event) {
    }
}
