package com.quavavo.namazapp.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import com.quavavo.namazapp.model.enums.Lang
import java.util.Locale

/**
 * Puts a context, or the resources of one, in the app's chosen locale.
 */
class MyContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        fun wrap(context: Context, langKey: String): ContextWrapper =
            MyContextWrapper(setLocaleCompate(context, Lang.langValueOf(langKey).locale))

        /**
         * Returns a new context in the locale; the given one keeps its own.
         */
        fun setLocaleCompate(context: Context, locale: Locale): Context {
            Locale.setDefault(locale)
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return context.createConfigurationContext(configuration)
        }

        /**
         * Changes the locale of the context's own resources.
         */
        fun setLocale(locale: Locale, context: Context) {
            Locale.setDefault(locale)
            val resources = context.resources
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
