// Stand-in for the bank's backend: the app's secret-field contract (SecurityModel). PIN, passwords
// and SMS/OTP codes arrive as Base64 of AES/ECB/PKCS5Padding cipher text under the app's key.
package bankserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class SecureText {
    private static final SecretKeySpec KEY =
            new SecretKeySpec("RalvazaZiraat126".getBytes(StandardCharsets.US_ASCII), "AES");

    private SecureText() {
    }

    /** The plain text of an encrypted field, or null when it is absent or does not decrypt. */
    static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            // The MIME decoder skips line breaks and quotes around the Base64 text.
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(text));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
