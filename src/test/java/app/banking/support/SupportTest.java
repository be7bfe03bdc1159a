package app.banking.support;

import static org.junit.Assert.*;

import com.banking.bankinglibrary.R;
import com.banking.core.models.response.HtmlContainer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /** Signs the user in and stores the user configuration encrypted with the guid, as the app keeps it. */
    static void storeUserConfig(String user, String guid, String json) throws Exception {
        AppSession.getInstance().username = user;
        AppSession.getInstance().guid = guid;
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
            .digest(guid.getBytes(StandardCharsets.UTF_8)), "AES"), new GCMParameterSpec(128, new byte[12]));
        byte[] sealed = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
        byte[] data = Arrays.copyOf(new byte[12], 12 + sealed.length);
        System.arraycopy(sealed, 0, data, 12, sealed.length);
        ConfigCache.secureConfigPreferences.putString(androidx.sqlite.db.framework.d_2.u(),
            Base64.getEncoder().encodeToString(data));
        ConfigCache.config = null;
    }

    @Test
    public void prefsFileIsWrittenReadClearedAndFoundOnDisk() {
        assertFalse(PrefsWrapper.prefsFileExists("alice"));
        assertFalse(PrefsWrapper.prefsFileExists(""));
        PrefsWrapper prefs = new PrefsWrapper("alice");
        prefs.putString("a", "1");
        prefs.putBoolean("b", true);
        HashMap<String, String> more = new HashMap<>();
        more.put("a", null);
        more.put("c", "3");
        prefs.putAll(more);
        assertTrue(PrefsWrapper.prefsFileExists("alice"));
        assertNull(prefs.getString("a"));
        assertEquals("3", prefs.getString("c"));
        assertTrue(prefs.getBoolean("b", false));
        prefs.remove("c");
        assertFalse(prefs.contains("c"));
        prefs.clear();
        assertFalse(prefs.contains("b"));
    }

    @Test
    public void storedConfigurationIsDecryptedOnceAndCached() throws Exception {
        AppSession.getInstance().username = null;
        ConfigCache.config = null;
        assertFalse(ConfigCache.hasConfig());
        assertNull(ConfigCache.getNavigation().find("accounts"));

        String json = "{\"navigation\":{\"items\":[{\"id\":\"accounts\",\"label\":\"Accounts\"}]}}";
        storeUserConfig("carol", "guid-1", json);
        AppSession.getInstance().guid = "another guid";
        assertFalse(ConfigCache.hasConfig());
        AppSession.getInstance().guid = "guid-1";
        assertTrue(ConfigCache.hasConfig());
        assertEquals("Accounts", ConfigCache.getNavigation().find("accounts").fetchLabel());
        ConfigCache.clearSecureConfig();
        assertFalse(ConfigCache.secureConfigPreferences.contains(androidx.sqlite.db.framework.d_2.u()));
        assertEquals(json, ConfigCache.loadConfigJson());
        ConfigCache.config = null;
        assertFalse(ConfigCache.hasConfig());
    }

    @Test
    public void preferenceDefaultsAndStaleConfig() {
        ConfigCache.regPreferences.clear();
        assertEquals("Close", ConfigCache.getPreferenceOrDefault(R.string.close, "label"));
        ConfigCache.regPreferences.putString("label", "");
        assertEquals("", ConfigCache.getPreferenceOrDefault(R.string.close, " label "));

        assertTrue(ConfigCache.isConfigStale());
        long now = System.currentTimeMillis();
        new PrefsWrapper(AppPrefs.FILE).prefs.edit().putLong("lastTimeStamp", now - 60_000).commit();
        assertFalse(ConfigCache.isConfigStale());
        new PrefsWrapper(AppPrefs.FILE).prefs.edit().putLong("lastTimeStamp", now - 86_460_000).commit();
        assertTrue(ConfigCache.isConfigStale());
    }

    static HtmlAspectRatio html(String html) {
        JsonObject response = new JsonObject();
        response.addProperty("htmlMessage", html);
        return new HtmlAspectRatio(new Gson().fromJson(response, HtmlContainer.class));
    }

    @Test
    public void htmlGetsTheIdsAndItsAspectRatio() {
        AppSession.getInstance().guid = "g-7";
        HtmlAspectRatio html = html("<div data-aspect-height='0.3' data-src='x?fi=@fiid@&u=@guid@'>");
        assertEquals("<div data-aspect-height='0.3' data-src='x?fi=0001&u=g-7'>", html.getHtml());
        assertEquals(0.3, html.getAspectRatio(), 0);
        assertEquals(0.5, html("<div data-aspect-height=\"0.5\">").getAspectRatio(), 0);
        assertEquals(0.4, html("<div data-aspect-height=\"0.6\">").getAspectRatio(), 0);
        assertEquals(0.4, html("<div data-aspect-height=\".3\">").getAspectRatio(), 0);
        assertNull(new HtmlAspectRatio(null).getHtml());
    }
}
