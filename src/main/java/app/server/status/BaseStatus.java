package app.server.status;

import com.common.utils.proguard.IMembers;

import app.store.AppStore;

/**
 * Base of the bodies posted to the backend: says which app and version is asking.
 */
public class BaseStatus implements IMembers {
    public String pkg;
    public int ver;

    public BaseStatus() {
        // Before AppStore.init has run, pkg stays null and ver stays 0.
        if (AppStore.context != null) {
            this.pkg = AppStore.context.getPackageName();
            this.ver = AppStore.getVersionCode();
        }
    }
}
