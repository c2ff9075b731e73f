/*
 * Models a section header row of a prayer, filled by Gson from snake_case JSON keys; its only
 * logic is choosing the title for a language, Russian by default.
 */
package com.quavavo.namazapp.model

import com.google.gson.annotations.SerializedName
import com.quavavo.namazapp.model.enums.Lang

data class PrayerCellSection (
    @SerializedName("prayer_id") val prayer_id: String,
    @SerializedName("component_id") val component_id: String,
    @SerializedName("section_id") val section_id: String,
    @SerializedName("audio_id") val audio_id: String,
    @SerializedName("title_en") val title_en: String,
    @SerializedName("title_ru") val title_ru: String,
    @SerializedName("title_ar") val title_ar: String

) : PrayerCell() {
    /**
     * Returns an equal new instance; all fields are immutable strings.
     */
    override fun copyYourSelf (): PrayerCell = copy()

    /**
     * Each of the three languages has its own title field, so nothing falls back to English.
     */
    fun getLTitle (lang: Lang = Lang.ru): String {
        return when (lang) {
            Lang.en -> title_en
            Lang.ar -> title_ar
            Lang.ru -> title_ru
        }
    }

}
