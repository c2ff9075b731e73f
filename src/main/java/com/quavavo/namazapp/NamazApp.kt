/*
 * Sets up the app process when it starts: it initializes Firebase, starts Koin, counts app opens
 * in preferences, may tag the user with an analytics property on early opens, and then configures
 * and fetches remote config. The order of these steps matters, because the injected preferences
 * can only be resolved after Koin has started.
 */
package com.quavavo.namazapp

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.quavavo.namazapp.di.applicationModule
import com.quavavo.namazapp.di.networkModule
import com.quavavo.namazapp.prefs.NamazSharedPreference
import com.quavavo.namazapp.utils.Analytics
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class NamazApp : Application() {
    companion object {
        /**
         * Assigned first in onCreate, so reading it before Application.onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: NamazApp
            private set
    }

    /**
     * Returns the application context
     */
    fun applicationContext(): Context = instance.applicationContext
    
    /**
     * Resolved lazily from Koin on first access, so it must not be read before initializeKoin has
     * run.
     */
    val preferences: NamazSharedPreference by inject()

    /**
     * Initializes the application
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        
        // Initialize Firebase
        FirebaseApp.initializeApp(this)
        
        // Initialize dependency injection
        initializeKoin()

        // This is the first access of the injected preferences, which is why it must come after
        // initializeKoin.
        preferences.incrementOpenCount()
        Log.d("NamazApp", "Open count: ${preferences.openCount}")

        // Set personalization experiment property if applicable
        if (preferences.openCount <= 1 && System.currentTimeMillis() > 1683966786L) {
            // Reached only while openCount is at most 1, so later launches do not set this
            // property again.
            Analytics.getInstance().setUserProperty("ExperimentParticipant", "PersonalizationV1")
        }
        
        // Initialize remote config
        initializeRemoteConfig()
    }
    
    /**
     * onCreate runs once per process, so startKoin is called only once.
     */
    private fun initializeKoin() {
        startKoin {
            androidContext(this@NamazApp)
            modules(listOf(applicationModule, networkModule))
        }
    }
    
    private fun initializeRemoteConfig() {
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // fetchAndActivate skips the network while cached values are younger than 3600
            // seconds, which is one hour.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // These XML defaults answer reads until a fetch has been activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // The fetch is asynchronous and onCreate returns before it finishes; task.result is true
        // only when newly fetched values were activated.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("Config params updated: ${task.result}")
            } else {
                Timber.d("Config params updated: failed")
            }
        }
    }
}
