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

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.*;
import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static void fi(Class<?> section, String json) {
        androidx.work.impl.b_2.sections.put(section, new Gson().fromJson(json, section));
    }

    static String field(Object bean, String name) {
        JsonElement value = new Gson().toJsonTree(bean).getAsJsonObject().get(name);
        return value == null ? null : value.getAsString();
    }

    static String consumerKey(String user, String password) throws Exception {
        return field(LoginSession.getAuthTokenInfo(Utils.context, user, password), "consumerKey");
    }

    @Test
    public void authTokenComesFromTheVaultOnceTheSessionIsRestored() throws Exception {
        assertNull(LoginSession.getUserLoginPreference(null));
        assertNotEquals(LoginSession.getUserLoginPreference("erin"), LoginSession.getUserLoginPreference("erin"));
        AuthTokenInfoObj first = LoginSession.getAuthTokenInfo(Utils.context, "erin", "pw");
        assertNull(field(first, "consumerKey"));
        assertEquals(CredentialHasher.hashCredential("erin"), field(first, "userName"));

        String extra = "KEY_USER_ID" + androidx.sqlite.db.framework.d_2.S("erin");
        Intent intent = new Intent().putExtra(extra, "1");
        assertTrue(LoginSession.restoreSession(intent, "erin", "pw"));
        String preference = LoginSession.getUserLoginPreference("erin");
        assertEquals(preference, LoginSession.getUserLoginPreference("erin"));
        String key = consumerKey("erin", "pw");
        assertEquals(36, key.length());
        // A wrong password unlocks nothing but keeps the entry for the right one.
        assertNull(consumerKey("erin", "wrong"));
        assertEquals(key, consumerKey("erin", "pw"));

        LoginSession.clearUserPreferences(intent, "erin");
        assertFalse(intent.hasExtra(extra));
        assertNotEquals(preference, LoginSession.getUserLoginPreference("erin"));
    }

    @Test
    public void consumerKeyIsReadFromAnOldVaultEntry() throws Exception {
        Utils.context.getSharedPreferences(Utils.toPrefsFileName("frank"), 0).edit()
            .putString("userLoginPreference", "pref-1").commit();
        String hashed = CredentialHasher.hashCredential("frank");
        String name = "Secure_" + androidx.sqlite.db.framework.d_2.S(hashed);
        com.intuit.security.b_2.init(Utils.context);
        com.intuit.security.b_2.write(name,
            androidx.sqlite.db.framework.d_2.S(androidx.sqlite.db.framework.d_2.S("pref-1") + hashed), "pref-1",
            new String[][] {{name, "GUID", "old"}, {name, "GUID", "key-2"}});
        assertEquals("key-2", consumerKey("frank", "pw"));
    }

    @Test
    public void loginOptionsFollowTheFiConfiguration() throws Exception {
        fi(FISpecificConfiguration.class, "{locationEnabled:true,mobileRegistration:{url:'https://bank.example/join'}}");
        assertEquals(Arrays.asList(6, 8, 12), codes(LoginOptions.options));
        fi(FISpecificConfiguration.class, "{locationEnabled:false,mobileRegistration:{url:''}}");
        assertEquals(Arrays.asList(12), codes(freshLoginOptions()));
    }

    static List<Integer> codes(List<?> options) {
        List<Integer> codes = new ArrayList<>();
        for (Object option : options) {
            codes.add(((OptionItem) option).code);
        }
        return codes;
    }

    /** The list is built once, when the class loads: a fresh copy of the class builds it again. */
    static List<?> freshLoginOptions() throws Exception {
        ClassLoader parent = LoginTest.class.getClassLoader();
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
        fi(FISpecificConfiguration.class, "{usesLoginPageConfiguration:true}");
        fi(LoginPageConfiguration.class, "{loginMessageMap:{defaultLocale:'en',messages:{"
            + "en:'See <a href=\"https://bank.example/news\">news</a> or www.example.com',es:'Hola'}}}");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        boolean[] closed = {false};
        LoginMessageDialogs.showMessageDialog(activity, (d, which) -> closed[0] = true);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("See news or www.example.com", message.getText().toString());
        List<String> urls = new ArrayList<>();
        for (URLSpan span : ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class)) {
            urls.add(span.getURL());
        }
        assertTrue(urls.containsAll(Arrays.asList("https://bank.example/news", "http://www.example.com")));
        Button close = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageOfTheDayChangeIsTheStoredDefaultLanguageText() {
        fi(FISpecificConfiguration.class, "{usesLoginPageConfiguration:true}");
        fi(LoginPageConfiguration.class, "{loginMessageMap:{defaultLocale:'en',messages:{en:'Hi',es:'Hola'}}}");
        assertTrue(LoginMessageDialogs.isMessageOfTheDayChanged());
        new PrefsWrapper(AppPrefs.FILE).putString("MESSAGE_OF_THE_DAY", "Hi");
        RuntimeEnvironment.setQualifiers("es");
        assertEquals("Hola", LoginMessageDialogs.getMessageOfTheDay2(false));
        assertFalse(LoginMessageDialogs.isMessageOfTheDayChanged());

        fi(FISpecificConfiguration.class, "{usesLoginPageConfiguration:false,messageOfTheDay:'Closed today'}");
        assertTrue(LoginMessageDialogs.isMessageOfTheDayChanged());
    }

    @Test
    public void oauthFailureIsLogged() {
        OAuthHolder.oauthListener.onFailure(ApigeeConnection.ErrorType.UNAUTHORIZED);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppLog");
        assertEquals("Failure in exchanging for OAuth2 token. UNAUTHORIZED", logs.get(logs.size() - 1).msg);
    }
}
