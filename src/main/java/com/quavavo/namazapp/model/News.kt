/*
 * Holds one news item as immutable data, with paired English and Russian title, description, date
 * and URL fields.
 */
package com.quavavo.namazapp.model

data class News(
    val id: String,
    val isShown: Int,
    val type: String,
    val titleEn: String,
    val titleRu: String,
    val descriptionEn: String,
    val descriptionRu: String,
    val dateEn: String,
    val dateRu: String,
    val urlEn: String,
    val urlRu: String,
    val image: String,
)
