/*
 * Adapts one untyped target to six callback interfaces, and each method casts target to the class
 * it needs, so only the method matching the target's class may be called. The error action
 * finishes the activity on BACK or DISMISS. The navigation, tab, pair-mapping and value-consumer
 * callbacks pass the target to static helpers, and the sync block schedules work for each of the
 * scheduler's active contexts.
 */
package com.banking.bankinglibrary.activities

import android.view.MenuItem
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment
import lambdas.PairFunction
import reactive.PairMapper
import reactive.ValueConsumer
import sync.SyncGuard
import upload.UploadScheduler

class PulsateCallbackAdapter(private val target: Any) :
    ErrorHandler.ActionListener,
    SyncGuard.Block,
    TabLayoutMediator.TabConfigurationStrategy,
    BottomNavigationView.OnNavigationItemSelectedListener,
    ValueConsumer,
    PairMapper {
    override fun onAction(action: ErrorStatus.Action) {
        val activity = target as FiservZelleActivity
        // Any other action is ignored and the activity stays open.
        if (ErrorStatus.Action.BACK == action || ErrorStatus.Action.DISMISS == action) {
            activity.finish()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return PulsateDebugMapFragment.selectNavigationItem(target as PulsateDebugMapFragment, item)
    }

    override fun onConfigureTab(tab: TabLayout.Tab?, position: Int) {
        return PulsateDebugBeaconActivity.configureTab(target as PulsateDebugBeaconActivity, tab, position)
    }

    override fun apply(t: Any?, u: Any?): Any? {
        return PulsateDataManager.applyPairFunction(target as PairFunction, t, u)
    }

    override fun accept(value: Any?) {
        PulsateDataManager.registerToken(target as PulsateDataManager, value)
    }

    /**
     * Every active context is scheduled with the same argument 1, and the block always returns
     * null.
     */
    override fun execute(): Any? {
        for (entry in (target as UploadScheduler).eventStore.getActiveContexts()) {
            (target as UploadScheduler).workScheduler.schedule(entry, 1)
        }
        return null
    }
}
