/*
 * Connects the settings screen to NamazSharedPreference. Gender is read and written through it,
 * and onSharedPrefChange turns a change of the language key into a Lang value on langLiveData for
 * the fragment to apply.
 */
package com.quavavo.namazapp.features.main.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavavo.namazapp.model.SharedPreferenceConstants
import com.quavavo.namazapp.model.enums.Gender
import com.quavavo.namazapp.model.enums.Lang
import com.quavavo.namazapp.prefs.NamazSharedPreference

class SettingsViewModel(val namazSharedPreference: NamazSharedPreference) : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is settings Fragment"
    }
    val text: LiveData<String> = _text
    val langLiveData = MutableLiveData<Lang>()

    fun getGenderPref(): Gender {
        return namazSharedPreference.gender
    }

    fun setGenderPref(genderVal: String) {
        // A non-numeric or empty string falls back to 0; for example, "2" gives 2, while "abc"
        // gives 0 before the lookup in Gender.genderValueOf.
        val genderInt = genderVal.toIntOrNull()
        namazSharedPreference.gender = Gender.genderValueOf(genderInt ?: 0)
    }

    fun onSharedPrefChange(key: String?) {
        // Only LANG_KEY triggers an update. Any other key, including null, is ignored.
        when (key) {
            SharedPreferenceConstants.LANG_KEY -> {
                // The language is re-read from storage rather than taken from the callback, and
                // setting value directly requires the main thread.
                langLiveData.value = namazSharedPreference.lang
            }
        }
    }
}
