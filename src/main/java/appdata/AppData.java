/*
 * One process-wide instance, created with the class, holding a single TIN accounts container
 * shared by every caller of getInstance.
 */
package appdata;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

/**
 * Data the app's screens share for the whole process.
 */
public final class AppData {
    private static final AppData instance = new AppData();

    public final TINAccountsDataContainer tinAccounts = new TINAccountsDataContainer();

    public static AppData getInstance() {
        return instance;
    }
}
