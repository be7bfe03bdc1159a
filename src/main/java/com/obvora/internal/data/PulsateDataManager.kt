package com.obvora.internal.data

import lambdas.PairFunction

class PulsateDataManager {
    companion object {
        fun z(function: PairFunction, t: Any?, u: Any?): Any? = function(t, u)

        fun C(manager: PulsateDataManager, value: Any?) {
        }
    }
}
