/*
 * Declares the Retrofit calls of the yunfu server: member and organisation lookup, membership
 * changes, organisation messages, the study rank and score, and article likes. Reads are GETs with
 * query parameters and changes are form-encoded POSTs. Every call returns the reply as one JSON
 * string for the caller to parse, as ScoreView does with getStudyScore.
 */
package com.ixnevex.reslib.util

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The yunfu (organisation), rank and like server; every reply is the JSON text.
 */
interface YunFuTongApi {
    /**
     * keyword may be null; Retrofit then leaves it out of the query.
     */
    @GET("yunfu/user/list")
    fun getMemberList(@Query("keyword") keyword: String?, @Query("page") page: Int, @Query("perPage") perPage: Int): Observable<String>

    @FormUrlEncoded
    @POST("yunfu/org/member/delete")
    fun deleteOrgMember(@Field("user_id") user_id: String, @Field("be_user_id") be_user_id: String, @Field("org_id") org_id: String): Observable<String>

    @FormUrlEncoded
    @POST("yunfu/org/rename")
    fun updateOrgName(@Field("user_id") user_id: String, @Field("org_id") org_id: String, @Field("org_name") org_name: String): Observable<String>

    @GET("yunfu/org/canjoin")
    fun userCanJoinOrg(@Query("user_id") user_id: String, @Query("org_id") org_id: String): Observable<String>

    /**
     * user_ids carries several users in a single form field.
     */
    @FormUrlEncoded
    @POST("yunfu/org/member/add")
    fun addMembersIntoOrg(@Field("user_ids") user_ids: String, @Field("org_id") org_id: String): Observable<String>

    @GET("yunfu/msg/list")
    fun getOrgMsgList(@Query("user_id") user_id: String, @Query("page") page: Int, @Query("perPage") perPage: Int): Observable<String>

    @GET("yunfu/msg/log")
    fun getOrgMsgLog(@Query("id") id: String): Observable<String>

    /**
     * user_status is the answer to the application named by id.
     */
    @FormUrlEncoded
    @POST("yunfu/msg/operate")
    fun operationOrgApply(@Field("user_id") user_id: String, @Field("user_status") user_status: String, @Field("id") id: String): Observable<String>

    @GET("yunfu/msg/unread")
    fun getUnReadMsgNum(@Query("user_id") user_id: String): Observable<String>

    /**
     * Marks one message as read for the user.
     */
    @FormUrlEncoded
    @POST("yunfu/msg/read")
    fun readOrgMsg(@Field("user_id") user_id: String, @Field("id") msgId: String): Observable<String>

    @GET("yunfu/org/my")
    fun getMyOrg(@Query("user_id") user_id: String, @Query("page") page: Int, @Query("perPage") perPage: Int): Observable<String>

    /** Sub-organisations of orgId, or with no orgId all organisations; key filters by name. */
    @GET("yunfu/org/list")
    fun getOrgList(@Query("org_id") orgId: Int?, @Query("key") key: String?, @Query("page") page: Int, @Query("perPage") perPage: Int): Observable<String>

    /**
     * orgId is a non-null Int here, unlike getOrgList, so an organisation is always named.
     */
    @GET("yunfu/org/members")
    fun getOrgMember(@Query("org_id") orgId: Int, @Query("user_id") user_id: String, @Query("page") page: Int, @Query("perPage") perPage: Int): Observable<String>

    @GET("yunfu/org/crumbs")
    fun getOrgCrumbs(@Query("org_id") orgId: Int): Observable<String>

    @FormUrlEncoded
    @POST("yunfu/org/join")
    fun joinOrg(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Observable<String>

    @FormUrlEncoded
    @POST("yunfu/org/out")
    fun outOrg(@Field("user_id") user_id: String, @Field("org_id") orgId: Int): Observable<String>

    /**
     * orgId is a String here, while the organisation calls take an Int.
     */
    @GET("yft/rank")
    fun getYftRankList(@Query("page") page: Int, @Query("perPage") perPage: Int, @Query("org_id") orgId: String): Observable<String>

    @GET("yft/score")
    fun getStudyScore(@Query("user_id") user_id: String): Observable<String>

    /**
     * ids names several articles in one query value, checked against user_id.
     */
    @GET("content/support")
    fun getArticleSupport(@Query("ids") ids: String, @Query("user_id") user_id: String): Observable<String>
}
