/*
 * Loads article lists for a component from API calls that return JSON and publishes them through
 * LiveData. Each request runs as an RxJava chain: readArticleListTransform turns the raw
 * JSONObject into ArticleListData. When a user id is given, getLikeStatusTrans adds per-article
 * like state. The result is then subscribed with handlers that post it, or null on error, to
 * articleListObserver. On refresh the navigation content list is fetched first, and its first
 * component decides which related-article request follows; otherwise the related-article request
 * is made directly from the caller's arguments. Every subscription is kept in a
 * CompositeDisposable that is cleared with the ViewModel.
 */
package com.torvarex.project.qinghai.data

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.hqy.app.user.utils.RxUtils
import com.ixnevex.model.news.ArticleListData
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import org.json.JSONObject

class Component33DataHandle : ViewModel() {

    val TAG = "CPT33"

    /**
     * Observers receive either a parsed list or null; only the error handler posts null, so null
     * marks a failed request.
     */
    val articleListObserver = MutableLiveData<ArticleListData>()

    private val disposables = CompositeDisposable()

    /**
     * Clearing disposes every pending subscription, so no result is posted after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Starts one request chain per call. articleId, show_default_news and catalog_id drive the
     * request only when isRefresh is false, and navigateId only when it is true. page and perPage
     * are passed in both cases.
     */
    fun getLiveItemArticleData(
        userId: String,
        isRefresh: Boolean,
        navigateId: String,
        articleId: String,
        page: Int,
        perPage: Int,
        show_default_news: String,
        catalog_id: String
    ) {
        Log.w(
            TAG,
            "userId:" + userId + "  isRefresh:" + isRefresh + "  navigateId:" + navigateId + " articleId:" + articleId + "  page:" + page + " show_default_news:" + show_default_news + " catalog_id:" + catalog_id
        )
        val consumer = Consumer<ArticleListData> { articleListData ->
            articleListObserver.postValue(articleListData)
        }
        // Any error that reaches the subscriber is printed and reported to observers as a null
        // value.
        val errorConsumer = Consumer<Throwable> { throwable ->
            throwable.printStackTrace()
            articleListObserver.postValue(null)
        }
        if (isRefresh) {
            // Refresh path: the content list for navigateId is fetched first, then flatMap decides
            // whether a related-article request follows.
            DataInvokeUtil.getLanmeLorApi().getContentList(navigateId, page, perPage, "android")
                .compose(readArticleListTransform())
                .flatMap(object : Function<ArticleListData, ObservableSource<ArticleListData>> {
                    override fun apply(contentList: ArticleListData): ObservableSource<ArticleListData> {
                        val itemList = contentList.componentItems
                        if (itemList.isNotEmpty()) {
                            // Only the first component is inspected: its raw JSON must hold an
                            // element array whose first entry supplies the related-article
                            // parameters. A missing array or entry falls through to re-emitting
                            // the content list.
                            val itemData = itemList[0].orginDataObject.optJSONArray("element")
                                ?.optJSONObject(0)
                            if (itemData != null) {
                                // Missing keys fall back to id 0, catalog 0 and show_default_news
                                // 1, so a related request is still made even when the entry lacks
                                // them.
                                val article_id = itemData.optString("id", "0")
                                val _catalog_id = itemData.optString("get_list_catalog_id", "0")
                                val _show_default_news =
                                    itemData.optString("show_default_news", "1")
                                return DataInvokeUtil.getLanmeLorApi().getReleativeArticle(
                                    article_id,
                                    page,
                                    perPage,
                                    _show_default_news,
                                    _catalog_id
                                ).compose(readArticleListTransform())
                            }
                        }
                        // Without related parameters, the content list itself is emitted once and
                        // then completes, so the combiner below receives the same object twice.
                        return Observable.create(object : ObservableOnSubscribe<ArticleListData> {
                            override fun subscribe(emitter: ObservableEmitter<ArticleListData>) {
                                emitter.onNext(contentList)
                                emitter.onComplete()
                            }
                        })
                    }
                }, object : BiFunction<ArticleListData, ArticleListData, ArticleListData> {
                    override fun apply(
                        contentList: ArticleListData,
                        relativeArticle: ArticleListData
                    ): ArticleListData {
                        // The result lists the related articles' components first, followed by
                        // every component of the navigation content list. The content list emitted
                        // in place of a related list already holds them.
                        if (relativeArticle !== contentList) relativeArticle.componentItems.addAll(contentList.componentItems)
                        return relativeArticle
                    }
                })
                .apply {
                    // An empty userId skips the like-status lookup entirely, leaving each
                    // article's isSupport as parsed from the response.
                    if (userId.isNotEmpty()) {
                        disposables.add(this.compose(getLikeStatusTrans(userId)).compose(RxUtils.schedulersTransformer())
                            .subscribe(consumer, errorConsumer))
                    } else {
                        disposables.add(this.compose(RxUtils.schedulersTransformer()).subscribe(
                            consumer,
                            errorConsumer
                        ))
                    }
                }
        } else {
            // Non-refresh path: the related list is requested straight from the caller's
            // arguments, with no content-list step and no merged components.
            DataInvokeUtil.getLanmeLorApi()
                .getReleativeArticle(articleId, page, perPage, show_default_news, catalog_id)
                .compose(readArticleListTransform())
                .apply {
                    if (userId.isNotEmpty()) {
                        disposables.add(this.compose(getLikeStatusTrans(userId)).compose(RxUtils.schedulersTransformer())
                            .subscribe(consumer, errorConsumer))
                    } else {
                        disposables.add(this.compose(RxUtils.schedulersTransformer()).subscribe(
                            consumer,
                            errorConsumer
                        ))
                    }
                }
        }
    }

    /**
     * Every API response passes through here, whatever the endpoint, and becomes a fresh
     * ArticleListData filled by readFromJson.
     */
    private fun readArticleListTransform(): ObservableTransformer<JSONObject, ArticleListData> {
        return ObservableTransformer<JSONObject, ArticleListData> {
            return@ObservableTransformer it.map(object : Function<JSONObject, ArticleListData> {
                override fun apply(it: JSONObject): ArticleListData {
                    val contentData = ArticleListData()
                    contentData.readFromJson(it)
                    return contentData
                }
            })
        }
    }

    /**
     * Adds like state to the list in place. The getArticleSupport call returns its result directly
     * inside map, so it runs on the thread that emits the list.
     */
    private fun getLikeStatusTrans(userId: String): ObservableTransformer<ArticleListData, ArticleListData> {
        return ObservableTransformer<ArticleListData, ArticleListData> {
            return@ObservableTransformer it.map(object :
                Function<ArticleListData, ArticleListData> {
                override fun apply(relativeList: ArticleListData): ArticleListData {
                    val buffer = StringBuffer()
                    val articleList = relativeList.articleList
                    // Builds a comma-separated id list with no trailing comma: ids 5, 7 and 9 give
                    // "5,7,9", a single id 5 gives "5", and an empty list gives an empty string.
                    for ((i, item) in articleList.withIndex()) {
                        if (i == relativeList.articleList.size - 1) {
                            buffer.append("" + item.id)
                        } else {
                            buffer.append((item.id).toString() + ",")
                        }
                    }
                    val ids = buffer.toString()
                    try {
                        val res =
                            DataInvokeUtil.getArticleSupport(ids, userId, 1, 1, null)
                        // An empty response leaves the list unchanged.
                        if (!TextUtils.isEmpty(res)) {
                            val jsonObject = JSONObject(res)
                            // A response is applied only when its state is true; each article's
                            // isSupport then takes the value stored under its id in data, or 0
                            // when that id is absent.
                            if (jsonObject.optBoolean("state", false)) {
                                for (item in relativeList.articleList) {
                                    item.isSupport =
                                        jsonObject.optJSONObject("data").optInt("" + item.id, 0)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions are printed and swallowed, so the list still reaches the
                        // subscriber; articles updated before the exception keep their new values.
                        e.printStackTrace()
                    }
                    return relativeList
                }
            })
        }
    }
}
