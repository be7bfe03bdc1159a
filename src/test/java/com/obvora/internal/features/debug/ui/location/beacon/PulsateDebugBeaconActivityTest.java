/*
 * Tests the debug beacon log screen against a Room database that each test seeds with three logs
 * before building the activity. Rows are read from the list's child views and compared with each
 * log's toString(), covering newest-first order, success and error filters, pull to refresh,
 * case-insensitive toolbar search, copy to clipboard, confirmed deletion and the tab title.
 * Changes made through the test's DAO appear in the screen once it reloads.
 */
package com.obvora.internal.features.debug.ui.location.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvora.R;
import com.obvora.internal.data.room.PulsateDatabase;
import com.obvora.internal.data.room.logs.PulsateBeaconLogDao;
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PulsateDebugBeaconActivityTest {
    /**
     * Times and ids both rise from 1 to 3, so newest first is EXIT, FAILED, ENTER; FAILED is the
     * only error log.
     */
    private static final PulsateBeaconLogDBO ENTER = log(1, "beacon-A", "ENTER", "SUCCESS", false, 1);
    private static final PulsateBeaconLogDBO FAILED = log(2, "beacon-B", "EXIT", "HTTP 500", true, 2);
    private static final PulsateBeaconLogDBO EXIT = log(3, "beacon-C", "EXIT", "SUCCESS", false, 3);

    private PulsateBeaconLogDao store;
    private PulsateDebugBeaconActivity activity;

    private static PulsateBeaconLogDBO log(long time, String beacon, String event, String response, boolean error,
            long id) {
        return new PulsateBeaconLogDBO(time, beacon, event, response, error, id);
    }

    @Before
    public void open() {
        // Logs are inserted before the activity is built, so its first load already shows all
        // three.
        store = new PulsateDatabase(RuntimeEnvironment.getApplication()).beaconLogDao();
        for (PulsateBeaconLogDBO log : Arrays.asList(ENTER, FAILED, EXIT)) {
            store.insert(log);
        }
        activity = Robolectric.buildActivity(PulsateDebugBeaconActivity.class).setup().get();
    }

    private List<String> rows() {
        // Only child views attached to the list are counted, so this reads the rows that are on
        // screen.
        ViewGroup list = activity.findViewById(R.id.adbf_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.debug_beacon_log_text)).getText().toString());
        }
        return rows;
    }

    private static List<String> texts(PulsateBeaconLogDBO... logs) {
        List<String> texts = new ArrayList<>();
        for (PulsateBeaconLogDBO log : logs) {
            texts.add(log.toString());
        }
        return texts;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void listShowsAllLogsNewestFirst() {
        assertEquals(texts(EXIT, FAILED, ENTER), rows());
    }

    @Test
    public void buttonsFilterSuccessAndErrorLogs() {
        // The success filter keeps logs whose error flag is false, and the error filter keeps
        // those where it is true.
        click(R.id.btn_success_logs);
        assertEquals(texts(EXIT, ENTER), rows());
        click(R.id.btn_error_logs);
        assertEquals(texts(FAILED), rows());
        click(R.id.btn_all_logs);
        assertEquals(texts(EXIT, FAILED, ENTER), rows());
    }

    @Test
    public void pullToRefreshReloadsTheCurrentFilter() {
        click(R.id.btn_error_logs);
        // One error log and one success log are added after the error filter is chosen.
        PulsateBeaconLogDBO later = log(4, "beacon-D", "ENTER", "timeout", true, 4);
        store.insert(later);
        store.insert(log(5, "beacon-E", "ENTER", "SUCCESS", false, 5));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.adbf_swipe_refresh);
        // The drag goes down from y 5 to y 300 and is released, which triggers the refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 10, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 10, 300, 0));
        // The refresh keeps the error filter: the new error log comes first, and the new success
        // log is left out.
        assertEquals(texts(later, FAILED), rows());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void searchFromTheToolbarFiltersInAnyCase() {
        Toolbar toolbar = activity.findViewById(R.id.debug_beacon_toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.debug_beacon_search).getActionView()).setQuery("BEACON-b", true);
        assertEquals(texts(FAILED), rows());
    }

    @Test
    public void copyPutsTheLogOnTheClipboard() {
        ((ViewGroup) activity.findViewById(R.id.adbf_recycler_view)).getChildAt(1)
            .findViewById(R.id.debug_beacon_log_copy).performClick();
        // Row 1 is FAILED, because of newest-first order; its toString() is copied and a toast
        // confirms it.
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(FAILED.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Data copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksAndOnlyDeleteEmptiesTheList() {
        Toolbar toolbar = activity.findViewById(R.id.debug_beacon_toolbar);
        assertEquals(true, toolbar.getMenu().findItem(R.id.debug_beacon_delete).isVisible());
        // Cancelling the confirmation leaves all three logs; idling first lets any posted reload
        // run.
        toolbar.getMenu().performIdentifierAction(R.id.debug_beacon_delete, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows().size());

        toolbar.getMenu().performIdentifierAction(R.id.debug_beacon_delete, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button, labelled "DELETE!", empties both the list and the stored logs.
        assertEquals("DELETE!", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows().size());
        assertEquals(0, store.getAll().size());
    }

    @Test
    public void tabsCarryTheirTitles() {
        ViewGroup tabs = activity.findViewById(R.id.debug_beacon_tabs);
        // The screen has a single tab, titled "Logs".
        assertEquals(1, tabs.getChildCount());
        assertEquals("Logs", ((TextView) tabs.getChildAt(0)).getText().toString());
    }
}
