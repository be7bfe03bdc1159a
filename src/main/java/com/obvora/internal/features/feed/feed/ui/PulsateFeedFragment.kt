/*
 * Inflates the inbox binding without attaching it, because the fragment manager attaches the
 * returned root. It then posts a DispatchRunnable holding this fragment and the binding to that
 * root.
 */
package com.obvora.internal.features.feed.feed.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.banking.bankinglibrary.activities.DispatchRunnable
import com.obvora.PulsateSdk
import com.obvora.databinding.ActivityInboxContentBinding

/**
 * The inbox: the first page of the user's feed, a row per item, unread ones in bold. The feed is
 * read on the main thread's next turn, once the view is in place.
 */
class PulsateFeedFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivityInboxContentBinding.inflate(inflater, container, false)
        binding.root.post(DispatchRunnable(3, this, binding))
        return binding.root
    }

    companion object {
        fun showFeed(fragment: PulsateFeedFragment, binding: ActivityInboxContentBinding) {
            // PulsateSdk.manager must be set before the feed opens, or the !! throws.
            PulsateSdk.manager!!.pulsateFeedManager.getFeed(1) { state ->
                for (item in state.items) {
                    // requireContext throws if the fragment has been detached by the time the
                    // callback runs.
                    val row = TextView(fragment.requireContext())
                    row.text = "${item.title}\n${item.text}"
                    if (!item.read) {
                        row.typeface = Typeface.DEFAULT_BOLD
                    }
                    binding.inboxList.addView(row)
                }
            }
        }
    }
}
