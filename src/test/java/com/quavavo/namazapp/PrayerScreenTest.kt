/*
 * Exercises the prayer detail screen opened from the fard list. It checks the rows chosen by the
 * saved language and gender, and the font-size menu item cycling and being kept. It also checks
 * the audio player's buttons with their link to the highlighted row, and the PrayerCompleted
 * event. openPrayer waits first for the named row, then for r_namaz_sections to bind, before
 * returning the fragment, so each check reads bound views.
 */
package com.quavavo.namazapp

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.quavavo.namazapp.features.main.MainActivity
import com.quavavo.namazapp.features.prayer_detail.ui.prayerdetail.PrayerDetailFragment
import com.quavavo.namazapp.model.enums.SoundSpeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PrayerScreenTest {
    @get:Rule
    val rule = AppRule()

    /** Opens a prayer's screen from the fard list, as a user does. */
    private fun MainActivity.openPrayer(name: String): PrayerDetailFragment {
        rule.idle { findViewById<RecyclerView>(R.id.rv_list)?.let { name in it.texts() } == true }
        findViewById<View>(R.id.rv_list).rowWithText(name).performClick()
        // Returning earlier would hand back a fragment whose section list is still empty.
        rule.idle { findViewById<RecyclerView>(R.id.r_namaz_sections)?.let { it.childCount > 0 } == true }
        return currentFragment as PrayerDetailFragment
    }

    private val MainActivity.rows get() = findViewById<RecyclerView>(R.id.r_namaz_sections)

    private fun View.icon() = shadowOf((this as ImageView).drawable).createdFromResId

    @Test
    fun showsTheSectionsInTheSavedLanguageAndGender() {
        val activity = rule.launched(lang = "ru", gender = "1").launch().get()
        activity.openPrayer("Фаджр")
        val takbir = activity.rows.rowWithText("Аллаху Акбар")
        // With gender "1", the takbir row uses img_takbir_f, and the short surah row hides its
        // position image.
        assertEquals(R.drawable.img_takbir_f, takbir.findViewById<View>(R.id.img_prayer_position).icon())
        val surah = activity.rows.rowWithText("Короткая сура")
        assertEquals(View.GONE, surah.findViewById<View>(R.id.img_prayer_position).visibility)
        // scrollToPosition only requests a layout, so the looper runs before the top rows are
        // read.
        activity.rows.scrollToPosition(0)
        rule.idle()
        val texts = activity.rows.texts()
        assertEquals(listOf("Начало", "Сделайте намерение в сердце.", "Намерение"), texts.take(3))
        assertTrue("Поднимите руки до плеч." in texts)
        // Of the two hand-raising lines, only the one to the shoulders is shown for this gender.
        assertFalse("Поднимите руки до ушей." in texts)
    }

    @Test
    fun fontSizeCyclesAndIsKept() {
        val activity = rule.launched().launch().get()
        val fragment = activity.openPrayer("Fajr")
        val text = { activity.rows.rowWithText("Allahu Akbar").findViewById<TextView>(R.id.tv_text).textSize }
        assertEquals(R.drawable.ic_font_size_small, shadowOf(fragment.mFontSize!!.icon).createdFromResId)
        // The row's text size is 17 at the small setting, 20 at medium and 24 at large.
        assertEquals(17f, text())

        shadowOf(activity).clickMenuItem(R.id.m_item_font_size)
        rule.idle()
        assertEquals(R.drawable.ic_font_size_medium, shadowOf(fragment.mFontSize!!.icon).createdFromResId)
        assertEquals(20f, text())
        shadowOf(activity).clickMenuItem(R.id.m_item_font_size)
        rule.idle()
        assertEquals(24f, text())

        activity.onBackPressed()
        val next = activity.openPrayer("Zuhr")
        // A prayer opened afterwards starts large, so the size outlives the fragment and the text
        // stays at 24.
        assertEquals(R.drawable.ic_font_size_large, shadowOf(next.mFontSize!!.icon).createdFromResId)
        assertEquals(24f, text())
    }

    @Test
    fun audioPlayerFollowsItsControlsAndTheRows() {
        val activity = rule.launched().launch().get()
        val fragment = activity.openPrayer("Fajr")
        val player = fragment.player
        val button = { id: Int -> activity.findViewById<ImageButton>(id) }
        val bordered = { activity.rows.rowWithText("Al-Fatiha").findViewById<View>(R.id.view_active_border).visibility }
        // Five media items are expected, tagged 2, 4, 7, 8 and 11 in order; item 1 belongs to the
        // Al-Fatiha row, as the border checks below show.
        assertEquals(listOf(2, 4, 7, 8, 11), (0 until player.mediaItemCount).map { player.getMediaItemAt(it).playbackProperties?.tag })

        button(R.id.btn_play).performClick()
        rule.idle { player.isPlaying }
        assertEquals(R.drawable.ic_pause, button(R.id.btn_play).icon())
        button(R.id.btn_play).performClick()
        rule.idle { !player.isPlaying }
        assertEquals(R.drawable.ic_play_arrow, button(R.id.btn_play).icon())

        // Only the current item's row shows view_active_border: Al-Fatiha is hidden at item 0,
        // shown at item 1 and hidden again after previous.
        assertEquals(View.GONE, bordered())
        button(R.id.btn_next).performClick()
        rule.idle()
        assertEquals(1, player.currentMediaItemIndex)
        assertEquals(View.VISIBLE, bordered())
        button(R.id.btn_previous).performClick()
        rule.idle()
        assertEquals(0, player.currentMediaItemIndex)
        assertEquals(View.GONE, bordered())

        // Clicking a row jumps to its media item and sets playWhenReady; pause stops playback
        // before the repeat checks.
        activity.rows.rowWithText("Al-Fatiha").performClick()
        rule.idle()
        assertEquals(1, player.currentMediaItemIndex)
        assertTrue(player.playWhenReady)
        player.pause()

        val repeats = listOf(Player.REPEAT_MODE_ONE to R.drawable.ic_repeat_one, Player.REPEAT_MODE_ALL to R.drawable.ic_repeat,
            Player.REPEAT_MODE_OFF to R.drawable.ic_repeat_disabled)
        // Starting from REPEAT_MODE_OFF, each press steps to ONE, then ALL, then back to OFF, with
        // the icon following.
        for ((mode, icon) in repeats) {
            button(R.id.btn_repeat).performClick()
            assertEquals(mode, player.repeatMode)
            assertEquals(icon, button(R.id.btn_repeat).icon())
        }

        val speeds = listOf(SoundSpeed.X_1_25 to R.drawable.ic_one_twenty_five_x_speed, SoundSpeed.X_1_5 to R.drawable.ic_one_five_x_speed,
            SoundSpeed.X_1_75 to R.drawable.ic_one_seven_five_x_speed, SoundSpeed.X_2 to R.drawable.ic_two_x_speed, SoundSpeed.X_1 to R.drawable.ic_one_x_speed)
        // Presses go from X_1_25 up to X_2 and back to X_1; each step's floatValue reaches the
        // player and is saved in rule.prefs.
        for ((speed, icon) in speeds) {
            button(R.id.btn_control_speed).performClick()
            assertEquals(speed.floatValue, player.playbackParameters.speed)
            assertEquals(icon, button(R.id.btn_control_speed).icon())
            assertEquals(speed, rule.prefs.soundSpeed)
        }
    }

    @Test
    fun completingAFardPrayerIsLoggedOnceAndToldOnLeaving() {
        val activity = rule.launched().launch().get()
        // The flag is reset after the launch, so personalization did not open at start but is
        // pending when the screen is left.
        rule.prefs.setHasShownPersonalization(false)
        val fragment = activity.openPrayer("Fajr")
        val completions = { ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg == "logEvent PrayerCompleted" } }
        repeat(3) {
            activity.findViewById<View>(R.id.btn_next).performClick()
            rule.idle()
        }
        // After three next presses nothing is logged; after five, across the five media items,
        // exactly one PrayerCompleted is logged.
        assertEquals(0, completions())
        repeat(2) {
            activity.findViewById<View>(R.id.btn_next).performClick()
            rule.idle()
        }
        assertEquals(1, completions())

        activity.onBackPressed()
        rule.idle()
        // The playback thread ending within 10 seconds shows that leaving the screen released the
        // player.
        val playbackThread = fragment.player.playbackLooper.thread
        playbackThread.join(10_000)
        assertFalse(playbackThread.isAlive)
        // On leaving, the personalization value launch is logged, yet no activity is started.
        assertTrue(ShadowLog.getLogsForTag("RemoteConfig").any { it.msg == "Personalization: launch" })
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
