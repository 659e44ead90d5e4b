/*
 * Checks that MmkvPreferences moves the values of a same-named SharedPreferences file into MMKV on
 * first open and empties the old file. It also checks that later writes survive a reopen rather
 * than being overwritten by a second import.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MmkvPreferencesTest {

    @Test
    public void oldPreferencesAreImportedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // MMKV has to be initialized before any MmkvPreferences is built.
        MMKV.initialize(context);
        SharedPreferences old = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // commit writes synchronously, so the old file holds both values before the import reads
        // it.
        old.edit().putInt("count", 1).putString("name", "a").commit();

        MmkvPreferences prefs = new MmkvPreferences(context, "settings", false);
        assertEquals(1, prefs.getInt("count", 0));
        assertEquals("a", prefs.getString("name", null));
        assertTrue(old.getAll().isEmpty());

        prefs.edit().putInt("count", 2).apply();
        // The old file is empty now, so this reopen imports nothing and count keeps the newer 2.
        MmkvPreferences again = new MmkvPreferences(context, "settings", false);
        assertEquals(2, again.getInt("count", 0));
    }
}
