/*
 * Holds the string keys under which NamazSharedPreference stores language, font size, gender,
 * sound speed and open count.
 */
package com.quavavo.namazapp.model

class SharedPreferenceConstants {
    companion object {
        const val LANG_KEY = "LANG_KEY"
        const val EN_KEY = "en"
        const val RU_KEY = "ru"

        const val FONTS_SIZE_KEY = "FONTS_SIZE_KEY"

        const val GENDER_KEY = "GENDER_KEY"
        const val SOUND_SPEED_KEY = "SOUND_SPEED_KEY"

        const val OPEN_COUNT_KEY = "OPEN_COUNT_KEY"
    }
}
