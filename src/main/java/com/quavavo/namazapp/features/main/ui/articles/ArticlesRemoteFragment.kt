/*
 * Hosts the articles list as a child fragment and opens a tapped article in the web view screen.
 * The parent inflates a container layout, and its child fragment manager builds the declared
 * ChildListFragment through a factory. The factory carries the click listener and the ARTICLES
 * list kind, and each click navigates with the article's URL and title in the current language.
 */
package com.quavavo.namazapp.features.main.ui.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.quavavo.namazapp.R
import com.quavavo.namazapp.features.main.ui.BaseFragment
import com.quavavo.namazapp.features.main.ui.list.ChildListFragment
import com.quavavo.namazapp.features.main.ui.list.ChildListFragmentFactory
import com.quavavo.namazapp.features.main.ui.list.OnListItemClickListener
import com.quavavo.namazapp.model.ArticleItem

class ArticlesRemoteFragment : BaseFragment() {
    /**
     * Only articles take clicks (sections are headers); each opens its page in the current
     * language.
     */
    private val childListFragmentFactory = ChildListFragmentFactory(
        OnListItemClickListener { item ->
            val article = item as ArticleItem
            // lang is read when the click happens, so a tap uses the language current at that
            // moment, not at fragment creation.
            findNavController().navigate(
                ArticlesRemoteFragmentDirections.actionNavigationExtrasToNavigationWebview(
                    article.provideLUrl(lang), article.provideLTitle(lang)
                )
            )
        },
        ChildListFragment.Companion.ListViewType.ARTICLES
    )

    /**
     * The container's child list is created by childFragmentManager through the factory set in
     * onCreate, so this method only inflates.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_parent_container, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate restores child fragments
        childFragmentManager.fragmentFactory = childListFragmentFactory
        super.onCreate(savedInstanceState)
    }
}
