/*
 * Gson shape of one article section, holding title and detail text in both languages plus its
 * ArticleItem entries.
 */
package com.quavavo.namazapp.model

import com.google.gson.annotations.SerializedName

data class ArticleSectionJson (@SerializedName("id") val id: String,
             @SerializedName("titleRu") val titleRu: String,
             @SerializedName("detailRu") val detailRu: String,
             @SerializedName("titleEn") val titleEn: String,
             @SerializedName("detailEn") val detailEn: String,
             @SerializedName( "items") val items: List<ArticleItem>)
