/*
 * Hosts the check deposit form and the button that shows the chosen account owner. The form
 * fragment is added in onCreate. Capture results that reach this activity are passed on to that
 * fragment. An owner chosen later is written to the shared TIN accounts in AppData and mirrored
 * into the form's selectedAccountIndex.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import appdata.AppData;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.DepositCheckFragment;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

/**
 * The check deposit screen: the account owner to deposit for, above the deposit form.
 */
public final class DepositCheckActivity extends FragmentActivity {
    private Button tinButton;
    private DepositCheckFragment depositFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_check);
        this.tinButton = findViewById(R.id.tin_button);
        this.tinButton.setOnClickListener(new CheckDepositClickListener(this, 0));
        this.depositFragment = new DepositCheckFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.deposit_container, this.depositFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check captures that the deposit form starts answer here.
        this.depositFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The owner chosen in the TIN dialog becomes the one the deposit goes to.
     */
    public void onTINAccountSelected(TINAccount account) {
        // The choice is kept in AppData rather than here, so any code reading selectedForRDC sees
        // it.
        final TINAccountsDataContainer tinAccounts = AppData.getInstance().tinAccounts;
        tinAccounts.selectedForRDC = account;
        this.tinButton.setText(account.name);
        // The index is the owner's position among the active RDC accounts. For example, an owner
        // third in that list gives 2, and an owner not in it gives -1, the form's unchosen state.
        this.depositFragment.selectedAccountIndex = tinAccounts.getActiveTINAccountsForRDC().indexOf(account);
    }
}
