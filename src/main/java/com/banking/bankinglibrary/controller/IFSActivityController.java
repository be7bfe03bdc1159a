/*
 * Hosts the launcher screen: on first creation it adds the action bar fragment and hands the
 * launch intent's data to QuickLinkRouter. openItem routes a navigation item by id through two
 * static tables filled once per process. An id with its own Activity starts that Activity, an id
 * with a fragment gets a new panel here, and any other id just shows its label. logout wipes the
 * shared AppSession and ConfigCache and restarts this screen as a fresh task.
 */
package com.banking.bankinglibrary.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.banking.support.ConfigCache;
import app.banking.support.QuickLinkRouter;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.fragment.ActionBarFragment;
import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import session.AppSession;

/**
 * The app's main screen and launcher. It follows the quick link the app is opened with, and
 * shows the item the app navigates to.
 */
public class IFSActivityController extends FragmentActivity {
    /** The screen of each navigation item id that has one of its own. */
    public static final Map<String, Class<? extends Activity>> screens = new HashMap<>();

    /** The panel shown here for each navigation item id whose screen is a fragment. */
    public static final Map<String, Supplier<Fragment>> panels = new HashMap<>();

    static {
        // Keys come from StaticNavigationItem.getId, the lower-cased enum name, so "rdc" opens
        // DepositCheckActivity and "settings" shows the push settings panel.
        screens.put(StaticNavigationItem.RDC.getId(), DepositCheckActivity.class);
        panels.put(StaticNavigationItem.SETTINGS.getId(), PushNotificationSettingsFragment::new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the fragment transactions and findViewById look up
        // action_bar, item_panel and current_destination in it.
        setContentView(R.layout.activity_controller);
        // Only on the first start, so that a recreated screen keeps its action bar and does not follow the link again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.action_bar, new ActionBarFragment()).commit();
            new QuickLinkRouter(this).handleQuickLink(this, getIntent().getData());
        }
    }

    /**
     * Opens the item's screen where it has one, or shows its panel here; otherwise shows the item here as the
     * current destination.
     */
    public void openItem(Item item) {
        // An id found in both tables opens the screen, since screens is checked first.
        final Class<? extends Activity> screen = screens.get(item.getId());
        final Supplier<Fragment> panel = panels.get(item.getId());
        if (screen != null) {
            startActivity(new Intent(this, screen));
        } else if (panel != null) {
            // The supplier builds a new fragment on each call.
            getSupportFragmentManager().beginTransaction().add(R.id.item_panel, panel.get()).commit();
        } else {
            ((TextView) findViewById(R.id.current_destination)).setText(item.fetchLabel());
        }
    }

    /**
     * Ends the session and takes the user back to the launcher's start, closing the screens above it.
     */
    public void logout() {
        // Nulls the credentials and ids on the shared singleton, so code reading the session
        // afterwards finds them null.
        final AppSession session = AppSession.getInstance();
        session.guid = null;
        session.username = null;
        session.password = null;
        session.sessionId = null;
        session.landingPage = null;
        session.dataContainers.clear();
        // The next user's quick links are read with their own configuration.
        ConfigCache.config = null;
        startActivity(new Intent(this, IFSActivityController.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
