/*
 * Describes one option with an emoji and Russian and English text, and Gson maps each field from
 * the JSON key named in its annotation.
 */
package com.quavavo.namazapp.model

import com.google.gson.annotations.SerializedName

data class OptionData(
    @SerializedName("id")
    val id: String,
    @SerializedName("emoji")
    val emoji: String,
    @SerializedName("textRu")
    val textRu: String,
    @SerializedName("textEn")
    val textEn: String
)
