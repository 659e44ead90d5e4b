package com.dradatro.app.anyvpn;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.store.AppStore;
import app.vpn.manager.VpnManager;

/**
 * The application: sets up the stores and the VPN manager.
 */
public class VPNApplication extends Application {

    public static VPNApplication getInstance(Context context) {
        // The cast holds only while this class is the manifest's application, else
        // ClassCastException.
        return (VPNApplication) context.getApplicationContext();
    }

    public static VPNApplication from(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores are set up first, then the VPN manager, so both stores are ready when the manager
        // starts.
        AppStore.init(this);
        MMKV.initialize(this);
        VpnManager.instance.initForMainProcess(this);
    }

    /** True while one of the app's screens is in front, where an ad can show. */
    public boolean isAdReady() {
        return AppStore.activity != null;
    }

    /** True while a connection is being made. */
    public boolean isBusy() {
        return VpnManager.instance.isConnecting();
    }
}
