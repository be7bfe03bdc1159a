package com.obvora.internal.features.feed.feed.model

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem

/** One page of the feed (pages count from 1), and whether a further page exists. */
class PulsateFeedState(val page: Int, val items: List<PulsateFeedItem>, val isLastPage: Boolean)
