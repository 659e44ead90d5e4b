// Stand-in for the OpenVPN library's profile store: keeps profiles for real, one file each; a device/VPN tunnel is not rebuilt.
package core.vpn.profile;

import android.content.Context;

import com.blinkt.openvpn.VpnProfile;
import com.blinkt.openvpn.core.VpnStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The saved OpenVPN profiles by UUID, each in a file {@code <uuid>.vp} of the app's files. */
public class VpnProfileManager {

    /** A temporary profile that is never saved; this stand-in makes none. */
    public static VpnProfile dummyProfile;
    private static VpnProfileManager instance;

    public final Map<String, VpnProfile> profiles = new ConcurrentHashMap<>();

    /** The one manager, with the saved profiles loaded on first use. */
    public static synchronized VpnProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new VpnProfileManager();
            instance.load(context);
        }
        return instance;
    }

    /** Reads the saved profiles; profiles with no file any more are dropped. */
    public void load(Context context) {
        Set<String> loaded = new HashSet<>();
        File[] files = context.getFilesDir().listFiles((dir, name) -> name.endsWith(".vp"));
        for (File file : files != null ? files : new File[0]) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                VpnProfile profile = (VpnProfile) in.readObject();
                profiles.put(profile.getUUIDString(), profile);
                loaded.add(profile.getUUIDString());
            } catch (IOException | ClassNotFoundException e) {
                VpnStatus.logException("Loading profile " + file.getName(), e);
            }
        }
        profiles.keySet().retainAll(loaded);
    }

    /** Adds the profile and saves it. */
    public void addProfile(Context context, VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
        saveProfile(context, profile, false, false);
    }

    public void removeProfile(Context context, VpnProfile profile) {
        profiles.remove(profile.getUUIDString());
        new File(context.getFilesDir(), profile.getUUIDString() + ".vp").delete();
    }

    /**
     * Writes the profile's file. This stand-in keeps no version counter and no temporary profile,
     * so both flags write the same file.
     */
    public static void saveProfile(Context context, VpnProfile profile, boolean updateVersion, boolean isTemporary) {
        File file = new File(context.getFilesDir(), profile.getUUIDString() + ".vp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(profile);
        } catch (IOException e) {
            VpnStatus.logException("Saving profile " + file.getName(), e);
        }
    }
}
