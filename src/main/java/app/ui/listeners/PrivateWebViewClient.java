/*
 * WebView client for PrivateActivity that loads every link inside the same WebView. Once a page
 * finishes, it closes the activity's loading dialog, writes cookies to storage and notifies the
 * activity.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradatro.app.anyvpn.ui.PrivateActivity;

public class PrivateWebViewClient extends WebViewClient {

    public final PrivateActivity activity;

    public PrivateWebViewClient(PrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl tells the WebView that this method has handled the URL.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedError(WebView view, int error, String reason, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Dismissed on each finished page, so the activity's loadingDialog must be set before any
        // page loads.
        activity.loadingDialog.dismiss();
        // CookieManager.flush exists from Lollipop on; older versions sync through
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        activity.onPageLoaded();
    }
}
