/*
 * Binds the prayer detail layout: the RecyclerView of prayer sections, a progress bar and the
 * embedded player controls. bind checks each ID under the root and throws NullPointerException
 * with the resource name of the first one missing. The controls are bound as a nested
 * LayoutPlayerControlsBinding.
 */
package com.quavavo.namazapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.quavavo.namazapp.R

/**
 * Binds the views of R.layout.fragment_prayer_detail that the code looks up.
 */
class FragmentPrayerDetailBinding private constructor(
  private val rootView: LinearLayout,
  val rNamazSections: RecyclerView,
  val progressBar: ProgressBar,
  val playerControlView: LayoutPlayerControlsBinding
) : ViewBinding {
  override fun getRoot(): LinearLayout = rootView

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPrayerDetailBinding {
      val root = inflater.inflate(R.layout.fragment_prayer_detail, parent, false)
      if (attachToParent) parent?.addView(root)
      return bind(root)
    }

    @JvmStatic
    fun bind(rootView: View): FragmentPrayerDetailBinding {
      val rNamazSections = rootView.findViewById<RecyclerView>(R.id.r_namaz_sections) ?: throw missing(rootView, R.id.r_namaz_sections)
      val progressBar = rootView.findViewById<ProgressBar>(R.id.progress_bar) ?: throw missing(rootView, R.id.progress_bar)
      // The included player controls get their own binding rooted at player_control_view, so their
      // five buttons are checked as well, and a missing button throws from the nested bind.
      val playerControlView = LayoutPlayerControlsBinding.bind(rootView.findViewById<View>(R.id.player_control_view) ?: throw missing(rootView, R.id.player_control_view))
      // The root cast requires a LinearLayout and otherwise throws ClassCastException.
      return FragmentPrayerDetailBinding(rootView as LinearLayout, rNamazSections, progressBar, playerControlView)
    }

    private fun missing(rootView: View, id: Int) =
      NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
  }
}
