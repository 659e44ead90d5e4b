// Stand-in for the OpenVPN library's profile: kept and written back as a real OpenVPN config; a device/VPN tunnel is not rebuilt.
package com.blinkt.openvpn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.any.vpn.pro.R;
import com.blinkt.openvpn.core.Connection;

import core.vpn.VpnServiceIntents;

import java.io.Serializable;
import java.util.UUID;

/** An OpenVPN profile: its remotes, its CA and the other config lines as read. */
public class VpnProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    public UUID mUuid = UUID.randomUUID();
    public long mLastUsed;
    public Connection[] mConnections = new Connection[0];
    /** Text of the inline {@code <ca>} block, or null. */
    public String mCaCert;
    /** The config's other lines and blocks, kept as read. */
    public String mCustomConfigOptions = "";

    public String getUUIDString() {
        return mUuid.toString();
    }

    /** R.string.io when the profile has a remote and a CA, else R.string.l2 (cannot connect). */
    public int checkProfile(Context context) {
        if (mConnections.length == 0 || TextUtils.isEmpty(mCaCert)) {
            return R.string.l2;
        }
        return R.string.io;
    }

    /** The profile as an OpenVPN config: other lines, one block per connection, then the CA. */
    public String getConfigFile() {
        StringBuilder config = new StringBuilder(mCustomConfigOptions);
        for (Connection connection : mConnections) {
            config.append(connection.getConnectionBlock());
        }
        if (mCaCert != null) {
            config.append("<ca>\n").append(mCaCert).append("</ca>\n");
        }
        return config.toString();
    }

    /** What {@code IVPN.connect} takes to start this profile: its UUID and config. */
    public Bundle getConnectData(Context context) {
        Bundle data = new Bundle();
        data.putString(VpnServiceIntents.EXTRA_TYPE, VpnServiceIntents.TYPE_OPEN);
        data.putString("uuid", getUUIDString());
        data.putString("config", getConfigFile());
        return data;
    }
}
