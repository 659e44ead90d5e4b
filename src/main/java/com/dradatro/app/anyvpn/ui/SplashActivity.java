/*
 * Runs the launch screen. Users who have not accepted the privacy terms are sent to the privacy
 * screen and the splash closes; everyone else gets the layout, a started service and loader, and a
 * start task posted to the splash view. startAdFlow then picks how long the splash view slides off
 * screen: a short slide when ads are off or an ad is already loaded, the open-ad config's time
 * when open ads are enabled, or the AD_START limit while an AdLoader fetches an ad and cuts the
 * slide short. When the slide ends, AnimationListener runs the ad runnable, queuing it until
 * onStart if the activity is stopped, or else posts an init or timer runnable. The handler,
 * animator, pendingAd and started flag are shared by the activity, the listener and the loader
 * callback, and onDestroy detaches and clears them.
 */
package com.dradatro.app.anyvpn.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.storage.StorageUtils;

import com.app.any.vpn.pro.R;
import com.base.util.AppSession;
import app.store.AppStore;
import com.common.tools.ByteEncoder;
import com.google.android.gms.ads.MobileAds;
import com.dradatro.app.anyvpn.ads.callback.AdLoadCallback;
import com.dradatro.app.anyvpn.ads.manager.AdConfigManager;
import com.dradatro.app.anyvpn.ads.manager.AdManager;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.dradatro.app.anyvpn.ads.renders.OpenAdRender;
import com.dradatro.app.anyvpn.ads.unit.AdLoader;
import com.dradatro.app.anyvpn.ads.unit.BaseAd;
import com.dradatro.app.anyvpn.bean.AppFilter;
import com.dradatro.app.anyvpn.core.PlaceHolderService;
import app.vpn.config.AppPrefs;
import app.vpn.manager.AppFilterHandler;
import com.dradatro.app.anyvpn.manager.AppLoader;
import app.vpn.manager.ErrorNotifier;
import app.vpn.manager.VpnManager;
import app.server.status.AdConfig;
import app.server.status.OpenAdConfig;
import app.server.status.BaseStatus;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.privacy.PrivacyActivity;
import app.ui.listeners.SplashAdListener;
import app.ui.listeners.SplashAdRunnable;
import app.ui.listeners.SplashAdShowRunnable;
import app.ui.listeners.SplashCallbackSingleton;
import app.ui.listeners.SplashFinishRunnable;
import app.ui.listeners.SplashInitRunnable;
import app.ui.listeners.SplashStartRunnable;
import app.ui.listeners.SplashTimerRunnable;
import app.ui.listeners.ValueAnimatorRunnable;

import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.Queue;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

public final class SplashActivity extends Activity {
    /**
     * Shortest slide in milliseconds: slideOut raises any smaller duration to 300, and it is the
     * duration used whenever no waiting is needed.
     */
    private static final int ANIM_DURATION = 300;
    /**
     * Slide length used when the AD_START config is missing or turned off and no ad is loaded yet.
     */
    private static final long MIN_TIME = 1000;
    public AdLoader adLoader;
    /**
     * Set by startAdFlow from AdManager and replaced by the loader's onLoaded, possibly with null;
     * the end-of-slide branch and proceed read it.
     */
    public BaseAd pendingAd;
    public AnimationListener animListener;
    public Animator animator;
    /**
     * Becomes true once the loader delivers a non-null ad, and picks the 100 ms rather than 300 ms
     * delay in showAdDelayed.
     */
    public boolean adLoaded;
    public Handler handler;
    public View splashView;

    /**
     * True between onStart and onStop; while false, the end-of-slide ad runnable is queued in
     * pendingTasks instead of run.
     */
    public boolean started = false;
    public final Queue<Runnable> pendingTasks = new LinkedList<>();

    /**
     * One instance, created in onCreate, is both the update and the lifecycle listener of every
     * slide that slideOut starts.
     */
    public class AnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        /**
         * Set by skipToAd so the frames of the following slide stop being forwarded to the open
         * ad.
         */
        public boolean forceSkip;
        /**
         * Animator.cancel reports onAnimationCancel before onAnimationEnd, so this tells the end
         * callback the slide was cut short; it is reset when the next slide starts.
         */
        public boolean cancelled;
        /**
         * True while a slide runs; slideOut and startAdFlow return early on it, so two slides
         * never overlap.
         */
        public boolean animating;

        /**
         * Read once, when the listener is built in onCreate, so later changes to the provider's
         * config are not seen here.
         */
        public OpenAdConfig openAd = OpenAdProvider.Holder.INSTANCE.openAd;

        @Override
        public void onAnimationStart(final Animator animation) {
            cancelled = false;
            animating = true;
            // Kept so the loader callback's checkTime can cancel this running slide.
            animator = animation;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            animating = false;

            // With open ads enabled, an uncancelled slide posts the init runnable after 20 ms only
            // if the open ad is not ready; when it is ready, nothing further happens here.
            if (!cancelled && null != openAd && openAd.isAdStatus()) {
                if (!OpenAdProvider.Holder.INSTANCE.isOpReady()) {
                    handler.postDelayed(new SplashInitRunnable(SplashActivity.this), 20);
                }

                return;
            }

            // Any cancelled slide fails this test and the one above, so every cancelled slide
            // reaches the timer runnable below.
            if (!cancelled && null != pendingAd && pendingAd.isLoaded()) {
                final Runnable runnable = new SplashAdRunnable(this);
                // Run now while started, otherwise once onStart drains the queue
                if (started) {
                    runnable.run();
                    return;
                }
                pendingTasks.offer(runnable);
                return;
            }

            // An uncancelled slide with no loaded ad retries init after 20 ms; a slide cut short
            // by the loader posts SplashTimerRunnable instead.
            if (!cancelled) {
                handler.postDelayed(new SplashInitRunnable(SplashActivity.this), 20);
            } else {
                handler.post(new SplashTimerRunnable(this));
            }
        }

        /**
         * Shows pendingAd through showAdDelayed, with adLoaded choosing the delay.
         */
        public void proceed() {
            showAdDelayed(pendingAd, adLoaded);
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(final Animator animation) {
        }

        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            // While open ads are enabled and no skip was requested, each frame posts a
            // ValueAnimatorRunnable for the animator until the open-ad render reports it was
            // dismissed.
            if (!forceSkip && null != openAd && openAd.isAdStatus()) {
                final OpenAdRender opAd = OpenAdProvider.Holder.INSTANCE.render;
                final boolean dismissed = null != opAd && opAd.dismissed;

                if (!dismissed) {
                    handler.post(new ValueAnimatorRunnable(animation));
                }
            }
        }

        /**
         * Starts a slide from the view's current offset; slideOut ignores it if a slide is already
         * running.
         */
        public void skipToAd() {
            forceSkip = true;
            slideOut(ANIM_DURATION, splashView.getTranslationX());
        }

        /**
         * Cancels only a running animator, so an idle one triggers no cancel or end callbacks.
         */
        public static void cancelRunning(final ValueAnimator animator) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    /**
     * Left empty so the Back key does not close the splash.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean acceptPr = AppStore.getBooleanPref(AppStore.context, "accept_privacy", false);
        if (!acceptPr) {
            // Started before leaving, so the server and filter refresh still happens while the
            // privacy screen is shown.
            updateBlackList();
            AppStore.launch(this, PrivacyActivity.class);
            overridePendingTransition(0, 0);
            finish();
            return;
        }

        animListener = new AnimationListener();
        handler = new Handler();
        // Stores the current version code only when it differs from the saved one.
        if (AppStore.getIntPref("app.ver.code", 0) != AppStore.getVersionCode()) {
            AppStore.putIntPref("app.ver.code", AppStore.getVersionCode());
        }
        AppSession session = AppSession.Holder.INSTANCE;

        // Lets the layout draw under the status and navigation bars; any failure here is ignored.
        if (SDK_INT >= LOLLIPOP) {
            try {
                findViewById(android.R.id.content).setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            } catch (Throwable ignore) {

            }
        }
        setContentView(R.layout.f_);

        if (SDK_INT >= LOLLIPOP) {
            final int statusBarColor = getResources().getColor(R.color.dm);
            final int navBarColor = getResources().getColor(R.color.pt);
            getWindow().setNavigationBarColor(navBarColor);
            getWindow().setStatusBarColor(statusBarColor);
        }

        PlaceHolderService.start(getApplicationContext());

        // The view that slideOut moves off screen.
        splashView = findViewById(R.id.jm);

        AppLoader.Holder.INSTANCE.load();


        // Posted to the view rather than run inline, so the start task runs only after onCreate
        // has returned.
        splashView.post(new SplashStartRunnable(this));

    }

    /**
     * The view moves right by its width plus 100, minus startOffset. With a width of 1080 and
     * offset 0 it moves 1180 px; from an offset of 200 it moves 980 px and ends at 1180 either
     * way. A 100 ms request becomes 300 ms, while 5000 ms is kept.
     */
    public final void slideOut(long dur, float startOffset) {
        if (isFinishing()) {
            return;
        }

        float endX = splashView.getMeasuredWidth() + 100 - startOffset;

        if (dur < ANIM_DURATION) {
            dur = ANIM_DURATION;
        }

        if (animListener.animating) {
            return;
        }

        if (null != splashView) {
            splashView.animate()
                    .setDuration(dur)
                    .translationXBy(endX)
                    .setUpdateListener(animListener)
                    .setListener(animListener)
                    .start();
        }
    }

    /**
     * A null ad is ignored; otherwise SplashAdListener is attached before show, so the listener is
     * in place for the ad's events.
     */
    public void bindAd(BaseAd ad) {
        if (null != ad) {
            ad.adListener = new SplashAdListener(this);

            ad.show(null);
        }
    }


    public static void onServerMessage(final int messageId) {

    }

    /**
     * Does nothing when ads are disabled; otherwise it posts the show runnable after 100 ms if the
     * loader delivered an ad, or after 300 ms if not.
     */
    public final void showAdDelayed(final BaseAd ad, boolean loaded) {
        final boolean disable = AppPrefs.isAdDisabled();
        if (disable) {
            return;
        }

        final long updateDelay = loaded ? 100 : 300;

        handler.postDelayed(new SplashAdShowRunnable(this, ad), updateDelay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The callback is cleared before destroy, so the loader is left without this activity's
        // callback.
        if (null != adLoader) {
            adLoader.callback = null;
            adLoader.destroy();
        }
        // The slide is cancelled before the handler is cleared, so what its end posts is dropped too.
        if (null != splashView) {
            splashView.animate().cancel();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        startAdFlow();
    }

    public void checkEnvironment() {
        final String pkgName = getPackageName();

        try {
            final PackageInfo info = AppStore.context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed and only logged (none where the host reports
            // none); logging failures are swallowed so they cannot block startup.
            for (Signature signature : info.signatures != null ? info.signatures : new Signature[0]) {
                // "SHA" selects SHA-1, and Base64 flag 0 is the default encoding with line breaks.
                final MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                final String signKey = Base64.encodeToString(md.digest(), 0);

                // Log the encoded hash of the signing certificate
                try {
                    Log.d("KeyHash:", ByteEncoder.encode(AppStore.codec.encode(signKey.getBytes())));
                } catch (Throwable ignore) {

                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {
        }

        // With no network, a toast is shown and the start runnable is posted again after 3000 ms
        // instead of starting the ad flow.
        final boolean okInternet = AppStore.isNetworkAvailable();
        if (!okInternet) {
            Toast.makeText(this, "Error: Please open network!", Toast.LENGTH_LONG).show();
            handler.postDelayed(new SplashStartRunnable(this), 3000);
        } else {
            startAdFlow();
        }
    }

    /**
     * Decisions in order: a running slide stops the call, disabled ads give a 300 ms slide, open
     * ads take their own path, and otherwise the AD_START config and ad decide. For example, with
     * limit 8 and adStatus true and no loaded ad, the slide is 8000 ms and the loader's first tick
     * or load cancels it early.
     */
    public final void startAdFlow() {
        if (null != animListener && animListener.animating) {

            return;
        }

        updateBlackList();

        final boolean disableAd = AppPrefs.isAdDisabled();
        if (disableAd) {
            slideOut(ANIM_DURATION, 0);
            return;
        }

        final OpenAdConfig openAd = OpenAdProvider.Holder.INSTANCE.openAd;
        if (null != openAd && openAd.isAdStatus()) {
            // This value is in seconds, since the slide below uses displayTime * 1000; when the
            // open ad is ready, no slide is started here.
            final int displayTime = openAd.animDuration;
            // Loaded first, so an open ad shown by an earlier start is replaced, not taken as ready.
            AdManager.Holder.INSTANCE.preload();
            if (null != OpenAdProvider.Holder.INSTANCE.render) {
                // Dismissing the open ad hands over from this splash.
                OpenAdProvider.Holder.INSTANCE.render.splash = this;
            }
            final boolean valid = OpenAdProvider.Holder.INSTANCE.isOpReady();
            if (!valid) {
                slideOut(displayTime * 1000, 0);

            }

            return;
        }

        final AdConfig cfg = AdConfigManager.Holder.INSTANCE.getConfig("AD_START");
        int limit = null == cfg ? 10 : cfg.limit;

        if (null != cfg) {
            try {
                // The volume is applied only when it is in (0, 1]; 0, negative values and values
                // above 1 leave it unset, and any error is ignored.
                final float appVolume = cfg.adVolume;
                if (appVolume > 0 && appVolume <= 1) {
                    MobileAds.initialize(this);
                    MobileAds.setAppVolume(appVolume);
                }
            } catch (Throwable ignore) {

            }
        }

        pendingAd = AdManager.Holder.INSTANCE.getAd("AD_START");

        // An ad that is already loaded needs no waiting, so only the shortest slide is run.
        if (null != pendingAd && pendingAd.isLoaded()) {
            slideOut(ANIM_DURATION, 0);

        } else {
            if (null != cfg && cfg.adStatus) {
                slideOut(limit * 1000, 0);

                adLoader = new AdLoader(getApplicationContext(), cfg);
                adLoader.callback = new AdLoadCallback() {
                    @Override
                    public void onTick(final int tick) {
                        checkTime(tick);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoaded(final BaseAd ad) {
                        if (null != ad) {
                            adLoaded = true;
                        }
                        pendingAd = ad;
                        checkTime(-1);
                    }

                    // The tick value is ignored: the first call that finds the slide running
                    // cancels it and clears animator, so later calls do nothing.
                    private void checkTime(int tick) {

                        if (null != animator && animator.isRunning() && !isFinishing()) {
                            animator.cancel();
                            animator = null;
                        }
                    }
                };
                adLoader.load();

            } else {
                slideOut(MIN_TIME, 0);
            }
        }

        // Reached on every non-open-ad path that does not return early, after the slide has
        // started.
        AdManager.Holder.INSTANCE.preload();
    }

    public void updateBlackList() {
        VpnManager vpnManager = VpnManager.instance;
        vpnManager.initialize(getApplicationContext());
        // VpnManager is initialized every time, but the filter fetch and the server request below
        // run only when it reports that servers need a refresh.
        if (!vpnManager.shouldRefreshServers()) {
            return;
        }

        // The app filter list is fetched at most once a day
        SharedPreferences sp = StorageUtils.getPrefs(vpnManager.appContext);
        long updateTime = sp.getLong("app_black_list_update_time", -1);
        // A missing time (-1) always fetches; a time saved at t is fetched again only after t +
        // 86,400,000 ms.
        boolean update = updateTime < 0 || System.currentTimeMillis() > updateTime + (24 * 3600_000L);

        if (update) {
            String base = "http://api.example/";
            // The request runs on the io scheduler; results go to AppFilterHandler and errors go
            // to ErrorNotifier.
            AppStore
                    .request(base + "pkg/list", new BaseStatus(), AppFilter.class)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new AppFilterHandler(vpnManager), ErrorNotifier.instance);
        }

        // The servers are requested only when shouldRefreshServers is true; the early return skips it.
        vpnManager.requestServers(SplashCallbackSingleton.INSTANCE);
    }

    public final void openMainActivity() {
        // Skipped while the splash is finishing, so a late runnable cannot open home a second
        // time.
        if (!isFinishing()) {

            openHome(this);
        }
    }

    /**
     * Opens home from the app context, with the exit ad when the remote config turned it on, and
     * closes the splash that hands over, so none is left behind.
     */
    public static void openHome(SplashActivity splash) {
        // The intent is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK; the extra defaults to false when the key is unset.
        Intent intent = new Intent(AppStore.context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("EXIT_SHOW_ADS", (boolean) AppStore.get("app.vpn.extraShowAds.flag", false));
        AppStore.context.startActivity(intent);
        if (splash != null) {
            // Finishing is posted, so it runs after startActivity has returned.
            splash.handler.post(new SplashFinishRunnable(splash));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;

        // Drains ad runnables queued while stopped; onStart runs on the UI thread, so
        // runOnUiThread runs each one at once, in queue order.
        for (; ; ) {
            Runnable runnable = pendingTasks.poll();
            if (null != runnable) {
                runOnUiThread(runnable);
            } else {
                break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, an ending slide queues its ad runnable until the next onStart.
        started = false;
    }
}
