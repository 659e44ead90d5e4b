/*
 * Shows a small native ad for one ad placement, with a shimmering skeleton standing in for the
 * container until an ad is rendered. setUpViews resolves the placement from the fragment tag or
 * arguments, looks up its AdConfig, builds the skeleton and an AdLoader whose callback is
 * SmallNativeAdLoadListener, and subscribes to the REMOVE_AD_NOW event. onResume renders an ad
 * already held by AdManager or asks the loader for one, but only when no ad has been shown yet or
 * more than ten seconds have passed since the last one. renderAd fills an AdMob
 * UnifiedNativeAdView and places it in the container, and onDestroy destroys the loader and drops
 * the event subscription.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.app.any.vpn.pro.R;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.event.bus.rx.ConsumerCallbacks;
import app.vpn.client.core.ads.VideoLifecycleListener;
import com.dradatro.app.anyvpn.ads.manager.AdConfigManager;
import com.dradatro.app.anyvpn.ads.manager.AdManager;
import com.dradatro.app.anyvpn.ads.unit.AdLoader;
import com.dradatro.app.anyvpn.ads.unit.BaseAd;
import app.vpn.config.AppPrefs;
import app.server.status.AdConfig;
import app.base.mvp.BaseMvpFragment;
import app.base.mvp.BasePresenter;
import app.ui.home.listener.SmallNativeAdCloseListener;
import app.ui.home.listener.SmallNativeAdConsumer;
import app.vpn.client.core.ui.home.SmallNativeAdLoadListener;
import app.ui.home.listener.SmallNativeAdRefreshListener;
import app.vpn.client.core.ui.home.SmallNativeAdView;
import app.vpn.client.core.ui.home.ViewDefaults;

import com.ethanhua.skeleton.ViewReplacer;
import com.ethanhua.skeleton.ViewSkeletonScreen;

import io.reactivex.disposables.Disposable;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class SmallNativeAdFragment extends BaseMvpFragment implements SmallNativeAdView {

    /**
     * Bound by ButterKnife. The skeleton temporarily takes this container's place in its parent,
     * and renderAd adds the ad view to it.
     */
    @BindView(R.id.bx) public ViewGroup mAdNativeContainer;
    /**
     * Built in setUpViews only when ads are not hidden and the container is bound. removeShimmer
     * uses its ViewReplacer to put the container back.
     */
    public ViewSkeletonScreen shimmerHelper;
    public AdLoader adLoader;

    /**
     * Passed to setVisibility of the media view after each render. 0 equals View.VISIBLE, so the
     * media view is shown.
     */
    public int getAdLayoutFlags() {
        return 0;
    }

    /**
     * Wall-clock time of the last render. 0 means nothing has been shown yet, which lets onResume
     * show an ad at once.
     */
    public long lastAdShownTime;

    /**
     * True between onStop and the next onResume.
     */
    public boolean paused = false;

    public BasePresenter presenter;

    /**
     * Placement key used to look up the AdConfig. An AD_HOME tag takes precedence over any
     * AD_PLACE_ID argument.
     */
    public String adPlaceId;

    /**
     * Inflated on the first render and then reused, so later ads repopulate the same
     * UnifiedNativeAdView.
     */
    public View adView;

    public AdConfig adConfig;

    public Disposable adEventSubscription;

    /**
     * Created on the first render and released before each new ad view is added to the container.
     */
    public Releasable pendingCleanup;

    /**
     * The arguments may carry AD_PLACE_ID, which setUpViews reads unless the fragment is tagged
     * AD_HOME.
     */
    public static SmallNativeAdFragment newInstance(Bundle args) {
        SmallNativeAdFragment fragment = new SmallNativeAdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.am;
    }

    @Override
    public void setUpViews() {
        Bundle arguments = getArguments();
        String tag = getTag();
        if (TextUtils.equals(tag, "AD_HOME")) {
            adPlaceId = tag;
        } else if (arguments != null) {
            adPlaceId = arguments.getString("AD_PLACE_ID");
        }
        // Without a placement id, none of the config, skeleton, loader or REMOVE_AD_NOW
        // subscription is set up.
        if (TextUtils.isEmpty(adPlaceId)) return;
        adConfig = AdConfigManager.Holder.INSTANCE.getConfig(adPlaceId);
        if (adConfig != null) {
            // The skeleton is shown only when AppPrefs does not turn ads off; otherwise the
            // container is left as it is.
            if (!AppPrefs.isSupported() && !AppPrefs.shouldHideNativeAd()) {
                if (mAdNativeContainer != null) {
                    // Shows a shimmering skeleton in place of the ad container until an ad is shown
                    ViewSkeletonScreen.Builder builder = new ViewSkeletonScreen.Builder(mAdNativeContainer);
                    builder.mSkeletonLayoutResID = R.layout.dk;
                    builder.mShimmerDuration = 1000;
                    // Becomes false if the container's parent can't be found, which skips the swap
                    // below.
                    boolean replaceable = true;
                    builder.mShimmer = true;
                    builder.mShimmerColor = androidx.core.content.ContextCompat.getColor(builder.mView.getContext(), R.color.ow);
                    builder.mShimmerAngle = 30;
                    View skeletonView = null;
                    ViewSkeletonScreen skeleton = new ViewSkeletonScreen(builder, null);
                    ViewParent parent = skeleton.mActualView.getParent();
                    int index = 0;
                    // With no parent there is nowhere to insert the skeleton. skeletonView then
                    // stays null and nothing is replaced.
                    if (parent == null) {
                        Log.e("com.ethanhua.skeleton.ViewSkeletonScreen", "the source view have not attach to any view");
                    } else {
                        ViewGroup group = (ViewGroup) parent;
                        // With shimmer on, the skeleton layout is wrapped in a ShimmerLayout. That
                        // layout takes the skeleton's layout params and the 1000 ms duration,
                        // 30-degree angle and color set on the builder.
                        if (skeleton.mShimmer) {
                            ShimmerLayout layout = (ShimmerLayout) LayoutInflater.from(skeleton.mActualView.getContext())
                                    .inflate(com.ethanhua.skeleton.R.layout.layout_shimmer, group, false);
                            skeletonView = layout;
                            layout.setShimmerColor(skeleton.mShimmerColor);
                            layout.setShimmerAngle(skeleton.mShimmerAngle);
                            layout.setShimmerAnimationDuration(skeleton.mShimmerDuration);
                            View content = LayoutInflater.from(skeleton.mActualView.getContext()).inflate(skeleton.mSkeletonResID, layout, false);
                            ViewGroup.LayoutParams contentParams = content.getLayoutParams();
                            if (contentParams != null) {
                                layout.setLayoutParams(contentParams);
                            }
                            layout.addView(content);
                            layout.addOnAttachStateChangeListener(new com.ethanhua.skeleton.ShimmerAttachListener(skeleton, layout));
                            layout.startShimmerAnimation();
                        } else {
                            skeletonView = LayoutInflater.from(skeleton.mActualView.getContext()).inflate(skeleton.mSkeletonResID, group, false);
                        }
                    }
                    if (skeletonView != null) {
                        ViewReplacer replacer = skeleton.mViewReplacer;
                        // The swap is skipped when the skeleton is already the current view.
                        if (replacer.mCurrentView != skeletonView) {
                            // A view can have only one parent, so the skeleton is detached from
                            // any earlier parent before it is inserted.
                            if (skeletonView.getParent() != null) {
                                ((ViewGroup) skeletonView.getParent()).removeView(skeletonView);
                            }
                            // The container's parent and its index there are found once and kept,
                            // so removeShimmer can restore the container at the same position. For
                            // example, a container that is the third child gets index 2.
                            if (replacer.mSourceParentView == null) {
                                replacer.mSourceParentView = (ViewGroup) replacer.mSourceView.getParent();
                                ViewGroup sourceParent = replacer.mSourceParentView;
                                if (sourceParent != null) {
                                    int childCount = sourceParent.getChildCount();
                                    for (; index < childCount; index++) {
                                        if (replacer.mSourceView == replacer.mSourceParentView.getChildAt(index)) {
                                            replacer.mSourceViewIndexInParent = index;
                                            break;
                                        }
                                    }
                                } else {
                                    Log.e("com.ethanhua.skeleton.ViewReplacer", "the source view have not attach to any view");
                                    replaceable = false;
                                }
                            }
                            // The skeleton takes the container's id, index and layout params, so a
                            // lookup by that id finds the skeleton while it is shown.
                            if (replaceable) {
                                replacer.mTargetView = skeletonView;
                                replacer.mSourceParentView.removeView(replacer.mCurrentView);
                                replacer.mTargetView.setId(replacer.mSourceViewId);
                                replacer.mSourceParentView.addView(replacer.mTargetView, replacer.mSourceViewIndexInParent, replacer.mSourceViewLayoutParams);
                                replacer.mCurrentView = replacer.mTargetView;
                            }
                        }
                    }
                    // Kept even when no swap happened. removeShimmer then finds no recorded parent
                    // and does nothing.
                    shimmerHelper = skeleton;
                }
            }
            // A loader exists only when the config's ad status is on. onResume falls back to it
            // when AdManager holds no loaded ad.
            if (adConfig.isAdStatus()) {
                adLoader = new AdLoader(getAppContext(), adConfig);
                adLoader.callback = new SmallNativeAdLoadListener(this);
            }
        }
        // REMOVE_AD_NOW, which RemoveAdsFragment posts when the user becomes premium, is delivered
        // to SmallNativeAdConsumer. The subscription is dropped in onDestroy.
        adEventSubscription =  ConsumerCallbacks.instance.subscribe("REMOVE_AD_NOW", new SmallNativeAdConsumer(this));
    }

    /**
     * Reverses the swap made in setUpViews by stopping the shimmer and putting the container back
     * at its recorded index with its original layout params.
     */
    public final void removeShimmer() {
        ViewSkeletonScreen shimmerHelper = this.shimmerHelper;
        if (shimmerHelper != null) {
            if (shimmerHelper.mViewReplacer.getCurrentView() instanceof ShimmerLayout) {
                ((ShimmerLayout) shimmerHelper.mViewReplacer.getCurrentView()).stopShimmerAnimation();
            }
            // Puts the original container back in place of the skeleton
            ViewReplacer replacer = shimmerHelper.mViewReplacer;
            ViewGroup sourceParent = replacer.mSourceParentView;
            if (sourceParent != null) {
                sourceParent.removeView(replacer.mCurrentView);
                replacer.mSourceParentView.addView(replacer.mSourceView, replacer.mSourceViewIndexInParent, replacer.mSourceViewLayoutParams);
                replacer.mCurrentView = replacer.mSourceView;
                replacer.mTargetView = null;
            }
        }
    }

    /**
     * Empties the container and hides the whole fragment view. The event argument is not read.
     */
    public void clearAdView(Object event) {
        mAdNativeContainer.removeAllViews();
        View adView = getView();
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * A null ad is ignored.
     */
    public void onAdLoaded(BaseAd ad) {
        if (ad != null) {
            renderAd(ad);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void attachView() {
        ViewDefaults.attachView(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Kept in a field so that getPresenter returns this same instance.
        presenter = new BasePresenter<>();
        return presenter;
    }

    @Override
    public void onDestroy() {
        // The loader is destroyed before super.onDestroy, so no load callback is left pointing at
        // this fragment.
        if (adLoader != null) {
            adLoader.destroy();
        }
        if (adEventSubscription != null) {
            ConsumerCallbacks.instance.unsubscribe(adEventSubscription);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Nothing is shown while AppPrefs.isSupported() is true, and renderAd checks the same
        // condition.
        if (AppPrefs.isSupported()) return;
        // When native ads are set to be hidden, the method continues only if AdManager already
        // holds an ad for this placement.
        if (AppPrefs.shouldHideNativeAd()) {
            if (adConfig == null) return;
            BaseAd adHolder = AdManager.Holder.INSTANCE.getAd(adConfig.adPlaceID);
            if (adHolder == null) return;
        }
        // Example: an ad shown at 100000 ms and a resume at 108000 ms gives 8000, which is not
        // over 10000, so nothing is shown or loaded. A resume at 111000 ms passes the check.
        boolean shouldShowAd = (lastAdShownTime == 0 || System.currentTimeMillis() - lastAdShownTime > 10_000);
        if (shouldShowAd && !paused) {
            if (adConfig != null) {
                BaseAd adHolder = AdManager.Holder.INSTANCE.getAd(adConfig.adPlaceID);
                // A held ad that is loaded is rendered at once. Otherwise the loader, if there is
                // one, fetches a new ad.
                if (adHolder != null && adHolder.isLoaded()) {
                    renderAd(adHolder);
                } else {
                    if (adLoader != null)
                        adLoader.load();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    /**
     * Only the admob source is rendered, and only while the fragment is added, resumed and not
     * detached. In every other case the container is left unchanged.
     */
    public final void renderAd(BaseAd adHolder) {
        if (AppPrefs.isSupported()) return;
        if (pendingCleanup == null) {
            pendingCleanup = new SmallNativeAdRefreshListener(this);
        }
        switch (adHolder.source.adSourceName) {
            case "admob":
                if (isAdded() && isResumed() && !isDetached()) {
                    if (adView == null) {
                        adView = getLayoutInflater().inflate(R.layout.at, null);
                    }
                    final View adView = this.adView;
                    if (adView == null) return;
                    switch (adHolder.source.adSourceName) {
                        case "admob":
                            UnifiedNativeAd unifiedNativeAd = adHolder.nativeAd;
                            if (unifiedNativeAd != null) {
                                Drawable ic_sponsor = adView.getResources().getDrawable(R.drawable.av);
                                // setCompoundDrawables uses the drawable's bounds rather than its
                                // intrinsic size, so the bounds are set by hand: 64 wide, 30 high,
                                // offset 2 down.
                                ic_sponsor.setBounds(0, 2, 64, 32);
                                // The layout R.layout.at must have a UnifiedNativeAdView as its
                                // root, or this cast fails.
                                UnifiedNativeAdView adView1 = (UnifiedNativeAdView) adView;

                                // Each asset view is registered with the ad view so the SDK can
                                // track clicks and impressions on it.
                                MediaView mediaView = adView1.findViewById(R.id.bp);
                                adView1.setMediaView(mediaView);
                                mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
                                adView1.setHeadlineView(adView1.findViewById(R.id.bo));
                                adView1.setBodyView(adView1.findViewById(R.id.bh));
                                adView1.setCallToActionView(adView1.findViewById(R.id.bk));
                                adView1.setIconView(adView1.findViewById(R.id.bi));
                                adView1.setPriceView(adView1.findViewById(R.id.ca));
                                adView1.setStarRatingView(adView1.findViewById(R.id.cc));
                                adView1.setStoreView(adView1.findViewById(R.id.cd));
                                adView1.setAdvertiserView(adView1.findViewById(R.id.bj));

                                // Some assets are guaranteed to be in every UnifiedNativeAd.
                                ((TextView) adView1.getHeadlineView()).setText(unifiedNativeAd.getHeadline() + " ");
                                ((TextView) adView1.getHeadlineView()).setCompoundDrawables(null, null, ic_sponsor, null);
                                // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
                                // check before trying to display them.
                                if (unifiedNativeAd.getBody() == null) {
                                    adView1.getBodyView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView1.getBodyView().setVisibility(View.VISIBLE);
                                    ((TextView) adView1.getBodyView()).setText(unifiedNativeAd.getBody());

                                }

                                if (unifiedNativeAd.getCallToAction() == null) {
                                    adView1.getCallToActionView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView1.getCallToActionView().setVisibility(View.VISIBLE);
                                    ((Button) adView1.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                                }

                                // With no icon, the icon view is narrowed to 1 pixel instead of
                                // being hidden, so it takes almost no room.
                                if (unifiedNativeAd.getIcon() == null) {
                                    final View iconView = adView1.getIconView();
                                    if (iconView != null) {
                                        final ViewGroup.LayoutParams lp = iconView.getLayoutParams();
                                        lp.width = 1;
                                        iconView.setLayoutParams(lp);
                                    }
                                } else {
                                    ((ImageView) adView1.getIconView()).setImageDrawable(unifiedNativeAd.getIcon()
                                            .getDrawable());
                                    adView1.getIconView().setVisibility(View.VISIBLE);
                                }

                                if (unifiedNativeAd.getPrice() == null) {
                                    adView1.getPriceView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView1.getPriceView().setVisibility(View.VISIBLE);
                                    ((TextView) adView1.getPriceView()).setText(unifiedNativeAd.getPrice());
                                }

                                if (unifiedNativeAd.getStore() == null) {
                                    adView1.getStoreView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView1.getStoreView().setVisibility(View.VISIBLE);
                                    ((TextView) adView1.getStoreView()).setText(unifiedNativeAd.getStore());
                                }

                                // Unlike the other optional assets, a missing rating is set to
                                // GONE, which frees its space.
                                if (unifiedNativeAd.getStarRating() == null) {
                                    adView1.getStarRatingView().setVisibility(View.GONE);
                                } else {
                                    ((RatingBar) adView1.getStarRatingView())
                                            .setRating(unifiedNativeAd.getStarRating().floatValue());
                                    adView1.getStarRatingView().setVisibility(View.VISIBLE);
                                }

                                if (unifiedNativeAd.getAdvertiser() == null) {
                                    adView1.getAdvertiserView().setVisibility(View.INVISIBLE);
                                } else {
                                    ((TextView) adView1.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                                    adView1.getAdvertiserView().setVisibility(View.VISIBLE);
                                    Log.e("AdvertiserView", "populateNativeAd: " + unifiedNativeAd.getAdvertiser());
                                }

                                // This method tells the Google Mobile Ads SDK that you have finished populating your
                                // native ad view with this native ad.
                                adView1.setNativeAd(unifiedNativeAd);

                                // Get the video controller for the ad.
                                VideoController vc = unifiedNativeAd.getVideoController();

                                // Only ads with video content get a VideoLifecycleListener.
                                if (vc.hasVideoContent()) {
                                    vc.getAspectRatio();

                                    vc.setVideoLifecycleCallbacks(new VideoLifecycleListener());
                                }
                            }

                            break;
                    }
                    // The previous listener is released before the container is emptied and the ad
                    // view is added again.
                    if (pendingCleanup != null) {
                        pendingCleanup.release();
                    }
                    mAdNativeContainer.removeAllViews();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    mAdNativeContainer.addView(adView, layoutParams);
                    // Recorded here so that onResume waits ten seconds before showing or loading
                    // another ad.
                    lastAdShownTime = System.currentTimeMillis();
                    mAdNativeContainer.findViewById(R.id.bp).setVisibility(getAdLayoutFlags());
                    // A close listener is attached to the ad holder, then AdManager is told the ad
                    // was shown.
                    adHolder.adListener = new SmallNativeAdCloseListener(this);
                    AdManager.Holder.INSTANCE.onAdShown(adHolder);
                }
                break;
        }
    }

    @Override
    public void showMessage(int i) {
        ViewDefaults.showMessage(this, i);
    }

    @Override
    public void showLoading(boolean shouldShow) {
        ViewDefaults.showLoading(this, shouldShow);
    }

    @Override
    public void showEmpty(String typeOfList, String emptyDescription) {
        ViewDefaults.showEmpty(this, typeOfList, emptyDescription);
    }

    @Override
    public void onAdEvent(int event) {
        ViewDefaults.onAdEvent(this, event);
    }

    /**
     * Implemented by SmallNativeAdRefreshListener. Its release runs before each render replaces
     * the container's content.
     */
    public interface Releasable {
        void release();
    }


}
