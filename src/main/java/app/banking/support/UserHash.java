/*
 * Hex SHA-256 hashing used for the user id and for salted passwords, and lookup of the per-user
 * salt kept in a preferences file named from the user.
 */
package app.banking.support;

import android.content.Context;
import android.text.TextUtils;

import com.banking.bankinglibrary.utils.Utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import session.AppSession;

/**
 * The signed-in user's id, and the hashing and salting of credentials.
 */
public final class UserHash {
    /**
     * The signed-in user's id: the session's user name, hashed. Null before anyone signs in.
     */
    public static String currentUserId() {
        final String user = AppSession.getInstance().username;
        return user == null ? null : sha256(user);
    }

    /**
     * SHA-256 of the value, in hex.
     */
    public static String sha256(String value) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(value.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, …) reads the digest as unsigned, and %064x pads leading zeros, so the
            // result is always 64 lowercase hex characters even when the first digest byte is 0.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user's stored salt. Without one a new salt is returned, which LoginSession.restoreSession
     * stores once the vault is unlocked. Empty without a user.
     */
    public static String saltFor(String user) {
        if (TextUtils.isEmpty(user)) {
            return "";
        }
        final String salt = Utils.context.getSharedPreferences(Utils.toPrefsFileName(user),
                Context.MODE_PRIVATE).getString("salt_for_hash", null);
        // A fresh UUID comes back each time no salt is stored, so two calls before it is stored
        // give different salts.
        return salt != null ? salt : Utils.randomUuid();
    }

    /**
     * The password salted for the vault.
     */
    public static String saltedPassword(String password, String salt) {
        // The salt goes before the password: salt "s" and password "p" hash the text "sp".
        return sha256(salt + password);
    }
}
