package app.banking.support;

import android.net.Uri;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.QuickLinksConfiguration;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Utility functions for working with Quick Links.
 */
public final class QuickLinks {
    /**
     * Shows a dialog indicating that a link has expired.
     *
     * @param controller The main activity.
     */
    public static void showExpiredLinkDialog(final IFSActivityController controller) {
        com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmationDialogFragment
          .newInstance(Utils.getString(R.string.AlertTitle_Sorry),
              -1,
              getExpiredLinkErrorMessage(),
              new DialogConfirmationEvent())
          .show(controller.getSupportFragmentManager(), controller.getClass().getName());
    }

    /**
     * Interprets a URI's last path segment to link back to the landing page it represents.
     *
     * @param uri The URI to be interpreted.
     *
     * @return The interpreted landing page.
     */
    public static String getPageIdForUri(final Uri uri) {
        // Throws IndexOutOfBoundsException for a URI with no path segments. The router calls this
        // only after isQuickLinkUri has confirmed at least three segments.
        final String segment = lastPathSegment(uri.getPathSegments());

        // The first matching token wins, and later duplicates are ignored.
        for (final QuickLinksConfiguration.QuickLink link :
               Lookups.userConfiguration(QuickLinksConfiguration.class)
                 .getTokens()) {
            if (link.getToken().equalsIgnoreCase(segment)) {
                return link.getPageId();
            }
        }

        // An empty result means no match. The router treats this as an expired link.
        return "";
    }

    /**
     * Returns the configured expired-link message, or the default string resource when that
     * message is null or empty.
     */
    public static String getExpiredLinkErrorMessage() {
        final String message =
          Lookups.userConfiguration(QuickLinksConfiguration.class)
            .getExpiredLinkErrorMessage();
        return Utils.isNullOrEmpty(message) ? Utils.getString(R.string.quick_link_default_error_message) : message;
    }

    /**
     * Interprets a URI's last path segment to find the name of the quick link it represents.
     *
     * @param uri The URI to be interpreted.
     *
     * @return The link name, or null if no quick link matches.
     */
    public static String getLinkNameForUri(final Uri uri) {
        final String segment = lastPathSegment(uri.getPathSegments());

        for (final QuickLinksConfiguration.QuickLink link :
               Lookups.userConfiguration(QuickLinksConfiguration.class)
                 .getTokens()) {
            if (link.getToken().equalsIgnoreCase(segment)) {
                return link.getLinkName();
            }
        }

        // Returns null on no match, unlike getPageIdForUri, which returns "".
        return null;
    }

    /**
     * Returns the most recently stored unauthorised app link.
     *
     * @return The stored unauthorised app link record.
     */
    public static UnauthorisedLinkRecord getLastUnauthorisedLink() {
        final String json = AppPrefs.getString("LAST_UNAUTHORISED_APP_LINK");
        return new com.google.gson.Gson().fromJson(json, UnauthorisedLinkRecord.class);
    }

    /**
     * Builds a log object used for Quick Linking redirect events.
     *
     * @param uri The URI that received the action.
     *
     * @return A properly populated {@code GlobalLogInfoObj}.
     */
    public static GlobalLogInfoObj buildRedirectLog(final Uri uri) {
        final GlobalLogInfoObj logInfo = new GlobalLogInfoObj();
        logInfo.setEventId("redirect");
        logInfo.setAction("Clicked Link");
        logInfo.setFeatureName("Quick Linking");
        logInfo.setSuccess(true);
        logInfo.setLocale(Utils.getString(R.string.gl_supported_locale));
        logInfo.setUrl(uri.toString());

        final String name = QuickLinks.getLinkNameForUri(uri);
        // The link name is set only when a configured token matches.
        if (!TextUtils.isEmpty(name)) {
            logInfo.setLinkName(name);
        }

        return logInfo;
    }

    /**
     * Gets the last path segment in lower case.
     *
     * @param segments The path segments to scan.
     *
     * @return The last segment, lower-cased.
     */
    public static String lastPathSegment(final List<String> segments) {
        // The list must hold at least one segment, or this throws IndexOutOfBoundsException.
        return segments.get(segments.size() - 1).toLowerCase();
    }

    /**
     * Determines whether the app has recently caught an unauthorised link.
     *
     * @return {@code true} if the app was opened from a link within the last 5 minutes;
     * {@code false} otherwise.
     */
    public static boolean hasRecentUnauthorisedLink() {
        if (AppPrefs.contains("LAST_UNAUTHORISED_APP_LINK")) {
            final UnauthorisedLinkRecord record =
              QuickLinks.getLastUnauthorisedLink();
            // Elapsed milliseconds are truncated to seconds. For example, 300,999 ms gives 300 s,
            // which still counts as recent, while 301,000 ms gives 301 s, which does not. A
            // timestamp ahead of the clock gives a negative value, which also counts as recent.
            final long elapsedSeconds =
              TimeUnit.SECONDS.convert(
                System.currentTimeMillis() - record.timestamp,
                TimeUnit.MILLISECONDS);

            return elapsedSeconds <= 300L;
        }

        return false;
    }

}
