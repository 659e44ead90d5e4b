// Stand-in for the OpenVPN library's config importer: parses an OpenVPN config for real; a device/VPN tunnel is not rebuilt.
package openvpn.profile;

import android.content.Context;

import com.blinkt.openvpn.VpnProfile;
import com.blinkt.openvpn.core.Connection;

import core.vpn.profile.VpnProfileManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Reads OpenVPN config text into profiles. */
public final class ProfileImporter {

    private ProfileImporter() {
    }

    /**
     * Parses the config and stores it as the only profile; its UUID follows the config version, so
     * importing the same version again replaces it.
     */
    public static void importProfile(Context context, String config, int version) {
        VpnProfile profile = parse(config);
        profile.mUuid = UUID.nameUUIDFromBytes(("openvpn-" + version).getBytes(StandardCharsets.UTF_8));
        VpnProfileManager manager = VpnProfileManager.getInstance(context);
        for (VpnProfile old : manager.profiles.values()) {
            if (!old.getUUIDString().equals(profile.getUUIDString())) {
                manager.removeProfile(context, old);
            }
        }
        manager.addProfile(context, profile);
    }

    /**
     * Reads remote lines and {@code <connection>} blocks (proto and port lines set the default of
     * the remotes after them) and the {@code <ca>} block; other lines and blocks are kept as read.
     */
    public static VpnProfile parse(String config) {
        VpnProfile profile = new VpnProfile();
        List<Connection> connections = new ArrayList<>();
        StringBuilder options = new StringBuilder();
        String proto = "udp";
        String port = "1194";
        String[] lines = config.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder block = new StringBuilder();
                while (++i < lines.length && !lines[i].trim().equals("</" + tag + ">")) {
                    block.append(lines[i]).append('\n');
                }
                if (tag.equals("ca")) {
                    profile.mCaCert = block.toString();
                } else if (tag.equals("connection")) {
                    connections.add(parseConnection(block.toString().split("\n"), proto, port));
                } else {
                    options.append(line).append('\n').append(block).append("</").append(tag).append(">\n");
                }
                continue;
            }
            String[] args = line.split("\\s+");
            if (args[0].equals("remote")) {
                connections.add(parseConnection(new String[]{line}, proto, port));
            } else if (args[0].equals("proto") && args.length > 1) {
                // In OpenVPN itself, proto and port apply to every remote wherever they stand in
                // the file. Here they reach only the remote lines and connection blocks that come
                // after them.
                proto = args[1];
            } else if (args[0].equals("port") && args.length > 1) {
                port = args[1];
            } else {
                options.append(line).append('\n');
            }
        }
        profile.mConnections = connections.toArray(new Connection[0]);
        profile.mCustomConfigOptions = options.toString();
        return profile;
    }

    /** A connection from its remote line, connect-timeout and other lines. */
    private static Connection parseConnection(String[] lines, String proto, String port) {
        Connection connection = new Connection();
        StringBuilder custom = new StringBuilder();
        for (String line : lines) {
            String[] args = line.trim().split("\\s+");
            if (args[0].equals("remote") && args.length > 1) {
                connection.mServerName = args[1];
                connection.mServerPort = args.length > 2 ? args[2] : port;
                connection.mUseUdp = (args.length > 3 ? args[3] : proto).startsWith("udp");
            } else if (args[0].equals("connect-timeout") && args.length > 1) {
                connection.mConnectTimeout = Integer.parseInt(args[1]);
            } else if (!args[0].isEmpty()) {
                custom.append(custom.length() > 0 ? "\n" : "").append(line.trim());
            }
        }
        connection.mCustomConfiguration = custom.toString();
        connection.mUseCustomConfig = custom.length() > 0;
        return connection;
    }
}
