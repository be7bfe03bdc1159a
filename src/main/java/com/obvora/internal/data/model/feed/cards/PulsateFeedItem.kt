package com.obvora.internal.data.model.feed.cards

/** One card of the user's feed, with whether this user has already opened it. */
data class PulsateFeedItem(val id: String, val title: String, val text: String, val read: Boolean)
