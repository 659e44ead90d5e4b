/*
 * Forwards each call straight to a static NativeUtils method and adds no processing of its own;
 * encrypt and encryptData reach the same native call.
 */
package crypto;

import com.blinkt.openvpn.core.NativeUtils;

public class NativeCryptoWrapper {

    public byte[] stringToBytes(String s) {
        return NativeUtils.a(s);
    }


    public byte[] decrypt(byte[] data) {
        return NativeUtils.decryptData(data);
    }


    public byte[] encrypt(byte[] data) {
        return encryptData(data);
    }


    public byte[] encryptData(byte[] inputBytes) {
        return NativeUtils.encryptData(inputBytes);
    }
}
