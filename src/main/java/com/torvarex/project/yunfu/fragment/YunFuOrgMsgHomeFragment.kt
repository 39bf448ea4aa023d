package com.torvarex.project.yunfu.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.adapter.OrgMsgHome
import com.torvarex.project.yunfu.adapter.OrgMsgHomeAdapter
import com.torvarex.project.yunfu.net.MemberViewModel
import com.hqy.app.user.model.UserInfo
import com.hqy.nav2.fragment.HqySBFragment
import com.ixnevex.newsmodule.R

/**
 * Messages tab of YunFuMineActivity: one organisation-notice row with the unread count; a tap opens
 * YunFuOrgMsgListActivity (OrgMsgHomeAdapter.onItemClick).
 */
class YunFuOrgMsgHomeFragment : HqySBFragment() {

    val viewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }

    val adapter: OrgMsgHomeAdapter by lazy { OrgMsgHomeAdapter(requireActivity()) }

    override fun getLayoutResID(): Int = R.layout.yunfu_fragment_orgmsg_home

    override fun initView() {
        adapter.data.add(OrgMsgHome())
        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        viewModel.orgUnReadMsgCountObserver.observe(this, Observer {
            if (it.state && it.data != null) {
                adapter.getItem(0).msgCount = it.data.count
                adapter.notifyDataSetChanged()
            }
        })
    }

    // The count is asked again each time the tab comes back, e.g. after reading messages.
    override fun onResume() {
        super.onResume()
        viewModel.getUnReadMsgNum(UserInfo.getUserInfo(requireContext()).userid)
    }
}
