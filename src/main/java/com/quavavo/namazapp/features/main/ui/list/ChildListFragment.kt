/*
 * Shows a list of one kind and passes item clicks to a listener supplied by its parent. The
 * constructor needs arguments, so ChildListFragmentFactory builds it with the listener and kind.
 * The kind also goes to the Koin-built ChildListViewModel, whose loading, error and success states
 * drive the progress bar, the error text and the adapter's rows.
 */
package com.quavavo.namazapp.features.main.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.namazapp.R
import com.quavavo.namazapp.model.Resource
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows the list of one kind, with its sections, and hands each item click to the listener.
 */
class ChildListFragment(
    private val clickListener: OnListItemClickListener,
    private val viewType: ListViewType
) : Fragment() {
    companion object {
        enum class ListViewType { ARTICLES, FARD_PRAYERS, SUNNAH_PRAYERS }
    }

    /**
     * parametersOf hands viewType to the view model's Koin definition. The delegate creates the
     * view model on first access, which is in onViewCreated.
     */
    private val childListViewModel: ChildListViewModel by viewModel { parametersOf(viewType) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_child_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        val errorText = view.findViewById<TextView>(R.id.tv_error)
        // The adapter starts empty and takes the language once, when the view is built, and the
        // click listener's method is passed as a function reference.
        val adapter = ListAdapter(mutableListOf(), clickListener::onItemCLick, childListViewModel.lang)
        view.findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Observation is bound to the view's lifecycle, because the captured progress bar, error
        // text and adapter belong to this view.
        childListViewModel.getMainListLocalOrExternal().observe(viewLifecycleOwner) { resource ->
            progressBar.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
            // Both visibilities are reset on every emission, so a Success after an Error hides the
            // error text, and a Loading hides it too.
            errorText.visibility = if (resource is Resource.Error) View.VISIBLE else View.GONE
            // A Success with null data becomes an empty list, which clears the rows. Loading
            // leaves the current rows in place under the progress bar.
            when (resource) {
                is Resource.Success -> adapter.onNewListArrived(resource.data.orEmpty())
                is Resource.Error -> errorText.text = resource.message
                is Resource.Loading -> Unit
            }
        }
    }
}

/**
 * Creates the ChildListFragment that a parent's layout declares, with that parent's listener and
 * list kind.
 */
class ChildListFragmentFactory(
    private val clickListener: OnListItemClickListener,
    private val viewType: ChildListFragment.Companion.ListViewType
) : FragmentFactory() {
    /**
     * Only ChildListFragment is built here; any other class name goes to the default
     * FragmentFactory, which needs a no-argument constructor.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == ChildListFragment::class.java.name) ChildListFragment(clickListener, viewType)
        else super.instantiate(classLoader, className)
}
