package com.obvora.external.pulsate.manager.sub

/** The type the facade hands out for its Location manager; no member is called through it. */
interface IPulsateLocationManager
