package com.dradatro.app.anyvpn.manager;

import android.content.pm.PackageInfo;

import app.store.AppStore;

import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Reads the installed apps on a thread of its own; the splash starts a read so that the apps
 * manager finds the list ready.
 */
public final class AppLoader {

    public static final class Holder {
        public static final AppLoader INSTANCE = new AppLoader();
    }

    private FutureTask<List<PackageInfo>> pending;

    private AppLoader() {
    }

    /**
     * Starts a new read of the installed apps.
     */
    public synchronized void load() {
        // Each call replaces the pending read. A read started earlier keeps running, but take no
        // longer returns it.
        pending = new FutureTask<>(() -> AppStore.context.getPackageManager().getInstalledPackages(0));
        // Each read gets a thread of its own, so load never blocks the caller.
        new Thread(pending).start();
    }

    /**
     * Waits for the read started last (starting one if none is pending) and returns its apps. A
     * read is taken once, so the next call reads again.
     */
    public List<PackageInfo> take() throws Exception {
        FutureTask<List<PackageInfo>> task;
        synchronized (this) {
            if (pending == null) {
                load();
            }
            // Taking the task and clearing pending under one lock means two callers never share a
            // read; the second caller starts its own.
            task = pending;
            pending = null;
        }
        // The wait happens outside the lock, so load can run meanwhile. A failed read is rethrown
        // wrapped in an ExecutionException.
        return task.get();
    }
}
