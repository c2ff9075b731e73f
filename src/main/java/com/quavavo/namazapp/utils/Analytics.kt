/*
 * Wraps FirebaseAnalytics behind a private constructor. Each getInstance call builds a new wrapper
 * around the instance obtained from NamazApp's application context.
 */
package com.quavavo.namazapp.utils

import com.google.firebase.analytics.FirebaseAnalytics
import com.quavavo.namazapp.NamazApp

/**
 * The app's events and user properties, handed on to FirebaseAnalytics.
 */
class Analytics private constructor(private val firebaseAnalytics: FirebaseAnalytics) {
    companion object {
        fun getInstance() = Analytics(FirebaseAnalytics.getInstance(NamazApp.instance.applicationContext()))
    }

    /**
     * Events go out with no parameters.
     */
    fun logEvent(name: String) = firebaseAnalytics.logEvent(name, null)

    fun setUserProperty(name: String, value: String) = firebaseAnalytics.setUserProperty(name, value)
}
