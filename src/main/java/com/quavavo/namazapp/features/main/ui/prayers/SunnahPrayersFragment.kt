/*
 * Hosts the sunnah prayers list as a child fragment and opens the detail screen for a tapped
 * prayer. Its factory gives the child list the SUNNAH_PRAYERS kind and a listener that navigates
 * with the item's ID and its title in the current language. The options menu is enabled so that
 * the toolbar's Up item goes back.
 */
package com.quavavo.namazapp.features.main.ui.prayers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.quavavo.namazapp.R
import com.quavavo.namazapp.features.main.ui.BaseFragment
import com.quavavo.namazapp.features.main.ui.list.ChildListFragment
import com.quavavo.namazapp.features.main.ui.list.ChildListFragmentFactory
import com.quavavo.namazapp.features.main.ui.list.OnListItemClickListener

class SunnahPrayersFragment : BaseFragment() {
    /**
     * The factory is built with the fragment, but the listener reads lang and the nav controller
     * only when a click arrives.
     */
    private val childListFragmentFactory = ChildListFragmentFactory(
        OnListItemClickListener { item ->
            findNavController().navigate(
                SunnahPrayersFragmentDirections.actionNavigationSunnahPrayersToNavigationPrayerDetails(
                    item.provideId(), item.provideLTitle(lang)
                )
            )
        },
        ChildListFragment.Companion.ListViewType.SUNNAH_PRAYERS
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_parent_container, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate restores child fragments
        childFragmentManager.fragmentFactory = childListFragmentFactory
        super.onCreate(savedInstanceState)
        // Without this, onOptionsItemSelected is not called for this fragment, and the Up arrow
        // would not reach the back handling below.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Going back does not end the handling here: the result of super is still returned.
        if (item.itemId == android.R.id.home) activity?.onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
