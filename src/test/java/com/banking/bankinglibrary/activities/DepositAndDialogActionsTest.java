/*
 * Robolectric tests that drive the deposit screen, the bill pay disclosure, the saved user dialog,
 * back and logout buttons, the step-up input field and the mobile cash code through real clicks,
 * then check the alerts, stored rows, server records and analytics that follow. The tests share
 * state held in singletons and static fields: the owners in AppData, Analytics.tracked, the
 * RdcFlowState flag and the DepositCheckFragment image errors. reset() restores that state before
 * every test. BankApiServer keeps what each request sent, so tests read its last entry.
 * ToolbarActionsTest reuses the static helpers, the three owners and reset() from here.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.util.Base64;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import appdata.AppData;
import bankapi.BankApiServer;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.*;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.SavedUserDialogFragment;
import com.banking.bankinglibrary.analytics.*;
import com.banking.bankinglibrary.controller.*;
import com.banking.bankinglibrary.model.datacontainer.billpay.BillPayDisclosure;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.*;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.cardhub.controllers.CardHubDetailController;
import com.google.gson.*;
import com.intuit.security.SecureVault;
import com.miteksystems.misnap.MiSnapCaptureActivity;
import com.vertifi.rdcframework.model.*;

import app.banking.support.LoginSession;
import app.banking.support.UserHash;
import app.deposit.db.*;

import java.util.*;

import kotlin.Unit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import services.*;
import session.AppSession;
import tracking.Analytics;

@RunWith(RobolectricTestRunner.class)
public class DepositAndDialogActionsTest {
    /**
     * The two flags decide which chooser lists an owner: the deposit chooser shows Ann and Cy
     * (first flag true), the push notification chooser shows Bob and Cy (second flag true).
     */
    static final TINAccount ANN = new TINAccount("t1", "Ann", true, false);
    static final TINAccount BOB = new TINAccount("t2", "Bob", false, true);
    static final TINAccount CY = new TINAccount("t3", "Cy", true, true);

    /**
     * Singleton and static state outlives each test in the same JVM, so it is rebuilt here rather
     * than relied on.
     */
    @Before
    public void reset() {
        TINAccountsDataContainer tins = AppData.getInstance().tinAccounts;
        tins.accounts.clear();
        tins.accounts.addAll(List.of(ANN, BOB, CY));
        // With no owner chosen, a deposit stops at the owner alert first, as
        // depositRunsEachCheckThenStoresAndSubmits expects.
        tins.selectedForRDC = null;
        Analytics.tracked.clear();
        // Keeps the deposit button on the in-app submit path; the deposit test switches it on only
        // at its end to reach the web flow.
        RdcFlowState.alternateFlowEnabled = false;
        // Clears the front image error fields that the deposit test sets, so a later deposit is
        // not rejected by them.
        DepositCheckFragment.frontImageErrorMessage = null;
        DepositCheckFragment.frontImageErrors = null;
    }

    /**
     * Builds the launcher through its full lifecycle; each call gives a fresh activity to host
     * fragments and dialogs.
     */
    static FragmentActivity host() {
        return Robolectric.buildActivity(IFSActivityController.class).setup().get();
    }

    /**
     * Adds the fragment over the whole content area of a new host and returns the same instance,
     * so the test can reach its views and fields.
     */
    static <F extends Fragment> F show(F fragment) {
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        return fragment;
    }

    /**
     * The cast assumes input_container holds an InputFieldFragment after setup; any other fragment
     * there throws ClassCastException.
     */
    static InputFieldFragment stepUpField() {
        FragmentActivity stepUp = Robolectric.buildActivity(StepUpAuthenticationActivity.class).setup().get();
        return (InputFieldFragment) stepUp.getSupportFragmentManager().findFragmentById(R.id.input_container);
    }

    /**
     * Reads only the newest alert, so each check must come straight after the click that raised
     * it.
     */
    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    // The owner chooser lists the active owners with the current one (Cy) checked; the first is picked.
    static AlertDialog choosesFirst(Button tin, CharSequence... names) {
        // The click opens the chooser; items holds the eligible owners in list order.
        tin.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(names, shadowOf(dialog).getItems());
        // Position 1 is checked because Cy, second in both eligible lists, is the current
        // selection; callers must select Cy first.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        // One tap both selects and closes the chooser, with no confirm button, and the button's
        // text changes to the picked name.
        shadowOf(dialog).clickOnItem(0);
        assertFalse(dialog.isShowing());
        assertEquals(names[0], tin.getText().toString());
        // Returned so a caller can check that a later click opens no new dialog.
        return dialog;
    }

    @Test
    public void tinButtonChoosesTheDepositOwnerAmongActiveOnes() {
        // Cy is preset so the chooser opens with index 1 checked.
        AppData.getInstance().tinAccounts.selectedForRDC = CY;
        DepositCheckActivity activity = Robolectric.buildActivity(DepositCheckActivity.class).setup().get();
        Button tin = activity.findViewById(R.id.tin_button);
        // Bob is left out because his first flag is false.
        AlertDialog dialog = choosesFirst(tin, "Ann", "Cy");
        assertSame(ANN, AppData.getInstance().tinAccounts.selectedForRDC);
        // The form's index follows the pick: Ann is item 0.
        assertEquals(0, ((DepositCheckFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.deposit_container)).selectedAccountIndex);

        // Only Bob remains, and he is not eligible for deposits, so the click opens no chooser and
        // the latest dialog is still the old one.
        AppData.getInstance().tinAccounts.accounts.remove(ANN);
        AppData.getInstance().tinAccounts.accounts.remove(CY);
        tin.performClick();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    // Takes one side through the form's capture control and MiSnap's screen, whose result comes back as Android hands it.
    static void capture(DepositCheckActivity activity, int control) {
        // The capture control starts an activity for a result; the request intent is taken from
        // the shadow so it can be replayed.
        activity.findViewById(control).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only create() runs on the capture screen; its result code and intent, as set by that
        // point, are fed back to the form under the same request.
        Activity misnap = Robolectric.buildActivity(MiSnapCaptureActivity.class, request).create().get();
        shadowOf(activity).receiveResult(request, shadowOf(misnap).getResultCode(), shadowOf(misnap).getResultIntent());
    }

    @Test
    public void depositRunsEachCheckThenStoresAndSubmits() {
        // A signed-in username is set for the capture and store steps that follow.
        AppSession.getInstance().username = "kim";
        DepositCheckActivity activity = Robolectric.buildActivity(DepositCheckActivity.class).setup().get();
        DepositCheckFragment form = (DepositCheckFragment) activity.getSupportFragmentManager().findFragmentById(R.id.deposit_container);
        EditText amount = activity.findViewById(R.id.amount_input);
        Button deposit = activity.findViewById(R.id.deposit_button);
        amount.setText("12.50");
        deposit.performClick();
        // The owner is checked before anything else, because reset() left selectedForRDC null.
        assertEquals("Please choose the account owner for this deposit.", alert());
        activity.onTINAccountSelected(CY);
        // Zero and an empty field both give the same "enter the amount" alert.
        amount.setText("0");
        deposit.performClick();
        assertEquals("Please enter the amount of the check.", alert());
        amount.setText("");
        deposit.performClick();
        assertEquals("Please enter the amount of the check.", alert());
        // The space-grouped value is read as more than the cap, so the $5,000.00 limit alert shows
        // rather than a format error.
        amount.setText("5 000.01");
        deposit.performClick();
        assertEquals("The amount cannot be more than $5,000.00.", alert());
        // The leading space is accepted: the confirmation later reads "Deposit of 12.50", with no
        // space.
        amount.setText(" 12.50");
        activity.findViewById(R.id.front_capture_button).performClick();
        // A cancelled capture returns no image, so the deposit then asks for both pictures.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        deposit.performClick();
        assertEquals("Please take pictures of the front and back of the check.", alert());

        capture(activity, R.id.front_capture_button);
        capture(activity, R.id.back_capture_button);
        // After a capture the per-user preferences hold auto mode as false; the default of true
        // would make the check fail if the key were never written.
        assertFalse(activity.getSharedPreferences(Utils.toPrefsFileName(UserHash.currentUserId()), 0).getBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", true));
        form.frontImageFailed = true;
        DepositCheckFragment.frontImageErrorMessage = "Blurry";
        // When both are set, the user message from ImageErrors is shown ("Too dark") rather than
        // frontImageErrorMessage ("Blurry"), under the title "Error".
        DepositCheckFragment.frontImageErrors = new DepositCheckFragment.ImageErrors();
        DepositCheckFragment.frontImageErrors.mStrUserErrorMessage = "Too dark";
        deposit.performClick();
        assertEquals("Too dark", alert());
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        form.frontImageFailed = false;
        // A front status of 1016 gives the still-processing alert; setting it back to 0 lets the
        // deposit get past this check.
        DepositCheckFragment.frontImageStatus = 1016;
        deposit.performClick();
        assertEquals("The front image is still being processed. Please wait.", alert());
        DepositCheckFragment.frontImageStatus = 0;
        form.backImageFailed = true;
        deposit.performClick();
        assertEquals("The back image of the check could not be checked. Please try again.", alert());
        // No check failure above tracked an event; only a deposit that is sent does.
        assertTrue(Analytics.tracked.isEmpty());

        form.backImageFailed = false;
        deposit.performClick();
        // Exactly one event per submitted deposit.
        assertEquals(List.of(IfsAppEvent.RDC_DEPOSIT_CHECK), Analytics.tracked);
        // The progress dialog from the submit is closed once the result arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The confirmation is the owner id, a dash and the server's deposit count after this one,
        // for example "t3-1" when it is the first.
        assertEquals("Deposit of 12.50 received, confirmation t3-" + BankApiServer.deposits.size(),
            ((TextView) activity.findViewById(R.id.deposit_result)).getText().toString());
        // The back image goes to the server as Base64 on one line (NO_WRAP), with no line breaks.
        assertEquals(Base64.encodeToString(form.backImage, Base64.NO_WRAP),
            BankApiServer.deposits.get(BankApiServer.deposits.size() - 1).get("backImage").getAsString());
        // The confirmed deposit is no longer stored.
        RDCDatabase database = new RDCDatabase(activity);
        List<Object> stored = new ArrayList<>();
        new DepositDaoImpl(database).findByMember("t3").observeForever(stored::add);
        new DepositItemDaoImpl(database).getItems("t3").observeForever(stored::add);
        // The LiveData values gathered are no deposit for t3 (null) and an empty item list.
        assertEquals(Arrays.asList(null, List.of()), stored);
        database.close();

        // With the alternate flow on, the same button opens the web deposit page instead of
        // submitting in the app.
        RdcFlowState.alternateFlowEnabled = true;
        deposit.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://bank.example/rdc/deposit", web.getDataString());
    }

    @Test
    public void billPayDisclosureIsAcceptedOrItsRejectionAlerted() {
        BillPayDisclosureFragment disclosure = show(new BillPayDisclosureFragment());
        // The accept button sends whatever the view model holds.
        disclosure.viewModel.disclosure.setValue(new BillPayDisclosure("D7", "BILLPAY", 1700000000000L));
        disclosure.getView().findViewById(R.id.accept_button).performClick();
        // Accepting shows a progress dialog, and it is gone once the request finishes.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsonObject sent = BankApiServer.acceptedDisclosures.get(BankApiServer.acceptedDisclosures.size() - 1);
        // The body carries id, type and the timestamp as a JSON number, in this order.
        assertEquals("{\"disclosureId\":\"D7\",\"disclosureType\":\"BILLPAY\",\"timestamp\":1700000000000}", sent.toString());
        assertEquals("Disclosure D7 accepted",
            ((TextView) disclosure.getView().findViewById(R.id.disclosure_status)).getText().toString());

        // Rejecting is not sent straight away; it first asks for confirmation in an alert.
        disclosure.getView().findViewById(R.id.reject_button).performClick();
        assertEquals("Without accepting it you cannot pay bills in Banking.", alert());
        assertEquals("Reject the Banking bill pay disclosure?",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void savedUserDialogRemovesOrHandsOnItsOption() throws Exception {
        List<String> picked = new ArrayList<>();
        // The same flow runs once for each option, each time with a new dialog on a new host.
        for (int option : new int[] {R.id.option_saved_user, R.id.option_other_user}) {
            SavedUserDialogFragment dialog = new SavedUserDialogFragment();
            dialog.savedUser = "kim";
            // onSelected must return Unit, so both branches give Unit.INSTANCE and the result of
            // add is ignored.
            dialog.onSelected = user -> picked.add(user) ? Unit.INSTANCE : Unit.INSTANCE;
            dialog.show(host().getSupportFragmentManager(), "saved");
            // The remove button only asks for confirmation; with no answer, the option click still
            // works.
            dialog.getView().findViewById(R.id.remove_button).performClick();
            assertEquals("Remove the saved user kim from this device?", alert());
            // Either option closes and removes the dialog; the saved option hands on "kim" and the
            // other option hands on "".
            dialog.getView().findViewById(option).performClick();
            assertFalse(dialog.isAdded());
            assertFalse(dialog.getDialog().isShowing());
        }
        assertEquals(List.of("kim", ""), picked);

        // Confirming the removal deletes kim's preferences and vault entry, then closes the dialog.
        ServiceLocator.init(Utils.context);
        // A restored session for kim creates the vault entry and preferences that removal must
        // delete.
        assertTrue(LoginSession.restoreSession(new Intent(), "kim", "pw"));
        // The key name is read before removal so the entry can be looked up afterwards.
        String entry = ServiceLocator.get(SecureVaultKeys.class).keyName;
        SavedUserDialogFragment dialog = new SavedUserDialogFragment();
        dialog.savedUser = "kim";
        dialog.show(host().getSupportFragmentManager(), "saved");
        dialog.getView().findViewById(R.id.remove_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The removal finishes in work posted to the main looper, so the looper must run before
        // the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // Reading the removed entry now reports an error.
        assertNotNull(SecureVault.entryError(entry));
        assertTrue(Utils.context.getSharedPreferences(Utils.toPrefsFileName("kim"), 0).getAll().isEmpty());
    }

    @Test
    public void backButtonsCloseTheirScreens() {
        // All three screens share the back_button id, and each must finish on its click.
        for (Class<? extends Activity> screen
            : List.of(SSOErrorActivity.class, CardHubDetailController.class, StepUpAuthenticationActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(R.id.back_button).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    // Signs in, clicks the screen's logout and checks the user is logged out at the launcher's start.
    static void logsOut(Class<? extends IFSActivityController> screen, int logout) {
        // A username and session id make the session count as logged in before the click.
        AppSession.getInstance().username = "kim";
        AppSession.getInstance().sessionId = "s1";
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(logout).performClick();
        // Only one event is expected, which relies on reset() having cleared earlier ones.
        assertEquals(List.of(IfsAppEvent.LOGOUT_FROM_ACTIONBAR), Analytics.tracked);
        assertFalse(AppSession.getInstance().isLoggedIn());
        // Logging out restarts the launcher, then finishes this screen with RESULT_CANCELED.
        assertEquals(IFSActivityController.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void stepUpLogoutEndsTheSessionAtTheStart() {
        logsOut(StepUpAuthenticationActivity.class, R.id.logout_button);
    }

    @Test
    public void inputFieldActionClearsTheField() {
        InputFieldFragment field = stepUpField();
        field.inputField.setText("abc");
        // The field's action button empties whatever was typed.
        field.getView().findViewById(R.id.action_button).performClick();
        assertEquals("", field.inputField.getText().toString());
    }

    @Test
    public void mobileCashCodeIsRequestedForTheAccount() {
        MobileCashRequestCodeFragment cash = new MobileCashRequestCodeFragment();
        // The account carries only acctIdentifier, the key under which the server stores the code.
        cash.account = new Gson().fromJson("{acctIdentifier:'A1'}", Account.class);
        show(cash);
        // Cancelling before any request leaves the "no cash code" message.
        cash.binding.cancelButton.performClick();
        assertEquals("There is no cash code to cancel.", cash.binding.codeText.getText().toString());
        cash.binding.requestCodeButton.performClick();
        assertEquals(List.of(IfsAppState.MOBILE_CASH_CODE_REQUESTED), Analytics.tracked);
        // The request button stays disabled while a code is outstanding, and cancelling enables it
        // again.
        assertFalse(cash.binding.requestCodeButton.isEnabled());
        // The shown code is the one the server stored for A1.
        assertEquals("Your cash code: " + BankApiServer.cashCodes.get("A1"), cash.binding.codeText.getText().toString());
        cash.binding.cancelButton.performClick();
        assertEquals("Your cash code is cancelled.", cash.binding.codeText.getText().toString());
        assertTrue(cash.binding.requestCodeButton.isEnabled());
    }
}
