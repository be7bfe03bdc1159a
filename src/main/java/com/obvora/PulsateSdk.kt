/*
 * Builds the SDK's object graph at app start: one SharedPreferences file, one server and one data
 * manager are shared by the session manager and the feature managers. The data manager starts
 * before the PulsateManager, and the manager is published only after both have started.
 */
package com.obvora

import android.app.Application
import android.content.Context
import com.obvora.internal.data.PulsateDataManager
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
    /** The started SDK, for the SDK's own screens. */
    var manager: PulsateManager? = null
        /**
         * Null until start returns; each further call to start builds a new graph and replaces it.
         */
        private set

    // The managers share the app's preferences, the server and the session's current user
    @JvmStatic
    fun start(application: Application): PulsateManager {
        val prefs = application.getSharedPreferences("pulsate", Context.MODE_PRIVATE)
        val server = PulsateServer()
        val data = PulsateDataManager(server)
        // The session is built before the feature managers because most of them take it as an
        // argument.
        val session = PulsateSessionManager(prefs, server, data)
        val manager = PulsateManager(
            application,
            PulsateLocationManager(application, prefs, server, session),
            session,
            PulsateFeedManager(application, prefs, server, session),
            PulsateInAppManager(prefs),
            PulsateUserManager(prefs, server, session),
            PulsateFcmManager(prefs, server, session, data)
        )
        data.start()
        manager.start()
        this.manager = manager
        return manager
    }
}
