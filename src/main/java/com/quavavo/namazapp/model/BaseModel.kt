/*
 * Common contract for list rows: localized title, id, header flag, a language filter that defaults
 * to true and an empty external URL.
 */
package com.quavavo.namazapp.model

import com.quavavo.namazapp.model.enums.Lang

abstract class BaseModel {

    abstract fun provideLTitle(lang: Lang) : String

    abstract fun provideId() : String

    open fun include(lang: Lang) : Boolean {
        return true
    }

    abstract fun isHeader() : Boolean

    open fun provideExternalUrl() : String {
        return ""
    }
}
