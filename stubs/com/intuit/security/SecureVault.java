// Stand-in for the Intuit secure vault SDK: named entries of secret rows, each entry
// stored in a file of the app's own, encrypted with AES-GCM under a key derived (PBKDF2) from its password and salt.
package com.intuit.security;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecureVault {
    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getNoBackupFilesDir(), "secure_vault");
        dir.mkdirs();
    }

    // NO_DATA_FOUND when nothing is stored under the name; null when the entry is there.
    public static SecureVaultException.SecureVaultErrors entryError(String entryName) {
        return entryName != null && new File(dir, entryName).exists()
                ? null : SecureVaultException.SecureVaultErrors.NO_DATA_FOUND;
    }

    public static void write(String entryName, String password, String salt, String[][] rows)
            throws SecureVaultException {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, password, salt, iv)
                    .doFinal(new Gson().toJson(rows).getBytes(StandardCharsets.UTF_8));
            byte[] data = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, data, iv.length, sealed.length);
            Files.write(new File(dir, entryName).toPath(), data);
        } catch (GeneralSecurityException | IOException ex) {
            throw new SecureVaultException(SecureVaultException.SecureVaultErrors.STORAGE_FAILED, ex);
        }
    }

    public static String[][] read(String entryName, String password, String salt) throws SecureVaultException {
        if (entryError(entryName) != null) {
            throw new SecureVaultException(SecureVaultException.SecureVaultErrors.NO_DATA_FOUND, null);
        }
        byte[] data;
        try {
            data = Files.readAllBytes(new File(dir, entryName).toPath());
        } catch (IOException ex) {
            throw new SecureVaultException(SecureVaultException.SecureVaultErrors.STORAGE_FAILED, ex);
        }
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, password, salt, Arrays.copyOf(data, 12))
                    .doFinal(data, 12, data.length - 12);
            return new Gson().fromJson(new String(plain, StandardCharsets.UTF_8), String[][].class);
        } catch (GeneralSecurityException ex) {
            // The tag does not match unless the key, and so the password and salt, are the ones it was sealed with.
            throw new SecureVaultException(SecureVaultException.SecureVaultErrors.INVALID_PASSWORD, ex);
        }
    }

    public static void delete(String entryName) {
        new File(dir, entryName).delete();
    }

    private static Cipher cipher(int mode, String password, String salt, byte[] iv) throws GeneralSecurityException {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256))
                .getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
