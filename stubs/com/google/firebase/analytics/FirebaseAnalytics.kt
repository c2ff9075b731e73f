// Stand-in for Firebase Analytics: no analytics server can be reached here, so each event and
// user property is written to the log under the tag FirebaseAnalytics.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "logEvent $name ${params ?: ""}".trim())
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "setUserProperty $name=$value")
    }
}
