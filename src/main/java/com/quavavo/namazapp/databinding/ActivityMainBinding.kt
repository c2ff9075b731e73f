/*
 * Gives typed access to the activity_main layout, whose root LinearLayout is the only view it
 * holds, so binding needs no ID lookups and only casts the root.
 */
package com.quavavo.namazapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.quavavo.namazapp.R

/**
 * Binds the views of R.layout.activity_main that the code looks up.
 */
class ActivityMainBinding private constructor(
  private val rootView: LinearLayout
) : ViewBinding {
  override fun getRoot(): LinearLayout = rootView

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
      val root = inflater.inflate(R.layout.activity_main, parent, false)
      // The root is inflated unattached and added here only on request, so a null parent with
      // attachToParent true leaves the view detached rather than failing.
      if (attachToParent) parent?.addView(root)
      return bind(root)
    }

    @JvmStatic
    fun bind(rootView: View): ActivityMainBinding {
      // A root that is not a LinearLayout throws ClassCastException here.
      return ActivityMainBinding(rootView as LinearLayout)
    }
  }
}
