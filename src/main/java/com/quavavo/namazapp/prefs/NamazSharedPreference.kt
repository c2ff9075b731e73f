/*
 * Wraps a SharedPreferences instance with typed properties for user settings. On write, each enum
 * is turned into a stored primitive, and on read it goes back through its companion parser. Every
 * setter opens its own editor and commits with apply, which queues the write asynchronously. The
 * class also counts app openings and keeps two boolean flags.
 */
package com.quavavo.namazapp.prefs

import android.content.SharedPreferences
import com.quavavo.namazapp.model.Constants
import com.quavavo.namazapp.model.SharedPreferenceConstants
import com.quavavo.namazapp.model.enums.FontSize
import com.quavavo.namazapp.model.enums.Gender
import com.quavavo.namazapp.model.enums.Lang
import com.quavavo.namazapp.model.enums.SoundSpeed

class NamazSharedPreference(val preferences: SharedPreferences) {

    /**
     * A missing key reads as SMALL, while stored values outside 1 to 3 read as LARGE.
     */
    var fontSize: FontSize
        get() = FontSize.fontSizeValueOf(
            preferences.getInt(
                SharedPreferenceConstants.FONTS_SIZE_KEY,
                FontSize.SMALL.intValue
            )
        )
        set(value) = preferences.edit()
            .putInt(SharedPreferenceConstants.FONTS_SIZE_KEY, FontSize.intValueOf(value)).apply()

    var soundSpeed: SoundSpeed
        get() = SoundSpeed.soundSpeedValueOf(
            preferences.getFloat(
                SharedPreferenceConstants.SOUND_SPEED_KEY,
                SoundSpeed.X_1.floatValue
            )
        )
        set(value) = preferences.edit()
            .putFloat(SharedPreferenceConstants.SOUND_SPEED_KEY, value.floatValue).apply()

    /**
     * Gender is kept as a string such as "1", and a missing key reads as FEMALE. A stored string
     * that is not a number makes toInt throw NumberFormatException.
     */
    var gender: Gender
        get() = Gender.genderValueOf(
            preferences.getString(
                SharedPreferenceConstants.GENDER_KEY,
                Gender.FEMALE.value.toString()
            )?.toInt() ?: Gender.FEMALE.value
        )
        set(value) = preferences.edit()
            .putString(SharedPreferenceConstants.GENDER_KEY, value.value.toString()).apply()

    /**
     * A missing key defaults to "en". A stored "ar" reads back as ru, because langValueOf only
     * matches en and ru.
     */
    var lang: Lang
        get() = Lang.langValueOf(
            preferences.getString(
                SharedPreferenceConstants.LANG_KEY,
                Lang.en.key
            )!!
        )
        set(value) = preferences.edit().putString(SharedPreferenceConstants.LANG_KEY, value.key)
            .apply()

    val openCount: Int
        get() = preferences.getInt(SharedPreferenceConstants.OPEN_COUNT_KEY, 0)

    /**
     * Reads the current count, then stores that count plus one, so from a missing key the first
     * call stores 1.
     */
    fun incrementOpenCount() {
        val count = openCount
        preferences.edit().putInt(SharedPreferenceConstants.OPEN_COUNT_KEY, count + 1).apply()
    }

    /**
     * This key and HAS_SHOWN_PERSONALIZATION are kept in Constants, not SharedPreferenceConstants,
     * and both default to false.
     */
    fun hasLaunched(): Boolean {
        return preferences.getBoolean(Constants.HAS_LAUNCHED_KEY, false)
    }
    fun setHasLaunched() {
        preferences.edit().putBoolean(Constants.HAS_LAUNCHED_KEY, true).apply()
    }

    fun hasShownPersonalization(): Boolean {
        return preferences.getBoolean(Constants.HAS_SHOWN_PERSONALIZATION, false)
    }

    /**
     * The flag defaults to true, and passing false clears it again.
     */
    fun setHasShownPersonalization(flag: Boolean = true) {
        preferences.edit().putBoolean(Constants.HAS_SHOWN_PERSONALIZATION, flag).apply()
    }

}
