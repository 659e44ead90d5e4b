package app.server.status;

import com.common.utils.proguard.IMembers;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote config (configInfoV2); it applies only when status is 1. vpnLimit is in megabytes,
 * vpnLimitTime in minutes, interval (between loads) in minutes, subsInterval in days.
 */
public class ConfigResponse implements IMembers {
    /**
     * Read the other fields only when this is 1.
     */
    public int status;
    public long vpnLimit;
    public int vpnLimitTime;
    public boolean extraShowAds;
    public int interval;
    public String region;
    /**
     * Gson leaves lists and objects missing from the JSON as null, so check them before use.
     */
    public ArrayList<AdConfig> adCfgs;
    public VipStatus vipCfg;
    public OpenAdConfig openAd;
    public List<ConnectMode> connectModes;
    public ServerGroup updateCfgs;
    public int nativeAdClickLimit;
    public int subsInterval;
    public int subscribePlan;
}
