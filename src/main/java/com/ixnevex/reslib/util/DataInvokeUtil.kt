package com.ixnevex.reslib.util

import com.hqy.app.user.utils.RxUtils
import com.ixnevex.assembly.interfaces.LoadNetworkBack
import com.ixnevex.model.news.BaseMessageReciver
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Entry to the app's servers. The base URL is a setting: runs and tests set it before any call.
 */
object DataInvokeUtil {
    private var retrofit: Retrofit? = null
    private var yunFuTongApi: YunFuTongApi? = null
    private var lanmeLorApi: LanmeLorApi? = null

    @JvmStatic
    fun setBaseUrl(url: String) {
        retrofit = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(JsonObjectConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        yunFuTongApi = null
        lanmeLorApi = null
    }

    private fun retrofit(): Retrofit = retrofit ?: throw IllegalStateException("DataInvokeUtil.setBaseUrl was not called")

    @JvmStatic
    fun getYunFuTongApi(): YunFuTongApi =
        yunFuTongApi ?: retrofit().create(YunFuTongApi::class.java).also { yunFuTongApi = it }

    @JvmStatic
    fun getLanmeLorApi(): LanmeLorApi =
        lanmeLorApi ?: retrofit().create(LanmeLorApi::class.java).also { lanmeLorApi = it }

    /**
     * Study ranks, of one organisation when orgId is not empty. The reply's state and whole object
     * go into reciver, handed to back on the main thread; a failed request calls Failure.
     */
    @JvmStatic
    fun getYftRankList(page: Int, perPage: Int, orgId: String, back: LoadNetworkBack<BaseMessageReciver>, reciver: BaseMessageReciver) {
        getYunFuTongApi().getYftRankList(page, perPage, orgId)
            .map { JSONObject(it) }
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                reciver.state = it.optBoolean("state", false)
                reciver.orginData = it
                back.Suceess(reciver)
            }, { back.Failure(it) })
    }

    /** Like states of the articles ids (comma-joined) for userId, as the reply text; blocks. */
    @JvmStatic
    fun getArticleSupport(ids: String, userId: String, a: Int, b: Int, c: Any?): String =
        getYunFuTongApi().getArticleSupport(ids, userId).blockingFirst()
}
