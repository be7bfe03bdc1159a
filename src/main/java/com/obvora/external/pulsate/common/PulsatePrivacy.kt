package com.obvora.external.pulsate.common

/** Whether the user agrees to receive the SDK's messages; kept in the app's preferences by name. */
enum class PulsatePrivacy { SUBSCRIBED, UNSUBSCRIBED }
