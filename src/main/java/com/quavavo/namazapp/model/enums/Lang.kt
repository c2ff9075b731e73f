/*
 * Lists the languages with the parts of their locale and parses stored language keys.
 */
package com.quavavo.namazapp.model.enums

import java.util.Locale

enum class Lang(val key: String, val countryCode: String) {
    en("en", "US"),
    ru("ru", "RU"),
    ar("ar", "AR");

    /**
     * Builds a new Locale on each read; for example, ru gives ru_RU.
     */
    val locale: Locale get() = Locale(key, countryCode)

    companion object {
        // Only "en" and "ru" are matched, so any other key, including "ar", yields ru.
        fun langValueOf(langKey: String): Lang =
            when (langKey) {
                en.key -> en
                ru.key -> ru
                else -> ru
            }
    }
}
