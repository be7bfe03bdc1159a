/*
 * Two helpers for stored secrets: a one-way hash of a credential through UserHash.sha256, and
 * AES-GCM decryption of the user configuration under a key taken from the user's guid.
 */
package app.banking.support;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes credentials, and decrypts the user configuration that is stored encrypted.
 */
public final class CredentialHasher {
    /**
     * The credential hashed one way; null for a null credential.
     */
    public static String hashCredential(String credential) {
        return credential == null ? null : UserHash.sha256(credential);
    }

    /**
     * The stored configuration is Base64 of a 12-byte IV followed by its AES-GCM ciphertext, under
     * the SHA-256 of the user's guid as key.
     */
    public static String decryptConfig(String encryptedConfig, String guid)
            throws GeneralSecurityException {
        // Throws IllegalArgumentException when the text is not valid Base64.
        final byte[] data = Base64.getDecoder().decode(encryptedConfig);
        // SHA-256 gives 32 bytes, so the key is AES-256.
        final byte[] key = MessageDigest.getInstance("SHA-256")
            .digest(guid.getBytes(StandardCharsets.UTF_8));
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
            new GCMParameterSpec(128, data, 0, 12));
        // Decrypts from byte 12 to the end, where the last 16 bytes are the tag: 40 bytes of data
        // give 12 bytes of text. A wrong guid or altered data fails the tag check with
        // AEADBadTagException.
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }
}
