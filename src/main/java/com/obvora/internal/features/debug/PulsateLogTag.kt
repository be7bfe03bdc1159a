package com.obvora.internal.features.debug

/** The log tag of each part of the SDK that logs; its name is the tag Android's log shows. */
enum class PulsateLogTag { PULSATE_MANAGER }
