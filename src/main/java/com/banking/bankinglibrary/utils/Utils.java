/*
 * Static helpers that read the shared context, the FI configuration file and Gson. The methods
 * that use context fail with a NullPointerException if called before it is set.
 */
package com.banking.bankinglibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.banking.support.FiConfigurationFile;
import app.banking.support.UserHash;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.UUID;

/**
 * App-wide helpers. The context is set by BankingApplication when the app starts.
 */
public final class Utils {
    public static Context context;

    public static String getString(int stringResId) {
        return context.getString(stringResId);
    }

    public static String getStringForId(int stringResId, Object... formatArgs) {
        return context.getString(stringResId, formatArgs);
    }

    /**
     * An amount as the user's locale writes money, such as $5,000.00.
     */
    public static String formatAmount(String amount) {
        // " 5000 " becomes 5000 after trim and then "$5,000.00" in a US locale; null input throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        return NumberFormat.getCurrencyInstance().format(new BigDecimal(amount.trim()));
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * The SharedPreferences file for a logical name. Names may be user names, so they are hashed.
     */
    public static String toPrefsFileName(String logicalName) {
        // The same name always gives the same file name.
        return "prefs_" + UserHash.sha256(logicalName);
    }

    /**
     * Callers pass no message, so the log names the place it was called from.
     */
    public static void logError() {
        // Element 0 of the stack trace is logError itself, so element 1 is its caller, which is
        // logged under the tag "Utils".
        Log.e("Utils", String.valueOf(new Throwable().getStackTrace()[1]));
    }

    /**
     * A new unique id, for session ids and login preferences.
     */
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * The FI id as it goes into links in server HTML.
     */
    public static String encodeFiId(String fiId) {
        // Uri.encode percent-encodes all but the unreserved characters, so "a b" becomes "a%20b".
        return Uri.encode(fiId);
    }

    /**
     * Whether the login screen offers the locations button, per the FI configuration.
     */
    public static boolean isLocationEnabled() {
        return FiConfigurationFile.section(FISpecificConfiguration.class).isLocationEnabled();
    }

    public static boolean usesLoginPageConfiguration() {
        return FiConfigurationFile.section(FISpecificConfiguration.class).usesLoginPageConfiguration();
    }

    /**
     * Sends the event to the bank's global event log, then runs the callback.
     */
    public static void logGlobalEvent(GlobalLogInfoObj info, Runnable callback) {
        // The body is the info's JSON object, keyed by its field names.
        bankapi.BankApiServer.post("globalEventLog", new Gson().toJsonTree(info).getAsJsonObject());
        // The callback runs once post returns and does not receive the post's result.
        callback.run();
    }

    /**
     * The language of the app's current configuration, as the login messages are keyed.
     */
    public static String getCurrentLocale() {
        // Takes the first of the configured locales and keeps only its language, so en-US gives
        // "en".
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
