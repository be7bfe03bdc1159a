package com.obvora.external.pulsate

/**
 * A purchase the app reports: queued by the user manager and sent with the next sync. A data
 * class, so the facade's log shows its fields.
 */
data class PulsateRevenueEvent(val eventName: String, val amount: Double, val currency: String)
