/*
 * Builds a WebView in code and gives it a client that turns page load errors into an ErrorHandler
 * alert. It then loads the address carried in the EXTRA_URL extra.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus

/**
 * Shows Fiserv's Zelle page, whose address the intent brings. A page that fails to load shows an
 * error that lets the user go back, dismiss the screen or continue on it.
 */
class FiservZelleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // The client is set before loadUrl, so a failure of the very first load is caught.
        webView.webViewClient = object : WebViewClient() {
            // Called for the page itself, not for the parts it loads.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // The WebView's description is passed on together with every Action entry, so
                // every action the error screen knows is offered.
                val status = ErrorStatus(description, ErrorStatus.Action.entries)
                ErrorHandler.show(this@FiservZelleActivity, status, PulsateCallbackAdapter(this@FiservZelleActivity))
            }
        }
        setContentView(webView)
        // The !! makes an intent without the extra throw a NullPointerException before anything
        // loads.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL)!!)
    }

    companion object {
        const val EXTRA_URL = "url"
    }
}
