/*
 * Sends organization and member requests through the API returned by DataInvokeUtil and publishes
 * each parsed reply to its own live-data field for the UI to observe. Each request method follows
 * the same path: the API call yields a raw String stream, TransUtils.fastJSonTransform parses it
 * into a model class, RxUtils.schedulersTransformer picks the threads, and the subscription posts
 * the result. Every subscription goes into one shared CompositeDisposable, which onCleared clears.
 * Requests are independent and can be made in any order, but a caller only sees a reply if it
 * observes the field that matches the method.
 */
package com.torvarex.project.yunfu.net

import androidx.lifecycle.ViewModel

import com.torvarex.project.yunfu.model.EmptyOrgResult
import com.torvarex.project.yunfu.model.OrgMsgListResult
import com.torvarex.project.yunfu.model.OrgMsgOperationListResult
import com.torvarex.project.yunfu.model.OrgUnReadMsgCountResult
import com.torvarex.project.yunfu.model.QueryMemberListResult
import com.hqy.app.user.utils.LogUtil
import com.hqy.app.user.utils.RxUtils
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class MemberViewModel : ViewModel() {
    val TAG: String = "FUCK"
    /**
     * Holds every live request so that they can all be cancelled together when the ViewModel goes
     * away.
     */
    private val disposables = CompositeDisposable()

    /**
     * clear() disposes every pending subscription, so late replies are dropped instead of posting
     * to observers that are gone. Unlike dispose(), it leaves the container usable.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Unlike the other fields, this one receives null on failure, so its observers must check for
     * null before reading the result.
     */
    val memberListObserver = MutableLiveDataX<QueryMemberListResult>()
    val deleteMemberObserver = MutableLiveDataX<EmptyOrgResult>()

    /**
     * The keyword is nullable and passed to the API unchanged, so both null and the default empty
     * string can reach the request.
     */
    fun queryMemberList(page: Int, perPage: Int, keyword: String? = "") {
        // In this chain the scheduler transformer is composed before parsing, while every other
        // method parses first and then applies the scheduler transformer.
        disposables.add(DataInvokeUtil.getYunFuTongApi()
            .getMemberList(keyword, page, perPage)
            .compose(RxUtils.schedulersTransformer<String>())
            .compose(TransUtils.fastJSonTransform<QueryMemberListResult>(QueryMemberListResult::class.java))
            .subscribe(object : Consumer<QueryMemberListResult> {
                override fun accept(data: QueryMemberListResult) {
                    memberListObserver.postValue(data)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    LogUtil.logw(TAG, "${throwable.message}")
                    // Null here is the only failure signal this stream gets; no error object
                    // reaches the observer.
                    memberListObserver.postValue(null)
                }
            }))
    }

    /**
     * The three ids go to the API in the order given, so swapping user_id and be_user_id sends a
     * different request.
     */
    fun deleteOrgMember(user_id: String, be_user_id: String, org_id: String) {
        disposables.add(DataInvokeUtil.getYunFuTongApi()
            .deleteOrgMember(user_id, be_user_id, org_id)
            .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, "$it")
                deleteMemberObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, "${it.message}")
                // On failure a default-constructed EmptyOrgResult is posted, so observers receive
                // an object either way and must tell failure apart by its contents.
                deleteMemberObserver.postValue(EmptyOrgResult())
            }))
    }

    val editOrgNameObserver = MutableLiveDataX<EmptyOrgResult>()
    /**
     * Follows the same parse, schedule and post pattern as deleteOrgMember, with a
     * default-constructed result on error.
     */
    fun editOrgName(user_id: String, org_id: String, org_name: String) {
        disposables.add(DataInvokeUtil.getYunFuTongApi()
            .updateOrgName(user_id, org_id, org_name)
            .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, "$it")
                editOrgNameObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, "${it.message}")
                editOrgNameObserver.postValue(EmptyOrgResult())
            }))
    }

    val canJoinOrgObserver = MutableLiveDataX<EmptyOrgResult>()
    /**
     * The reply goes to canJoinOrgObserver, or a blank EmptyOrgResult if the call fails.
     */
    fun userCanJoinOrg(user_id: String, org_id: String) {
        disposables.add(DataInvokeUtil.getYunFuTongApi()
            .userCanJoinOrg(user_id, org_id)
            .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, "$it")
                canJoinOrgObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, "${it.message}")
                canJoinOrgObserver.postValue(EmptyOrgResult())
            }))
    }

    val addMembersObserver = MutableLiveDataX<EmptyOrgResult>()
    /**
     * user_ids is a single String passed to the API as it is; any joining of several ids happens
     * before this call.
     */
    fun addMembersIntoOrg(user_ids: String, org_id: String) {
        disposables.add(DataInvokeUtil.getYunFuTongApi()
            .addMembersIntoOrg(user_ids, org_id)
            .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, "$it")
                addMembersObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, "${it.message}")
                addMembersObserver.postValue(EmptyOrgResult())
            }))
    }

    val orgMsgListObserver = MutableLiveDataX<OrgMsgListResult>()
    /**
     * Page and perPage are passed through unchecked; any paging rules, such as the first page
     * number, are enforced by the server.
     */
    fun getOrgMsgList(user_id: String, page: Int, perPage: Int) {
        disposables.add(DataInvokeUtil.getYunFuTongApi()
                .getOrgMsgList(user_id, page, perPage)
                .compose(TransUtils.fastJSonTransform(OrgMsgListResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    LogUtil.logw(TAG, "$it")
                    orgMsgListObserver.postValue(it)
                }, {
                    LogUtil.logw(TAG, "${it.message}")
                    // A failed page arrives as an empty OrgMsgListResult rather than null, so a
                    // paging UI sees a normal object and has to inspect its contents.
                    orgMsgListObserver.postValue(OrgMsgListResult())
                }))
    }

    val orgMsgLogObserver = MutableLiveDataX<OrgMsgOperationListResult>()
    fun getOrgMsgLog(id: String) {
        disposables.add(DataInvokeUtil.getYunFuTongApi()
                .getOrgMsgLog(id)
                .compose(TransUtils.fastJSonTransform(OrgMsgOperationListResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    LogUtil.logw(TAG, "$it")
                    orgMsgLogObserver.postValue(it)
                }, {
                    LogUtil.logw(TAG, "${it.message}")
                    orgMsgLogObserver.postValue(OrgMsgOperationListResult())
                }))
    }

    val orgApplyObserver = MutableLiveDataX<EmptyOrgResult>()
    /**
     * user_status and id go to the server unchanged; the id is also echoed back on the reply
     * below.
     */
    fun operationOrgApply(user_id: String, user_status: String, id: String) {
        disposables.add(DataInvokeUtil.getYunFuTongApi()
                .operationOrgApply(user_id, user_status, id)
                .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    LogUtil.logw(TAG, "$it")
                    // Records on the reply which apply request it answers, so an observer handling
                    // several approve or reject actions can match each reply to its request.
                    it.requestId = id
                    // Set, not posted: replies that come one right after another would be merged.
                    orgApplyObserver.value = it
                }, {
                    LogUtil.logw(TAG, "${it.message}")
                    // The error result carries no requestId, so an observer cannot tell which
                    // request failed.
                    orgApplyObserver.value = EmptyOrgResult()
                }))
    }

    val orgUnReadMsgCountObserver = MutableLiveDataX<OrgUnReadMsgCountResult>()
    /**
     * On failure a default-constructed count object is posted, so observers always receive a
     * value.
     */
    fun getUnReadMsgNum(user_id: String) {
        disposables.add(DataInvokeUtil.getYunFuTongApi()
                .getUnReadMsgNum(user_id)
                .compose(TransUtils.fastJSonTransform(OrgUnReadMsgCountResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    LogUtil.logw(TAG, "$it")
                    orgUnReadMsgCountObserver.postValue(it)
                }, {
                    LogUtil.logw(TAG, "${it.message}")
                    orgUnReadMsgCountObserver.postValue(OrgUnReadMsgCountResult())
                }))
    }

    val orgReadMsgObserver=MutableLiveDataX<EmptyOrgResult>()
    /**
     * Marks one message, msgId, for user_id; the reply or a blank EmptyOrgResult goes to
     * orgReadMsgObserver.
     */
    fun readOrgMsg(user_id: String,msgId: String){
        disposables.add(DataInvokeUtil.getYunFuTongApi()
                .readOrgMsg(user_id,msgId)
                .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    LogUtil.logw(TAG, "$it")
                    orgReadMsgObserver.postValue(it)
                }, {
                    LogUtil.logw(TAG, "${it.message}")
                    orgReadMsgObserver.postValue(EmptyOrgResult())
                }))
    }
}
