/*
 * Keeps configuration state in static fields shared across the process: three preference files, a
 * raw key/value map, and the decrypted user configuration JSON together with the user id it
 * belongs to. loadConfigJson decrypts the current user's entry from the secure config file with
 * the session guid and caches the result. hasConfig and getNavigation read through it, and
 * clearSecureConfig deletes the entry and drops the cached copy. The synchronized methods share
 * the class lock, so the cached JSON and its user id change together.
 */
package app.banking.support;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.Navigation;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.utils.Utils;
import session.AppSession;

import java.util.HashMap;

public final class ConfigCache {
    public static final PrefsWrapper regPreferences =
        new PrefsWrapper("regDDPreferenceFile");
    public static final PrefsWrapper unsecuredPreferences =
        new PrefsWrapper("unSecuredPreferenceFile");
    public static final PrefsWrapper secureConfigPreferences =
        new PrefsWrapper("secureconfigfile");
    /**
     * Raw map filled by cacheValue; storing under a repeated key replaces the earlier value.
     */
    public static final HashMap cache = new HashMap();
    public static String config;
    // the user id whose stored configuration config holds
    private static String configUserId;

    /**
     * Removes the stored entry and forgets the decrypted config.
     */
    public static synchronized void clearSecureConfig() {
        secureConfigPreferences.remove(UserHash.currentUserId());
        // Clearing config alone forces the next loadConfigJson to decrypt again, even though
        // configUserId still names the same user.
        config = null;
    }

    public static synchronized boolean hasConfig() {
        String lastUserId = UserHash.currentUserId();
        // An empty user id reports no config without attempting a decrypt.
        if (TextUtils.isEmpty(lastUserId)) {
            return false;
        } else {
            return !TextUtils.isEmpty(loadConfigJson());
        }
    }

    public static synchronized Navigation getNavigation() {
        // An empty Navigation is returned when no config exists or when reading the navigation
        // from the parsed container throws.
        Navigation result = new Navigation();
        if (hasConfig()) {
            com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
            PostConversionAdapterFactory adapterFactory = new PostConversionAdapterFactory();
            gsonBuilder.registerTypeAdapterFactory(adapterFactory);

            UserConfigurationDataContainer userConfiguration = gsonBuilder.create()
                .fromJson(loadConfigJson(), UserConfigurationDataContainer.class);
            try {
                result = userConfiguration.getNavigation();
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static String getPreferenceOrDefault(int resId, String key) {
        // The key is trimmed before lookup, and only a null stored value falls back to the
        // resource string; a stored empty string is returned as is.
        String result = regPreferences.getString(key.trim());
        if (result == null) {
            result = Utils.getString(resId);
        }

        return result;
    }

    public static synchronized String loadConfigJson() {
        // decrypt the stored configuration once per user and keep it cached
        if (config == null || !TextUtils.equals(configUserId, UserHash.currentUserId())) {
            try {
                String lastUserId = UserHash.currentUserId();
                config = CredentialHasher.decryptConfig(secureConfigPreferences
                                .getString(lastUserId),
                        AppSession.getInstance().guid);
                configUserId = lastUserId;
            } catch (Exception e) {
                // On failure configUserId is left unchanged, and the null config makes the next
                // call try the decrypt again.
                config = null;
            }
        }

        return config;
    }

    public static boolean isConfigStale() {
        long lastTimeStamp = AppPrefs.getLong("lastTimeStamp");

        long now = System.currentTimeMillis();

        boolean isStale = false;
        long difference = now - lastTimeStamp;
        long minutes = Long.parseLong(Utils.getString(R.string.stale_config_duration));
        // The milliseconds elapsed since the stored timestamp are compared directly with the
        // number parsed from the resource. Only a strictly larger gap counts as stale, and an
        // equal gap is fresh.
        if (difference > minutes) {
            isStale = true;
        }
        return isStale;
    }

    public static void cacheValue(String key, String value) {
        cache.put(key, value);
    }
}
