/*
 * A debug screen that lists stored beacon logs, filtered to all, success-search or error entries,
 * and lets the user copy, search or delete them. It takes an activity-scoped view model in
 * onCreate, builds the list in onCreateView, and wires the view model and adapter together each
 * time it resumes. Queries are sent to the view model, and results come back through one LiveData
 * that refills the adapter. Subscriptions and the observer exist only between onResume and
 * onPause.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvora.R
import com.obvora.databinding.DebugBeaconActivityLogListFragmentBinding
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

class PulsateDebugBeaconLogListFragment: Fragment() {
    private var mViewModel: PulsateDebugBeaconViewModel? = null
    private var mBinding: DebugBeaconActivityLogListFragmentBinding? = null
    private var mAdapter: PulsateDebugBeaconListAdapter? = null
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Current filter: 0 means all logs, 1 means a "SUCCESS" search, 2 means errors. The filter
     * buttons set it, and onResume and swipe-to-refresh use it to repeat the same query.
     */
    private var mLogType = 0

    companion object {
        fun newInstance() : PulsateDebugBeaconLogListFragment {
            return PulsateDebugBeaconLogListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity() means other fragments in the same activity get this same
        // view model instance, including its subjects and LiveData.
        mViewModel = ViewModelProvider(requireActivity()).get(PulsateDebugBeaconViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DebugBeaconActivityLogListFragmentBinding.inflate(inflater, container, false)

        // The adapter has to exist here, because onResume dereferences mAdapter with !! and runs
        // after this.
        setupRecyclerView()
        setupViewListeners()

        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Nulling these after the view is destroyed means any later callback that touches them
        // throws.
        mAdapter = null
        mBinding = null
    }

    override fun onPause() {
        super.onPause()

        // clear() rather than dispose() keeps the container usable, since onResume adds new
        // subscriptions on every resume. The logs observer is also added again there.
        mCompositeDisposable.clear()
        // Removing the observer here stops onResume from stacking a second observer on the same
        // LiveData.
        mViewModel!!.getAllPulsateBeaconLogsLiveData().removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()

        // Repeats the last chosen filter, so a user who tapped the error button sees error logs
        // again after returning.
        when(mLogType) {
            0 -> mViewModel!!.getAllPulsateBeaconLogs()
            1 -> mViewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
            2 -> mViewModel!!.getAllPulsateBeaconLogsWithError()
        }

        // Each emission ends the refresh spinner and replaces the whole adapter list. A null list
        // throws here.
        mViewModel!!.getAllPulsateBeaconLogsLiveData().observe(viewLifecycleOwner, {
            mBinding!!.adbfSwipeRefresh.isRefreshing = false
            mAdapter!!.setBeaconLogList(it!!)
        })

        mCompositeDisposable.add(mAdapter!!.getOnCopyBeaconLogClickSubject().subscribe {
            onCopyBeaconLogClick(it)
        })

        mCompositeDisposable.add(mViewModel!!.getOnSearchClickSubject().subscribe {
            searchAllLogs(it)
        })

        mCompositeDisposable.add(mViewModel!!.getOnShareClickSubject().subscribe {
            shareAllLogs()
        })

        mCompositeDisposable.add(mViewModel!!.getOnDeleteClickSubject().subscribe {
            deleteAllLogs()
        })

        mViewModel!!.setEventsVisibility(true)
    }

    private fun setupRecyclerView() {
        mAdapter = PulsateDebugBeaconListAdapter()

        mBinding!!.adbfRecyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding!!.adbfRecyclerView.adapter = mAdapter
    }

    private fun setupViewListeners() {
        mBinding!!.btnAllLogs.setOnClickListener {
            mLogType = 0
            mViewModel!!.getAllPulsateBeaconLogs()
        }

        mBinding!!.btnSuccessLogs.setOnClickListener {
            mLogType = 1
            mViewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
        }

        mBinding!!.btnErrorLogs.setOnClickListener {
            mLogType = 2
            mViewModel!!.getAllPulsateBeaconLogsWithError()
        }

        // Reruns the current filter's query. The spinner stops only when the observer above
        // receives the result.
        mBinding!!.adbfSwipeRefresh.setOnRefreshListener {
            when (mLogType) {
                0 -> mViewModel!!.getAllPulsateBeaconLogs()
                1 -> mViewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
                2 -> mViewModel!!.getAllPulsateBeaconLogsWithError()
            }
        }
    }

    /**
     * A null log does nothing. The copied text is the log's toString().
     */
    private fun onCopyBeaconLogClick(beaconLog: PulsateBeaconLogDBO?) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (beaconLog != null) {
            val clip = ClipData.newPlainText("PulsateBeaconLog Data", beaconLog.toString())
            clipboard.setPrimaryClip(clip)

            Toast.makeText(context,"Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The search text comes from the view model's search subject. mLogType is not changed, so the
     * next resume or refresh returns to the previous filter.
     */
    private fun searchAllLogs(text: String) {
        mViewModel!!.getPulsateBeaconLogsWithSearch(text)
    }

    private fun shareAllLogs() {

    }

    /**
     * Logs are deleted only from the positive button. The negative button just closes the dialog.
     */
    private fun deleteAllLogs() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
        builder.setTitle("Delete All Logs")
        builder.setMessage("Are you sure you want to delete all Logs?")

        builder.setPositiveButton("DELETE!") { _: DialogInterface?, _: Int ->
            mViewModel!!.deleteAllLogs()
        }
        builder.setNegativeButton("Return to safety!") { _, _ ->
            // Do nothing.
        }
        builder.show()
    }
}
