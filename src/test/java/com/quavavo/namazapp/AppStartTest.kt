/*
 * Robolectric tests of what MainActivity shows at start, each run with an AppRule that gives a
 * local content host and a fresh app. A fresh install must record one open, log the experiment
 * user property to FirebaseAnalytics, land on the first-launch screen and hide the bottom
 * navigation.
 */
package com.quavavo.namazapp

import android.view.View
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun freshInstallCountsAnOpenAndShowsTheFirstLaunchScreen() {
        val activity = rule.launch().get()
        assertEquals(1, rule.prefs.openCount)
        assert(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "setUserProperty ExperimentParticipant=PersonalizationV1" })
        assertEquals(R.id.navigation_first_launch, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.nav_view).visibility)
    }

    @Test
    fun launchedStartShowsThePrayersTab() {
        // launched() writes the first-launch preferences before launch, so the app skips that
        // screen and shows the prayers tab with its navigation bar.
        val activity = rule.launched().launch().get()
        assertEquals(R.id.navigation_prayers, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.nav_view).visibility)
    }
}
