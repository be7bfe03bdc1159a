/*
 * Keeps one object per class in a static map guarded by the class lock. init opens the vault and
 * stores a fresh SecureVaultKeys, replacing any earlier one. get returns null for any class not
 * yet stored.
 */
package services;

import android.content.Context;

import com.intuit.security.SecureVault;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's shared services by type.
 */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Opens the secure vault in the app's storage and creates the services anew.
     */
    public static synchronized void init(Context context) {
        SecureVault.init(context);
        services.put(SecureVaultKeys.class, new SecureVaultKeys());
    }

    public static synchronized <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
