package com.obvora.external.pulsate.manager.sub

/** The type the facade hands out for its User manager; no member is called through it. */
interface IPulsateUserManager
