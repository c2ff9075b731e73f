/*
 * Gson-mapped article entry that gives a Russian or English title and URL by Lang, falling back to
 * English for any other language, and decides whether it is listed.
 */
package com.quavavo.namazapp.model

import com.google.gson.annotations.SerializedName
import com.quavavo.namazapp.model.enums.Lang

class ArticleItem (@SerializedName("id") val id:String,
                   @SerializedName("urlRu") val urlRu:String,
                   @SerializedName("titleRu") val titleRu:String,
                   @SerializedName("showRu") val showRu:Int,
                   @SerializedName("urlEn") val urlEn:String,
                   @SerializedName("titleEn") val titleEn:String,
                   @SerializedName("showEn") val showEn:Int,
                   @SerializedName("type") val type:String) : BaseModel() {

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

    /**
     * Only items whose type is exactly "article" and whose show flag for the language equals 1
     * pass; e.g. showRu 0 with Lang.ru hides the item even when showEn is 1.
     */
    override fun include(lang: Lang) : Boolean {
        return type == "article" && when(lang) {
            Lang.ru -> showRu == 1
            Lang.en -> showEn == 1
            else -> showEn == 1
        }
    }

    override fun isHeader(): Boolean {
        return false
    }
}
