package com.obvora.internal.features.feed.feed.ui

import androidx.fragment.app.FragmentActivity

/**
 * The SDK's feed screen, opened by showFeed. A FragmentActivity, so that it can hold the feed
 * fragment.
 */
class PulsateFeedActivity : FragmentActivity()
