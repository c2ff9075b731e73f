/*
 * Saves the first-launch choices, with each method writing one value (language, gender or the
 * launched flag) straight into NamazSharedPreference.
 */
package com.quavavo.namazapp.features.init

import android.content.Context
import androidx.lifecycle.ViewModel
import com.quavavo.namazapp.model.enums.Gender
import com.quavavo.namazapp.model.enums.Lang
import com.quavavo.namazapp.prefs.NamazSharedPreference
import com.quavavo.namazapp.utils.MyContextWrapper

class FirstLaunchViewModel(val namazSharedPreference: NamazSharedPreference) : ViewModel() {

    /**
     * Stores the language first, then returns the context that MyContextWrapper builds with that
     * language's locale.
     */
    fun setupLocale(lang: Lang, context: Context): Context {
        namazSharedPreference.lang = lang
        return MyContextWrapper.setLocaleCompate(context, lang.locale)
    }

    fun setupGender(gender: Gender) {
        namazSharedPreference.gender = gender
    }

    fun setupHasLaunched() {
        namazSharedPreference.setHasLaunched()
    }
}
