/*
 * Tests toolbar and click actions on the launcher, deposit, step-up, mobile cash, settings, saved
 * user, crypto decline and search screens. They reuse DepositAndDialogActionsTest's helpers,
 * owners and reset(), so both classes begin from the same singleton state. The search tests read
 * SearchView's animation helper directly and follow its transition state before and after the main
 * looper runs.
 */
package com.banking.bankinglibrary.activities;

import static com.banking.bankinglibrary.activities.DepositAndDialogActionsTest.*;
import static com.google.android.material.search.SearchView.TransitionState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import appdata.AppData;
import bankapi.BankApiServer;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.*;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.SavedUserDialogFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.nydig.flow.registration.view.CryptoRegistrationView;
import com.google.android.material.search.*;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.*;

import kotlin.Unit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class ToolbarActionsTest {
    @Before
    public void reset() {
        // Calls the other class's reset() so the shared singletons start the same way for both
        // classes.
        new DepositAndDialogActionsTest().reset();
    }

    static boolean keyboardShown(Context context) {
        // Reads the keyboard state from the shadow input manager of the given context.
        return shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    @Test
    public void launcherActionBarLogsOut() {
        // The launcher logs out through its action bar item and gets the same checks as the
        // step-up screen.
        logsOut(IFSActivityController.class, R.id.logout_item);
    }

    @Test
    public void inputFieldAreaStartsTyping() {
        InputFieldFragment field = DepositAndDialogActionsTest.stepUpField();
        // A click anywhere on the field's view focuses the input and shows the keyboard.
        field.getView().performClick();
        assertTrue(field.inputField.hasFocus());
        assertTrue(keyboardShown(field.getContext()));
    }

    @Test
    public void depositToolbarActionDeposits() {
        Activity activity = Robolectric.buildActivity(DepositCheckActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.amount_input)).setText("1");
        // The toolbar action runs the same checks as the deposit button, so with no owner chosen
        // it stops at the owner alert.
        activity.findViewById(R.id.deposit_action).performClick();
        assertEquals("Please choose the account owner for this deposit.", alert());
    }

    @Test
    public void mobileCashRequestIsCancelled() {
        MobileCashRequestCodeFragment cash = new MobileCashRequestCodeFragment();
        cash.account = new Gson().fromJson("{acctIdentifier:'A2'}", Account.class);
        show(cash);
        cash.binding.requestCodeButton.performClick();
        cash.binding.cancelButton.performClick();
        // Cancelling removes the code from the server, and a second cancel finds none.
        assertFalse(BankApiServer.cashCodes.containsKey("A2"));
        assertEquals("Your cash code is cancelled.", cash.binding.codeText.getText().toString());
        cash.binding.cancelButton.performClick();
        assertEquals("There is no cash code to cancel.", cash.binding.codeText.getText().toString());
    }

    @Test
    public void pushNotificationOwnerIsChosenAmongItsActiveOnes() {
        AppData.getInstance().tinAccounts.selectedForPushNotification = CY;
        IFSActivityController launcher = (IFSActivityController) host();
        // Opens settings as a native item into item_panel; its tin_button picks the push
        // notification owner.
        launcher.openItem(new Item("0", StaticNavigationItem.SETTINGS.getId(), Item.Type.NATIVE));
        Fragment settings = launcher.getSupportFragmentManager().findFragmentById(R.id.item_panel);
        // Only owners whose second flag is true are listed, so Bob comes first here.
        choosesFirst(settings.getView().findViewById(R.id.tin_button), "Bob", "Cy");
        assertSame(BOB, AppData.getInstance().tinAccounts.selectedForPushNotification);
    }

    @Test
    public void savedUserNamePicksIt() {
        List<String> picked = new ArrayList<>();
        // A null saved user is handed on as "", the same value the other user option gives.
        for (String user : new String[] {"kim", null}) {
            SavedUserDialogFragment dialog = new SavedUserDialogFragment();
            dialog.savedUser = user;
            dialog.onSelected = name -> picked.add(name) ? Unit.INSTANCE : Unit.INSTANCE;
            dialog.show(host().getSupportFragmentManager(), "saved");
            dialog.getView().findViewById(R.id.saved_user).performClick();
            assertFalse(dialog.getDialog().isShowing());
        }
        assertEquals(List.of("kim", ""), picked);
    }

    @Test
    public void cryptoDeclineShowsTheModelsPrompt() {
        CryptoRegistrationView registration = new CryptoRegistrationView(host(), null);
        View decline = registration.findViewById(com.banking.nydig.R.id.decline_button);
        // Before any widget model is set, the decline prompt opens with an empty title.
        decline.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", shadowOf(prompt).getTitle().toString());
        // After the model is set, the prompt takes its title, message and positive label from the
        // model's fields.
        registration.widgetModel = new Gson().fromJson("{declinePromptHeader:'Sure?',declinePromptText:'Later',"
            + "declinePromptButton:'No'}", CryptoRegistrationView.WidgetModel.class);
        decline.performClick();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sure?", shadowOf(prompt).getTitle().toString());
        assertEquals("Later", shadowOf(prompt).getMessage().toString());
        assertEquals("No", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void searchBarOpensTheSearchView() {
        Activity activity = host();
        LinearLayout screen = new LinearLayout(activity);
        TextView beside = new TextView(activity);
        SearchBar bar = new SearchBar(activity, null);
        SearchView search = new SearchView(activity, null);
        // The helper's root view, edit text and dummy toolbar are read to follow the open
        // transition.
        SearchViewAnimationHelper helper = search.animationHelper;
        screen.addView(beside);
        screen.addView(bar);
        screen.addView(search);
        activity.setContentView(screen);
        search.setupWithSearchBar(bar);
        bar.text = "atm";
        bar.menuResId = R.menu.search_menu;
        // Clicking the bar starts the SHOWING state: the root stays invisible, the bar's text is
        // copied with the cursor at its end (3 for "atm"), and the bar's one menu item appears in
        // the dummy toolbar.
        bar.performClick();
        assertEquals(SHOWING, search.currentTransitionState);
        assertEquals(View.INVISIBLE, helper.rootView.getVisibility());
        assertEquals("atm", helper.editText.getText().toString());
        assertEquals(3, helper.editText.getSelectionStart());
        assertEquals(1, helper.dummyToolbar.getMenu().size());
        assertEquals(View.VISIBLE, helper.dummyToolbar.getVisibility());
        // The sibling beside the search is hidden from accessibility while the search opens.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, beside.getImportantForAccessibility());
        // Running the main looper ends the transition: SHOWN, root visible, edit text focused and
        // keyboard shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHOWN, search.currentTransitionState);
        assertEquals(View.VISIBLE, helper.rootView.getVisibility());
        assertTrue(helper.editText.hasFocus() && keyboardShown(activity));

        // A click while shown does not copy the bar's text again, so "atm" stays.
        bar.text = "new";
        bar.performClick();
        assertEquals("atm", helper.editText.getText().toString());
        // With the state forced to HIDDEN and menu item animation off, opening again leaves the
        // dummy toolbar with no menu and GONE.
        search.currentTransitionState = HIDDEN;
        search.animatedMenuItems = false;
        bar.performClick();
        assertEquals(0, helper.dummyToolbar.getMenu().size());
        assertEquals(View.GONE, helper.dummyToolbar.getVisibility());
    }

    @Test
    public void searchViewWithoutBarOpensWithTheKeyboardFirst() {
        Activity activity = host();
        // With ADJUST_NOTHING, the search opens first and the keyboard follows only after a delay.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        SearchView search = new SearchView(activity, null);
        SearchViewAnimationHelper helper = search.animationHelper;
        activity.setContentView(search);
        // Right after the click nothing has moved yet: the state is still HIDDEN and the root
        // invisible.
        new ToolbarActionClickListener(search, 8).onClick(search);
        assertEquals(HIDDEN, search.currentTransitionState);
        assertEquals(View.INVISIBLE, helper.rootView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHOWN, search.currentTransitionState);
        assertFalse(keyboardShown(activity));
        // 150 ms after the view is shown, the edit text has focus and the keyboard is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(helper.editText.hasFocus() && keyboardShown(activity));
    }
}
