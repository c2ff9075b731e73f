/*
 * Shows a web page in a WebView that is built in code, with the screen title set from the
 * fragment's arguments.
 */
package com.quavavo.namazapp.features.main.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.quavavo.namazapp.features.main.ui.BaseFragment

/**
 * Shows the page of the argument urlToLoad under the argument title.
 */
class WebViewFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws IllegalStateException when no arguments were given. A missing
        // title or urlToLoad becomes an empty string.
        val args = requireArguments()
        setTitle(args.getString("title").orEmpty())
        // The WebView is created again with each new view, so the page reloads each time the view
        // is recreated.
        return WebView(requireContext()).apply { loadUrl(args.getString("urlToLoad").orEmpty()) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) activity?.onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
