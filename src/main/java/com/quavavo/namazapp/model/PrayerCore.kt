/*
 * Gson-mapped prayer record with an id and names in three languages; it serves as a non-header
 * BaseModel row whose title is the name for the requested language.
 */
package com.quavavo.namazapp.model

import com.google.gson.annotations.SerializedName
import com.quavavo.namazapp.model.enums.Lang

data class PrayerCore(
    @SerializedName("prayer_id")
    val prayer_id: String,
    @SerializedName("name_en")
    val name_en: String,
    @SerializedName("name_ru")
    val name_ru: String,
    @SerializedName("name_ar")
    val name_ar: String
) : BaseModel() {
    override fun provideLTitle(lang: Lang): String = getLName(lang)
    override fun provideId(): String = prayer_id
    override fun isHeader(): Boolean = false

    /**
     * Defaults to Russian when called without a language.
     */
    fun getLName(lang: Lang = Lang.ru): String {
        return when (lang) {
            Lang.en -> name_en
            Lang.ru -> name_ru
            Lang.ar -> name_ar
        }
    }
}
