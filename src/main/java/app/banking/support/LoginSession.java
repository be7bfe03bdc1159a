/*
 * Drives login against a per-user secure vault held by the SecureVaultKeys service.
 * getAuthTokenInfo records the credentials and a fresh session id on AppSession, then calls
 * tryStoredCredentials. That call points the service at the user's "SecureV2_" entry and succeeds
 * when the entry unlocks and yields both a guid and a device id; the guid then becomes the
 * consumer key. Otherwise a consumer key is read from the user's "Secure_" entry when the current
 * entry has no data. restoreSession unlocks or provisions the vault and then stores the login
 * preference and salt in the user's preference file, which clearUserPreferences wipes. The value
 * from getUserLoginPreference is passed to every unlock and provision call.
 */
package app.banking.support;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVault;
import com.intuit.security.SecureVaultException;
import services.SecureVaultKeys;
import services.ServiceLocator;
import vault.SecureVaultStore;
import session.AppSession;
import tracking.Analytics;

/**
 * Handles session management actions such as loading user preferences and managing session identifiers.
 */
public final class LoginSession {

    public static AuthTokenInfoObj getAuthTokenInfo(Context context, String user, String password) throws
            com.di.mobilesdk.exceptions.SecurityException {

        AuthTokenInfoObj authTokenInfoObj = new AuthTokenInfoObj();
        authTokenInfoObj.setUserName(CredentialHasher.hashCredential(user));
        authTokenInfoObj.setPassword(password);

        // The locator is initialised here, before the ServiceLocator.get calls below and inside
        // tryStoredCredentials.
        ServiceLocator.init(context);

        AppSession currentAppSession = AppSession.getInstance();
        currentAppSession.username = user;
        currentAppSession.password = password;
        // Each call starts a new random session id and shares it with Analytics.
        AppSession.getInstance().sessionId = Utils.randomUuid();
        Analytics.setSessionId(AppSession.getInstance().sessionId);

        // Besides its result, this call sets secureVaultKeys.keyName to the "SecureV2_" name when
        // the hashed user is non-null, and the no-data check below reads that name.
        boolean loggedInWithStoredCredentials = tryStoredCredentials(user, password);
        if (loggedInWithStoredCredentials && AppSession.getInstance().isLoggedIn()) {
            // The stored-credential check and the session's logged-in state must both hold; the
            // guid secret is then sent as the consumer key.
            SecureVaultKeys secureVaultKeys = ServiceLocator.get(SecureVaultKeys.class);

            String key = secureVaultKeys.readSecret(ColumnsAndSecrets.guidSecretName());
            authTokenInfoObj.setConsumerKey(key);
            return authTokenInfoObj;
        }

        SecureVaultKeys secureVaultKeys = ServiceLocator.get(SecureVaultKeys.class);
        String userLoginPreference = LoginSession.getUserLoginPreference(user);

        // read the consumer key from the "Secure_" vault entry when the current key entry has no data
        String vaultKeyName = "Secure_" + UserHash.sha256(CredentialHasher.hashCredential(user));
        SecureVaultException.SecureVaultErrors keyLookupError = SecureVault.entryError(vaultKeyName);
        SecureVaultException.SecureVaultErrors errorVaultKeyError = SecureVault.entryError(secureVaultKeys.keyName);
        String consumerKey = "";
        // The "Secure_" entry is read only when it is not reported as NO_DATA_FOUND and the
        // current key entry is. If the current entry already has data, the "Secure_" entry is
        // removed unread. If the "Secure_" entry has no data, nothing happens.
        if (keyLookupError != SecureVaultException.SecureVaultErrors.NO_DATA_FOUND) {
            if (errorVaultKeyError == SecureVaultException.SecureVaultErrors.NO_DATA_FOUND) {
                try {
                    // The entry password is the login preference and the hashed user name, joined
                    // and both passed through UserHash.sha256.
                    String saltedPassword = UserHash.sha256(userLoginPreference) + CredentialHasher.hashCredential(user);
                    saltedPassword = UserHash.sha256(saltedPassword);

                    String[][] entries = SecureVaultStore.openEntry(vaultKeyName, saltedPassword, userLoginPreference)
                            .readEntries(ColumnsAndSecrets.guidSecretName());
                    if (entries != null) {
                        // Column 2 of the last returned row holds the key; a null result leaves
                        // the consumer key empty.
                        int lastEntry = entries.length - 1;
                        consumerKey = entries[lastEntry][2];
                    }
                    // After a successful read the entry is discarded. A vault error instead
                    // removes it and logs, leaving the consumer key empty.
                    SecureVaultStore.discard(vaultKeyName);
                } catch (SecureVaultException e) {
                    SecureVaultStore.remove(vaultKeyName);
                    Utils.logError();
                }
            } else {
                SecureVaultStore.remove(vaultKeyName);
            }
        }

        // With no key found, the token is returned without a consumer key set.
        if (!TextUtils.isEmpty(consumerKey)) {
            authTokenInfoObj.setConsumerKey(consumerKey);
        }

        return authTokenInfoObj;
    }

    public static String getUserLoginPreference(String userName) throws com.di.mobilesdk.exceptions.SecurityException {
        String userLoginPreference = null;

        // A null user name gives null. A replacement from Utils.randomUuid() is not saved here;
        // restoreSession persists it.
        if (userName != null) {
            // The stored value is read only when PrefsWrapper reports that the user's preference
            // file exists; otherwise a random value is generated below.
            String prefFileName = PrefsWrapper.prefsFileExists(userName) ? Utils.toPrefsFileName(userName) : null;

            if (prefFileName != null) {
                SharedPreferences prefs = Utils.context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);

                userLoginPreference = prefs.getString("userLoginPreference", null);
            }

            if (Utils.isNullOrEmpty(userLoginPreference)) {
                userLoginPreference = Utils.randomUuid();
            }
        }
        Utils.logError();
        return userLoginPreference;
    }

    public static boolean restoreSession(Intent intent, String user, String password) throws
            com.di.mobilesdk.exceptions.SecurityException {

        String userLoginPreference = LoginSession.getUserLoginPreference(user);
        String salt = UserHash.saltFor(user);
        // Without a salt for the user, nothing is unlocked or stored and false is returned.
        if (TextUtils.isEmpty(salt)) {
            return false;
        }
        SecureVaultKeys secureVaultKeys = ServiceLocator.get(SecureVaultKeys.class);
        password = UserHash.saltedPassword(password, salt);
        boolean succeeded;

        // A locked vault with a key name gets one unlock attempt. If that fails and the key name
        // is non-empty, the entry is removed before the provisioning step.
        if (secureVaultKeys.hasKeyName() && !secureVaultKeys.isUnlocked()) {
            succeeded = secureVaultKeys.unlock(password, userLoginPreference);
            if (!succeeded && !TextUtils.isEmpty(secureVaultKeys.keyName)) {
                SecureVaultStore.remove(secureVaultKeys.keyName);
            }
        }

        // An existing key name counts as success; otherwise a new entry is provisioned. If
        // provisioning fails, the user's preference file is wiped, a fresh login preference is
        // obtained and provisioning is retried once. A second failure wipes the file again and
        // returns false.
        succeeded = secureVaultKeys.hasKeyName() || secureVaultKeys.provision(user, password, userLoginPreference);
        if (!succeeded) {
            clearUserPreferences(intent, user);
            userLoginPreference = LoginSession.getUserLoginPreference(user);
            succeeded = secureVaultKeys.provision(user, password, userLoginPreference);
            if (!succeeded) {
                clearUserPreferences(intent, user);
                return false;
            }
        }

        // A vault that still cannot be unlocked loses the intent's user extra and returns false
        // before any preference is written.
        if (!secureVaultKeys.isUnlocked() && !secureVaultKeys.unlock(password, userLoginPreference)) {
            intent.removeExtra("KEY_USER_ID" + UserHash.sha256(user));
            return false;
        }
        // Writing only after a successful unlock keeps the stored login preference and salt equal
        // to the values the vault was opened with. Each value is committed separately.
        String prefFileName = Utils.toPrefsFileName(user);
        SharedPreferences prefs = Utils.context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userLoginPreference", userLoginPreference);//go to pref file
        editor.commit();
        editor = prefs.edit();
        editor.putString("salt_for_hash", salt);//go to pref file
        editor.commit();
        AppPrefs.putBoolean("lastLoginTypeWasBma", AppSession.getInstance().lastLoginWasBma);

        return true;
    }

    public static boolean tryStoredCredentials(String user, String password) throws com.di.mobilesdk.exceptions.SecurityException {
        Utils.logError();
        // The login preference is unlock's second argument, as elsewhere.
        String userLoginPreference = getUserLoginPreference(user);
        String passwordSalt = UserHash.saltFor(user);
        // Returns false before touching the vault when the user has no salt.
        if (TextUtils.isEmpty(passwordSalt)) {
            return false;
        }
        String securePassword = UserHash.saltedPassword(password, passwordSalt);
        SecureVaultKeys secureVaultKeys = ServiceLocator.get(SecureVaultKeys.class);

        String hashedUser = CredentialHasher.hashCredential(user);
        if (hashedUser != null) {
            // When the hashed user is null, any key name set earlier is kept.
            secureVaultKeys.keyName = "SecureV2_" + UserHash.sha256(hashedUser);
        }

        if (secureVaultKeys.hasKeyName()) {
            // The unlock result is ignored and isUnlocked decides. Success also needs both the
            // device id and guid secrets to be non-empty.
            secureVaultKeys.unlock(securePassword, userLoginPreference);

            if (secureVaultKeys.isUnlocked()) {
                String deviceId = secureVaultKeys.readSecret(ColumnsAndSecrets.deviceIdSecretName());
                String guid = secureVaultKeys.readSecret(ColumnsAndSecrets.guidSecretName());
                if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(deviceId)) {
                    return true;
                }
            }
            // Any failure with a key name drops the cached secret and discards the entry before
            // returning false.
            secureVaultKeys.cachedSecret = null;
            if (!TextUtils.isEmpty(secureVaultKeys.keyName)) {
                SecureVaultStore.discard(secureVaultKeys.keyName);
            }
        }

        return false;
    }

    public static void clearUserPreferences(Intent intent, String user) throws
        com.di.mobilesdk.exceptions.SecurityException {
        SharedPreferences prefs;
        // Removes the intent's user extra and clears every key in the user's preference file,
        // including the stored login preference. The next getUserLoginPreference call therefore
        // generates a new one.
        intent.removeExtra("KEY_USER_ID" + UserHash.sha256(user));
        String prefFileName = Utils.toPrefsFileName(user);

        prefs = Utils.context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();

    }

}
