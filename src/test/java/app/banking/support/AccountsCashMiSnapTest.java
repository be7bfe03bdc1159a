/*
 * Robolectric tests for static helpers pulled in through wildcard imports. They cover account
 * balance and row text formatting, staging and validating an Mcw transaction, its status codes
 * against the session's accounts, and building and rewriting camera capture intents. Accounts are
 * built from JSON fragments with Gson. Much of the state lives in shared singletons: the session,
 * the tracked analytics, the stored user config and the saved capture settings. Each test
 * therefore sets the fields it relies on before asserting.
 */
package app.banking.support;

import static app.banking.support.AccountTextFormatter.*;
import static app.banking.support.McwTransactions.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import session.AppSession;
import tracking.Analytics;

import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class AccountsCashMiSnapTest {
    /**
     * Wraps the fragment in braces, so callers write only the fields: category:'LOAN' becomes
     * {category:'LOAN'}. Gson's lenient parsing accepts the single-quoted names and values.
     */
    static Account account(String json) {
        return new Gson().fromJson("{" + json + "}", Account.class);
    }

    /**
     * The int is the context passed to getBalanceForCategory; the asserts below use only 0 and
     * 100.
     */
    static String balance(String json, int context) {
        return getBalanceForCategory(account(json), context);
    }

    @Test
    public void balanceTextPerCategoryAndContext() throws Exception {
        // This config turns cash advance amounts on for the card cases below. It is overwritten
        // later in this test, so the order of the assertions matters.
        SupportTest.storeUserConfig("hal", "g", "{AccountsConfiguration:{showCashAdvanceAmounts:true}}");
        // A deposit with a 0.00 available balance shows its current balance with the entity
        // decoded, so '$5 &amp; up' reads '$5 & up'. Lower case 'deposit' still matches.
        assertEquals("$5 & up", balance("category:'deposit',availableBalance:'0.00',currentBalance:'$5 &amp; up'", 0));
        // With a non-zero available balance, the deposit shows it ($7) rather than the current
        // one.
        assertEquals("$7", balance("category:'DEPOSIT',availableBalance:'$7',currentBalance:'$5'", 0));
        String loan = "category:'LOAN',availableBalance:'$1',currentBalance:'$2',nextPayment:'$3'";
        // For a loan, context 100 gives the available balance and context 0 the next payment. A
        // lower-case loan with only a current balance gives that balance.
        assertEquals("$1", balance(loan, 100));
        assertEquals("$3", balance(loan, 0));
        assertEquals("$2", balance("category:'loan',currentBalance:'$2'", 0));
        String card = "category:'LOAN',accountType:'CREDIT_CARD_LOAN',availableBalance:'$1',currentBalance:'$2'";
        // A card loan shows its cash advance in context 100 while the config allows it, and falls
        // back to the available balance without one. Context 0 gives the current balance even when
        // a cash advance is present.
        assertEquals("$9", balance(card + ",availableCashAdvance:'$9'", 100));
        assertEquals("$1", balance(card, 100));
        assertEquals("$2", balance(card + ",availableCashAdvance:'$9'", 0));
        SupportTest.storeUserConfig("hal", "g", "{AccountsConfiguration:{showCashAdvanceAmounts:false}}");
        // Same card with the config off: the cash advance is ignored and the available $1 is
        // shown.
        assertEquals("$1", balance(card + ",availableCashAdvance:'$9'", 100));
        // TIERED_LOAN is asserted only in upper case; the lower-case form gives an empty string.
        assertEquals("$4", balance("category:'TIERED_LOAN',currentBalance:'$4'", 0));
        assertEquals("", balance("category:'tiered_loan',currentBalance:'$4'", 0));
        assertEquals("$6", balance("category:'investment',currentBalance:'$6'", 0));
        // A cross-user account shows fixed text and no amount, and an unknown category shows
        // nothing.
        assertEquals("Linked account", balance("category:'CROSS_USER_ACCOUNT'", 0));
        assertEquals("", balance("category:'OTHER',currentBalance:'$6'", 0));
    }

    /**
     * Builds a TextView on the shared test context with the given text and visibility.
     */
    static TextView text(String text, int visibility) {
        TextView view = new TextView(Utils.context);
        view.setText(text);
        view.setVisibility(visibility);
        return view;
    }

    @Test
    public void rowTextsJointOwnerAndHiding() {
        TextView a = text("A", View.VISIBLE), b = text("B", View.GONE), c = text("C", View.VISIBLE);
        // With accessibility off, the joined text is empty whatever the views hold.
        assertEquals("", joinVisibleText(a, b, c, a));
        shadowOf((AccessibilityManager) Utils.context.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        // With the shadow reporting accessibility on, each visible view adds a space, its text and
        // a carriage return. The GONE view is skipped, and a view passed twice appears twice.
        assertEquals(" A\r C\r A\r", joinVisibleText(a, b, c, a));
        // Null arguments are skipped, and here the third view's text comes before the second's.
        assertEquals(" C\r B\r", joinVisibleText(null, text("B", View.VISIBLE), c, null));

        String joint = "ownershipType:'JOINT',";
        // A joint account joins the holder name and the member number with a space. A missing
        // number leaves the trailing space, a missing name leaves just the number, and a non-joint
        // account gives an empty string.
        assertEquals("Ann 12", getJointOwnerName(account(joint + "primaryHolderName:'Ann',displayPrimaryMemberNumber:'12'")));
        assertEquals("Ann ", getJointOwnerName(account(joint + "primaryHolderName:'Ann'")));
        assertEquals("12", getJointOwnerName(account(joint + "displayPrimaryMemberNumber:'12'")));
        assertEquals("", getJointOwnerName(account("ownershipType:'SINGLE',primaryHolderName:'Ann'")));

        // Empty text hides the view as GONE. Non-empty text shows it and also sets the content
        // description. A null view is ignored without throwing.
        setTextOrHide(a, "");
        assertEquals(View.GONE, a.getVisibility());
        setTextOrHide(a, "$3");
        assertEquals(View.VISIBLE, a.getVisibility());
        assertEquals("$3", a.getContentDescription());
        setTextOrHide(null, "x");
    }

    @Test
    public void mobileCashIsStagedReadValidatedAndCleared() {
        // Staging fails while the session has no username, then with a zero amount, then with an
        // empty id. Only the fourth call succeeds.
        AppSession.getInstance().username = null;
        assertFalse(stageMcwTransaction(40f, "mcw-1"));
        AppSession.getInstance().username = "ivy";
        assertFalse(stageMcwTransaction(0f, "mcw-1"));
        assertFalse(stageMcwTransaction(40f, ""));
        assertTrue(stageMcwTransaction(40f, "mcw-1"));
        // The staged id and amount read back as given, and the transaction stays valid until it is
        // cleared.
        assertEquals("mcw-1", getMcwId());
        assertEquals(40f, getMcwAmount(), 0);
        assertTrue(isMcwTransactionValid());
        clearMcwTransaction();
        assertFalse(isMcwTransactionValid());

        stageMcwTransaction(60f, "mcw-2");
        // Once the stored timeout is overwritten with 1, the validity check fails. The transaction
        // is then gone, so getMcwId returns null, and the expired state is the last item tracked.
        getMcwPreferences().prefs.edit().putLong("KEY_MCW_STAGED_TRANS_TIMEOUT", 1L).commit();
        assertFalse(isMcwTransactionValid());
        assertNull(getMcwId());
        assertEquals(IfsAppState.MCW_TRANSACTION_EXPIRED, Analytics.tracked.get(Analytics.tracked.size() - 1));

        // unwrapValue gives back '<b>' from the escaped markup, dropping 'xyz', and returns plain
        // text unchanged.
        assertEquals("<b>", unwrapValue("&lt;b&gt;xyz"));
        assertEquals("ab", unwrapValue("ab"));
    }

    @Test
    public void statusCodesAgainstTheSessionAccounts() {
        // Five accounts are stored under the container's class name. a has 0.00 available and
        // $1,000.00 current, b has only $10, c has no card value, d is a loan, and e has a current
        // balance of 'n/a'.
        AppSession.getInstance().dataContainers.put(AccountDetailsDataContainer.class.getName(), new Gson().fromJson(
            "{accounts:[{acctIdentifier:'a',category:'DEPOSIT',availableBalance:'0.00',currentBalance:'$1,000.00',"
            + "accountNumber:{plasticCardValue:'41'}},"
            + "{acctIdentifier:'b',category:'DEPOSIT',availableBalance:'$10',accountNumber:{plasticCardValue:'42'}},"
            + "{acctIdentifier:'c',category:'DEPOSIT',availableBalance:'$500',accountNumber:{}},"
            + "{acctIdentifier:'d',category:'LOAN',availableBalance:'$500',accountNumber:{plasticCardValue:'43'}},"
            + "{acctIdentifier:'e',category:'DEPOSIT',currentBalance:'n/a',accountNumber:{plasticCardValue:'44'}}]}",
            AccountDetailsDataContainer.class));
        // Against account a with 500 as the last argument, an amount of 0 gives 1, 10 gives 2 and
        // 600 gives 3.
        assertEquals(1, getMcwStatusCode(0f, "a", 500f));
        assertEquals(2, getMcwStatusCode(10f, "a", 500f));
        assertEquals(3, getMcwStatusCode(600f, "a", 500f));
        // An empty id, an account without a card value, a loan and an unknown id all give 6.
        for (String account : new String[] {"", "c", "d", "x"}) {
            assertEquals(6, getMcwStatusCode(40f, account, 500f));
        }
        // For 40, b and e give 5. Account a gives 4 for 50 and 0 for 500.
        assertEquals(5, getMcwStatusCode(40f, "b", 500f));
        assertEquals(5, getMcwStatusCode(40f, "e", 500f));
        assertEquals(4, getMcwStatusCode(50f, "a", 500f));
        assertEquals(0, getMcwStatusCode(500f, "a", 500f));
    }

    /**
     * Intent extra that holds the capture job as a JSON string; job() parses it.
     */
    static final String JOB = "misnap.miteksystems.com.JobSettings";

    /**
     * Fills a fresh intent; as asserted below, code 1001 yields a CheckFront job and 1002 a
     * CheckBack job.
     */
    static Intent prepare(FragmentActivity activity, int requestCode) {
        Intent intent = new Intent();
        MiSnapSettings.prepareCaptureIntent(activity, intent, requestCode);
        return intent;
    }

    static JSONObject job(Intent intent) throws Exception {
        return new JSONObject(intent.getStringExtra(JOB));
    }

    // Keeps the camera that the probe opens, to see that it is released.
    @Implements(Camera.class)
    public static class OpenedCamera extends ShadowCamera {
        /**
         * Static and overwritten on every open, so it holds only the most recently opened camera.
         */
        static Camera last;

        @Implementation
        protected static Camera open() {
            return last = ShadowCamera.open();
        }
    }

    @Test
    @Config(shadows = OpenedCamera.class)
    public void captureIntentFollowsTheCameraAndTheSavedSettings() throws Exception {
        AppSession.getInstance().username = "jo";
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Without the camera feature, the front job has capture mode 1 and torch 0. The flash
        // extra is false, and the auto tutorial extra comes out true.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        Intent front = prepare(activity, 1001);
        assertEquals("CheckFront", job(front).getString("MiSnapDocumentType"));
        assertEquals(1, job(front).getInt("MiSnapCaptureMode"));
        assertEquals(0, job(front).getInt("MiSnapTorchMode"));
        assertFalse(front.getBooleanExtra("KEY_MISNAP_SUPPORTS_FLASH", true));
        assertTrue(front.getBooleanExtra("KEY_MISNAP_AUTO_TUTORIAL", false));

        // The shadow camera has a flash, and no HD preview size until one is added.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // With the feature on, the back job reports flash support but stays in mode 1.
        Intent back = prepare(activity, 1002);
        assertEquals("CheckBack", job(back).getString("MiSnapDocumentType"));
        assertEquals(1, job(back).getInt("MiSnapCaptureMode"));
        assertTrue(back.getBooleanExtra("KEY_MISNAP_SUPPORTS_FLASH", false));
        // Once the shadow camera's parameters list a 1280x720 size, the next prepared job switches
        // to mode 2.
        Camera camera = Camera.open();
        camera.getParameters().set("preview-size-values", "640x480,1280x720");
        camera.release();
        assertEquals(2, job(prepare(activity, 1001)).getInt("MiSnapCaptureMode"));

        // Saved settings take precedence over the probe: auto mode off keeps mode 1 despite the HD
        // size, flash mode 2 becomes torch 2, and the tutorial extra turns false.
        MiSnapSettings.saveTutorialSettings(new Intent().putExtra("KEY_MISNAP_MISNAP_AUTO_MODE", false)
            .putExtra("KEY_MISNAP_AUTO_TUTORIAL", false).putExtra("KEY_MISNAP_FLASH_MODE", 2));
        Intent saved = prepare(activity, 1001);
        assertEquals(1, job(saved).getInt("MiSnapCaptureMode"));
        assertEquals(2, job(saved).getInt("MiSnapTorchMode"));
        assertFalse(saved.getBooleanExtra("KEY_MISNAP_AUTO_TUTORIAL", true));
        // A saved flash mode of 7 yields torch 0 rather than being passed through.
        MiSnapSettings.saveTutorialSettings(new Intent().putExtra("KEY_MISNAP_FLASH_MODE", 7));
        assertEquals(0, job(prepare(activity, 1001)).getInt("MiSnapTorchMode"));
        // A preview size the camera reports badly fails the probe, which still releases the camera.
        camera.getParameters().set("preview-size-values", "1280x");
        // The result is not checked; only the release of the camera this call opened is, through
        // the shadow's last field.
        prepare(activity, 1001);
        assertTrue(shadowOf(OpenedCamera.last).isReleased());
    }

    @Test
    public void captureJobsSwitchModeAndTorchKeepingOtherSettings() throws Exception {
        // Starts from a job with mode 1 and no torch key.
        Intent intent = new Intent().putExtra(JOB,
            "{\"MiSnapDocumentType\":\"CheckBack\",\"MiSnapCaptureMode\":1}");
        // With true, the auto job sets mode 2 and adds torch 2 after the existing keys, keeps the
        // document type, and records auto mode.
        MiSnapSettings.applyAutoCaptureJob(intent, true);
        assertEquals("{\"MiSnapDocumentType\":\"CheckBack\",\"MiSnapCaptureMode\":2,\"MiSnapTorchMode\":2}",
            intent.getStringExtra(JOB));
        assertTrue(MiSnapSettings.isAutoCaptureMode());
        // With false, the manual job sets mode 1 and torch 0.
        MiSnapSettings.applyManualCaptureJob(intent, false);
        assertEquals(1, job(intent).getInt("MiSnapCaptureMode"));
        assertEquals(0, job(intent).getInt("MiSnapTorchMode"));

        // A job string that is not JSON is left unchanged, and auto mode is not switched on.
        intent.putExtra(JOB, "not json");
        MiSnapSettings.applyAutoCaptureJob(intent, true);
        assertFalse(MiSnapSettings.isAutoCaptureMode());
        assertEquals("not json", intent.getStringExtra(JOB));
    }
}
