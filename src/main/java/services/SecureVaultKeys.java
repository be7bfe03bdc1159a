/*
 * Holds the name of the signed-in user's vault entry and, after unlock, the entry opened through
 * SecureVaultStore. provision writes a new entry and adopts its name, unlock opens the entry under
 * keyName, and readSecret reads from whatever unlock cached.
 */
package services;

import app.banking.support.ColumnsAndSecrets;
import app.banking.support.CredentialHasher;
import app.banking.support.UserHash;

import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVault;
import com.intuit.security.SecureVaultException;

import vault.SecureVaultStore;

/**
 * The signed-in user's vault entry (keyName) and, once it is unlocked, its secrets.
 */
public final class SecureVaultKeys {
    public String keyName;
    /** The unlocked entry; null while the entry is locked. */
    public SecureVaultStore.Entry cachedSecret;

    /**
     * Whether the vault holds an entry under keyName.
     */
    public boolean hasKeyName() {
        // Any other result, including other errors, counts as present.
        return SecureVault.entryError(this.keyName)
            != SecureVaultException.SecureVaultErrors.NO_DATA_FOUND;
    }

    public boolean isUnlocked() {
        return this.cachedSecret != null;
    }

    public boolean unlock(String password, String userLoginPreference) {
        try {
            this.cachedSecret = SecureVaultStore.openEntry(this.keyName, password, userLoginPreference);
        } catch (SecureVaultException e) {
            // A failed unlock also drops any entry opened earlier, leaving this object locked.
            this.cachedSecret = null;
        }
        return isUnlocked();
    }

    /**
     * Creates the user's entry, with a new device id and guid, and makes it keyName.
     */
    public boolean provision(String user, String password, String userLoginPreference) {
        final String hashedUser = CredentialHasher.hashCredential(user);
        if (hashedUser == null) {
            // Returns before any vault write, so the previous keyName is kept.
            return false;
        }
        // Named as LoginSession.tryStoredCredentials looks the entry up.
        final String name = "SecureV2_" + UserHash.sha256(hashedUser);
        try {
            SecureVault.write(name, password, userLoginPreference, new String[][] {
                {name, ColumnsAndSecrets.deviceIdSecretName(), Utils.randomUuid()},
                {name, ColumnsAndSecrets.guidSecretName(), Utils.randomUuid()}});
        } catch (SecureVaultException e) {
            return false;
        }
        // Adopted only after the write succeeds. cachedSecret is not touched here, so the new
        // secrets can be read only after unlock.
        this.keyName = name;
        return true;
    }

    /**
     * The latest value of the secret in the unlocked entry; null when locked or absent.
     */
    public String readSecret(String secretName) {
        final String[][] rows = this.cachedSecret == null ? null : this.cachedSecret.readEntries(secretName);
        // Rows come oldest first, so the last row is the latest, and column 2 holds the value.
        // Example: guid rows with values a and then b give b.
        return rows == null ? null : rows[rows.length - 1][2];
    }
}
