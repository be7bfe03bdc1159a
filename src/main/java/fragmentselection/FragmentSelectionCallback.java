/*
 * Binds a settings fragment and a request code at construction. On each account selection in the
 * TIN choice dialog, it calls the fragment's onTINAccountSelected with that code and the chosen
 * account.
 */
package fragmentselection;

import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceDialogFragment;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

/**
 * Takes the account owner chosen in the TIN dialog back to the settings, with the request it answers.
 */
public final class FragmentSelectionCallback implements TinChoiceDialogFragment.SelectionCallback {
    private final PushNotificationSettingsFragment fragment;
    private final int requestCode;

    public FragmentSelectionCallback(PushNotificationSettingsFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onSelected(TINAccount account) {
        // The same code goes out on every call, whichever account was chosen.
        this.fragment.onTINAccountSelected(this.requestCode, account);
    }
}
