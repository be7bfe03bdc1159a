/*
 * Robolectric tests for the support classes behind sign-in: per-user preference files, the
 * encrypted per-user configuration cache, HTML banners, the auth-token vault, login options and
 * the login message dialog. AppSession, ConfigCache and FiConfigurationFile.sections are static
 * and shared, so each test sets the state it reads instead of relying on earlier tests.
 * storeUserConfig is also how QuickLinksTest signs a user in. fi, field, codes and
 * freshLoginOptions set FI configuration sections and read values back through Gson or reflection.
 */
package app.banking.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;

import session.AppSession;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.*;
import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.models.response.HtmlContainer;
import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    // Signs the user in and stores the user configuration as the app keeps it.
    static void storeUserConfig(String user, String guid, String json) throws Exception {
        AppSession.getInstance().username = user;
        AppSession.getInstance().guid = guid;
        // The key is the SHA-256 digest of the guid, so the entry opens only while the session
        // carries the same guid; the tag is 128 bits.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
            .digest(guid.getBytes(StandardCharsets.UTF_8)), "AES"), new GCMParameterSpec(128, new byte[12]));
        byte[] sealed = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
        // The stored value is 12 nonce bytes followed by the ciphertext and tag, Base64-encoded
        // under the current user's id.
        byte[] data = Arrays.copyOf(new byte[12], 12 + sealed.length);
        System.arraycopy(sealed, 0, data, 12, sealed.length);
        ConfigCache.secureConfigPreferences.putString(UserHash.currentUserId(),
            Base64.getEncoder().encodeToString(data));
        // Dropping the cached config makes the next ConfigCache read decrypt the new entry.
        ConfigCache.config = null;
    }

    @Test
    public void prefsFileIsWrittenReadClearedAndFoundOnDisk() {
        // prefsFileExists is false before any write and for an empty name.
        assertFalse(PrefsWrapper.prefsFileExists("alice"));
        assertFalse(PrefsWrapper.prefsFileExists(""));
        PrefsWrapper prefs = new PrefsWrapper("alice");
        prefs.putString("a", "1");
        HashMap<String, String> more = new HashMap<>();
        // putAll with a null value leaves a, written just before, reading back null.
        more.put("a", null);
        more.put("c", "3");
        prefs.putAll(more);
        assertTrue(PrefsWrapper.prefsFileExists("alice"));
        assertNull(prefs.getString("a"));
        assertEquals("3", prefs.getString("c"));
        prefs.clear();
        assertFalse(prefs.contains("c"));
    }

    @Test
    public void storedConfigurationIsDecryptedOnceAndCached() throws Exception {
        // With no user signed in, hasConfig is false and the navigation lookup returns null rather
        // than throwing.
        AppSession.getInstance().username = null;
        ConfigCache.config = null;
        assertFalse(ConfigCache.hasConfig());
        assertNull(ConfigCache.getNavigation().find("accounts"));

        String json = "{navigation:{items:[{id:'accounts',label:'Accounts'}]}}";
        storeUserConfig("carol", "guid-1", json);
        // Another guid derives another key, and another username looks up another entry, so either
        // change hides the configuration until it is restored.
        AppSession.getInstance().guid = "another guid";
        assertFalse(ConfigCache.hasConfig());
        AppSession.getInstance().guid = "guid-1";
        assertTrue(ConfigCache.hasConfig());
        assertEquals("Accounts", ConfigCache.getNavigation().find("accounts").fetchLabel());
        AppSession.getInstance().username = "dave";
        assertFalse(ConfigCache.hasConfig());
        AppSession.getInstance().username = "carol";
        assertTrue(ConfigCache.hasConfig());
        // clearSecureConfig removes the entry from secure storage, not only from memory.
        ConfigCache.clearSecureConfig();
        assertFalse(ConfigCache.secureConfigPreferences.contains(UserHash.currentUserId()));
        assertFalse(ConfigCache.hasConfig());
    }

    @Test
    public void preferenceDefaultsAndStaleConfig() {
        ConfigCache.regPreferences.clear();
        assertEquals("Close", ConfigCache.getPreferenceOrDefault(R.string.close, "label"));
        // A stored empty string is returned as it is instead of the default, and the key is
        // trimmed before lookup.
        ConfigCache.regPreferences.putString("label", "");
        assertEquals("", ConfigCache.getPreferenceOrDefault(R.string.close, " label "));

        // No lastTimeStamp means stale; one minute old is fresh and 86,460,000 ms, a day plus a
        // minute, is stale, so the limit lies in between.
        assertTrue(ConfigCache.isConfigStale());
        long now = System.currentTimeMillis();
        new PrefsWrapper(AppPrefs.FILE).prefs.edit().putLong("lastTimeStamp", now - 60_000).commit();
        assertFalse(ConfigCache.isConfigStale());
        new PrefsWrapper(AppPrefs.FILE).prefs.edit().putLong("lastTimeStamp", now - 86_460_000).commit();
        assertTrue(ConfigCache.isConfigStale());
    }

    /**
     * Wraps markup in an HtmlContainer through Gson, as if read from a response's htmlMessage
     * field.
     */
    static HtmlAspectRatio html(String html) {
        JsonObject response = new JsonObject();
        response.addProperty("htmlMessage", html);
        return new HtmlAspectRatio(new Gson().fromJson(response, HtmlContainer.class));
    }

    @Test
    public void htmlGetsTheIdsAndItsAspectRatio() {
        AppSession.getInstance().guid = "g-7";
        // @fiid@ becomes 0001 and @guid@ the session guid; the height is read from single- or
        // double-quoted attributes, 0.3 and 0.5 return as written, and 0.6 gives 0.4.
        HtmlAspectRatio html = html("<div data-aspect-height='0.3' data-src='x?fi=@fiid@&u=@guid@'>");
        assertEquals("<div data-aspect-height='0.3' data-src='x?fi=0001&u=g-7'>", html.getHtml());
        assertEquals(0.3, html.getAspectRatio(), 0);
        assertEquals(0.5, html("<div data-aspect-height=\"0.5\">").getAspectRatio(), 0);
        assertEquals(0.4, html("<div data-aspect-height=\"0.6\">").getAspectRatio(), 0);
        assertNull(new HtmlAspectRatio(null).getHtml());
    }

    static void fi(Class<?> section, String json) {
        // Replaces one FI configuration section, keyed by its class.
        FiConfigurationFile.sections.put(section, new Gson().fromJson(json, section));
    }

    static String field(Object bean, String name) {
        // Gson leaves null fields out of the tree by default, so a null field also yields null.
        JsonElement value = new Gson().toJsonTree(bean).getAsJsonObject().get(name);
        return value == null ? null : value.getAsString();
    }

    static String consumerKey(String user, String password) throws Exception {
        return field(LoginSession.getAuthTokenInfo(Utils.context, user, password), "consumerKey");
    }

    @Test
    public void authTokenComesFromTheVaultOnceTheSessionIsRestored() throws Exception {
        // Before a session is restored, each call for one user gives a new preference, and the
        // token has no consumer key, only the hashed user name.
        assertNull(LoginSession.getUserLoginPreference(null));
        assertNotEquals(LoginSession.getUserLoginPreference("erin"), LoginSession.getUserLoginPreference("erin"));
        AuthTokenInfoObj first = LoginSession.getAuthTokenInfo(Utils.context, "erin", "pw");
        assertNull(field(first, "consumerKey"));
        assertEquals(CredentialHasher.hashCredential("erin"), field(first, "userName"));

        // restoreSession looks for an extra named after the SHA-256 of the user name.
        String extra = "KEY_USER_ID" + UserHash.sha256("erin");
        Intent intent = new Intent().putExtra(extra, "1");
        assertTrue(LoginSession.restoreSession(intent, "erin", "pw"));
        String preference = LoginSession.getUserLoginPreference("erin");
        assertEquals(preference, LoginSession.getUserLoginPreference("erin"));
        // Once restored, the preference is stable and the 36-character key returns only for the
        // same password; a wrong one gives null.
        String key = consumerKey("erin", "pw");
        assertEquals(36, key.length());
        assertNull(consumerKey("erin", "wrong"));
        assertEquals(key, consumerKey("erin", "pw"));

        // Clearing removes the intent extra and the stored preference, so the next call yields a
        // new value.
        LoginSession.clearUserPreferences(intent, "erin");
        assertFalse(intent.hasExtra(extra));
        assertNotEquals(preference, LoginSession.getUserLoginPreference("erin"));
    }

    @Test
    public void loginOptionsFollowTheFiConfiguration() throws Exception {
        fi(FISpecificConfiguration.class, "{locationEnabled:true,mobileRegistration:{url:'https://bank.example/join'}}");
        // With location on and a registration URL the codes are 6, 8 and 12; with neither only 12
        // remains.
        assertEquals(Arrays.asList(6, 8, 12), codes(LoginOptions.options));
        fi(FISpecificConfiguration.class, "{locationEnabled:false,mobileRegistration:{url:''}}");
        assertEquals(Arrays.asList(12), codes(freshLoginOptions()));
    }

    static List<Integer> codes(List<?> options) {
        return options.stream().map(option -> ((OptionItem) option).code).collect(Collectors.toList());
    }

    // The list is built when the class loads, so a fresh copy of the class is loaded.
    static List<?> freshLoginOptions() throws Exception {
        // Only LoginOptions is defined again from its class-path bytes; every other class comes
        // from the parent, so the fresh static initializer reads the same FiConfigurationFile
        // sections the test just set.
        ClassLoader parent = SupportTest.class.getClassLoader();
        String name = LoginOptions.class.getName();
        byte[] code = parent.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
        return (List<?>) new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                return n.equals(name) ? defineClass(n, code, 0, code.length) : super.loadClass(n, resolve);
            }
        }.loadClass(name).getField("options").get(null);
    }

    @Test
    public void messageOfTheDayShowsWithLinksAndCloses() {
        // The message comes from the login page configuration, chosen by the default locale en.
        fi(FISpecificConfiguration.class, "{usesLoginPageConfiguration:true}");
        fi(LoginPageConfiguration.class, "{loginMessageMap:{defaultLocale:'en',messages:{"
            + "en:'See <a href=\"https://bank.example/news\">news</a> or www.example.com',es:'Hola'}}}");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // A one-element array lets the lambda record the click.
        boolean[] closed = {false};
        LoginMessageDialogs.showMessageDialog(activity, (d, which) -> closed[0] = true);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("See news or www.example.com", message.getText().toString());
        assertTrue(Arrays.stream(((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class))
            .map(URLSpan::getURL).collect(Collectors.toList()).containsAll(Arrays.asList("https://bank.example/news", "http://www.example.com")));
        Button close = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        // Idling the main looper runs the queued click handling, so the listener has fired and the
        // dialog is dismissed before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageOfTheDayChangeIsTheStoredDefaultLanguageText() {
        fi(FISpecificConfiguration.class, "{usesLoginPageConfiguration:true}");
        fi(LoginPageConfiguration.class, "{loginMessageMap:{defaultLocale:'en',messages:{en:'Hi',es:'Hola'}}}");
        // With nothing stored the message counts as changed.
        assertTrue(LoginMessageDialogs.isMessageOfTheDayChanged());
        new PrefsWrapper(AppPrefs.FILE).putString("MESSAGE_OF_THE_DAY", "Hi");
        // Switching to es shows Hola, yet nothing counts as changed, because the comparison uses
        // the default-locale text, not the shown one.
        RuntimeEnvironment.setQualifiers("es");
        assertEquals("Hola", LoginMessageDialogs.getMessageOfTheDay(false));
        assertFalse(LoginMessageDialogs.isMessageOfTheDayChanged());

        // Without the login page configuration the message comes from messageOfTheDay, which
        // differs from the stored Hi.
        fi(FISpecificConfiguration.class, "{usesLoginPageConfiguration:false,messageOfTheDay:'Closed today'}");
        assertTrue(LoginMessageDialogs.isMessageOfTheDayChanged());
    }

    @Test
    public void oauthFailureIsLogged() {
        // The listener logs under AppLog with the error type's name appended.
        OAuthHolder.oauthListener.onFailure(ApigeeConnection.ErrorType.UNAUTHORIZED);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppLog");
        assertEquals("Failure in exchanging for OAuth2 token. UNAUTHORIZED", logs.get(logs.size() - 1).msg);
    }
}
