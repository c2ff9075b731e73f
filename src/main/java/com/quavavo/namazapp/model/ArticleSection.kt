/*
 * Header model for a group of articles built from ArticleSectionJson; it always passes include and
 * always reports itself as a header.
 */
package com.quavavo.namazapp.model

import com.quavavo.namazapp.model.enums.Lang

class ArticleSection(val id: String,
                     val titleRu: String,
                     val titleEn: String) : BaseModel() {

    override fun provideLTitle(lang: Lang): String {
        return when(lang) {
            Lang.ru -> titleRu
            Lang.en -> titleEn
            else -> titleEn
        }
    }

    override fun provideId(): String {
        return id
    }

    override fun include(lang: Lang) : Boolean {
        return true
    }

    override fun isHeader(): Boolean {
        return true
    }

    companion object {
        /**
         * Copies only id and the two titles; the JSON's detail texts and items list are not
         * carried over.
         */
        fun fromArticleSectionJson (articleSectionJson: ArticleSectionJson) : ArticleSection {
            return ArticleSection(
                articleSectionJson.id,
                articleSectionJson.titleRu,
                articleSectionJson.titleEn
            )
        }

    }
}
