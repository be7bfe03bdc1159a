package app.banking.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * A holder class for any dialogs shown right before the user logs in.
 *
 */
public final class LoginMessageDialogs {
    /**
     * Displays the message of the day dialog.
     *
     * @param activity            An instance of an activity from which the dialog should be
     * @param positiveButtonClick An OnClickListener for the button displayed on the dialog
     */
    public static void showMessageDialog(final FragmentActivity activity,
                                         final DialogInterface.OnClickListener positiveButtonClick) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Display uses the current-locale text.
        final CharSequence linksAddedToText = Html.fromHtml(getMessageOfTheDay(false), Html.FROM_HTML_MODE_LEGACY);
        final SpannableString spannableString;
        if (linksAddedToText == null) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(linksAddedToText);
            // Link positions must be read before Linkify runs, because once a span is removed its
            // start and end can no longer be read.
            final Map<URLSpan, Pair<Integer, Integer>> analyticsURLSpans = new HashMap<>();
            final URLSpan[] spans =
              spannableString.getSpans(0, linksAddedToText.length(), URLSpan.class);
            if (spans != null) {
                for (final URLSpan span : spans) {
                    analyticsURLSpans.put(
                      span,
                      new Pair<>(spannableString.getSpanStart(span),
                                 spannableString.getSpanEnd(span)));
                }
            }
            // Linkify.ALL also turns plain web, email, phone and map text into links.
            Linkify.addLinks(spannableString, Linkify.ALL);
            // Restore the original HTML link spans that Linkify removed.
            for (final URLSpan urlSpan : analyticsURLSpans.keySet()) {
                spannableString.setSpan(urlSpan, analyticsURLSpans.get(urlSpan).first,
                                        analyticsURLSpans.get(urlSpan).second,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        builder.setMessage(spannableString);
        // Back and outside taps are both disabled, so the dialog closes only through the Close
        // button, which runs positiveButtonClick.
        builder.setCancelable(false);
        builder.setNegativeButton(Utils.getString(R.string.close), positiveButtonClick);

        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Make the textview clickable. Must be called after show()
        ((TextView) dialog.findViewById(android.R.id.message))
          .setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) dialog.findViewById(android.R.id.message))
          .setLineSpacing(0, 1.5f);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Compare currently stored message of the day with the message from configuration.
     *
     * @return true if the message of the day changed.
     */
    public static boolean isMessageOfTheDayChanged() {
        // An empty default means any non-empty configured message counts as changed when nothing
        // has been stored yet.
        final String storedMessageOfTheDay = AppPrefs.getStringOrDefault("MESSAGE_OF_THE_DAY", "");
        // The stored value is compared with the default-locale text, so a change of device
        // language alone is not reported as a change.
        return !storedMessageOfTheDay
          .equals(getMessageOfTheDay(true));
    }

    /**
     * Returns the message of the day. isForStorage picks the default-locale text; otherwise the
     * current locale is used. Returns "" when the login page configuration is in use but absent.
     */
    public static String getMessageOfTheDay(final boolean isForStorage) {
        String message = "";
        if (Utils.usesLoginPageConfiguration()) {
            final LoginPageConfiguration loginPageConfiguration =
              FiConfigurationFile.section(LoginPageConfiguration.class);
            if (loginPageConfiguration != null) {
                message = isForStorage ? loginPageConfiguration.getLoginMessageMap()
                  .getStringForDefaultLocale() :
                  loginPageConfiguration
                    .getLoginMessageMap()
                    .getStringForLocale(Utils.getCurrentLocale());
            }
        } else {
            message = FiConfigurationFile.section(FISpecificConfiguration.class).getMessageOfTheDay();
        }

        return message;
    }
}
