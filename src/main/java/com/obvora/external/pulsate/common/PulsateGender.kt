package com.obvora.external.pulsate.common

/** The user's gender as the server stores it (by name). */
enum class PulsateGender { MALE, FEMALE }
