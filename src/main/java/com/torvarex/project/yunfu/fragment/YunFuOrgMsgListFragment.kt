/*
 * Shows a paged list of organisation join-request messages with pull-to-refresh and load-more,
 * fetched through MemberViewModel and drawn by OrgMsgListAdapter. onRefresh resets page to 1 and
 * onLoadMore advances it; both call request, and the reply comes back through orgMsgListObserver
 * into updateData, which replaces or appends rows depending on page. Tapping a row opens a detail
 * screen whose callback writes the returned item back into the list. An agree button sends an
 * operation request, and the orgApplyObserver reply either marks the matching row or shows a
 * failure toast.
 */
package com.torvarex.project.yunfu.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.activity.JoinOrgMsgDetailActivity
import com.torvarex.project.yunfu.adapter.OrgMsgListAdapter
import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgListResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.hqy.app.user.model.UserInfo
import com.hqy.nav2.fragment.HqySBFragment
import com.hqy.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixnevex.assembly.util.Utility
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.utils.ToastUtil

class YunFuOrgMsgListFragment : HqySBFragment(), OnRefreshLoadMoreListener {

    /**
     * Replaced in initView by the value stored in the arguments, and stamped onto every loaded
     * item as msgType.
     */
    var dataType = 2

    /**
     * One-based page number shared by both refresh paths; updateData reads it to decide between
     * replacing and appending.
     */
    var page = 1

    // Item whose join request was tapped last
    var currentOrgMsgListItem: OrgMsgListItem? = null

    companion object {

        const val perPage = 15


        /**
         * The type is stored under the Intent.EXTRA_MIME_TYPES key, which initView reads back with
         * the same default of 2.
         */
        fun instance(dataType: Int): Fragment = YunFuOrgMsgListFragment().apply {
            arguments = Bundle().apply {
                putInt(Intent.EXTRA_MIME_TYPES, dataType)
            }
        }
    }

    val viewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }

    val adapter: OrgMsgListAdapter by lazy { OrgMsgListAdapter(requireActivity()) }

    override fun getLayoutResID(): Int = R.layout.yunfu_fragment_orgmsg_list

    override fun initView() {
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)
        initStateView()
        viewModel.orgMsgListObserver.observe(this, Observer {

            updateData(it)

        })

        // Read before autoRefresh below starts the first load, so the first page is stamped with
        // this type.
        dataType = fragmentArguments.getInt(Intent.EXTRA_MIME_TYPES, 2)




        view!!.findViewById<XSmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(this@YunFuOrgMsgListFragment)
        // Starts the first load through onRefresh, so no separate request call is needed here.
        view!!.findViewById<XSmartRefreshLayout>(R.id.refresh).autoRefresh()

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.adapter = adapter


        adapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener {
            override fun onItemClick(layoutPosition: Int, isLongClick: Boolean, adapter: BaseRecyclerAdapter<Any>?) {


                // The callback replaces every row whose id matches the returned item, clears its
                // unread flag and redraws the whole list.
                JoinOrgMsgDetailActivity.startActivity(
                    requireActivity(),
                    this@YunFuOrgMsgListFragment.adapter.getItem(layoutPosition)
                ) { item ->

                    this@YunFuOrgMsgListFragment.adapter.data.forEachIndexed { index, row ->
                        if (row.id == item?.id) {
                            this@YunFuOrgMsgListFragment.adapter.data[index] = item
                            this@YunFuOrgMsgListFragment.adapter.data[index].waitRead =
                                false
                        }


                    }

                    this@YunFuOrgMsgListFragment.adapter.notifyDataSetChanged()

                }

            }
        })


        adapter.agreeClickListener = View.OnClickListener {

            // A click on a view without this tag does nothing; the cast expects the tag to hold an
            // OrgMsgListItem.
            val tag = it?.getTag(R.id.recyclerItemData) ?: return@OnClickListener
            currentOrgMsgListItem = tag as OrgMsgListItem

            viewModel.operationOrgApply(
                UserInfo.getUserInfo(requireContext()).userid,
                "1",
                currentOrgMsgListItem?.id.toString()
            )
        }

        viewModel.orgApplyObserver.observe(this, Observer {

            if (it.state) {
                // The reply names its message, so the row accepted is marked even when another
                // agree was tapped after it.
                this@YunFuOrgMsgListFragment.adapter.data.forEach { row ->
                    if (row.id == it.requestId) row.userStatus = "1"
                }
                this@YunFuOrgMsgListFragment.adapter.notifyDataSetChanged()

            } else {
                ToastUtil.show(requireContext(), "操作失败")
            }


        })


    }

    private fun updateData(data: OrgMsgListResult) {

        closeStateView()
        view!!.findViewById<XSmartRefreshLayout>(R.id.refresh).finishRefresh()
        view!!.findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
        // When the reply reports no more pages, further load-more is turned off until the next
        // refresh.
        view!!.findViewById<XSmartRefreshLayout>(R.id.refresh)
            .setNoMoreData(!data.haveMore())

        // For example, a first page of 15 items clears the list and shows 15, and a second page of
        // 10 then appends to give 25.
        if (data.state
            && data.data?.meta?.isNotEmpty() == true
        ) {

            if (page == 1) {
                adapter.data.clear()
            }

            // Each item is stamped with this list's type before it is added.
            data.data.meta.forEach { it.msgType = dataType }

            adapter.data.addAll(data.data.meta)
            adapter.notifyDataSetChanged()
            return
        }
        // An empty first page empties the list. The empty state shows only when nothing is
        // listed, so an empty or failed later page, or a failed first page, keeps the rows shown.
        if (page == 1 && data.state) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
        if (adapter.data.size == 0) {
            showStateView("noContent", false)
        }




    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is advanced before the request, so updateData sees it above 1 and
        // appends.
        page++
        request()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        request()

    }

    private fun request() {

        // Always asks for perPage, 15 items, for the current user and page.
        viewModel.getOrgMsgList(
            UserInfo.getUserInfo(requireActivity()).userid,
            page,
            perPage
        )
    }

}
