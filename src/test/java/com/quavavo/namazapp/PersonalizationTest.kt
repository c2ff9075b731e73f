/*
 * Tests the personalization that MainActivity hands to the Flutter module. MainActivity starts
 * FlutterActivity on the engine cached as flutter_engine, and the host answers QuizApi calls on
 * pigeon channels of that engine's messenger. call plays the Dart side by sending on
 * dev.flutter.pigeon.QuizApi.<method> with QuizApi.codec. The tests expect content from the host
 * in the saved language and a start that does not wait for it. They also expect answers to become
 * Firebase user properties and to restart MainActivity.
 */
package com.quavavo.namazapp

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.quavavo.namazapp.features.main.MainActivity
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PersonalizationTest {
    @get:Rule
    val rule = AppRule()

    /** Opens the personalization as a launched user's first start does. */
    private fun openPersonalization(lang: String = "en"): MainActivity {
        rule.launched(lang).prefs.setHasShownPersonalization(false)
        return rule.launch().get()
    }

    /** Calls a QuizApi method as the Flutter module does, on the cached engine's messenger. */
    private fun call(method: String, vararg args: Any?): List<*> {
        val messenger = FlutterEngineCache.getInstance().get("flutter_engine")!!.dartExecutor.binaryMessenger
        var reply: Any? = null
        BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.QuizApi.$method", QuizApi.codec)
            .send(args.toList()) { reply = it }
        // The messenger runs the handler inline, so reply is set before send returns; with no
        // handler set, it stays null and the cast fails. A result sits at index 0, while an error
        // reply has three entries, with the exception's class name first.
        return reply as List<*>
    }

    @Test
    fun personalizationOpensOnceOnTheCachedEngine() {
        val activity = openPersonalization()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FlutterActivity::class.java.name, intent.component?.className)
        val flutter = Robolectric.buildActivity(FlutterActivity::class.java, intent).setup().get()
        assertSame(FlutterEngineCache.getInstance().get("flutter_engine"), flutter.flutterEngine)
        assertNotNull(flutter.flutterEngine!!.dartExecutor.executedEntrypoint)

        // A second launch starts nothing, so personalization opens only once.
        assertNull(shadowOf(rule.launch().get()).nextStartedActivity)
    }

    @Test
    fun quizAndHubContentComeFromTheHostInTheSavedLanguage() {
        openPersonalization("ru")
        val config = call("getQuizConfig")[0] as QuizConfiguration
        assertEquals(listOf("Добро пожаловать", "Спасибо!"), listOf(config.startTitle, config.finishTitle))

        @Suppress("UNCHECKED_CAST")
        val questions = call("getQuestions")[0] as List<QuestionModel>
        assertEquals(listOf("experience", "goal", "age"), questions.map { it.id })
        assertEquals(setOf(QuestionType.SINGLECHOICEOPEN), questions.map { it.type }.toSet())
        assertEquals(listOf(Option(false, "new", "Только начинаю"), Option(false, "years", "Много лет")), questions[0].options)

        val hub = call("getHubScreenConfig")[0] as HubScreenConfiguration
        assertEquals(listOf("Аудио для каждого намаза", "Добавлены сунна-намазы"), hub.news.map { it?.title })
    }

    @Test
    fun theStartNeitherWaitsForNorFailsWithTheContentHost() {
        // The greeting file must stay unanswered until rule.release counts down, while the
        // activity already sits on navigation_prayers.
        rule.held += "PersonalizationPlusGreeting.json"
        rule.failing += "NewsAndroid.json"
        val activity = openPersonalization()
        assertEquals(R.id.navigation_prayers, activity.navController.currentDestination?.id)
        assertFalse("PersonalizationPlusGreeting.json" in rule.answered)

        rule.release.countDown()
        @Suppress("UNCHECKED_CAST")
        val questions = call("getQuestions")[0] as List<QuestionModel>
        // After the release, start and finish wrap the three questions of the previous test, and
        // the failed news file leaves an empty news list.
        assertEquals(listOf("start", "experience", "goal", "age", "finish"), questions.map { it.id })
        assertEquals(emptyList<NewsItem>(), (call("getHubScreenConfig")[0] as HubScreenConfiguration).news)
    }

    @Test
    fun answersSetUserPropertiesAndRestartMain() {
        val activity = openPersonalization()
        // Taking the FlutterActivity intent off the queue leaves only the restart for the check
        // below.
        shadowOf(activity).nextStartedActivity
        // Clearing the log drops the launch's entries, so only the properties set by the answers
        // are counted.
        ShadowLog.clear()
        assertEquals(listOf(null), call("sendAnswers", listOf(AnswerModel("goal", "learn"), AnswerModel("age", null, "40"))))
        val properties = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("setUserProperty") }
        // The age answer, whose second field is null, sets no property.
        assertEquals(listOf("setUserProperty goal=learn"), properties)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        call("skipQuiz")
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // A string where the answer list belongs makes the host's cast fail, and the error comes
        // back as a reply instead of a thrown exception.
        val error = call("sendAnswers", "not a list")
        assertEquals(3, error.size)
        assertEquals("ClassCastException", error[0])
    }

    @Test
    fun remoteConfigKeepsItsDefaultAfterTheFailedFetch() {
        rule.launched().launch()
        // fetchAndActivate never succeeds in this setup, so the key keeps its XML default.
        assertEquals("launch", Firebase.remoteConfig.getString("personalization"))
    }
}
