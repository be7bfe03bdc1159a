package com.obvora.external.pulsate.manager.sub

/** The type the facade hands out for its InApp manager; no member is called through it. */
interface IPulsateInAppManager
