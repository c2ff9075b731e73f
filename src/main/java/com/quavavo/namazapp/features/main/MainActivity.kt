/*
 * Hosts the app's bottom-navigation shell and a Flutter personalization screen, and supplies that
 * screen with news and questions downloaded as JSON. onCreate starts both downloads in the
 * background, registers a FlutterApi on the engine's messenger, then wires the navigation
 * controller, action bar and bottom bar. Shared preferences decide between the first-launch screen
 * and the personalization screen. A Remote Config value chooses whether personalization opens at
 * launch or after a prayer is completed. Both downloads turn any network or parse failure into an
 * empty list.
 */
package com.quavavo.namazapp.features.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.quavavo.namazapp.QuizApi
import com.quavavo.namazapp.R
import com.quavavo.namazapp.databinding.ActivityMainBinding
import com.quavavo.namazapp.features.prayer_detail.ui.prayerdetail.PrayerDetailFragment
import com.quavavo.namazapp.model.Constants
import com.quavavo.namazapp.model.News
import com.quavavo.namazapp.model.QuestionData
import com.quavavo.namazapp.prefs.NamazSharedPreference
import com.quavavo.namazapp.utils.MyContextWrapper
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity(), PrayerDetailFragment.OnPrayerCompleted {

    private lateinit var flutterEngine: FlutterEngine
    /**
     * Koin resolves this on first access. attachBaseContext reads it for the language key, before
     * onCreate runs.
     */
    val preferences by inject<NamazSharedPreference>()

    /**
     * The first read blocks the calling thread until the download finishes. onCreate starts both
     * downloads on the IO dispatcher, so the layout is set without waiting for them.
     */
    val questionData: List<QuestionData> by lazy {
        runBlocking {
            fetchPersonalizationQuestions()
        }
    }

    /**
     * Behaves the same as questionData, blocking on first read and holding an empty list if the
     * download or parse fails.
     */
    val news: List<News> by lazy {
        runBlocking {
            fetchNews()
        }
    }

    /**
     * Called by PrayerDetailFragment. openPersonalization sets the shown flag, so this opens the
     * screen at most once, and only when the Remote Config value is "activation".
     */
    override fun onPrayerCompleted() {
        if (!preferences.hasShownPersonalization() && personalizationRemoteConfig == "activation") {
            openPersonalization()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must exist before QuizApi.setUp, which registers handlers on its binary messenger.
        // openPersonalization later runs Dart on this same engine.
        flutterEngine = FlutterEngine(this)
        // Both lazy fetches run here on the IO dispatcher, one after the other; FlutterApi reads
        // news and questionData only when the Flutter module asks for them.
        lifecycleScope.launch(Dispatchers.IO) { news; questionData }
        // FlutterApi gets wrappers rather than lists, so a read happens only when asked. If the IO
        // coroutine has already finished, the read returns the cached list. Otherwise it blocks
        // until the download completes.
        QuizApi.setUp(
            flutterEngine.dartExecutor.binaryMessenger, FlutterApi(
                preferences.lang,
                lazy { news },
                lazy { questionData },
                this
            )
        )

        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        val navController = findNavController(R.id.nav_host_fragment)
        // These three destinations count as top level, so the action bar shows no Up arrow on
        // them. There is no drawer, and a failed navigate-up reports false.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_prayers,
                R.id.navigation_articles_remote,
                R.id.navigation_settings
            )
        )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                false
            }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // The action bar is hidden only on the first-launch screen. The bottom bar is shown only
        // on the three top-level tabs, so other destinations, first launch included, show no tabs.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val showActionBar = destination.id != R.id.navigation_first_launch
            navView.isVisible = destination.id in listOf(
                R.id.navigation_prayers,
                R.id.navigation_articles_remote,
                R.id.navigation_settings
            )
            if (showActionBar) {
                supportActionBar?.show()
            } else {
                supportActionBar?.hide()
            }
        }

        // First launch takes priority. When hasLaunched is false and the config value is "launch",
        // the first-launch screen opens and personalization waits for a later start.
        if (!preferences.hasLaunched()) {
            navController.navigate(R.id.navigation_first_launch)
        } else if (!preferences.hasShownPersonalization() && personalizationRemoteConfig == "launch") {
            openPersonalization()
        }
        // Selecting the tab also navigates, so an intent carrying this extra lands on settings.
        if (intent.getBooleanExtra(Constants.NAVIGATION_SETTINGS, false)) navView.selectedItemId = R.id.navigation_settings
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the context with the stored language key so this activity's resources load in that
        // language.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, preferences.lang.key))
    }

    override fun onBackPressed() {
        val navController = findNavController(R.id.nav_host_fragment)
        val currentDestination = navController.currentDestination
        // Back from the first-launch screen closes the task instead of popping to the prayers
        // start destination.
        if (currentDestination != null && currentDestination.id == R.id.navigation_first_launch) {
            finishAndRemoveTask()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK replaces the whole task with a fresh MainActivity. That instance
     * runs attachBaseContext again and picks up a changed language.
     */
    fun restartMain() {

        val mStartActivity = Intent(this, MainActivity::class.java)
        mStartActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK

        startActivity(mStartActivity)

    }

    /**
     * The entrypoint runs on the engine that already carries the QuizApi handlers. The engine is
     * cached under a key so that FlutterActivity reuses it instead of creating a new one.
     */
    fun openPersonalization() {
        flutterEngine.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )

        FlutterEngineCache.getInstance().put("flutter_engine", flutterEngine)

        val intent = FlutterActivity.withCachedEngine("flutter_engine").build(this)
        preferences.setHasShownPersonalization()
        startActivity(intent)
    }

        /**
         * Read from Remote Config on every access. Only "launch" and "activation" open
         * personalization; any other value leaves it closed.
         */
        val personalizationRemoteConfig: String
            get() {
                val remoteConfig = Firebase.remoteConfig
                val personalization = remoteConfig.getString("personalization")
                Log.d("RemoteConfig", "Personalization: $personalization")
                return personalization
            }

    /**
     * The base location comes from the system property namazapp.content.url, falling back to a
     * fixed default. The file name is appended directly, so the base must end with a slash.
     */
    private suspend fun fetchPersonalizationQuestions(): List<QuestionData> = withContext(Dispatchers.IO) {
        val url = URL((System.getProperty("namazapp.content.url") ?: "https://app-content.example/content/") + "PersonalizationPlusGreeting.json")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"

        // No connection, a timeout or an error status yields an empty list instead of failing
        val json = try {
            connection.inputStream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            return@withContext emptyList()
        }

        val gson = Gson()
        // Malformed or empty JSON yields an empty list instead of failing
        val questions = try {
            // Gson returns null for empty input, and this maps that to an empty array.
            gson.fromJson(json, Array<QuestionData>::class.java) ?: arrayOf()
        } catch (e: Exception) {
            arrayOf<QuestionData>()
        }
        val questionList = questions.toList()

        return@withContext questionList
    }

    /**
     * Same flow as fetchPersonalizationQuestions, with a different file and element type.
     */
    private suspend fun fetchNews(): List<News> = withContext(Dispatchers.IO) {
        val url = URL((System.getProperty("namazapp.content.url") ?: "https://app-content.example/content/") + "NewsAndroid.json")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"

        // No connection, a timeout or an error status yields an empty list instead of failing
        val json = try {
            connection.inputStream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            return@withContext emptyList()
        }

        val gson = Gson()
        // Malformed or empty JSON yields an empty list instead of failing
        val news = try {
            gson.fromJson(json, Array<News>::class.java) ?: arrayOf()
        } catch (e: Exception) {
            arrayOf<News>()
        }
        val newsList = news.toList()

        return@withContext newsList
    }

}
