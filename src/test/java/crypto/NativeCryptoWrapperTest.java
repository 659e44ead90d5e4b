/*
 * encrypt and decrypt must return the very array passed in, which assertSame checks rather than
 * equal contents, and stringToBytes must match UTF-8 encoding, including a non-ASCII character.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class NativeCryptoWrapperTest {

    @Test
    public void handsItsInputToTheNativeLayerAndReturnsItsResult() {
        NativeCryptoWrapper wrapper = new NativeCryptoWrapper();
        byte[] data = {1, 2, 3};
        assertSame(data, wrapper.encrypt(data));
        assertSame(data, wrapper.decrypt(data));
        assertArrayEquals("vpn \u00e9".getBytes(StandardCharsets.UTF_8), wrapper.stringToBytes("vpn \u00e9"));
    }
}
