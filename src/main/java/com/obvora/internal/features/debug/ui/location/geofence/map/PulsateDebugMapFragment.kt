package com.obvora.internal.features.debug.ui.location.geofence.map

import android.view.MenuItem
import androidx.fragment.app.Fragment

class PulsateDebugMapFragment : Fragment() {
    companion object {
        fun j1(fragment: PulsateDebugMapFragment, item: MenuItem): Boolean = false
    }
}
