/*
 * Binds item_section, a layout that is one TextView, and exposes that view as tvSectionName for
 * setting a section's name.
 */
package com.quavavo.namazapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.quavavo.namazapp.R

/**
 * Binds the views of R.layout.item_section that the code looks up.
 */
class ItemSectionBinding private constructor(
  private val rootView: TextView,
  val tvSectionName: TextView
) : ViewBinding {
  override fun getRoot(): TextView = rootView

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSectionBinding {
      val root = inflater.inflate(R.layout.item_section, parent, false)
      if (attachToParent) parent?.addView(root)
      return bind(root)
    }

    @JvmStatic
    fun bind(rootView: View): ItemSectionBinding {
      // Because the root has no children, the lookup succeeds only when the root carries
      // tv_section_name, and it returns the root itself.
      val tvSectionName = rootView.findViewById<TextView>(R.id.tv_section_name) ?: throw missing(rootView, R.id.tv_section_name)
      // Both fields end up holding the same TextView.
      return ItemSectionBinding(rootView as TextView, tvSectionName)
    }

    private fun missing(rootView: View, id: Int) =
      NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
  }
}
