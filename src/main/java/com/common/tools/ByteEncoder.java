package com.common.tools;

/**
 * Writes bytes as text, for logs.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    /**
     * The bytes as lower-case hex, two digits each.
     */
    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // %02x on a byte gives its unsigned value, e.g. -1 gives "ff"; a null array throws.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
