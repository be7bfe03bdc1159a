package com.obvora.external.pulsate.listener

/** The app's error listener; the facade only keeps it, so no member is called on it. */
interface IPulsateErrorListener
