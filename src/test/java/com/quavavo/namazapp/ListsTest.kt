/*
 * Walks MainActivity's lists through their RecyclerView rows. It covers the Russian fard list with
 * its headers, a prayer and the sunnah list opened from it, and the English articles opening their
 * WebView page. It also covers the articles tab when the content host fails. The helpers wait on
 * rule.idle with a condition, since rows and navigation are not in place as soon as a click or tab
 * change returns.
 */
package com.quavavo.namazapp

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavavo.namazapp.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    @get:Rule
    val rule = AppRule()

    private fun MainActivity.shownList(): List<String> {
        // Waiting for a childCount above 0 keeps texts() from reading an unfilled list; the ?: 0
        // covers rv_list not yet being in the layout.
        rule.idle { (findViewById<RecyclerView>(R.id.rv_list)?.childCount ?: 0) > 0 }
        return findViewById<RecyclerView>(R.id.rv_list).texts()
    }

    private fun MainActivity.open(text: String, destination: Int) {
        findViewById<View>(R.id.rv_list).rowWithText(text).performClick()
        // Returns only once navController reaches the destination, so the new screen's title can
        // be read right after.
        rule.idle { navController.currentDestination?.id == destination }
    }

    @Test
    fun fardListOpensPrayersAndTheSunnahList() {
        val activity = rule.launched(lang = "ru").launch().get()
        assertEquals(
            listOf("Обязательные намазы", "Фаджр", "Зухр", "Аср", "Магриб", "Иша", "Дополнительные намазы", "Сунна-намазы"),
            activity.shownList()
        )
        activity.open("Зухр", R.id.navigation_prayer_details)
        assertEquals("Зухр", activity.supportActionBar?.title)

        // Back returns to the fard list, where the sunnah row is then clicked.
        activity.onBackPressed()
        rule.idle()
        activity.open("Сунна-намазы", R.id.navigation_sunnah_prayers)
        assertEquals(listOf("Сунна-намазы", "Сунна Фаджра", "Сунна Магриба"), activity.shownList())
        activity.open("Сунна Магриба", R.id.navigation_prayer_details)
        assertEquals("Сунна Магриба", activity.supportActionBar?.title)
    }

    @Test
    fun articlesOfTheSavedLanguageOpenTheirPage() {
        val activity = rule.launched(lang = "en").launch().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_articles_remote
        assertEquals(
            listOf("Learn", "Ablution", "Finding the qibla", "Test yourself", "Prayer times"),
            activity.shownList()
        )
        activity.open("Finding the qibla", R.id.navigation_webview)
        assertEquals("Finding the qibla", activity.supportActionBar?.title)
        // The page loaded is the article's URL for the saved language en.
        assertEquals("https://articles.example/en/qibla", shadowOf(activity.currentFragment.view as WebView).lastLoadedUrl)
    }

    @Test
    fun articlesShowTheHostsError() {
        // With this file in rule.failing, the tab is expected to show tv_error mentioning 500 and
        // to hide the progress bar.
        rule.failing += "Learn+Test.json"
        val activity = rule.launched().launch().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_articles_remote
        rule.idle { activity.findViewById<View>(R.id.tv_error)?.visibility == View.VISIBLE }
        assertTrue(activity.findViewById<TextView>(R.id.tv_error).text.contains("500"))
        assertFalse(activity.findViewById<View>(R.id.progress_bar).isShown)
    }
}
