/*
 * Static wrapper over the vault that remembers each opened entry by name, in a map guarded by the
 * class lock. openEntry reads an entry's rows and records them. discard wipes the rows of the
 * recorded entry, and remove does the same and then deletes the entry from the vault.
 */
package vault;

import com.intuit.security.SecureVault;
import com.intuit.security.SecureVaultException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's access to the secure vault. An opened entry keeps its secrets in memory until it is
 * discarded; removing an entry also deletes it from the vault.
 */
public final class SecureVaultStore {
    private static final Map<String, Entry> opened = new HashMap<>();

    /**
     * The login preference salts the entry's key.
     */
    public static synchronized Entry openEntry(String name, String password, String userLoginPreference)
            throws SecureVaultException {
        // If SecureVault.read throws, the put is skipped, so a failed open leaves the map
        // unchanged.
        final Entry entry = new Entry(SecureVault.read(name, password, userLoginPreference));
        opened.put(name, entry);
        return entry;
    }

    /**
     * Wipes the opened entry's secrets from memory; the vault keeps the entry.
     */
    public static synchronized void discard(String name) {
        final Entry entry = opened.remove(name);
        if (entry != null) {
            // Any holder of this Entry, such as SecureVaultKeys.cachedSecret, then gets null from
            // readEntries.
            entry.rows = new String[0][];
        }
    }

    public static synchronized void remove(String name) {
        discard(name);
        SecureVault.delete(name);
    }

    /**
     * The secrets of an opened entry, as rows of entry name, secret name and value.
     */
    public static final class Entry {
        private String[][] rows;

        Entry(String[][] rows) {
            this.rows = rows;
        }

        /**
         * The rows of the named secret, oldest first; null when there are none.
         */
        public String[][] readEntries(String secretName) {
            final List<String[]> found = new ArrayList<>();
            for (String[] row : this.rows) {
                if (row[1].equals(secretName)) {
                    found.add(row);
                }
            }
            // Returns null rather than an empty array, so readSecret can check for null before
            // taking the last row.
            return found.isEmpty() ? null : found.toArray(new String[0][]);
        }
    }
}
