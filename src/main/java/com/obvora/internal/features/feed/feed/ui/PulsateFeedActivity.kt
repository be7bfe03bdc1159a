/*
 * Places a new feed fragment into the window's content view in onCreate, with no layout of its
 * own.
 */
package com.obvora.internal.features.feed.feed.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * The SDK's feed screen, opened by showFeed. A FragmentActivity, so that it can hold the feed
 * fragment.
 */
class PulsateFeedActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction().add(android.R.id.content, PulsateFeedFragment()).commit()
    }
}
