/*
 * Holds one piece of text in three languages, where only the Arabic form may be null.
 */
package com.quavavo.namazapp.model

data class Text(
    val ar: String?,
    val en: String,
    val ru: String
)
