package androidx.sqlite.db.framework;

import android.content.Context;
import android.text.TextUtils;

import com.banking.bankinglibrary.utils.Utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import session.AppSession;

/**
 * User and hashing helpers that the app's code calls under this merged name.
 */
public final class d_2 {
    /**
     * The signed-in user's id: the session's user name, hashed. Null before anyone signs in.
     */
    public static String u() {
        final String user = AppSession.getInstance().username;
        return user == null ? null : S(user);
    }

    /**
     * SHA-256 of the value, in hex.
     */
    public static String S(String value) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user's stored salt. Without one a new salt is returned, which LoginSession.restoreSession
     * stores once the vault is unlocked. Empty without a user.
     */
    public static String y(String user) {
        if (TextUtils.isEmpty(user)) {
            return "";
        }
        final String salt = Utils.context.getSharedPreferences(Utils.toPrefsFileName(user),
                Context.MODE_PRIVATE).getString("salt_for_hash", null);
        return salt != null ? salt : Utils.T();
    }

    /**
     * The password salted for the vault.
     */
    public static String A(String password, String salt) {
        return S(salt + password);
    }
}
