/*
 * Robolectric tests for opening quick links. Each test launches IFSActivityController with a VIEW
 * intent whose last path segment is a token, then checks the shown destination, the values kept in
 * the linkSession preferences, the newest recorded event and any dialog. signIn runs before every
 * test: it stores the encrypted user configuration whose navigation and token table drive every
 * case, and clears recorded events so each test sees only its own. open, logged and kept read
 * these results back, and logged must follow the open call it checks.
 */
package app.banking.support;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import bankapi.BankApiServer;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class QuickLinksTest {
    /**
     * Base of every link; the token follows a further segment such as all/ or pers/.
     */
    static final String LINKS = "https://bank.example/app/ql/";

    @Before
    public void signIn() throws Exception {
        // acc1 maps to a navigation item and off to an SSO item, while gone and tr name page ids
        // that have no navigation item.
        SupportTest.storeUserConfig("kim", "g-1", "{navigation:{items:[{id:'accounts',label:'My accounts'},"
            + "{id:'offers',label:'Card offers',type:'SSO'}]},QuickLinksConfiguration:{tokens:["
            + "{token:'acc1',pageId:'Accounts',linkName:'To accounts'},{token:'off',pageId:'offers'},"
            + "{token:'gone',pageId:'old-page'},{token:'tr',pageId:'transfers'}]}}");
        BankApiServer.globalEvents.clear();
    }

    /**
     * setup() runs create, start and resume, so the link has been handled before the destination
     * label is read.
     */
    static String open(String uri) {
        IFSActivityController controller = Robolectric.buildActivity(IFSActivityController.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
        return ((TextView) controller.findViewById(R.id.current_destination)).getText().toString();
    }

    static String logged(String field) {
        // Reads only the newest event and throws when none was recorded, so call it only when an
        // event is expected.
        JsonObject event = BankApiServer.globalEvents.get(BankApiServer.globalEvents.size() - 1);
        return event.has(field) ? event.get(field).getAsString() : null;
    }

    static String kept(String param) {
        return Utils.context.getSharedPreferences("linkSession", 0).getString(param, null);
    }

    @Test
    public void staticDestinationOpensInTheController() {
        // A static destination missing from the navigation is dropped without a dialog.
        assertEquals("Home", open(LINKS + "all/tr"));
        assertNull(kept("link"));
        assertTrue(BankApiServer.globalEvents.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The token is upper case yet matches acc1, and page id Accounts finds the item with id
        // accounts, so both lookups ignore case; Destination keeps the page id as configured.
        assertEquals("My accounts", open(LINKS + "pers/ACC1"));
        assertEquals("Accounts", kept("Destination"));
        assertEquals("true", kept("linkValid"));
        assertEquals("Clicked Link", logged("action"));
        assertEquals("To accounts", logged("linkName"));
        assertEquals("Accounts", logged("landingPage"));
    }

    @Test
    public void prefixedLinksResolveToTheLauncher() {
        // Both the /app/ql/ and /mobile/ql/ prefixes must be claimed by a browsable intent filter
        // of IFSActivityController.
        for (String uri : new String[] {LINKS + "pers/acc1", "https://bank.example/mobile/ql/all/off"}) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(IFSActivityController.class.getName(),
                Utils.context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        }
    }

    @Test
    public void nextUserAfterLogoutGetsTheirOwnLinks() throws Exception {
        SupportTest.storeUserConfig("lee", "g-2", "{navigation:{items:[{id:'accounts',label:'Lee accounts'}]},"
            + "QuickLinksConfiguration:{tokens:[{token:'lee1',pageId:'Accounts'}]}}");
        assertEquals("Lee accounts", open(LINKS + "pers/lee1"));
        // Logout runs on a separate controller; kim's session is then restored by hand without
        // storing the configuration again, so the link must be read from kim's entry saved in
        // signIn, not from anything held for lee.
        Robolectric.buildActivity(IFSActivityController.class).setup().get().logout();
        AppSession.getInstance().username = "kim";
        AppSession.getInstance().guid = "g-1";
        assertEquals("My accounts", open(LINKS + "pers/acc1"));
    }

    @Test
    public void navigationItemBecomesTheLandingPage() {
        // The screen stays on Home; the kept and logged destination joins type, id and label, and
        // the session's landing page becomes the item id.
        assertEquals("Home", open(LINKS + "all/off"));
        assertEquals("SSO - offers - Card offers", kept("Destination"));
        assertEquals("offers", AppSession.getInstance().landingPage);
        assertEquals("SSO - offers - Card offers", logged("landingPage"));
        assertTrue(Boolean.parseBoolean(logged("success")));
    }

    @Test
    public void tokenWhoseItemIsMissingIsLoggedAsExpired() {
        // Unlike tr, this known token is recorded as an expired link and kept with linkValid
        // false.
        open(LINKS + "pers/gone");
        assertEquals("SSO Not Available - old-page", kept("Destination"));
        assertEquals("false", kept("linkValid"));
        assertEquals("Expired Link", logged("action"));
        assertFalse(Boolean.parseBoolean(logged("success")));
        assertEquals("This link has expired.", logged("message"));
    }

    @Test
    public void unknownTokenShowsTheExpiredLinkDialog() {
        // A token absent from the table shows the expired-link dialog and records no event.
        open(LINKS + "pers/nope");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sorry", Shadows.shadowOf(dialog).getTitle().toString());
        assertEquals("This link has expired.", Shadows.shadowOf(dialog).getMessage().toString());
        assertTrue(BankApiServer.globalEvents.isEmpty());
    }

    @Test
    public void recentUnauthorisedLink() {
        // Nothing stored gives false; a timestamp 10 seconds old is recent and one 302 seconds old
        // is not, so the cutoff lies between those ages.
        assertFalse(QuickLinks.hasRecentUnauthorisedLink());
        PrefsWrapper prefs = new PrefsWrapper(AppPrefs.FILE);
        prefs.putString("LAST_UNAUTHORISED_APP_LINK", "{timestamp:" + (System.currentTimeMillis() - 10_000) + "}");
        assertTrue(QuickLinks.hasRecentUnauthorisedLink());
        prefs.putString("LAST_UNAUTHORISED_APP_LINK", "{timestamp:" + (System.currentTimeMillis() - 302_000) + "}");
        assertFalse(QuickLinks.hasRecentUnauthorisedLink());
    }
}
