/*
 * Inflates or binds the first-launch layout and keeps typed references to its two title texts, the
 * language and gender PowerSpinnerViews and the OK button. inflate hands the new root to bind,
 * which finds each view under that root by ID and fails at once if one is absent. Callers then
 * read the fields instead of repeating lookups. The root must be a LinearLayout.
 */
package com.quavavo.namazapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.quavavo.namazapp.R
import com.skydoves.powerspinner.PowerSpinnerView

/**
 * Binds the views of R.layout.fragment_first_launch that the code looks up.
 */
class FragmentFirstLaunchBinding private constructor(
  private val rootView: LinearLayout,
  val tvLangTitle: TextView,
  val tvGenderTitle: TextView,
  val spinnerLang: PowerSpinnerView,
  val spinnerGender: PowerSpinnerView,
  val btnOk: Button
) : ViewBinding {
  override fun getRoot(): LinearLayout = rootView

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFirstLaunchBinding {
      val root = inflater.inflate(R.layout.fragment_first_launch, parent, false)
      // Inflating with attachToParent false and then adding the root only when asked keeps the
      // parent's layout params on the view without attaching it early.
      if (attachToParent) parent?.addView(root)
      return bind(root)
    }

    @JvmStatic
    fun bind(rootView: View): FragmentFirstLaunchBinding {
      // Lookups run in field order, and the first missing ID throws, so a layout lacking several
      // views reports only the earliest of them.
      val tvLangTitle = rootView.findViewById<TextView>(R.id.tv_lang_title) ?: throw missing(rootView, R.id.tv_lang_title)
      val tvGenderTitle = rootView.findViewById<TextView>(R.id.tv_gender_title) ?: throw missing(rootView, R.id.tv_gender_title)
      val spinnerLang = rootView.findViewById<PowerSpinnerView>(R.id.spinner_lang) ?: throw missing(rootView, R.id.spinner_lang)
      val spinnerGender = rootView.findViewById<PowerSpinnerView>(R.id.spinner_gender) ?: throw missing(rootView, R.id.spinner_gender)
      val btnOk = rootView.findViewById<Button>(R.id.btn_ok) ?: throw missing(rootView, R.id.btn_ok)
      return FragmentFirstLaunchBinding(rootView as LinearLayout, tvLangTitle, tvGenderTitle, spinnerLang, spinnerGender, btnOk)
    }

    /**
     * Builds the exception without throwing it, so each lookup can throw it after ?:. The message
     * carries the ID's resource name, resolved through the root's resources.
     */
    private fun missing(rootView: View, id: Int) =
      NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
  }
}
