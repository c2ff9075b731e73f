/*
 * Binds the single-TextView row layout item_prayer_name, so a prayer name row can be inflated or
 * bound and its text reached as btPrayerName.
 */
package com.quavavo.namazapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.quavavo.namazapp.R

/**
 * Binds the views of R.layout.item_prayer_name that the code looks up.
 */
class ItemPrayerNameBinding private constructor(
  private val rootView: TextView,
  val btPrayerName: TextView
) : ViewBinding {
  override fun getRoot(): TextView = rootView

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemPrayerNameBinding {
      val root = inflater.inflate(R.layout.item_prayer_name, parent, false)
      if (attachToParent) parent?.addView(root)
      return bind(root)
    }

    @JvmStatic
    fun bind(rootView: View): ItemPrayerNameBinding {
      // A TextView has no children, so findViewById can return only the root itself, when its ID
      // is bt_prayer_name, or null, which throws.
      val btPrayerName = rootView.findViewById<TextView>(R.id.bt_prayer_name) ?: throw missing(rootView, R.id.bt_prayer_name)
      // root and btPrayerName are therefore one and the same view.
      return ItemPrayerNameBinding(rootView as TextView, btPrayerName)
    }

    private fun missing(rootView: View, id: Int) =
      NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
  }
}
