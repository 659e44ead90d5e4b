// Stand-in for the OpenVPN library's native helpers: plain, it encodes and decodes nothing; a device/VPN tunnel is not rebuilt.
package com.blinkt.openvpn.core;

import java.nio.charset.StandardCharsets;

/** Plain pass-through: no native code, no cipher. */
public final class NativeUtils {

    private NativeUtils() {
    }

    /** The string's UTF-8 bytes. */
    public static byte[] a(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Returns the data as given: this stand-in decodes nothing. */
    public static byte[] decryptData(byte[] data) {
        return data;
    }

    /** Returns the data as given: this stand-in encodes nothing. */
    public static byte[] encryptData(byte[] data) {
        return data;
    }
}
