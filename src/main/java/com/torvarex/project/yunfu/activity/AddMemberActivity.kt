/*
 * This screen pages through a searchable member list, lets the user pick members that pass a
 * per-member server check against the organization id passed in the intent, and submits the picks
 * together. Refresh, load-more and the search action set page and call requestData; the page
 * result returns through onChanged, which merges rows into the adapter and chooses the state view.
 * A tap on an unselected row sets lock and currentId and starts userCanJoinOrg, and that check's
 * observer adds the row's id to choosedMember only on success. The title-bar text action sends the
 * chosen ids in one add request, guarded by isAdding.
 */
package com.torvarex.project.yunfu.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.adapter.AddMemberListAdapter
import com.torvarex.project.yunfu.model.EmptyOrgResult
import com.torvarex.project.yunfu.model.QueryMemberListResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.hqy.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixnevex.assembly.util.Utility
import com.ixnevex.assembly.views.EditTextWithDel
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.utils.ToastUtil

/**
 * 加入成员的activity
 */
class AddMemberActivity: YunfuBaseBackActivity(), OnRefreshLoadMoreListener, Observer<QueryMemberListResult> {

    /**
     * Holds the loaded rows and choosedMember, the selected ids, which stays as it is when the
     * list is refreshed or re-searched.
     */
    val memberListAdapter by lazy { AddMemberListAdapter(this) }
    val memberViewModel by lazy { ViewModelProviders.of(this).get(MemberViewModel::class.java)}
    /**
     * Read from the intent in onCreate and sent with both the eligibility check and the add
     * request.
     */
    var orgId = ""
    /**
     * Id whose eligibility answer is pending; reset to empty once the answer arrives.
     */
    var currentId = ""
    /**
     * 1-based page number; page 1 replaces the list in onChanged, while any higher page appends to
     * it.
     */
    var page = 1
    var perPage = 20
    /**
     * Overwritten from the search box by every requestData call, so it always matches the box's
     * text at request time.
     */
    var keyWord:String? = ""

    companion object {
        @JvmField
        var REQUSETCODE = 100
    }

    override fun getLayoutResID(): Int {
        return R.layout.yunfu_activity_addmember
    }
    /**
     * isAdding blocks repeated submits until addMembersObserver replies; lock blocks every row tap
     * while an eligibility check is pending, so currentId cannot be overwritten before its answer.
     */
    var isAdding = false
    var lock = false

    override fun renderTitleBarIconColor() {
        super.renderTitleBarIconColor()
        // Swaps the icon container for the text action, whose click reaches moreClicked.
        mTitlebar_MoreContainer.visibility = View.GONE
        mMoreText.visibility = View.VISIBLE
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orgId = intent.getStringExtra(Intent.ACTION_ATTACH_DATA)
        loadingView = Utility.findViewById<View>(mRootView, R.id.mLoadingView)
        initStateView()
        // A tap on the state view restarts loading, unless it already shows the loading state.
        loadingView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if ("loading" != currentState) {
                    showStateView("loading", false)
                    findViewById<XSmartRefreshLayout>(R.id.refresh).autoRefresh()
                }
            }
        })
        var recyclerview:RecyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        // Without an item animator, notifyItemChanged redraws a row with no change animation.
        recyclerview.setItemAnimator(null)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = memberListAdapter

        findViewById<XSmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(this)
        // autoRefresh calls onRefresh, so the first load is page 1.
        findViewById<XSmartRefreshLayout>(R.id.refresh).autoRefresh()

        memberViewModel.memberListObserver.observeSticky(this, this)

        findViewById<EditTextWithDel>(R.id.searchText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only a non-empty box starts a search; otherwise false is returned and the key
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(findViewById<EditTextWithDel>(R.id.searchText).text.toString())) {
                        keyWord = findViewById<EditTextWithDel>(R.id.searchText).text.toString()
                        page = 1
                        // This request bypasses the refresh layout, so any running refresh or
                        // load-more indicator is stopped first.
                        findViewById<XSmartRefreshLayout>(R.id.refresh).finishRefresh()
                        findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
                        requestData()
                        hideKeyBroad()
                        return true
                    }
                }
                return false
            }
        })
        setTitle(R.string.yunfu_addmember)
        setMoreText(R.string.sure)

        memberListAdapter.setItemClickListener(object :BaseRecyclerAdapter.ItemClickListener{
            override fun onItemClick(adpPos: Int, isLongClick: Boolean, adapter: BaseRecyclerAdapter<Any>) {
                if (lock) return
                val item = memberListAdapter.getItem(adpPos)
                val memberId = item.id
                // Deselecting is local only; selecting waits for the server check.
                if (memberListAdapter.choosedMember.contains(memberId)) {
                    memberListAdapter.choosedMember.remove(memberId)
                    memberListAdapter.notifyItemChanged(adpPos)
                } else {
                    lock = true
                    currentId = memberId
                    memberViewModel.userCanJoinOrg(memberId, orgId)
                }
            }
        })

        // The answer belongs to currentId, the only check in flight because lock serializes taps.
        memberViewModel.canJoinOrgObserver.observeSticky(this, object: Observer<EmptyOrgResult>{
            override fun onChanged(t: EmptyOrgResult) {
                lock = false
                if (t.state) {
                    memberListAdapter.choosedMember.add(currentId)
                    memberListAdapter.notifyDataSetChanged()
                } else {
                    ToastUtil.show(this@AddMemberActivity, R.string.yunfu_cannot_joinorg)
                }
                currentId = ""
            }
        })

        memberViewModel.addMembersObserver.observe(this, object: Observer<EmptyOrgResult>{
            override fun onChanged(t: EmptyOrgResult) {
                isAdding = false
                if (t.state) {
                    ToastUtil.show(this@AddMemberActivity, R.string.yunfu_add_member_success)
                    // RESULT_OK tells the caller that members were added.
                    setResult(Activity.RESULT_OK)
                    finish()
                }else{
                    ToastUtil.show(this@AddMemberActivity, R.string.yunfu_add_member_fault)
                }
            }
        })

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number goes up before the request, so onChanged appends the result.
        page++
        requestData()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        requestData()
    }
    private fun requestData() {
        keyWord = findViewById<EditTextWithDel>(R.id.searchText).text.toString()
        memberViewModel.queryMemberList(page, perPage, keyWord)
    }

    /**
     * A null result is treated as a network failure.
     */
    override fun onChanged(t: QueryMemberListResult?) {
        findViewById<XSmartRefreshLayout>(R.id.refresh).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
        closeStateView()
        if (t != null && t.data != null) {
            // A null or empty later page leaves the list as it was; an empty first page empties it.
            if (t.data.meta != null && t.data.meta!!.isNotEmpty()) {
                if (page == 1) {
                    memberListAdapter.getData().clear()
                }
                memberListAdapter.getData().addAll(t.data.meta!!)
                memberListAdapter.notifyDataSetChanged()
            } else if (page == 1) {
                memberListAdapter.getData().clear()
                memberListAdapter.notifyDataSetChanged()
            }
        }

        // Load-more is disabled when the result is null or haveMore() is false.
        findViewById<XSmartRefreshLayout>(R.id.refresh).setNoMoreData((t != null && t.haveMore()).not())

        // State views show only when no rows remain, so a failed later page keeps its earlier rows
        // and shows no error.
        if (memberListAdapter.data.size == 0) {
            if (t == null) {
                showStateView("network", false)
            } else {
                showStateView("noContent", false)
            }
        }
    }

    override fun moreClicked() {
        super.moreClicked()
        if (isAdding) return

        // With nothing selected the tap does nothing and isAdding stays false.
        if (!memberListAdapter.choosedMember.isEmpty()) {
            isAdding = true
            var stringBuffer = StringBuffer()
            // A comma follows every id but the last: ids a, b, c give "a,b,c", and a single id
            // gives just that id.
            for ((i,it) in memberListAdapter.choosedMember.withIndex()) {
                if (i == memberListAdapter.choosedMember.size-1) {
                    stringBuffer.append(it)
                } else {
                    stringBuffer.append(it + ",")
                }
            }
            memberViewModel.addMembersIntoOrg(stringBuffer.toString(), orgId)
        }
    }
}
