/*
 * Binds the player controls layout: the speed, previous, play, next and repeat ImageButtons in a
 * LinearLayout. It can be inflated alone or bound to an already inflated view, as
 * FragmentPrayerDetailBinding does for its included controls. bind resolves each button by ID and
 * throws NullPointerException naming the first missing ID.
 */
package com.quavavo.namazapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.quavavo.namazapp.R

/**
 * Binds the views of R.layout.layout_player_controls that the code looks up.
 */
class LayoutPlayerControlsBinding private constructor(
  private val rootView: LinearLayout,
  val btnControlSpeed: ImageButton,
  val btnPrevious: ImageButton,
  val btnPlay: ImageButton,
  val btnNext: ImageButton,
  val btnRepeat: ImageButton
) : ViewBinding {
  override fun getRoot(): LinearLayout = rootView

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutPlayerControlsBinding {
      val root = inflater.inflate(R.layout.layout_player_controls, parent, false)
      if (attachToParent) parent?.addView(root)
      return bind(root)
    }

    @JvmStatic
    fun bind(rootView: View): LayoutPlayerControlsBinding {
      // Each button is looked up beneath the given root only, so when this layout is included, the
      // IDs must sit inside the included view and not elsewhere in the host.
      val btnControlSpeed = rootView.findViewById<ImageButton>(R.id.btn_control_speed) ?: throw missing(rootView, R.id.btn_control_speed)
      val btnPrevious = rootView.findViewById<ImageButton>(R.id.btn_previous) ?: throw missing(rootView, R.id.btn_previous)
      val btnPlay = rootView.findViewById<ImageButton>(R.id.btn_play) ?: throw missing(rootView, R.id.btn_play)
      val btnNext = rootView.findViewById<ImageButton>(R.id.btn_next) ?: throw missing(rootView, R.id.btn_next)
      val btnRepeat = rootView.findViewById<ImageButton>(R.id.btn_repeat) ?: throw missing(rootView, R.id.btn_repeat)
      // The cast to LinearLayout runs only after all five lookups succeed, so a missing ID is
      // reported before a wrong root type.
      return LayoutPlayerControlsBinding(rootView as LinearLayout, btnControlSpeed, btnPrevious, btnPlay, btnNext, btnRepeat)
    }

    private fun missing(rootView: View, id: Int) =
      NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
  }
}
