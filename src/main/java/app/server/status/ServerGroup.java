package app.server.status;

import com.common.utils.proguard.IMembers;

/**
 * The update notice of the remote config: the latest version and what it brings.
 */
public class ServerGroup implements IMembers {
    /**
     * If the notice omits them, this stays 0 and description stays null.
     */
    public int versionCode;
    public String description;
}
