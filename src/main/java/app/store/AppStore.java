package app.store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.storage.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * App-wide state and helpers: the app context, the foreground activity, the preference files,
 * network state, launch and mail helpers, and the HTTP helpers with the host setting.
 */
public final class AppStore {

    /** Base of the API paths that are not full URLs. */
    public static final String API_BASE = "http://api.example/";

    /** Java system property that, when set, replaces scheme and host of every request URL. */
    public static final String HOST_PROPERTY = "app.api.host";

    /**
     * Null until init runs. Before then isNetworkAvailable and startActivity-style helpers throw,
     * and getVersionCode returns 0.
     */
    public static Context context;

    /** The activity in the foreground, null while none is. */
    public static Activity activity;

    /** The main preference file, "app_vpn2". */
    public static SharedPreferences config;

    /**
     * java.util.Base64 encoders are thread-safe, so one shared instance serves all callers.
     */
    public static final Base64.Encoder codec = Base64.getEncoder();

    private AppStore() {
    }

    /**
     * Keeps the application context, opens the main preference file and tracks the foreground
     * activity.
     */
    public static void init(Application app) {
        // The application context lives as long as the process, so keeping it in a static holds no
        // activity.
        context = app;
        // getBooleanPref opens the same file by name; renaming one without the other splits the
        // stored values.
        config = app.getSharedPreferences("app_vpn2", Context.MODE_PRIVATE);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                // The resumed activity becomes the foreground one, and sendEmail starts its
                // chooser from it.
                activity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
                // Compared first, so a late pause of an older activity does not clear a newer one
                // that has already resumed.
                if (activity == a) {
                    activity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    // ---- preferences ----

    /**
     * Returns the stored value, or def when the key is missing or holds another type than def.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(SharedPreferences prefs, String key, T def) {
        // The check is on the stored object's type. For example, get(k, 0L) after put(k, 5)
        // returns 0L, because an Integer is not a Long.
        Object value = prefs.getAll().get(key);
        // A null def accepts any stored type; the unchecked cast can then fail at the caller.
        if (value == null || (def != null && !def.getClass().isInstance(value))) {
            return def;
        }
        return (T) value;
    }

    public static <T> T get(String key, T def) {
        return get(config, key, def);
    }

    public static <T> T get(Context ctx, String file, String key, T def) {
        return get(ctx.getSharedPreferences(file, Context.MODE_PRIVATE), key, def);
    }

    /**
     * Stores a String, Integer, Long, Boolean, Float or String set; a null value removes the key.
     */
    @SuppressWarnings("unchecked")
    private static void put(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // The set must hold only Strings; this cast is unchecked.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type is stored as its toString text, e.g. a Double 1.5 becomes "1.5".
            // Reading it back therefore needs a String def.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    public static void put(String key, Object value) {
        put(config, key, value);
    }

    public static void put(Context ctx, String file, String key, Object value) {
        put(ctx.getSharedPreferences(file, Context.MODE_PRIVATE), key, value);
    }

    public static void putPreference(Context ctx, String file, String key, Object value) {
        put(ctx, file, key, value);
    }

    public static String getString(String key, String def) {
        return get(key, def);
    }

    public static void putValue(String key, String value) {
        put(key, value);
    }

    /**
     * A Long or String stored under the key gives def, not a converted value.
     */
    public static int getIntPref(String key, int def) {
        return get(key, def);
    }

    public static void putIntPref(String key, int value) {
        put(key, value);
    }

    /** Reads a flag from the main preference file. */
    public static boolean getBooleanPref(Context ctx, String key, boolean def) {
        // Opens app_vpn2 through ctx, so this works even before init has set config.
        return get(ctx, "app_vpn2", key, def);
    }

    /** True once a local country is stored: later look-ups (e.g. through the VPN) keep it. */
    public static boolean isCountryFixed() {
        // Any non-empty stored code counts, including cn.
        return !TextUtils.isEmpty(getString("app.local.country", ""));
    }

    /** True where the app stays off (a local country of China): nothing is reported from there. */
    public static boolean isDisabled() {
        // The match ignores case, so "CN" also counts.
        return "cn".equalsIgnoreCase(getString("app.local.country", ""));
    }

    // ---- device ----

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing service and no active network count as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** A connection needs a network. */
    public static boolean isConnectAllowed() {
        return isNetworkAvailable();
    }

    /** Bytes received by the device since boot, 0 where the count is not supported. */
    public static long getTotalTraffic() {
        long rx = TrafficStats.getTotalRxBytes();
        // TrafficStats returns UNSUPPORTED (-1) where there is no counter; that maps to 0.
        return rx < 0 ? 0 : rx;
    }

    public static int getVersionCode() {
        try {
            // Any failure, including a null context before init, gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getDeviceInfo() {
        String version = "";
        try {
            // versionName stays empty when the look-up fails.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")\nApp version: " + version + " (" + getVersionCode()
                + ")\nLocale: " + Locale.getDefault();
    }

    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            // Indexes 0 and 1 follow the order of the attribute array above.
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            // Runs even when a read throws; a recycled TypedArray must not be used again.
            a.recycle();
        }
    }

    // ---- navigation ----

    public static void launch(Activity from, Class<?> cls) {
        from.startActivity(new Intent(from, cls));
    }

    /** Starts an activity from any context; outside an activity it opens a new task. */
    public static void startActivity(Context ctx, Class<?> cls) {
        Intent intent = new Intent(ctx, cls);
        if (!(ctx instanceof Activity)) {
            // Without NEW_TASK, starting an activity from a non-activity context throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** Opens a mail app with the address, subject and body filled in. */
    public static void sendEmail(String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        // EXTRA_EMAIL repeats the address for mail apps that read only the extras.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Falls back to the application context while no activity is in the foreground.
        Context ctx = activity != null ? activity : context;
        Intent chooser = Intent.createChooser(intent, subject);
        // The application context needs NEW_TASK to start the chooser.
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }

    // ---- HTTP ----

    /**
     * The URL a request goes to: a path is put under API_BASE, and when the host setting is set
     * its scheme and host (with port) replace the URL's own.
     */
    private static String resolveUrl(String pathOrUrl) {
        String url = pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://") ? pathOrUrl : API_BASE + pathOrUrl;
        String host = System.getProperty(HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        // URI.create throws IllegalArgumentException for a malformed URL or host setting.
        URI uri = URI.create(url);
        URI target = URI.create(host);
        String rest = (uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath())
                + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        return target.getScheme() + "://" + target.getRawAuthority() + rest;
    }

    /**
     * POSTs the body as JSON to the path and parses the JSON answer into cls, on a background
     * thread.
     */
    public static <T> Observable<T> request(String path, Object body, Class<T> cls) {
        // A null body is sent as the JSON text null. An empty answer parses to null, which
        // fromCallable reports as a NullPointerException error.
        return Observable.fromCallable(() -> StorageUtils.fromJson(
                send("POST", resolveUrl(path), StorageUtils.toJson(body), null), cls)).subscribeOn(Schedulers.io());
    }

    /** GETs the URL (with the headers, if any) and emits the answer's body, on a background thread. */
    public static Observable<String> httpGet(String url, Map<String, String> headers) {
        // Cold: every subscription sends the request again.
        return Observable.fromCallable(() -> send("GET", resolveUrl(url), null, headers)).subscribeOn(Schedulers.io());
    }

    private static String send(String method, String url, String json, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            // 15 s to connect and 15 s per read; a stalled server fails with
            // SocketTimeoutException.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (json != null) {
                // Only a request with a body writes output; a GET sends none.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Writing the body sends the request, and getResponseCode then waits for the
                // answer.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // Anything outside 200 to 299 fails the call, and the error body is not read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                return StorageUtils.readText(in);
            }
        } finally {
            // Runs on success and on failure, releasing the connection.
            conn.disconnect();
        }
    }
}
