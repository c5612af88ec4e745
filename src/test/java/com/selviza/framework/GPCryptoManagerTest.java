/*
 * Round-trips text through GPCryptoManager's AES methods, once with the default transformation and
 * once with each CBC constant. It also expects decryption with a different key to throw.
 */
package com.selviza.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.selviza.framework.manager.GPCryptoManager;

import org.junit.Test;

public class GPCryptoManagerTest extends AppTestBase {
    /**
     * Sixteen characters long, like the IV passed in the explicit-transformation test.
     */
    private static final String KEY = "0123456789abcdef";
    private final GPCryptoManager crypto = GPCryptoManager.shardManager();

    @Test
    public void roundTripsWithTheDefaultTransformation() throws Exception {
        String encrypted = crypto.AESEncryt(KEY, null, "안녕 SelviZa");
        assertNotEquals("안녕 SelviZa", encrypted);
        assertEquals("안녕 SelviZa", crypto.AESDecrypt(KEY, null, encrypted));
    }

    @Test
    public void roundTripsWithTheTransformationConstants() throws Exception {
        // Exactly sixteen ASCII bytes, one AES block, so the NoPadding mode can encrypt it without
        // any padding.
        String block = "sixteen byte msg";
        for (String transformat : new String[]{GPCryptoManager.TRANSFORMAT_AES_CBC_NoPadding, GPCryptoManager.TRANSFORMAT_AES_CBC_PKCS5Padding}) {
            String encrypted = crypto.AESEncryt(transformat, KEY, "fedcba9876543210", block, "UTF-8");
            assertEquals(block, crypto.AESDecrypt(transformat, KEY, "fedcba9876543210", encrypted, "UTF-8"));
        }
    }

    @Test
    public void wrongKeyFails() throws Exception {
        String encrypted = crypto.AESEncryt(KEY, null, "secret message");
        // Any Exception type is accepted here, since only the fact of failure is checked.
        assertThrows(Exception.class, () -> crypto.AESDecrypt("fedcba9876543210", null, encrypted));
    }
}
