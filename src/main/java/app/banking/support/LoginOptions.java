package app.banking.support;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;

/**
 * Static definition of login screen buttons
 */
public final class LoginOptions extends OptionBase {

    public static final OptionItem MORE_BUTTON =
        new OptionItem(R.drawable.icon_more, R.string.more_button_login, 12);
    public static final ArrayList options = new ArrayList();

    static {
        // Options are built once at class load in the order location, sign-up, more. Later config
        // changes do not alter the list.
        OptionItem LOCATION_BUTTON =
            new OptionItem(101,
                R.string.location_button_login,
                6);
        OptionItem SIGNUP_BUTTON =
            new OptionItem(102,
                R.string.signup_button_login,
                8);

        // add the location button if enabled
        if (Utils.isLocationEnabled()) {
            options.add(LOCATION_BUTTON);
        }
        // add the sign-up button when a registration url is configured
        FISpecificConfiguration config =
            FiConfigurationFile.section(FISpecificConfiguration.class);
        // Sign-up needs a non-empty registration url.
        if (!TextUtils.isEmpty(config.getMobileRegistration().getUrl())) {
            options.add(SIGNUP_BUTTON);
        }

        // always add "more" to the list
        options.add(MORE_BUTTON);
    }
}
