/*
 * Navigation directions for the articles screen: the factory builds an action to the web-view
 * destination, and that action supplies its destination id and packs the URL and title into a
 * Bundle under the keys urlToLoad and title.
 */
package com.quavavo.namazapp.features.main.ui.articles

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quavavo.namazapp.R

class ArticlesRemoteFragmentDirections private constructor() {
  companion object {
    fun actionNavigationExtrasToNavigationWebview(urlToLoad: String, title: String):
        NavDirections = ActionNavigationExtrasToNavigationWebview(urlToLoad, title)
  }

  private data class ActionNavigationExtrasToNavigationWebview(
    val urlToLoad: String,
    val title: String,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_extras_to_navigation_webview

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("urlToLoad", this.urlToLoad)
        result.putString("title", this.title)
        return result
      }
  }
}
