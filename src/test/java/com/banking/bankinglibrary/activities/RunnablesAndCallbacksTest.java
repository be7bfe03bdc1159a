/*
 * Robolectric tests for code that passes work across threads, posted runnables and callbacks:
 * visitor code entry, a WebView script bridge, push token renewal, the feed inbox, the web error
 * dialog, debug map navigation, upload scheduling and push token transfer. Posted work runs only
 * when the paused main looper is idled, so most tests check state once before idle() and again
 * after it. Each test builds its own activities and SDK instances.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.webinterface.PopIOWebInterface;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obvora.PulsateSdk;
import com.obvora.external.pulsate.common.PulsateAuthData;
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity;
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment;
import com.obvora.internal.features.feed.feed.ui.PulsateFeedActivity;
import com.obvora.internal.pulsate.PulsateManager;
import com.obvora.server.PulsateServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import screensharing.ScreenSharingRequest;
import sync.SyncGuard;
import upload.UploadScheduler;

@RunWith(RobolectricTestRunner.class)
public class RunnablesAndCallbacksTest {
    /**
     * Runs every task queued on the main looper, including those posted by the code under test.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void visitorCodeAcceptsScreenSharingOnlyWhenNumeric() {
        Activity activity = Robolectric.buildActivity(GliaVisitorCodeActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.visitor_code);
        ScreenSharingRequest request = ScreenSharingRequest.fromOperator();
        code.setText("4711");
        // Acceptance is posted rather than done in the click, so right after it the request is
        // still not accepted.
        activity.findViewById(R.id.visitor_code_confirm).performClick();
        assertFalse(request.isAccepted());
        idle();
        assertTrue(request.isAccepted());

        ScreenSharingRequest next = ScreenSharingRequest.fromOperator();
        // An empty code accepts nothing, even after idling, and sets an error on the field.
        code.setText("");
        activity.findViewById(R.id.visitor_code_confirm).performClick();
        idle();
        assertFalse(next.isAccepted());
        assertEquals("Enter the visitor code in digits.", code.getError().toString());
    }

    @Test
    public void popIoScriptRunsOnTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        // runScript is called off the main thread, as a bridge would call it; join makes sure its
        // post has happened before the checks.
        Thread bridge = new Thread(() -> new PopIOWebInterface(webView).runScript("start()"));
        bridge.start();
        bridge.join();
        // Nothing is evaluated until the main looper runs the posted script.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        idle();
        assertEquals("start()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void deletedTokenIsReplacedByANewOne() throws Exception {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // getResult() is read at once, so the token task must already be complete here.
        String token = messaging.getToken().getResult();
        Task<Void> deleted = messaging.deleteToken();
        // Deletion completes off this thread; polling every 10 ms for up to 500 rounds waits about
        // five seconds at most.
        for (int i = 0; i < 500 && !deleted.isComplete(); i++) {
            Thread.sleep(10);
        }
        assertTrue(deleted.isComplete());
        // After deletion a different token is issued.
        assertNotEquals(token, messaging.getToken().getResult());
    }

    @Test
    public void inboxShowsTheFeedUnreadInBold() {
        PulsateManager sdk = PulsateSdk.start(RuntimeEnvironment.getApplication());
        PulsateServer server = sdk.getPulsateSessionManager().getServer();
        server.publish("Hello", "first");
        // The second item, "Offer", is passed to the feed click handler; the inbox later shows it
        // in the read style.
        sdk.handleFeedClick(server.publish("Offer", "second"), 1);
        Activity activity = Robolectric.buildActivity(PulsateFeedActivity.class).setup().get();
        idle();
        ViewGroup inbox = activity.findViewById(com.obvora.R.id.inbox_list);
        TextView read = (TextView) inbox.getChildAt(0);
        TextView unread = (TextView) inbox.getChildAt(1);
        // Newest first: "Offer" is row 0 and "Hello" row 1; row text is title and body joined by a
        // newline.
        assertEquals(Arrays.asList("Offer\nsecond", "Hello\nfirst", 2),
            Arrays.asList(read.getText().toString(), unread.getText().toString(), inbox.getChildCount()));
        assertNotEquals(Typeface.DEFAULT_BOLD, read.getTypeface());
        assertEquals(Typeface.DEFAULT_BOLD, unread.getTypeface());
    }

    @Test
    public void zelleErrorClosesOnBackOrDismissOnly() {
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        List<String> outcome = new ArrayList<>();
        // Each button is tried on a new activity, because BACK and DISMISS finish the screen.
        for (int button : buttons) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FiservZelleActivity.class)
                .putExtra(FiservZelleActivity.EXTRA_URL, "https://zelle.test/");
            Activity activity = Robolectric.buildActivity(FiservZelleActivity.class, intent).setup().get();
            WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // A load error from the page client raises the alert; the code and description are
            // passed through as given.
            shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", "https://zelle.test/");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Records each button's label and whether the screen is finishing before the click,
            // then after it.
            outcome.add(dialog.getButton(button).getText() + "=" + activity.isFinishing());
            dialog.getButton(button).performClick();
            idle();
            outcome.add(String.valueOf(activity.isFinishing()));
        }
        // BACK and DISMISS finish the screen; CONTINUE leaves it open.
        assertEquals(Arrays.asList("BACK=false", "true", "DISMISS=false", "true", "CONTINUE=false", "false"), outcome);
    }

    @Test
    public void debugMapNavigationOpensBeaconLogsAndKeepsTheMapSelected() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PulsateDebugMapFragment fragment = new PulsateDebugMapFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        ViewGroup navigation = (ViewGroup) fragment.getView();
        // Child 0 is the map item; clicking it keeps it selected and starts no activity.
        navigation.getChildAt(0).performClick();
        assertTrue(navigation.getChildAt(0).isSelected());
        assertNull(shadowOf(host).getNextStartedActivity());
        // Child 1 opens the beacon log screen but does not take the selection from the map item.
        navigation.getChildAt(1).performClick();
        assertEquals(PulsateDebugBeaconActivity.class.getName(),
            shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(navigation.getChildAt(0).isSelected());
        assertFalse(navigation.getChildAt(1).isSelected());
    }

    @Test
    public void uploadSchedulerSchedulesEachActiveContextOnceUnderTheGuard() {
        SyncGuard guard = new SyncGuard();
        List<String> scheduled = new ArrayList<>();
        // The callback checks that it runs while holding the guard's monitor.
        new UploadScheduler(() -> Arrays.asList("cct", "fcm"), (context, attempt) -> {
            assertTrue(Thread.holdsLock(guard));
            scheduled.add(context + ":" + attempt);
        }, guard).ensureContextsScheduled();
        // Each context is scheduled once, with attempt 1, in the order the supplier returns them.
        assertEquals(Arrays.asList("cct:1", "fcm:1"), scheduled);
    }

    @Test
    public void pushTokenFollowsTheUserOntoTheServer() throws Exception {
        PulsateManager sdk = PulsateSdk.start(RuntimeEnvironment.getApplication());
        PulsateServer server = sdk.getPulsateSessionManager().getServer();
        // A token that arrives before sign-in is stored under the current user key.
        sdk.onNewToken("tok");
        assertEquals("tok", server.user(sdk.getPulsateSessionManager().getUserKey()).getPushToken());
        sdk.setAuthorizationData(new PulsateAuthData("app", "key"));
        // Starting a session for alias "ann" carries the same token over to that user on the
        // server.
        sdk.startPulsateSessionForAlias("ann", null);
        assertEquals("tok", server.user("ann").getPushToken());
    }
}
