/*
 * Supplies the article list either from the remote JSON endpoint or from a bundled raw resource.
 * Both paths turn the data into one flat list in which each section header comes before its items.
 * getArticles goes through getArticleContentJson to the Retrofit API, while the local path parses
 * the resource with Gson on the injected dispatcher.
 */
package com.quavavo.namazapp.repository.external

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavavo.namazapp.model.ArticleSection
import com.quavavo.namazapp.model.ArticleSectionJson
import com.quavavo.namazapp.model.BaseModel
import com.quavavo.namazapp.model.Constants
import com.quavavo.namazapp.repository.ArticleRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RestRepository(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val githubContentApi: GithubContentApi
) : ArticleRepository {

    private val _loader = Gson()

    override suspend fun getArticleContentJson(): List<ArticleSectionJson>  {
        return githubContentApi.getLearnJson()
    }

    /**
     * For example, two sections holding 3 and 2 items give 7 elements: a header, 3 items, a
     * header, then 2 items.
     */
    override suspend fun getArticles(): List<BaseModel> {

        val sectionList = getArticleContentJson()

        // Each section header is followed by its items in a flat list
        return sectionList.flatMap { section ->
            listOf(ArticleSection.fromArticleSectionJson(section)) + section.items
        }
    }

    override suspend fun getLocalArticleListFromJson(): List<BaseModel> {

        // Reading the resource blocks, so that work runs on the injected dispatcher instead of the
        // caller's context.
        return withContext(dispatcher) {
            // getIdentifier returns 0 when no raw resource has this name, and openRawResource then
            // throws.
            val resourceId = context.resources.getIdentifier(
                Constants.LOCAL_ITEMS.JSON_FILE_ARTICLE_LIST,
                "raw",
                context.packageName
            )

            val resource = context.resources.openRawResource(resourceId).bufferedReader()

            // use closes the reader even when parsing throws.
            resource.use {
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // ArticleSectionJson objects rather than maps.
                val typeToken = object : TypeToken<List<ArticleSectionJson>>() {}.type

                val sectionList =  _loader.fromJson<List<ArticleSectionJson>>(it.readText(), typeToken)

                sectionList.flatMap { section ->
                    listOf(ArticleSection.fromArticleSectionJson(section)) + section.items
                }
            }
        }
    }
}
