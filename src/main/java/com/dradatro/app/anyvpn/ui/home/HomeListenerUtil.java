package com.dradatro.app.anyvpn.ui.home;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Default HomeView behaviour for the home cards: messages and tips are toasts, a finishing result
 * closes the host.
 */
public final class HomeListenerUtil {

    public static void showMessage(Fragment view, int resId) {
        // Call this only while the fragment is attached; otherwise getContext returns null.
        Toast.makeText(view.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showInfo(Fragment view, String title, String content) {
        // Title and content appear on two lines of one toast.
        Toast.makeText(view.getContext(), title + "\n" + content, Toast.LENGTH_SHORT).show();
    }

    public static void onResult(Fragment view, boolean finish) {
        // A detached fragment has no activity, so nothing is finished then.
        if (finish && view.getActivity() != null) {
            view.getActivity().finish();
        }
    }

    public static void showTip(Fragment view, int resId) {
        // A tip looks the same as a message.
        showMessage(view, resId);
    }

    /** Only the connect card asks before closing; the other cards show nothing. */
    public static void showExitDialog(Fragment view) {
    }
}
