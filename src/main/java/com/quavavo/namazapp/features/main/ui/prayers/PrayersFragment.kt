/*
 * Hosts a child list of fard prayers and turns taps on its entries into navigation. A factory
 * built with a click callback and the FARD_PRAYERS type is installed on the child fragment
 * manager, so the child list fragments it creates get that callback. Each tap passes the entry's
 * id and its title in lang to onItemClick, which picks a destination and navigates there. The
 * menu's home item triggers the activity's back press.
 */
package com.quavavo.namazapp.features.main.ui.prayers

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.quavavo.namazapp.R
import com.quavavo.namazapp.features.main.ui.BaseFragment
import com.quavavo.namazapp.features.main.ui.list.ChildListFragment
import com.quavavo.namazapp.features.main.ui.list.ChildListFragmentFactory
import com.quavavo.namazapp.features.main.ui.list.OnListItemClickListener
import com.quavavo.namazapp.model.BaseModel
import com.quavavo.namazapp.utils.Analytics

class PrayersFragment : BaseFragment() {
    private val childListFragmentFactory = ChildListFragmentFactory(
        object : OnListItemClickListener {
            override fun onItemCLick(item: BaseModel) {
                onItemClick(item.provideId(), item.provideLTitle(lang))
            }
        },
        ChildListFragment.Companion.ListViewType.FARD_PRAYERS
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_parent_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate restores child fragments
        childFragmentManager.fragmentFactory = childListFragmentFactory
        super.onCreate(savedInstanceState)
        // Needed for onOptionsItemSelected below to receive menu clicks.
        setHasOptionsMenu(true)
    }

    fun onItemClick(itemId: String, title: String) {
        var direction: NavDirections
        // The id sunnah_prayers opens the sunnah prayers screen with no arguments. Any other id is
        // logged as a fard selection and opens prayer details with that id and title.
        if (itemId == "sunnah_prayers") {
            direction =
                PrayersFragmentDirections.actionNavigationPrayersToNavigationSunnahPrayers()
        } else {
            Log.d("Prayer", "FardPrayerItemSelected")
            Analytics.getInstance().logEvent("FardPrayerItemSelected")
            direction =
                PrayersFragmentDirections.actionNavigationPrayersToNavigationPrayerDetails(itemId, title)
        }
        findNavController().navigate(direction)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The up button goes through the activity's back handling, and the call still falls
            // through to super afterwards.
            android.R.id.home -> activity?.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }


}
