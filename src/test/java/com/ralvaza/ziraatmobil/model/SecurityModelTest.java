/*
 * Checks that SecurityModel's decrypt reverses encrypt, empty text included, and that
 * encryptWithoutQuote's Base64 output opens with a plain AES/ECB/PKCS5Padding cipher and a fixed
 * key.
 */
package com.ralvaza.ziraatmobil.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class SecurityModelTest {

    @Test
    public void decryptReversesEncrypt() {
        String text = "{\"list\":[\"Şifre ğüı\"]}";
        assertNotEquals(text, SecurityModel.encrypt(text));
        assertEquals(text, SecurityModel.decrypt(SecurityModel.encrypt(text)));
        // The empty text survives the round trip as well.
        assertEquals("", SecurityModel.decrypt(SecurityModel.encrypt("")));
        // The plain "" some preference readers pass as default reads as nothing stored.
        assertEquals("", SecurityModel.decrypt(""));
    }

    @Test
    public void requestFormDecryptsWithTheContractKey() throws Exception {
        String sent = SecurityModel.encryptWithoutQuote("123456");

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec("RalvazaZiraat126".getBytes(StandardCharsets.US_ASCII), "AES"));
        // Base64-decoded first, then decrypted, then read as UTF-8.
        String decoded = new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);

        assertEquals("123456", decoded);
        // For this text, encrypt and encryptWithoutQuote give the same output.
        assertEquals(SecurityModel.encrypt("123456"), sent);
    }
}
