package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage helpers: the MMKV-backed default preferences, JSON through Gson and serialized objects
 * in streams.
 */
public final class StorageUtils {

    private static final Gson gson = new Gson();

    private StorageUtils() {
    }

    /** The app's default preferences, kept in MMKV (MMKV.initialize must have run). */
    public static SharedPreferences getPrefs(Context context) {
        return MmkvPreferences.getDefaultInstance(context, false);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /** Null for an empty string; throws on malformed JSON. */
    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Reads one serialized object; the stream is closed only when close is set.
     */
    public static Object readObject(InputStream in, boolean close) throws IOException, ClassNotFoundException {
        // The constructor already reads the stream header, so a stream that is not serialized data
        // fails here.
        ObjectInputStream ois = new ObjectInputStream(in);
        try {
            return ois.readObject();
        } finally {
            if (close) {
                // Closing ois also closes in; when close is false the caller still owns in.
                ois.close();
            }
        }
    }

    /**
     * Writes one serialized object and flushes it; the stream is closed only when close is set.
     */
    public static void writeObject(OutputStream out, Object obj, boolean close) throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(obj);
        // ObjectOutputStream buffers its output, so without this flush the object may never reach
        // out when the stream is kept open.
        oos.flush();
        if (close) {
            // Closing oos also closes out.
            oos.close();
        }
    }

    /**
     * Parses each element of the array into the named class and returns them as a list; a null
     * array gives fallback.
     */
    public static <T> T fromJsonArray(Class<T> listType, String elementClass, JSONArray array, T fallback) throws Exception {
        if (array == null) {
            return fallback;
        }
        // elementClass must be a fully qualified name; an unknown one throws
        // ClassNotFoundException.
        Class<?> cls = Class.forName(elementClass);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is turned back into JSON text and parsed on its own.
            list.add(gson.fromJson(array.get(i).toString(), cls));
        }
        // listType must accept an ArrayList, e.g. List.class; any other class throws
        // ClassCastException.
        return listType.cast(list);
    }

    /** Reads the stream to its end as UTF-8 text. */
    public static String readText(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // Reads in 8 KB chunks until end of stream; the stream is left open for the caller to
        // close.
        for (int n; (n = in.read(chunk)) != -1; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }
}
