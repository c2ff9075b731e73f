package com.quavavo.namazapp

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.namazapp.features.main.MainActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The content host's stand-in: serves the files of stubs/content by name, or answers [failing]
 * names with an error. It holds the answers to [held] names until [release] (20 seconds at most),
 * and adds each name that it answers to [answered].
 */
class ContentHost(
    private val failing: Set<String>, private val held: Set<String>, private val release: CountDownLatch,
    private val answered: MutableList<String>
) : Dispatcher() {
    override fun dispatch(request: RecordedRequest): MockResponse {
        val name = request.requestUrl?.pathSegments?.lastOrNull().orEmpty()
        if (name in held) release.await(20, TimeUnit.SECONDS)
        answered += name
        val file = File("stubs/content", name)
        if (name in failing || !file.isFile) return MockResponse().setResponseCode(if (name in failing) 500 else 404)
        return MockResponse().setHeader("Content-Type", "application/json").setBody(Buffer().write(file.readBytes()))
    }

    /** Starts a MockWebServer on this machine and points the content setting at it. */
    fun start(): MockWebServer = MockWebServer().also {
        it.dispatcher = this
        it.start()
        System.setProperty("namazapp.content.url", it.url("/content/").toString())
    }
}

/**
 * Each test: the content host on this machine, the app that Robolectric created, and Koin stopped
 * afterwards so that the next test's NamazApp can start it again.
 */
class AppRule : ExternalResource() {
    /** Names that the content host answers with an error. */
    val failing = mutableSetOf<String>()
    /** Names whose answers the content host holds until [release] is counted down. */
    val held = mutableSetOf<String>()
    val release = CountDownLatch(1)
    val answered: MutableList<String> = Collections.synchronizedList(mutableListOf())
    lateinit var server: MockWebServer
    val app: Context get() = RuntimeEnvironment.getApplication()
    val prefs get() = (app as NamazApp).preferences

    override fun before() {
        server = ContentHost(failing, held, release, answered).start()
    }

    override fun after() {
        release.countDown()
        stopKoin()
        server.shutdown()
    }

    /** What a user sees after the first-launch screen, in the given language and gender. */
    fun launched(lang: String = "en", gender: String = "0") = apply {
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("LANG_KEY", lang).putString("GENDER_KEY", gender)
            .putBoolean("HAS_LAUNCHED_KEY", true).putBoolean("HAS_SHOWN_PERSONALIZATION", true).commit()
    }

    /** Starts MainActivity as the launcher does. */
    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
            .also { idle() }

    /** Runs the main looper until [done] holds, while other threads load data. */
    fun idle(done: () -> Boolean = { true }) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("The app did not get there in time")
    }
}

val MainActivity.navController get() = findNavController(R.id.nav_host_fragment)

val MainActivity.currentFragment: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** The texts of the TextViews in this view, in order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The row of a list that shows [text]. */
fun View.rowWithText(text: String): View {
    if (this is ViewGroup) {
        for (child in (0 until childCount).map { getChildAt(it) }) {
            if (this is RecyclerView && text in child.texts()) return child
            runCatching { return child.rowWithText(text) }
        }
    }
    throw AssertionError("No row shows $text")
}
