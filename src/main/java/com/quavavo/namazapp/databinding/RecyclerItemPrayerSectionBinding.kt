/*
 * Binds recycler_item_prayer_section, whose whole layout is one TextView, and exposes it as
 * tvSectionTitle so a section row can show its title.
 */
package com.quavavo.namazapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.quavavo.namazapp.R

/**
 * Binds the views of R.layout.recycler_item_prayer_section that the code looks up.
 */
class RecyclerItemPrayerSectionBinding private constructor(
  private val rootView: TextView,
  val tvSectionTitle: TextView
) : ViewBinding {
  override fun getRoot(): TextView = rootView

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecyclerItemPrayerSectionBinding {
      val root = inflater.inflate(R.layout.recycler_item_prayer_section, parent, false)
      if (attachToParent) parent?.addView(root)
      return bind(root)
    }

    @JvmStatic
    fun bind(rootView: View): RecyclerItemPrayerSectionBinding {
      // With no children under the TextView root, only the root's own ID can match, so
      // tvSectionTitle is the root view or the lookup throws.
      val tvSectionTitle = rootView.findViewById<TextView>(R.id.tv_section_title) ?: throw missing(rootView, R.id.tv_section_title)
      return RecyclerItemPrayerSectionBinding(rootView as TextView, tvSectionTitle)
    }

    private fun missing(rootView: View, id: Int) =
      NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
  }
}
