/*
 * Checks under Robolectric that the repositories Koin holds read the bundled JSON: the fard prayer
 * ids in order, the one section of the local sunnah file, and the local articles, of which only
 * the first is an ArticleSection.
 */
package com.quavavo.namazapp

import com.quavavo.namazapp.model.ArticleSection
import com.quavavo.namazapp.model.PrayerSectionJson
import com.quavavo.namazapp.repository.ArticleRepository
import com.quavavo.namazapp.repository.PrayerRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BundledDataTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun repositoriesReadTheBundledFiles() = runBlocking {
        // GlobalContext.get() throws unless Koin is started, so AppRule has to have set Koin up
        // before the test body runs.
        val prayers = GlobalContext.get().get<PrayerRepository>()
        assertEquals(listOf("fajr", "zuhr", "3asr", "maghrib", "3isha"), prayers.getFardPrayers().map { it.prayer_id })
        val sunnah = prayers.getListByJsonFileName("local_sunnah_prayers", PrayerSectionJson::class.java)
        assertEquals(listOf("sunnah_fajr", "sunnah_maghrib"), sunnah.single().items.map { it.prayer_id })

        val articles = GlobalContext.get().get<ArticleRepository>().getLocalArticleListFromJson()
        assertEquals(listOf("basics", "wudu", "times"), articles.map { it.provideId() })
        assertEquals(listOf(true, false, false), articles.map { it is ArticleSection })
    }
}
