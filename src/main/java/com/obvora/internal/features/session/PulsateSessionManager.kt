/*
 * Tracks which user the SDK acts for and opens and closes that user's server sessions. The user
 * key is the stored alias while one is logged in, otherwise a per-install id, and every change of
 * it is pushed to the data manager's users stream. Server calls run through request(), which turns
 * an IOException into the listener's onError. When a call fails, the preference writes that follow
 * it in the block never run.
 */
package com.obvora.internal.features.session

import android.content.SharedPreferences
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.external.pulsate.manager.sub.IPulsateSessionManager
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.server.PulsateServer
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

private const val APP_ID = "app_id"
private const val KEY_HASH = "app_key_hash"
private const val ALIAS = "alias"
private const val INSTALL_ID = "install_id"

/**
 * Starts and ends the user's sessions on the SDK's server. The auth data and the logged-in alias
 * are kept in the app's preferences, so they outlive the process.
 */
class PulsateSessionManager(
    private val prefs: SharedPreferences,
    val server: PulsateServer,
    private val data: PulsateDataManager
) : IPulsateSessionManager {
    // The data manager follows the user from the start
    init {
        // Reading userKey here can create and store the install id, so the first key pushed is the
        // one later calls will use.
        data.users.onNext(userKey)
    }

    /** The user the other managers send for: the alias while one is logged in, else this install. */
    val userKey: String
        get() = prefs.getString(ALIAS, null) ?: installId()

    // Made once per install, so an anonymous user stays the same user across sessions
    private fun installId(): String = prefs.getString(INSTALL_ID, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(INSTALL_ID, it).apply() }

    // Only a digest of the app key is kept and sent, never the key itself
    @Throws(NoSuchAlgorithmException::class)
    fun setAuthorizationData(authData: PulsateAuthData) {
        val digest = MessageDigest.getInstance("SHA-256").digest(authData.appKey.toByteArray())
        // Each of the 32 digest bytes becomes two lowercase hex digits, 64 characters in all. %02x
        // formats a Byte as unsigned, so 0x0a gives 0a and -1 gives ff.
        prefs.edit().putString(APP_ID, authData.appId)
            .putString(KEY_HASH, digest.joinToString("") { "%02x".format(it) }).apply()
    }

    fun startPulsateSession(listener: IPulsateRequestListener?) {
        // If setAuthorizationData has not run yet, a null id and a null hash are sent.
        request(listener) { server.startSession(prefs.getString(APP_ID, null), prefs.getString(KEY_HASH, null), userKey) }
    }

    // The alias is kept only once the server has accepted its session
    fun startPulsateSessionForAlias(alias: String, listener: IPulsateRequestListener?) {
        request(listener) {
            server.startSession(prefs.getString(APP_ID, null), prefs.getString(KEY_HASH, null), alias)
            prefs.edit().putString(ALIAS, alias).apply()
            // Pushed after the alias is stored, so the stream gets the alias rather than the old
            // key.
            data.users.onNext(userKey)
        }
    }

    fun logoutCurrentAlias(listener: IPulsateRequestListener?) {
        request(listener) {
            server.endSession(prefs.getString(ALIAS, null))
            // Once the alias is removed, userKey falls back to the stored install id, the same one
            // as before the login.
            prefs.edit().remove(ALIAS).apply()
            data.users.onNext(userKey)
        }
    }

    fun logCurrentState() {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_MANAGER, PulsateLogTag.PULSATE_MANAGER,
            "PulsateSessionManager - appId = ${prefs.getString(APP_ID, null)}, alias = ${prefs.getString(ALIAS, null)}")
    }

    // A refused request reaches the listener's onError instead of the caller
    private fun request(listener: IPulsateRequestListener?, call: () -> Unit) {
        try {
            call()
        } catch (e: IOException) {
            listener?.onError(e)
            return
        }
        // Kept outside the try, so an IOException thrown by onSuccess itself is not reported as
        // onError. Exceptions of other types pass through to the caller.
        listener?.onSuccess()
    }
}
