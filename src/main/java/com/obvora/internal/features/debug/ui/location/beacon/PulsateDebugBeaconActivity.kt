/*
 * Builds the beacon debug screen: a ViewPager2 with one log list page per tab title, tabs named
 * through the mediator, and a toolbar menu. Submitted searches, share taps and delete taps are
 * pushed into the view model's subjects. The view model's visibility flag shows or hides all menu
 * items together. The view model comes from a ViewModelProvider owned by this activity, so a
 * fragment that asks for it with the activity as owner gets the same instance.
 */
package com.obvora.internal.features.debug.ui.location.beacon

import android.os.Bundle
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.banking.bankinglibrary.activities.PulsateCallbackAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvora.R
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment

/**
 * The beacon debug screen: a page per tab, and a toolbar whose actions go to the pages through the
 * shared view model.
 */
class PulsateDebugBeaconActivity : FragmentActivity() {
    /**
     * Its size is the page count, and configureTab indexes it by position, so each tab needs an
     * entry here.
     */
    private val tabTitles = intArrayOf(R.string.pulsate_debug_beacon_logs)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_beacon_activity)
        val viewModel = ViewModelProvider(this).get(PulsateDebugBeaconViewModel::class.java)
        setupToolbar(viewModel)

        val pager = findViewById<ViewPager2>(R.id.debug_beacon_pager)!!
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabTitles.size

            // Every position gets the same fragment type, so a second title would add a second
            // identical log list.
            override fun createFragment(position: Int): Fragment = PulsateDebugBeaconLogListFragment.newInstance()
        }
        // The adapter names each tab through X0.
        TabLayoutMediator(findViewById<TabLayout>(R.id.debug_beacon_tabs)!!, pager, PulsateCallbackAdapter(this)).attach()
    }

    private fun setupToolbar(viewModel: PulsateDebugBeaconViewModel) {
        val toolbar = findViewById<Toolbar>(R.id.debug_beacon_toolbar)!!
        toolbar.inflateMenu(R.menu.debug_beacon_menu)
        val menu = toolbar.menu
        val searchView = menu.findItem(R.id.debug_beacon_search).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.getOnSearchClickSubject().onNext(query)
                return true
            }

            // Returning false on each keystroke keeps the view's default handling, so only a
            // submit triggers a search.
            override fun onQueryTextChange(newText: String) = false
        })
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.debug_beacon_share -> viewModel.getOnShareClickSubject().onNext(Unit)
                R.id.debug_beacon_delete -> viewModel.getOnDeleteClickSubject().onNext(Unit)
            }
            // Every item click is reported as consumed, including ids other than share and delete.
            true
        }
        // The actions show while a page that handles them is open.
        viewModel.eventsVisible.observe(this) {
            for (i in 0 until menu.size()) {
                menu.getItem(i).isVisible = it
            }
        }
    }

    companion object {
        /**
         * Names the tab at position; the tab mediator calls it through PulsateCallbackAdapter.
         */
        fun configureTab(activity: PulsateDebugBeaconActivity, tab: TabLayout.Tab?, position: Int) {
            // The position comes from the pager's item count, so it stays below tabTitles.size.
            tab?.text = activity.getString(activity.tabTitles[position])
        }
    }
}
