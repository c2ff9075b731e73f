/*
 * Declares suspending loads of articles as base models, of article section content, and of an
 * article list parsed from local JSON.
 */
package com.quavavo.namazapp.repository

import com.quavavo.namazapp.model.ArticleSectionJson
import com.quavavo.namazapp.model.BaseModel

interface ArticleRepository {
    suspend fun getArticles(): List<BaseModel>
    suspend fun getArticleContentJson(): List<ArticleSectionJson>
    suspend fun getLocalArticleListFromJson(): List<BaseModel>
}
