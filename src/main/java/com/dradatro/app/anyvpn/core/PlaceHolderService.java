package com.dradatro.app.anyvpn.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * An empty started service that keeps the app's process in the running state.
 */
public class PlaceHolderService extends Service {

    /** Starts the service; a start the system refuses (app in the background) is ignored. */
    public static void start(Context context) {
        try {
            // startService can throw IllegalStateException while the app is in the background; the
            // catch drops it.
            context.startService(new Intent(context, PlaceHolderService.class));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: after the process is killed the system restarts the service, with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
