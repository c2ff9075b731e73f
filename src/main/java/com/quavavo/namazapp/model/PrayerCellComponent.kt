/*
 * Models one prayer step that Gson fills from the snake_case JSON keys, then picks the string to
 * show for a given language and gender. Each getter is a plain `when` over the enums, with Russian
 * as the default language. Only the image lookup touches Android resources.
 */
package com.quavavo.namazapp.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.quavavo.namazapp.model.enums.Gender
import com.quavavo.namazapp.model.enums.Lang

data class PrayerCellComponent (
    @SerializedName("component_id") val component_id: String,
    @SerializedName("text_id") val text_id: String,
    @SerializedName("comm_id") val comm_id: String,
    @SerializedName("image_male") val image_male: String,
    @SerializedName("image_female") val image_female: String,
    @SerializedName("audio") val audio: String,
    @SerializedName("text_ar") val text_ar: String,
    @SerializedName("text_ru") val text_ru: String,
    @SerializedName("text_en") val text_en: String,
    @SerializedName("mean_ru") val mean_ru: String,
    @SerializedName("mean_en") val mean_en: String,
    @SerializedName("commentary_en_male") val commentary_en_male: String,
    @SerializedName("commentary_ru_male") val commentary_ru_male: String,
    @SerializedName("commentary_en_female") val commentary_en_female: String,
    @SerializedName("commentary_ru_female") val commentary_ru_female: String,
    @SerializedName("associated_prayer") val associated_prayer: String? = null


): PrayerCell() {
    /**
     * `copy()` with no arguments returns an equal new instance; since every field is a `val`, the
     * copy shares the same strings.
     */
    override fun copyYourSelf(): PrayerCell = copy()

    fun getLText (lang: Lang = Lang.ru): String {
       return when (lang) {
            Lang.en -> text_en
            Lang.ar -> text_ar
            Lang.ru -> text_ru
        }
    }

    /**
     * There is no Arabic meaning field, so `ar` returns `mean_en`.
     */
    fun getLMean (lang: Lang = Lang.ru): String {
        return when (lang) {
            Lang.en -> mean_en
            Lang.ar -> mean_en
            Lang.ru -> mean_ru
        }
    }

    /**
     * Any gender other than MALE gets the female commentaries, and `ar` falls back to the English
     * text, as in `getLMean`.
     */
    fun getLCommentary (gender: Gender, lang: Lang = Lang.ru): String {
        return if (gender == Gender.MALE) {
            when (lang) {
                Lang.en -> commentary_en_male
                Lang.ar -> commentary_en_male
                Lang.ru -> commentary_ru_male
            }
        } else {
            when (lang) {
                Lang.en -> commentary_en_female
                Lang.ar -> commentary_en_female
                Lang.ru -> commentary_ru_female
            }
        }
    }

    fun getLImageName(gender: Gender):String {
        return when (gender) {
            Gender.MALE -> this.image_male
            Gender.FEMALE -> this.image_female
        }
    }

    /**
     * The drawable name is `img_` plus the image field, so an `image_male` of "abc" looks up
     * drawable `img_abc` in the app package; `getIdentifier` returns 0 when no such drawable
     * exists.
     */
    fun findLImageId (gender: Gender, context: Context): Int {
        return context.resources.getIdentifier("img_${getLImageName(gender)}", "drawable", context.packageName)
    }

}
