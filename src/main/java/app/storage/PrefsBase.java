package app.storage;

import android.content.SharedPreferences;

/**
 * Base of the SharedPreferences views over other stores; editBase gives the store's own editor.
 */
public abstract class PrefsBase implements SharedPreferences {

    /**
     * Returns the wrapped store's own editor, typed as PrefsEditorBase, so writes need no cast.
     */
    public abstract PrefsEditorBase editBase();

    /** Base of the editors that write through to the store. */
    public abstract static class PrefsEditorBase implements SharedPreferences.Editor {
    }
}
