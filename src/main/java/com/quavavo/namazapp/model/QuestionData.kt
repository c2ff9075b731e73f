/*
 * Gson-mapped question record holding id, type and image strings, Russian and English titles and
 * descriptions, and a list of OptionData choices; it has no behavior and does not extend
 * BaseModel.
 */
package com.quavavo.namazapp.model

import com.google.gson.annotations.SerializedName

data class QuestionData(
        @SerializedName("id")
        val id : String,
        @SerializedName("type")
        val type : String,
        @SerializedName("image")
        val image : String,
        @SerializedName("titleRu")
        val titleRu : String,
        @SerializedName("titleEn")
        val titleEn : String,
        @SerializedName("descriptionRu")
        val descriptionRu : String,
        @SerializedName("descriptionEn")
        val descriptionEn : String,
        @SerializedName("optionsData")
        val optionsData : List<OptionData>
)
