/*
 * Menu row model with a Russian and an English title, comment and URL. Titles and URLs fall back
 * to English for other languages, it is never a header, and it keeps the inherited include, so it
 * shows for every language.
 */
package com.quavavo.namazapp.model

import com.quavavo.namazapp.model.enums.Lang

data class MenuSection(
    val id: String,
    val titleRu: String,
    val commentRu: String,
    val urlRu: String,
    val titleEn: String,
    val commentEn: String,
    val urlEn: String
): BaseModel() {

    override fun provideLTitle(lang: Lang): String {
        return when(lang) {
            Lang.ru -> titleRu
            Lang.en -> titleEn
            else -> titleEn
        }
    }

    fun provideLUrl(lang: Lang): String {
        return when(lang) {
            Lang.ru -> urlRu
            Lang.en -> urlEn
            else -> urlEn
        }
    }

    override fun provideId(): String {
        return id
    }

    override fun isHeader(): Boolean {
        return false
    }
}
