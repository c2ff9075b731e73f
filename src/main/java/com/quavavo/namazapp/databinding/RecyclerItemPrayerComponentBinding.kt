/*
 * Binds one prayer component row: an active-state border view, a position image and the
 * commentary, text and meaning TextViews under a LinearLayout root. inflate passes the root to
 * bind, which resolves every view by ID and throws NullPointerException naming the first missing
 * one. The row's view holder then reads these fields to fill the row.
 */
package com.quavavo.namazapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.quavavo.namazapp.R

/**
 * Binds the views of R.layout.recycler_item_prayer_component that the code looks up.
 */
class RecyclerItemPrayerComponentBinding private constructor(
  private val rootView: LinearLayout,
  val viewActiveBorder: View,
  val imgPrayerPosition: ImageView,
  val tvCommentary: TextView,
  val tvText: TextView,
  val tvMean: TextView
) : ViewBinding {
  override fun getRoot(): LinearLayout = rootView

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecyclerItemPrayerComponentBinding {
      val root = inflater.inflate(R.layout.recycler_item_prayer_component, parent, false)
      if (attachToParent) parent?.addView(root)
      return bind(root)
    }

    @JvmStatic
    fun bind(rootView: View): RecyclerItemPrayerComponentBinding {
      // The border is looked up as a plain View, so any view type with view_active_border
      // satisfies it.
      val viewActiveBorder = rootView.findViewById<View>(R.id.view_active_border) ?: throw missing(rootView, R.id.view_active_border)
      val imgPrayerPosition = rootView.findViewById<ImageView>(R.id.img_prayer_position) ?: throw missing(rootView, R.id.img_prayer_position)
      val tvCommentary = rootView.findViewById<TextView>(R.id.tv_commentary) ?: throw missing(rootView, R.id.tv_commentary)
      val tvText = rootView.findViewById<TextView>(R.id.tv_text) ?: throw missing(rootView, R.id.tv_text)
      val tvMean = rootView.findViewById<TextView>(R.id.tv_mean) ?: throw missing(rootView, R.id.tv_mean)
      // Field order here matches the constructor parameters, which are all positional and typed,
      // so TextViews swapped in this list would still compile.
      return RecyclerItemPrayerComponentBinding(rootView as LinearLayout, viewActiveBorder, imgPrayerPosition, tvCommentary, tvText, tvMean)
    }

    private fun missing(rootView: View, id: Int) =
      NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
  }
}
