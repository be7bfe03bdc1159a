// Stand-in for the Intuit secure vault SDK's exception: a vault call failed for the reason it carries.
package com.intuit.security;

public class SecureVaultException extends Exception {
    public enum SecureVaultErrors { NO_DATA_FOUND, INVALID_PASSWORD, STORAGE_FAILED }

    public final SecureVaultErrors error;

    public SecureVaultException(SecureVaultErrors error, Throwable cause) {
        super(error.name(), cause);
        this.error = error;
    }
}
