/*
 * Retrofit endpoint that fetches Learn+Test.json, relative to the base URL, as article sections.
 */
package com.quavavo.namazapp.repository.external

import com.quavavo.namazapp.model.ArticleSectionJson
import retrofit2.http.GET

interface GithubContentApi {
    @GET("Learn+Test.json")
    suspend fun getLearnJson(): List<ArticleSectionJson>
}
