/*
 * Wraps the user configuration's navigation; Navigation.find only finds items after postConvert
 * has run on it.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.navigation.Navigation;

/**
 * The user configuration, as parsed from its decrypted JSON.
 */
public final class UserConfigurationDataContainer {
    private Navigation navigation;

    public Navigation getNavigation() {
        return this.navigation;
    }
}
