/*
 * Builds the single navigation action from the sunnah prayers screen to prayer details, packing
 * prayerId and title into a new Bundle on each getArguments call. Only the companion factory can
 * create it, because both the outer constructor and the data class are private.
 */
package com.quavavo.namazapp.features.main.ui.prayers

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quavavo.namazapp.R

class SunnahPrayersFragmentDirections private constructor() {
  private data class ActionNavigationSunnahPrayersToNavigationPrayerDetails(
    val prayerId: String,
    val title: String
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_navigation_sunnah_prayers_to_navigation_prayer_details

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("prayerId", this.prayerId)
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    fun actionNavigationSunnahPrayersToNavigationPrayerDetails(prayerId: String, title: String):
        NavDirections = ActionNavigationSunnahPrayersToNavigationPrayerDetails(prayerId, title)
  }
}
