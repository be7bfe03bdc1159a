/*
 * Joins the user and token subjects with combineLatest and passes each resulting pair on through
 * PulsateCallbackAdapter. BehaviorSubjects keep their last value, so start may run after either
 * has received one, but nothing is produced until both have. Each call to start adds another
 * subscription, so it must run only once.
 */
package com.obvora.internal.data

import com.banking.bankinglibrary.activities.PulsateCallbackAdapter
import com.obvora.server.PulsateServer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import lambdas.PairFunction

/**
 * The SDK's data streams: the current user and the app's push token. Whenever either changes, the
 * token is registered for the current user, so a token that came before a login follows the user.
 */
class PulsateDataManager(private val server: PulsateServer) {
    val users: BehaviorSubject<String> = BehaviorSubject.create()
    val tokens: BehaviorSubject<String> = BehaviorSubject.create()
    private val registration: PairFunction = { user, token -> user to token }

    fun start() {
        val mapper = PulsateCallbackAdapter(registration)
        // The !! makes a null from the mapper throw inside the stream rather than emit null, which
        // RxJava does not allow.
        Observable.combineLatest(users, tokens, BiFunction<String, String, Any> { user, token -> mapper.apply(user, token)!! })
            .subscribe(PulsateCallbackAdapter(this)::accept)
    }

    companion object {
        fun applyPairFunction(function: PairFunction, t: Any?, u: Any?): Any? = function(t, u)

        fun registerToken(manager: PulsateDataManager, value: Any?) {
            // Takes the value as the Pair that registration builds, user first; any other value
            // fails the cast.
            val (user, token) = value as Pair<*, *>
            manager.server.registerToken(user as String, token as String)
        }
    }
}
