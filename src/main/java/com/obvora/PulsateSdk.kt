package com.obvora

import android.app.Application
import android.content.Context
import com.obvora.internal.features.fcm.PulsateFcmManager
import com.obvora.internal.features.feed.PulsateFeedManager
import com.obvora.internal.features.inapp.PulsateInAppManager
import com.obvora.internal.features.location.PulsateLocationManager
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.internal.features.user.PulsateUserManager
import com.obvora.internal.pulsate.PulsateManager
import com.obvora.server.PulsateServer

/** The SDK's start, called from the app's Application.onCreate. */
object PulsateSdk {
    // The managers share the app's preferences, the server and the session's current user
    @JvmStatic
    fun start(application: Application): PulsateManager {
        val prefs = application.getSharedPreferences("pulsate", Context.MODE_PRIVATE)
        val server = PulsateServer()
        val session = PulsateSessionManager(prefs, server)
        val manager = PulsateManager(
            application,
            PulsateLocationManager(application, prefs, server, session),
            session,
            PulsateFeedManager(application, prefs, server, session),
            PulsateInAppManager(prefs),
            PulsateUserManager(prefs, server, session),
            PulsateFcmManager(prefs, server, session)
        )
        manager.start()
        return manager
    }
}
