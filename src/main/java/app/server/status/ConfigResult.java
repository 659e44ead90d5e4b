package app.server.status;

import com.common.utils.proguard.IMembers;

/**
 * The backend's answer to a status upload; status 1 means taken.
 */
public class ConfigResult implements IMembers {
    /**
     * Gson leaves this 0 when the answer omits it, which counts as not taken.
     */
    public int status;
}
