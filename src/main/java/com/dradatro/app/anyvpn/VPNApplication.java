package com.dradatro.app.anyvpn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;

import app.store.AppStore;
import app.vpn.manager.VpnManager;

/**
 * The application: sets up the stores and the VPN manager, and counts the started activities.
 */
public class VPNApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private int startedActivities;

    public static VPNApplication getInstance(Context context) {
        return (VPNApplication) context.getApplicationContext();
    }

    public static VPNApplication from(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppStore.init(this);
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(this);
        VpnManager.instance.initForMainProcess(this);
    }

    /** True while one of the app's screens is in front, where an ad can show. */
    public boolean isAdReady() {
        return startedActivities > 0;
    }

    /** True while a connection is being made. */
    public boolean isBusy() {
        return VpnManager.instance.isConnecting();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
