/*
 * Drives the setup screen and the settings tab through their views, then checks rule.prefs and the
 * next started activity. With both spinners picked, btn_ok saves language, gender and the launched
 * flag, starts MainActivity and finishes itself. With the gender missing, it only shows the
 * set_all_values toast. A LANG_KEY change in settings finishes MainActivity, and the restart
 * intent is expected to reopen on the settings tab in Russian.
 */
package com.quavavo.namazapp

import android.content.Intent
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavavo.namazapp.features.main.MainActivity
import com.quavavo.namazapp.model.enums.Gender
import com.quavavo.namazapp.model.enums.Lang
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FirstLaunchAndSettingsTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun bothPicksSaveTheSetupAndRestartMain() {
        val activity = rule.launch().get()
        // Going by the asserts below, index 1 of the language spinner is Lang.ru and index 0 of
        // the gender spinner is Gender.MALE.
        activity.findViewById<PowerSpinnerView>(R.id.spinner_lang).selectItemByIndex(1)
        activity.findViewById<PowerSpinnerView>(R.id.spinner_gender).selectItemByIndex(0)
        activity.findViewById<android.view.View>(R.id.btn_ok).performClick()

        assertEquals(Lang.ru, rule.prefs.lang)
        assertEquals(Gender.MALE, rule.prefs.gender)
        assertTrue(rule.prefs.hasLaunched())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMissingPickShowsAToastAndSavesNothing() {
        val activity = rule.launch().get()
        activity.findViewById<PowerSpinnerView>(R.id.spinner_lang).selectItemByIndex(0)
        activity.findViewById<android.view.View>(R.id.btn_ok).performClick()

        assertEquals(activity.getString(R.string.set_all_values), ShadowToast.getTextOfLatestToast())
        assertFalse(rule.prefs.hasLaunched())
        // The raw GENDER_KEY entry is read instead of prefs.gender, to see that nothing was stored
        // at all.
        assertNull(rule.prefs.preferences.getString("GENDER_KEY", null))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLanguageChangeRestartsMainOnTheSettingsTab() {
        // After rule.launched, the same launch shows nav_view and not the setup spinners.
        val activity = rule.launched(lang = "en").launch().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_settings
        rule.idle()
        (activity.currentFragment as PreferenceFragmentCompat).findPreference<ListPreference>("LANG_KEY")!!.value = "ru"
        rule.idle()

        val restart: Intent = shadowOf(activity).nextStartedActivity
        assertTrue(activity.isFinishing)
        // Robolectric only records the started intent, so the restart is built into a fresh
        // MainActivity by hand.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        rule.idle()
        assertEquals(R.id.navigation_settings, restarted.navController.currentDestination?.id)
        assertEquals("Настройки", restarted.supportActionBar?.title.toString())
    }
}
