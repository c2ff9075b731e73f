/*
 * Shows the settings screen from an XML preference resource and, when the language preference
 * changes, restarts MainActivity under the new locale. While the fragment is resumed it listens on
 * the screen's SharedPreferences and hands each changed key to SettingsViewModel. The view model
 * publishes a Lang on langLiveData only for the language key, and the observer set up in
 * onViewCreated applies it.
 */
package com.quavavo.namazapp.features.main.ui.settings

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import com.quavavo.namazapp.R
import com.quavavo.namazapp.features.main.MainActivity
import com.quavavo.namazapp.model.Constants
import com.quavavo.namazapp.model.enums.Lang
import com.quavavo.namazapp.utils.MyContextWrapper
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        const val TAG = "SettingsFragment"
    }

    private val settingsViewModel by viewModel<SettingsViewModel>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
        initPreferenceValues()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, so it stops receiving values once the
        // fragment's view is destroyed.
        settingsViewModel.langLiveData.observe(viewLifecycleOwner) { lang ->
            updateLang(lang)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration here and removal in onPause limit change callbacks to the visible period;
        // if sharedPreferences is null, no listener is registered.
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun initPreferenceValues() {
        updateGenderPreference()
    }

    fun updateGenderPreference() {
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        settingsViewModel.onSharedPrefChange(key)
    }

    private fun updateLang(lang: Lang) {
        // The locale is applied to the context before the restart, so the new MainActivity is
        // built in the chosen language.
        MyContextWrapper.setLocale(lang.locale, requireContext())
        val intent = Intent(context, MainActivity::class.java)
        // This extra asks MainActivity to reopen on the settings screen rather than its default
        // destination.
        intent.putExtra(Constants.NAVIGATION_SETTINGS, true)
        startActivity(intent)
        // Finishing the old activity keeps a screen in the previous language out of the back
        // stack.
        activity?.finish()
    }
}
