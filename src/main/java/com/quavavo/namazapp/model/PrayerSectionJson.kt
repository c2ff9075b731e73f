/*
 * Gson-mapped prayer section with Russian and English titles and comments plus its PrayerItemJson
 * entries; as a BaseModel it is a header row included for every language.
 */
package com.quavavo.namazapp.model

import com.google.gson.annotations.SerializedName
import com.quavavo.namazapp.model.enums.Lang

data class PrayerSectionJson(
        @SerializedName("id")
        val id : String,
        @SerializedName("titleRu")
        val titleRu : String,
        @SerializedName("commentRu")
        val commentRu : String,
        @SerializedName("titleEn")
        val titleEn : String,
        @SerializedName("commentEn")
        val commentEn : String,
        @SerializedName("items")
        val items : List<PrayerItemJson>
) : BaseModel() {
    override fun provideLTitle(lang: Lang): String {
        return when (lang) {
            Lang.en -> titleEn
            Lang.ru -> titleRu
            // Arabic has no title field of its own, so it reuses the English one.
            Lang.ar -> titleEn
        }
    }

    override fun provideId(): String = id
    override fun include(lang: Lang): Boolean = true
    override fun isHeader(): Boolean = true
}
