/*
 * Shared fragment base that gets the preference store through Koin, reads the language once when
 * the fragment is created, and offers title and restart helpers.
 */
package com.quavavo.namazapp.features.main.ui

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.quavavo.namazapp.features.main.MainActivity
import com.quavavo.namazapp.model.enums.Lang
import com.quavavo.namazapp.prefs.NamazSharedPreference
import org.koin.android.ext.android.inject

open class BaseFragment : Fragment() {
    val preferences by inject<NamazSharedPreference>()
    val lang: Lang = preferences.lang

    fun setTitle(title: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    /**
     * Opens a new MainActivity from this fragment's context, then finishes the hosting activity so
     * the old instance is removed.
     */
    fun restartMain() {
        val intent = Intent(requireContext(), MainActivity::class.java)
        requireContext().startActivity(intent)
        activity?.finish()
    }
}
