/*
 * Implements the quiz callback interface for personalization: it turns stored question and news
 * data into localized models and logs quiz events to analytics. getQuizConfig uses the first and
 * last question entries for the intro and outro screens, then replaces the field with the items
 * between them. After that, getQuestions sees only the inner questions. Finishing or skipping the
 * quiz ends by calling restartMain on the activity.
 */
package com.quavavo.namazapp.features.main

import android.util.Log
import com.quavavo.namazapp.AnswerModel
import com.quavavo.namazapp.HubButton
import com.quavavo.namazapp.HubScreenConfiguration
import com.quavavo.namazapp.NewsItem
import com.quavavo.namazapp.Option
import com.quavavo.namazapp.QuestionModel
import com.quavavo.namazapp.QuestionType
import com.quavavo.namazapp.QuizApi
import com.quavavo.namazapp.QuizConfiguration
import com.quavavo.namazapp.model.News
import com.quavavo.namazapp.model.QuestionData
import com.quavavo.namazapp.model.enums.Lang
import com.quavavo.namazapp.utils.Analytics

/**
 * questionData is a var because getQuizConfig swaps it for the trimmed list.
 */
class FlutterApi(private val lang: Lang, private var news: Lazy<List<News>>,
                 private var questionData: Lazy<List<QuestionData>>,
                 private val activity: MainActivity) : QuizApi {
    /**
     * Hub button, news item and delete-data presses are accepted as no-ops.
     */
    override fun hubButtonPressed(id: String) {
    }

    override fun newsItemPressed(id: String) {
    }

    override fun quizStarted() {
        Log.d("Personalization", "Quiz Started")
        Analytics.getInstance().logEvent("personalization_started")
    }

    /**
     * Logs completion once, then stores each answer as a user property keyed by its question id.
     */
    override fun sendAnswers(answers: List<AnswerModel>) {
        Log.d("Personalization", "Send answers: $answers")
        Analytics.getInstance().logEvent("personalization_completed")
        answers.forEach {
            val questionId = it.questionId
            val optionId = it.optionId
            Log.i("Personalization", "Send answer: $questionId $optionId")
            // Answers whose optionId is null are only logged, never stored as a property.
            if (optionId != null) {
                Analytics.getInstance().setUserProperty(questionId, optionId)
            }
        }
        activity.restartMain()
    }

    override fun skipQuiz() {
        Log.d("Personalization", "Skip button pressed")
        Analytics.getInstance().logEvent("personalization_skipped")
        activity.restartMain()
    }

    override fun deleteDataPressed() {
    }

    override fun getQuizConfig(): QuizConfiguration {
        // first() and last() need a non-empty list; with exactly one item, both screens show that
        // item and the list stays unchanged.
        val qd = questionData.value.first()
        val last = questionData.value.last()
        // The first and last items describe the start and end screens; the rest are the questions
        if (questionData.value.size>=2)
            // Example: five items become three questions, items two to four. Each call trims two
            // more, so the questions line up only when this runs once before getQuestions.
            questionData = lazyOf(questionData.value.drop(1).dropLast(1))
        // Lang.ru picks the Russian text; every other language gets English.
        val title = if (lang == Lang.ru) qd.titleRu else qd.titleEn
        val description = if (lang == Lang.ru) qd.descriptionRu else qd.descriptionEn
        val lastTitle = if (lang == Lang.ru) last.titleRu else last.titleEn
        val lastDescription = if (lang == Lang.ru) last.descriptionRu else last.descriptionEn
        val continueText = if (lang == Lang.ru) "Далее" else "Continue"
        val skipText = if (lang == Lang.ru) "Пропустить" else "Skip"
        print(qd.image)
        print(last.image)
        return QuizConfiguration("https://assets.example/content/" + qd.image + ".png",
            "https://assets.example/content/" + last.image + ".png",
            title,
            description, lastTitle,
            lastDescription, continueText, "0379FB", skipText, false)
    }

    /**
     * Each question is single-choice-open with all options unselected, using localized title,
     * description and option text.
     */
    override fun getQuestions(): List<QuestionModel> {
        return questionData.value.map {
            QuestionModel(
                it.id, QuestionType.SINGLECHOICEOPEN, it.image,
                if (lang == Lang.ru) it.titleRu else it.titleEn,
                if (lang == Lang.ru) it.descriptionRu else it.descriptionEn,
                if (it.optionsData.isEmpty()) emptyList() else it.optionsData.map {
                    Option(false, it.id, if (lang == Lang.ru) it.textRu else it.textEn)
                }
            )
        }
    }

    /**
     * Builds the hub from every news item plus one personalization button whose label is always
     * English.
     */
    override fun getHubScreenConfig(): HubScreenConfiguration {
        return HubScreenConfiguration(
            news.value.map {
                NewsItem(
                    it.id,
                    if (lang == Lang.ru) it.titleRu else it.titleEn,
                    if (lang == Lang.ru) it.descriptionRu else it.descriptionEn,
                    "https://assets.example/content/" + it.image + ".png"
                )
            },
            listOf(
                HubButton(
                    "Tell us about yourself", "personalization", true
                )
            ), knownWebViewPage = true
        )

    }
}
