/*
 * Uses a bottom navigation view, built in code with the map navigation menu, as the fragment's
 * whole view. Selections are passed to PulsateCallbackAdapter. selectNavigationItem holds the
 * choice between staying on this screen and opening the beacon logs.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.banking.bankinglibrary.activities.PulsateCallbackAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvora.R
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity

/**
 * The debug map screen, with a bottom navigation between the map and the beacon logs.
 */
class PulsateDebugMapFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val navigation = BottomNavigationView(requireContext(), null)
        navigation.inflateMenu(R.menu.debug_map_navigation)
        navigation.setOnNavigationItemSelectedListener(PulsateCallbackAdapter(this))
        return navigation
    }

    companion object {
        /**
         * The map is this screen, so its item is selected; the beacon logs open in their own
         * activity and their item is not.
         */
        fun selectNavigationItem(fragment: PulsateDebugMapFragment, item: MenuItem): Boolean {
            if (item.itemId != R.id.debug_map_beacons) {
                return true
            }
            // Started from the hosting activity without a new-task flag, so the beacon screen
            // joins that task and Back returns here.
            fragment.requireActivity().startActivity(Intent(fragment.requireContext(), PulsateDebugBeaconActivity::class.java))
            return false
        }
    }
}
