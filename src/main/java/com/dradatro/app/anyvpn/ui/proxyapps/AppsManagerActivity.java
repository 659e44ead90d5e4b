/*
 * Lets the user pick installed apps, whose package names are kept in the app_list set. initData
 * shows a loading dialog and starts the app read on an RxJava io thread. The results are delivered
 * on the main thread to onAppsLoaded, or to onAppsLoadError on failure, and both dismiss the
 * dialog. loadApps builds the rows, marking as checked the apps already in app_list. saveAppList
 * writes the checked names back.
 */
package com.dradatro.app.anyvpn.ui.proxyapps;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.manager.AppLoader;

import app.storage.StorageUtils;
import app.store.AppStore;
import app.ui.listeners.BaseActivity;
import app.ui.proxyapps.AppItem;
import app.ui.proxyapps.AppsErrorConsumer;
import app.ui.proxyapps.AppsListAdapter;
import app.ui.proxyapps.AppsListCallable;
import app.ui.proxyapps.AppsListConsumer;
import app.vpn.config.AppPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the installed apps with check boxes; the checked ones are kept in app_list.
 */
public class AppsManagerActivity extends BaseActivity {
    @BindView(R.id.apps_list)
    public RecyclerView appsList;

    @Override
    public int getLayoutId() {
        return R.layout.apps_manager;
    }

    @Override
    public int getTitleRes() {
        return R.string.apps_title;
    }

    @Override
    public void initData() {
        appsList.setLayoutManager(new LinearLayoutManager(this));
        showLoading();
        Observable.fromCallable(new AppsListCallable(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppsListConsumer(this), new AppsErrorConsumer(this));
    }

    /**
     * The installed apps other than this one, checked where app_list holds them; runs off the UI
     * thread.
     */
    public List<AppItem> loadApps() throws Exception {
        // A null set is handled below, and in that case every app starts unchecked.
        Set<String> kept = AppPrefs.getAppList();
        PackageManager pm = getPackageManager();
        List<AppItem> apps = new ArrayList<>();
        // take() blocks until AppLoader's pending read ends and then clears it. This reuses a read
        // the splash may have started, and a later open of this screen reads again.
        for (PackageInfo info : AppLoader.Holder.INSTANCE.take()) {
            // Entries without application info are skipped, and so is this app, which can never be
            // listed.
            if (info.applicationInfo != null && !info.packageName.equals(getPackageName())) {
                String label = info.applicationInfo.loadLabel(pm).toString();
                apps.add(new AppItem(info, label, kept != null && kept.contains(info.packageName)));
            }
        }
        return apps;
    }

    public void onAppsLoaded(List<AppItem> apps) {
        dismissProgressDialog();
        AppsListAdapter adapter = new AppsListAdapter(R.layout.apps_item, apps);
        adapter.packageManager = getPackageManager();
        appsList.setAdapter(adapter);
    }

    public void onAppsLoadError(Throwable error) {
        dismissProgressDialog();
        Toast.makeText(this, R.string.apps_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the package names of the checked apps in app_list, where AppPrefs.getAppList reads
     * them.
     */
    public static void saveAppList(List<AppItem> apps) {
        // A set keeps each package name once. If nothing is checked, an empty set is stored and
        // earlier choices are cleared.
        Set<String> checked = new HashSet<>();
        for (AppItem item : apps) {
            if (item.checked) {
                checked.add(item.packageInfo.packageName);
            }
        }
        // putStringSet replaces the whole stored set, and apply writes it without waiting on the
        // caller.
        StorageUtils.getPrefs(AppStore.context).edit().putStringSet("app_list", checked).apply();
    }
}
