/*
 * Each tap on the confirm view looks up the pending screen-sharing request. When one exists, it
 * posts a DispatchRunnable with code 0 for it onto that view's queue. With none pending, the tap
 * does nothing.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.banking.bankinglibrary.R
import screensharing.ScreenSharingRequest

/**
 * Asks the visitor for the code before an operator's screen-sharing request is accepted. The code
 * is checked, and the request accepted, on the main thread's next turn.
 */
class GliaVisitorCodeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.glia_visitor_code)
        findViewById<View>(R.id.visitor_code_confirm)!!.setOnClickListener { confirm ->
            ScreenSharingRequest.getPending()?.let { confirm.post(DispatchRunnable(0, this, it)) }
        }
    }
}
