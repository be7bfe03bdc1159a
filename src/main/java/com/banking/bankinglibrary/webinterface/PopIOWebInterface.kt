/*
 * Exposes runScript to the page's JavaScript and forwards each script to the WebView's message
 * queue as a DispatchRunnable.
 */
package com.banking.bankinglibrary.webinterface

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.banking.bankinglibrary.activities.DispatchRunnable

/**
 * Runs scripts in the PopIO page's WebView from any thread, the page's own JavaScript bridge
 * included: each is posted to the WebView's UI thread, where the WebView must be called.
 */
class PopIOWebInterface(val webView: WebView) {
    @JavascriptInterface
    fun runScript(script: String) {
        // post returns at once; the script runs later, in posting order.
        webView.post(DispatchRunnable(1, this, script))
    }
}
