/*
 * Runs one of four deferred tasks chosen by actionId, with target and payload cast to the types
 * that branch expects. The tasks are accepting a screen-sharing request once a numeric visitor
 * code is entered, evaluating a script in a web view, clearing a messaging token and showing a
 * feed. Every branch casts payload to a non-null type, so a null or mismatched payload throws when
 * the runnable runs.
 */
package com.banking.bankinglibrary.activities

import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.webinterface.PopIOWebInterface
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.obvora.databinding.ActivityInboxContentBinding
import com.obvora.internal.features.feed.feed.ui.PulsateFeedFragment
import screensharing.ScreenSharingRequest

class DispatchRunnable(private val actionId: Int, private val target: Any, private val payload: Any?) :
    Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                val activity = target as GliaVisitorCodeActivity
                val callback = payload as ScreenSharingRequest
                // !! throws if the activity's layout has no view with this id.
                val visitorCodeEditText = activity.findViewById<TextView>(R.id.visitor_code)!!
                val visitorCodeString = visitorCodeEditText.text.toString()
                // An empty, non-numeric or out-of-range code is marked on the field and the
                // request stays pending.
                if (visitorCodeString.toIntOrNull() == null) {
                    visitorCodeEditText.error = activity.getString(R.string.glia_visitor_code_invalid)
                    return
                }
                callback.accept()
            }
            1 -> {
                val webInterface = target as PopIOWebInterface
                val script = payload as String
                // Passing null as the callback discards the script's result.
                webInterface.webView.evaluateJavascript(script, null)
            }
            2 -> {
                val messaging = target as FirebaseMessaging
                val source = payload as TaskCompletionSource<Void>
                FirebaseMessaging.clearToken(messaging, source)
            }
            else -> {
                // Any id above 2 runs this branch, so the target must be the feed fragment and the
                // payload its binding.
                val fragment = target as PulsateFeedFragment
                val binding = payload as ActivityInboxContentBinding
                PulsateFeedFragment.showFeed(fragment, binding)
            }
        }
    }
}
