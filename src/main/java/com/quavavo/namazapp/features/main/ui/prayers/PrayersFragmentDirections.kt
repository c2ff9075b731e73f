/*
 * Builds the navigation actions that leave the prayers screen. Prayer details carries prayerId and
 * title in a Bundle under those keys, while sunnah prayers needs only its action id. The private
 * constructor and private data class leave the companion factories as the only way to create these
 * actions.
 */
package com.quavavo.namazapp.features.main.ui.prayers

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quavavo.namazapp.R

class PrayersFragmentDirections private constructor() {
  /**
   * As a data class, two actions are equal when their prayerId and title match.
   */
  private data class ActionNavigationPrayersToNavigationPrayerDetails(
    val prayerId: String,
    val title: String
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_navigation_prayers_to_navigation_prayer_details

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("prayerId", this.prayerId)
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    fun actionNavigationPrayersToNavigationPrayerDetails(prayerId: String, title: String):
        NavDirections = ActionNavigationPrayersToNavigationPrayerDetails(prayerId, title)

    fun actionNavigationPrayersToNavigationSunnahPrayers(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_prayers_to_navigation_sunnah_prayers)
  }
}
