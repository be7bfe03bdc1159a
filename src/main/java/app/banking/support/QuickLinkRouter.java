/*
 * Turns a quick-link URI into a navigation target and records the link's parameters in a
 * LinkSessionStore. isQuickLinkUri screens the path, QuickLinks maps the last segment to a page
 * id, and handleQuickLink then chooses between three paths. A page id in the static destinations
 * table goes to an app screen through ItemRedirectCallback. Any other non-empty id is treated as a
 * navigation item and goes through LandingPageCallback. An empty id clears the stored data and
 * shows the expired-link dialog.
 */
package app.banking.support;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import collection.ArrayBackedMap;
import linksession.LinkSessionStore;

import com.banking.bankinglibrary.analytics.IfsAppParameter;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Hashtable;
import java.util.List;

/**
 * A class that processes a URI into a SSO destination.
 */
public final class QuickLinkRouter {

    /**
     * Keys are lower case; handleQuickLink lowercases the page id before it looks one up.
     */
    public static final ArrayBackedMap<String, StaticNavigationItem> destinations =
      new ArrayBackedMap<String, StaticNavigationItem>() {{
          put("accounts", StaticNavigationItem.ACCOUNTS);
          put("transfers", StaticNavigationItem.TRANSFERS);
          put("billpay", StaticNavigationItem.BILLPAY);
          put("rdc", StaticNavigationItem.RDC);
          put("p2p", StaticNavigationItem.P2P);
          put("rewards", StaticNavigationItem.REWARDS);
          put("settings", StaticNavigationItem.SETTINGS);
          put("messages", StaticNavigationItem.MESSAGES);
          put("locations", StaticNavigationItem.LOCATIONS);
          put("receipts", StaticNavigationItem.RECEIPTS);
          put("nydig", StaticNavigationItem.NYDIG);
      }};

    /**
     * The data store used to refer to link session data.
     */
    public final LinkSessionStore uriStore;

    /**
     * Creates a new QuickLinkRouter.
     *
     * @param context An Android context.
     */
    public QuickLinkRouter(final Context context) {
        uriStore = new LinkSessionStore(context);
    }


    /**
     * Determines whether a URI is a quick link.
     *
     * @param uri The URI to interpret.
     *
     * @return {@code true} if the URI's path ends in "ql/pers/&lt;token&gt;" or
     * "ql/all/&lt;token&gt;". {@code false} otherwise.
     */
    public static boolean isQuickLinkUri(final Uri uri) {
        // A null URI is not a quick link.
        if (uri == null) {
            return false;
        }

        final List<String> basePath = uri.getPathSegments();
        // For the path /a/ql/pers/xyz the segments are [a, ql, pers, xyz]: the third from last is
        // "ql" and the second from last is "pers", so this is true. The final token segment can be
        // anything.
        final boolean isPersQuickLinkUri =
          basePath.size() >= 3 && "pers".equalsIgnoreCase(basePath.get(basePath.size() - 2)) &&
            "ql".equalsIgnoreCase(basePath.get(basePath.size() - 3));

        final boolean isAllLinkUri =
          basePath.size() >= 3 && "all".equalsIgnoreCase(basePath.get(basePath.size() - 2)) &&
            "ql".equalsIgnoreCase(basePath.get(basePath.size() - 3));

        return isPersQuickLinkUri || isAllLinkUri;
    }

    /**
     * Attempts to handle a quick link for the given activity.
     *
     * @param controller The current activity controller.
     * @param uri        The URI that needs to be handled.
     */
    public final void handleQuickLink(final IFSActivityController controller, final Uri uri) {
        if (!isQuickLinkUri(uri)) {
            return;
        }

        // Empty when no configured token matches the URI's last segment.
        final String destination = QuickLinks.getPageIdForUri(uri);
        if (!TextUtils.isEmpty(destination)) {
            if (destinations.containsKey(destination.toLowerCase())) {

                final StaticNavigationItem staticItem =
                  destinations.getOrDefault(destination.toLowerCase(), null);

                boolean success = false;
                // A static destination is used only if the navigation tree also holds its item;
                // otherwise the stored link data is cleared and an error callback is set, with no
                // dialog shown.
                if (staticItem != null && NavigationManager.findItem(staticItem.getId()) != null) {
                    // Item for the static navigation destination.
                    final Item destinationItem =
                      new Item(
                        "0",
                        staticItem.getId(),
                        staticItem.getType()
                      );

                    // The destination and session parameters are added to the link's stored
                    // parameters and saved before the redirect is logged.
                    final Hashtable params = uriStore.loadParams(uri);
                    params.put(IfsAppParameter.DESTINATION.getValue(), destination);
                    params.putAll(uriStore.buildSessionParams(uri, true));
                    uriStore.save(params);

                    final ItemRedirectCallback redirectCallback =
                      new ItemRedirectCallback(controller, destinationItem);

                    // Log the redirection event and call the callback.
                    final GlobalLogInfoObj logInfo = QuickLinks.buildRedirectLog(uri);
                    logInfo.setLandingPage(destination);
                    Utils.logGlobalEvent(logInfo, redirectCallback);

                    success = true;
                }

                if (!success) {
                    uriStore.clear(uri);
                    uriStore.setErrorCallback(uri, new ErrorRedirectCallback());
                }
            } else {
                // The page id is not a static destination, so it is looked up as a navigation item
                // id.
                final Hashtable params = uriStore.loadParams(uri);

                final Item destinationItem = NavigationManager.findItem(destination);
                boolean validParams = true;
                // A found item records the destination with its label; a missing item records it
                // as not available and passes false to buildSessionParams.
                if (destinationItem != null) {
                    final String destinationName = destinationItem.fetchLabel();
                    params.put(
                      IfsAppParameter.DESTINATION.getValue(),
                      IfsAppParameter.DESTINATION_SSO_VALUE.format(destination, destinationName));
                } else {
                    params.put(
                      IfsAppParameter.DESTINATION.getValue(),
                      IfsAppParameter.DESTINATION_SSO_NOT_AVAILABLE.format(destination));
                    validParams = false;
                }

                params.putAll(uriStore.buildSessionParams(uri, validParams));
                uriStore.save(params);

                final LandingPageCallback landingCallback = new LandingPageCallback(destination);

                final GlobalLogInfoObj logInfo =
                  QuickLinks.buildRedirectLog(uri);
                // The item is looked up again for the log; when it is missing, the event is marked
                // failed as "Expired Link" and carries the configured or default expiry message.
                final Item item = NavigationManager.findItem(destination);
                if (item != null) {
                    logInfo.setLandingPage(
                      IfsAppParameter.DESTINATION_SSO_VALUE.format(destination, item.fetchLabel()));
                } else {
                    logInfo.setLandingPage(IfsAppParameter.DESTINATION_SSO_NOT_AVAILABLE.format(destination));
                    logInfo.setSuccess(false);
                    logInfo.setAction("Expired Link");
                    logInfo.setMessage(QuickLinks.getExpiredLinkErrorMessage());
                }

                Utils.logGlobalEvent(logInfo, landingCallback);

            }
        } else {
            // An unrecognised token clears the link's stored data, sets the error callback and
            // shows the expired-link dialog.
            uriStore.clear(uri);
            uriStore.setErrorCallback(uri, new ErrorRedirectCallback());
            QuickLinks.showExpiredLinkDialog(controller);
        }
    }
}
