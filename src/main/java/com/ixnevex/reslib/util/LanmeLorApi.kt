/*
 * Declares the Retrofit calls of the content service and a converter factory that turns a reply
 * body into an org.json JSONObject. The two content calls return Observable<JSONObject>, which
 * JsonObjectConverterFactory can produce. The public-number calls return the raw reply text as
 * Observable<String>, and LanmeLorDetailController checks its state flag and maps it with Gson.
 */
package com.ixnevex.reslib.util

import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import java.lang.reflect.Type

/**
 * Content, related-article and public-number calls of the content service.
 */
interface LanmeLorApi {

    @GET("content/list")
    fun getContentList(
        @Query("navigate_id") navigateId: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("device") device: String
    ): Observable<JSONObject>

    @GET("content/related")
    fun getReleativeArticle(
        @Query("article_id") articleId: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("show_default_news") show_default_news: String,
        @Query("catalog_id") catalog_id: String
    ): Observable<JSONObject>

    /**
     * token and userId may be null; Retrofit then leaves that query parameter out of the URL.
     */
    @GET("publicnumber/types")
    fun getPublicNumberType(
        @Query("access_token") token: String?,
        @Query("user_id") userId: String?
    ): Observable<String>

    /**
     * Uses the same endpoint as getPublicNumberType, keyed by navigation id instead of token and
     * user.
     */
    @GET("publicnumber/types")
    fun getPublicNumberTypeWithNavigate(@Query("navigate_id") navigateId: String): Observable<String>

    /**
     * page and perPage are strings here, unlike the Int pages of the content calls; the controller
     * passes them through unchanged.
     */
    @GET("publicnumber/list")
    fun getPublicNumberByTagId(
        @Query("access_token") token: String?,
        @Query("page") page: String,
        @Query("perPage") count: String,
        @Query("tag_id") tagId: String
    ): Observable<String>

    /**
     * tag_ids carries the comma-joined category list the controller is given.
     */
    @GET("publicnumber/search")
    fun searchPublicNumber(
        @Query("access_token") token: String?,
        @Query("page") page: String,
        @Query("perPage") count: String,
        @Query("name") name: String,
        @Query("tag_ids") tagIds: String
    ): Observable<String>
}

/**
 * Reads a reply body as an org.json JSONObject; other types are left to the next converter.
 */
object JsonObjectConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returning null makes Retrofit ask the next registered factory, so String and other reply
        // types still get converted elsewhere.
        if (type != JSONObject::class.java) return null
        // Reads the whole body as text and parses it; malformed JSON throws JSONException, which
        // reaches the subscriber as the call's error.
        return Converter<ResponseBody, JSONObject> { JSONObject(it.string()) }
    }
}
