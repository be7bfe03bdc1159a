/*
 * Converts server strings: HTML entities to plain text, and formatted amounts to float.
 */
package app.banking.support;

import android.text.Html;

/**
 * Reads the text and amounts that the bank's server sends.
 */
public final class StringCodec {
    /**
     * Server text comes HTML-escaped; this gives its plain text.
     */
    public static String decode(String value) {
        // Null passes through as null.
        return value == null ? null : Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * An amount such as "$1,234.56". Without a number in it this throws NumberFormatException.
     */
    public static float parseAmount(String amount) {
        // Every character other than a digit, dot or minus is stripped first, so "$1,234.56"
        // becomes "1234.56".
        return Float.parseFloat(amount.replaceAll("[^0-9.-]", ""));
    }
}
