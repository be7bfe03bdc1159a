/*
 * Collects a deposit: the owner index from the shared TIN accounts, the typed amount, and front
 * and back images taken through MiSnap's capture screen. Capture is started on the host activity,
 * which passes each result back to onActivityResult here. submitDeposit writes the deposit, one
 * item and both images to the local RDC database and posts the same data to the bank. It deletes
 * those local rows only when the answer is confirmed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.banking.support.MiSnapSettings;
import app.deposit.db.Deposit;
import app.deposit.db.DepositDaoImpl;
import app.deposit.db.DepositImage;
import app.deposit.db.DepositItemDaoImpl;
import appdata.AppData;
import bankapi.BankApiServer;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CheckDepositClickListener;
import com.banking.bankinglibrary.activities.ToolbarActionClickListener;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmationDialogFragment;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.google.gson.JsonObject;
import com.miteksystems.misnap.MiSnapCaptureActivity;
import com.vertifi.rdcframework.model.DepositItem;
import com.vertifi.rdcframework.model.RDCDatabase;

/**
 * The deposit form: amount and captured check images, checked and then stored and sent to the bank.
 */
public final class DepositCheckFragment extends Fragment {
    /** The largest amount one deposit may have. */
    public static String maxAmount = "5000.00";
    // What the check service said of each side's image; its errors, when present, speak for the message.
    public static String frontImageErrorMessage;
    /**
     * Like the other image-check fields here, this is static, so it is shared by every instance of
     * the form.
     */
    public static String backImageErrorMessage;
    public static ImageErrors frontImageErrors;
    public static ImageErrors backImageErrors;
    public static int frontImageStatus;

    /** The owner of the deposit among the active RDC accounts; -1 before one is chosen. */
    public int selectedAccountIndex = -1;
    // Set by the check capture: whether each side was taken, whether its check failed, and its image.
    public boolean frontImageCaptured;
    public boolean backImageCaptured;
    public boolean frontImageFailed;
    public boolean backImageFailed;
    public byte[] frontImage;
    public byte[] backImage;
    /** The deposit button, which the toolbar's deposit action stands for. */
    public View linkedButton;
    private EditText amountInput;
    private TextView result;
    /**
     * Opened by showProgressDialog and closed by submitDeposit; null until showProgressDialog
     * first runs.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TINAccountsDataContainer tinAccounts = AppData.getInstance().tinAccounts;
        // Restores the owner chosen earlier. If the selected RDC owner is second among the active
        // ones, the index is 1; an owner not among them gives -1, the unchosen state.
        this.selectedAccountIndex = tinAccounts.getActiveTINAccountsForRDC().indexOf(tinAccounts.getSelectedTINAccountForRDC());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_deposit_check, container, false);
        this.amountInput = view.findViewById(R.id.amount_input);
        this.result = view.findViewById(R.id.deposit_result);
        this.linkedButton = view.findViewById(R.id.deposit_button);
        // The deposit button and the toolbar's deposit action both pass code 3, each to a
        // different listener class.
        this.linkedButton.setOnClickListener(new CheckDepositClickListener(this, 3));
        view.findViewById(R.id.deposit_action).setOnClickListener(new ToolbarActionClickListener(this, 3));
        // The request code goes through the capture and comes back; it is all that tells
        // onActivityResult which side an image is.
        view.findViewById(R.id.front_capture_button).setOnClickListener(button -> captureSide(1001));
        view.findViewById(R.id.back_capture_button).setOnClickListener(button -> captureSide(1002));
        return view;
    }

    /**
     * Opens MiSnap's capture screen for one side, as the request code names it: 1001 the front, 1002 the back.
     */
    private void captureSide(int requestCode) {
        final Intent intent = new Intent(requireContext(), MiSnapCaptureActivity.class);
        MiSnapSettings.prepareCaptureIntent(requireActivity(), intent, requestCode);
        // Started on the activity rather than the fragment, so the result reaches
        // DepositCheckActivity.onActivityResult, which hands it back here.
        requireActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Takes the captured side and keeps the capture settings; a cancelled capture leaves the side as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture returns before data is read, since such a result may carry
        // no intent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        final byte[] image = data.getByteArrayExtra(MiSnapCaptureActivity.RESULT_IMAGE);
        if (requestCode == 1001) {
            this.frontImageCaptured = true;
            this.frontImage = image;
        } else {
            this.backImageCaptured = true;
            this.backImage = image;
        }
        MiSnapSettings.saveTutorialSettings(data);
    }

    /**
     * Returns the text as typed, spaces included; submitDeposit strips whitespace before parsing.
     */
    public String getAmountText() {
        return this.amountInput.getText().toString();
    }

    public void showMessageAlert(int titleRes, String message) {
        ConfirmationDialogFragment.newInstance(getString(titleRes), -1, message, new DialogConfirmationEvent())
            .show(getParentFragmentManager(), "RDC_ALERT");
    }

    /**
     * Takes the message first and the title second, the opposite order to showMessageAlert.
     */
    public void showAlert(int messageRes, int titleRes) {
        showMessageAlert(titleRes, getString(messageRes));
    }

    /**
     * The code names the request being waited for; every request here shows the same message.
     */
    public void showProgressDialog(int code) {
        this.progressDialog = ProgressDialog.show(requireContext(), null, getString(R.string.progress_message));
    }

    /**
     * Stores the deposit with its one check and both images, then sends it to the bank and shows the answer. Once the
     * bank confirms it, the member's stored deposit, its check and their images are dropped.
     */
    public void submitDeposit(String amountText) {
        // An owner must be chosen first. With selectedAccountIndex at -1, get throws
        // IndexOutOfBoundsException.
        final String member = AppData.getInstance().tinAccounts.getActiveTINAccountsForRDC().get(this.selectedAccountIndex).tin;
        // Whitespace anywhere is removed before parsing, so "1 250.50" becomes 1250.5. Text that
        // is still not a number, such as "1,250", throws NumberFormatException.
        final double amount = Double.parseDouble(amountText.replaceAll("\\s", ""));
        // The current time in milliseconds becomes the deposit id. The same id keys the local
        // rows, the request and the later deletion.
        final long depositId = System.currentTimeMillis();
        final RDCDatabase database = new RDCDatabase(requireContext());
        // The finally closes the database even when an insert throws; that exception then ends the
        // method before anything is sent.
        try {
            new DepositDaoImpl(database).insert(new Deposit(depositId, member, null, null));
            final DepositItemDaoImpl items = new DepositItemDaoImpl(database);
            items.insertItem(new DepositItem(member, depositId, amount, amount));
            items.insertImage(new DepositImage(member, depositId, this.frontImage, this.backImage));
        } finally {
            database.close();
        }
        final JsonObject deposit = new JsonObject();
        deposit.addProperty("member", member);
        deposit.addProperty("depositId", depositId);
        deposit.addProperty("amount", amount);
        // NO_WRAP keeps each encoding on one line. Both images must have been captured, because a
        // null array fails here.
        deposit.addProperty("frontImage", Base64.encodeToString(this.frontImage, Base64.NO_WRAP));
        deposit.addProperty("backImage", Base64.encodeToString(this.backImage, Base64.NO_WRAP));
        final JsonObject answer = BankApiServer.post("rdcDeposit", deposit);
        // Local rows are removed only when the answer carries confirmation; any other answer
        // leaves them stored.
        if (answer.has("confirmation")) {
            final RDCDatabase stored = new RDCDatabase(requireContext());
            try {
                new DepositDaoImpl(stored).deleteByMember(member);
                // Deposits are removed by member alone, while items and their images are removed
                // by deposit id and member together.
                new DepositItemDaoImpl(stored).deleteItemWithImages(depositId, member);
            } finally {
                stored.close();
            }
        }
        // Assumes showProgressDialog ran before this call; otherwise progressDialog is null.
        this.progressDialog.dismiss();
        // The answer must hold a message string, whether or not it was confirmed.
        this.result.setText(answer.get("message").getAsString());
    }

    /**
     * The FI's alternate flow takes the deposit on its web page.
     */
    public void startAlternateFlow() {
        // The address comes from the rdc_alternate_flow_url string resource and opens in whatever
        // app handles ACTION_VIEW for it.
        requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rdc_alternate_flow_url))));
    }

    /** The check service's errors for one image. */
    public static final class ImageErrors {
        public String mStrUserErrorMessage;
    }
}
