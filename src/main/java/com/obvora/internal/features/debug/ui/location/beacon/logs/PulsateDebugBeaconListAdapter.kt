/*
 * Shows each beacon log as its toString text and emits that log on the copy subject when its row's
 * copy button is pressed. The whole list is replaced at once, so every visible row is rebound.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvora.R
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A row per beacon log, with a copy button that emits the row's log.
 */
class PulsateDebugBeaconListAdapter : RecyclerView.Adapter<PulsateDebugBeaconListAdapter.Holder>() {
    private var beaconLogList: List<PulsateBeaconLogDBO> = emptyList()
    private val onCopyBeaconLogClickSubject = PublishSubject.create<PulsateBeaconLogDBO>()

    fun setBeaconLogList(list: List<PulsateBeaconLogDBO>) {
        beaconLogList = list
        notifyDataSetChanged()
    }

    /**
     * Exposed as Observable so callers can subscribe but cannot emit.
     */
    fun getOnCopyBeaconLogClickSubject(): Observable<PulsateBeaconLogDBO> = onCopyBeaconLogClickSubject

    override fun getItemCount() = beaconLogList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.debug_beacon_log_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val beaconLog = beaconLogList[position]
        holder.text.text = beaconLog.toString()
        // The listener is set again on every bind, so a recycled row copies the log it shows now,
        // not the one it showed before.
        holder.copy.setOnClickListener { onCopyBeaconLogClickSubject.onNext(beaconLog) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text = view.findViewById<TextView>(R.id.debug_beacon_log_text)!!
        val copy = view.findViewById<View>(R.id.debug_beacon_log_copy)!!
    }
}
