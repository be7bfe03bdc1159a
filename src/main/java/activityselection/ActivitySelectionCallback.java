/*
 * Passes the TIN account picked in TinChoiceDialogFragment straight to the DepositCheckActivity
 * given at construction, through its onTINAccountSelected; nothing is filtered or stored on the
 * way.
 */
package activityselection;

import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceDialogFragment;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

/**
 * Takes the account owner chosen in the TIN dialog back to the deposit screen.
 */
public final class ActivitySelectionCallback implements TinChoiceDialogFragment.SelectionCallback {
    /**
     * Held for the callback's whole life, so the callback keeps this activity reachable.
     */
    private final DepositCheckActivity activity;

    public ActivitySelectionCallback(DepositCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(TINAccount account) {
        this.activity.onTINAccountSelected(account);
    }
}
