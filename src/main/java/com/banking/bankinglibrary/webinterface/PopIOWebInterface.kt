package com.banking.bankinglibrary.webinterface

import android.webkit.WebView
import com.banking.bankinglibrary.activities.DispatchRunnable

/**
 * Runs scripts in the PopIO page's WebView from any thread: each is posted to the WebView's UI
 * thread, where the WebView must be called.
 */
class PopIOWebInterface(val webView: WebView) {
    fun runScript(script: String) {
        webView.post(DispatchRunnable(1, this, script))
    }
}
