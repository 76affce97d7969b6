package com.ralvaza.ziraatmobil.model;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of stored preference keys and values and of the secrets put into requests
 * (passwords, PINs, SMS and OTP codes).
 *
 * The form is fixed, because the bank server decodes it: AES/ECB/PKCS5Padding with the 16 ASCII
 * bytes "RalvazaZiraat126" as key, the text taken as UTF-8 bytes, and the cipher bytes written
 * with the standard Base64 alphabet (with "=" padding, no line breaks). The same input always
 * gives the same output, so an encrypted preference key finds its entry again.
 */
public class SecurityModel {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = "RalvazaZiraat126".getBytes(StandardCharsets.US_ASCII);

    public static String encrypt(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // null (a cleared amount filter) is stored as "", which decrypt gives back.
            byte[] encrypted = cipher.doFinal((plainText == null ? "" : plainText).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    /**
     * Reverses encrypt. A text that is not such a cipher text (for example the plain "" some
     * readers pass as the preference default) gives "", which those readers take as "nothing
     * stored".
     */
    public static String decrypt(String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(cipherText));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The form put into request fields (Password, Pin, NewPassword, SmsPin, OtpPin...): the same
     * cipher text as encrypt. Base64 holds no quote characters, so the value goes into the JSON
     * string as it is, without any quoting of its own.
     */
    public static String encryptWithoutQuote(String plainText) {
        return encrypt(plainText);
    }
}
