/*
 * Shows one organisation as a horizontal breadcrumb row plus a vertical list that mixes a "子组织"
 * label, sub-organisation rows, a "成员(n)" label and member rows. initView builds the adapters, the
 * swipe-to-delete menu and the click listeners, and initOther depends on those adapters.
 * getOrgMember chains an org-list request into a member request. On page 1 it also sets
 * selfIsAdmin, isSuperAdmin and actionMenuList, which the swipe menu and the action sheet read
 * later. Tapping a sub-organisation or a breadcrumb pushes a new instance of this fragment for
 * that organisation, and the page counter is shared by onRefresh, onLoadMore and the failure
 * paths.
 */
package com.torvarex.project.yunfu.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baoyz.actionsheet.ActionSheet
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvarex.project.yunfu.activity.AddMemberActivity
import com.torvarex.project.yunfu.adapter.OrgHeaderListAdapter
import com.torvarex.project.yunfu.adapter.OrgListAdapter
import com.torvarex.project.yunfu.model.EmptyOrgResult
import com.torvarex.project.yunfu.model.GroupBean
import com.torvarex.project.yunfu.model.MemberBean
import com.torvarex.project.yunfu.model.MemberResult
import com.torvarex.project.yunfu.model.OrgBean
import com.torvarex.project.yunfu.model.OrgResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.torvarex.project.yunfu.view.ActionSheetX
import com.torvarex.project.yunfu.view.DialogJoinOrg
import com.torvarex.project.yunfu.view.DialogOutOrg
import com.hqy.app.user.model.UserInfo
import com.hqy.app.user.utils.RxUtils
import com.hqy.nav2.fragment.HqySBFragment
import com.hqy.view.XSmartRefreshLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.reslib.util.DataInvokeUtil
import com.sobeycloud.project.gxapp.model.utils.EventBusUtils
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * 组织列表
 */
class OrganizationListFragment : HqySBFragment(), View.OnClickListener, OnRefreshLoadMoreListener {
    private var mTvTitle: TextView? = null
    private var mIvBack: ImageView? = null
    private var mIvMore: ImageView? = null
    private var mRefreshLayout: XSmartRefreshLayout? = null
    private var mRecyclerView: SwipeRecyclerView? = null
    private var mRvHeader: RecyclerView? = null
    private var mBtnJoin: QMUIRoundButton? = null
    /**
     * Holds the dialog from the latest showDialog call; joinOrg reads the name, phone and
     * selection from it, and the request callbacks dismiss or update it.
     */
    private var dialog: DialogJoinOrg? = null
    private var dialogOut: DialogOutOrg? = null
    /**
     * Read from the arguments in initArgs, and stays 0 if none were given; every request here is
     * made for this id.
     */
    private var orgId = 0
    private var orgName: String? = null
    /**
     * Backing list handed to OrgListAdapter; getOrgMember rebuilds it and then calls
     * notifyDataSetChanged.
     */
    private val orgList: MutableList<OrgBean> = ArrayList()
    /**
     * Backing list for the breadcrumb adapter; getOrgCrumbs fills it.
     */
    private val headerList: MutableList<GroupBean> = ArrayList()
    private var mAdapter: OrgListAdapter? = null
    private var mHeaderAdapter: OrgHeaderListAdapter? = null
    private var countPos = 0
    /**
     * 1-based page of members last requested; onLoadMore raises it before the request, and the
     * failure paths lower it again.
     */
    private var page = 1
    private var userInfo: UserInfo? = null
    /**
     * Set on page 1 when the current user appears among the members with admin level 1 or 2; the
     * swipe-menu creator offers delete only while this is true.
     */
    var selfIsAdmin = false
    /**
     * Mirrors isOfOrg from the member response: true hides the join button and shows the more
     * icon, false does the reverse.
     */
    private var isShowBtn = false
    /**
     * True only when the current user's own admin level is 1; only then may members of level 2 be
     * deleted.
     */
    var isSuperAdmin = false
    /**
     * The "成员(n)" label row inserted on page 1, kept so that a successful delete can lower its
     * count in place.
     */
    var orgAdminBean: OrgBean? = null

    /**
     * Created on first access and scoped to this fragment, so the delete observer and the swipe
     * listener share one instance.
     */
    val memberViewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }

    // 删除成员位置
    var deletePositon = -1

    /**
     * Titles for the action sheet opened by the more icon, rebuilt on page 1: an edit entry for
     * admins only, then the exit entry.
     */
    var actionMenuList = ArrayList<String>()

    override fun getLayoutResID(): Int {
        return R.layout.fragment_organization_list
    }

    override fun initView() {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mIvMore = findViewById(R.id.iv_more)
        mTvTitle?.setText("组织详情")
        mRefreshLayout = findViewById(R.id.refresh)
        mRecyclerView = findViewById(R.id.rv_list)
        mRvHeader = findViewById(R.id.rv_header)
        mBtnJoin = findViewById(R.id.btn_join)
        mAdapter = OrgListAdapter(orgList)
        mRecyclerView?.setLayoutManager(LinearLayoutManager(activity))
        mRecyclerView?.setHasFixedSize(true)

        // Read once while the view is built; the swipe menu compares each row against this user.
        val currentUser = UserInfo.getUserInfo(activity)

        // 菜单创建器。
        val mSwipeMenuCreator = object : SwipeMenuCreator {

            // Called for each row position i, and the menu is cleared first, so a row gets a
            // delete item only if every check below passes. The i < size check keeps positions
            // past the data, such as the empty view, without a menu. Worked case: a level-1 admin
            // swiping a level-2 member gets the item; a level-2 admin swiping the same row gets
            // none; nobody gets it on their own row or on a level-1 row.
            override fun onCreateMenu(menu: SwipeMenu?, rightMenu: SwipeMenu, i: Int) {
                rightMenu.menuItems.clear()
                if (selfIsAdmin
                        && i < mAdapter!!.data.size
                        && mAdapter!!.data[i] is MemberBean) {

                    val bean = mAdapter!!.data[i] as MemberBean

                    //排除自己和管理员
                    if (currentUser.userid == bean.userId || bean.getIsAdmin() == 1) {
                        return
                    }

                    if (bean.getIsAdmin() == 2 && !isSuperAdmin) {
                        return
                    }

                    val deleteItem = SwipeMenuItem(activity)
                            .setBackgroundColor(Color.RED)
                            .setHeight(requireActivity().resources.getDimensionPixelSize(R.dimen.dimen50))
                            .setTextColor(Color.WHITE)
                            .setTextSize(16)
                            .setWidth(requireActivity().resources.getDimensionPixelSize(R.dimen.dimen75))
                            .setText(R.string.delete)
                    rightMenu.addMenuItem(deleteItem)
                }
            }
        }

        // 菜单点击监听。
        val mItemMenuClickListener = OnItemMenuClickListener { bridge: SwipeMenuBridge, i: Int ->
            // -1 表示右侧菜单
            if (-1 == bridge.direction) {
                // Reads the user again at click time and sends that user id with the member and
                // organisation ids.
                val userInfo = UserInfo.getUserInfo(activity)
                val bean = mAdapter!!.data[i]
                if (bean is MemberBean) {
                    // Remembered so that deleteMemberObserver knows which row to drop once the
                    // server replies.
                    deletePositon = i
                    memberViewModel.deleteOrgMember(userInfo.userid, bean.userId.toString(), orgId.toString())
                }
            }
            // Closes the swipe menu whatever side was tapped.
            bridge.closeMenu()
        }

        mRecyclerView?.setOnItemMenuClickListener(mItemMenuClickListener)
        mRecyclerView?.setSwipeMenuCreator(mSwipeMenuCreator)
        mRecyclerView?.setAdapter(mAdapter)
        // Shows the loading layout until the first member response either swaps in empty_new or
        // turns the empty view off.
        mAdapter!!.setEmptyView(R.layout.lib_request_loading_layout, mRecyclerView)
        mHeaderAdapter = OrgHeaderListAdapter(headerList)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRvHeader?.setLayoutManager(manager)
        mRvHeader?.setAdapter(mHeaderAdapter)
        // Stacking from the end fills the horizontal breadcrumb row from its trailing edge.
        manager.stackFromEnd = true
        manager.scrollToPositionWithOffset(mAdapter!!.itemCount - 1, Integer.MIN_VALUE)
        mIvBack?.setOnClickListener(this)
        mIvMore?.setOnClickListener(this)
        mBtnJoin?.setOnClickListener(this)
        // Load-more stays off until a member response reports haveMore.
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    /**
     * Starts both loads and then observes delete results; mHeaderAdapter and mAdapter must already
     * exist from initView, because initLister uses them with !!.
     */
    override fun initOther() {
        super.initOther()
        initData()
        initLister()

        // 删除成员
        memberViewModel.deleteMemberObserver.observe(this, Observer<EmptyOrgResult> {
            // On success the row is removed and the label count goes down by one, e.g. total 12
            // becomes 11 and the label reads "成员(11)". The whole list is notified because the
            // label row changed as well as the removed row.
            if (it != null && it.isState) {
                mAdapter?.data?.removeAt(deletePositon)
                orgAdminBean?.let { bean ->
                    bean.total--
                    bean.label = "成员(${bean.total})"
                }
                mAdapter?.notifyDataSetChanged()
                ToastUtil.show(activity, "删除成功")
            } else {
                ToastUtil.show(activity, "删除失败")
            }
        })
    }

    /**
     * The last breadcrumb never navigates; any other breadcrumb opens its organisation as a new
     * level.
     */
    private fun initLister() {
        mHeaderAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view1: View?, i: Int ->
            if (adapter.data[i] is GroupBean) {
                if (i != adapter.data.size - 1) {
                    val bean = adapter.data[i] as GroupBean
                    initFragment(bean.id, bean.orgName)
                }
            }
        }
        // Only GroupBean rows open a new level; label rows and member rows ignore taps.
        mAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view1: View?, i: Int ->
            if (adapter.data[i] is GroupBean) {
                val bean = adapter.data[i] as GroupBean
                initFragment(bean.id, bean.orgName)
            }
        }
    }

    private fun initData() {
        // Must be set before getOrgMember, because its flatMap reads userInfo with !!.
        userInfo = UserInfo.getUserInfo(activity)
        getOrgCrumbs()
        getOrgMember(page, false)
    }

    override fun initArgs() {
        super.initArgs()
        if (arguments != null) {
            orgId = requireArguments().getInt("orgId")
            orgName = requireArguments().getString("orgName")
        }
    }

    /**
     * 获取组织列表数据
     */
    @SuppressLint("CheckResult")
    fun getOrgMember(pageNum: Int, isRefresh: Boolean) {
        // Page 1 starts from an empty list once the members arrive; later pages append to it.
        val subList: MutableList<OrgBean> = ArrayList()
        // Requests the organisation list for pageNum with page size 20, lets map collect
        // sub-organisations into the local subList, then requests members for the same page. The
        // subscriber rebuilds orgList in this order: subList, then the member label, then the
        // members. Example for page 1: [子组织, subA, subB, 成员(n), m1…m20]; page 2 then appends
        // m21…m40.
        DataInvokeUtil
                .getYunFuTongApi()
                .getOrgList(orgId, null, pageNum, 20)
                .compose<OrgResult>(TransUtils.fastJSonTransform(OrgResult::class.java))
                .map(object : Function<OrgResult, MutableList<OrgBean>> {
                    // Runs off the main thread after the org-list response arrives and before the
                    // member request starts, so it fills subList, which the main thread lists above
                    // the members. It checks the field page rather than pageNum, so later pages
                    // add no sub-organisations.
                    override fun apply(result: OrgResult): MutableList<OrgBean> {
                        if (result.data.meta != null && result.data.meta.size > 0) {
                            val orgBeanSub = OrgBean()
                            orgBeanSub.label = "子组织"
                            if (page == 1) {
                                subList.add(0, orgBeanSub)
                                subList.addAll(result.data.meta)
                            }
                        }
                        return subList
                    }
                })
                .flatMap {
                    // The org-list response is dropped here; only subList carries its rows
                    // forward, and members are requested with the current user's id.
                    DataInvokeUtil.getYunFuTongApi()
                            .getOrgMember(orgId, userInfo!!.getUserid(), pageNum, 20)
                }
                .compose(RxUtils.schedulersTransformer())
                .compose<MemberResult>(TransUtils.fastJSonTransform(MemberResult::class.java))
                .subscribe(object : Consumer<MemberResult> {
                    override fun accept(result: MemberResult) {
                        // Only a pull-to-refresh needs finishRefresh; finishLoadMore is called
                        // every time, so either indicator stops.
                        if (isRefresh) {
                            mRefreshLayout!!.finishRefresh()
                        }
                        mRefreshLayout!!.finishLoadMore()
                        if (result.state
                                && result.data.meta != null) {
                            mRefreshLayout?.setEnableLoadMore(result.haveMore())
                            if (pageNum == 1) {
                                orgList.clear()
                            }
                            orgList.addAll(subList)
                            val list = result.data.meta
                            val userInfo = UserInfo.getUserInfo(activity)
                            // Uses the field page, because the local page below shadows it; after
                            // onLoadMore the field is already above 1, so this block runs only for
                            // page 1.
                            if (this@OrganizationListFragment.page == 1) {
                                selfIsAdmin = false
                                actionMenuList.clear()
                                isShowBtn = result.data.isOfOrg
                                mBtnJoin!!.visibility = if (isShowBtn) View.GONE else View.VISIBLE
                                mIvMore!!.visibility = if (isShowBtn) View.VISIBLE else View.GONE
                                // Stops at the first member who is the current user with level 1
                                // or 2. Level 2 gives selfIsAdmin true, isSuperAdmin false and the
                                // menu [edit, exit]; a plain member gets only [exit].
                                for (bean in list) {
                                    if ((bean.getIsAdmin() == 1 || bean.getIsAdmin() == 2)
                                            && userInfo.userid == bean.userId) {
                                        actionMenuList.add(requireActivity().resources.getString(R.string.edit))
                                        selfIsAdmin = true
                                        isSuperAdmin = bean.getIsAdmin() == 1
                                        break
                                    }
                                }
                                actionMenuList.add(requireActivity().resources.getString(R.string.out_organization))
                            }
                            // The label row is built whenever members arrive, but it is inserted
                            // and remembered only for page 1. Its count is page.total when the
                            // server sends paging data, otherwise the size of this batch, e.g. no
                            // page object and 7 members gives "成员(7)".
                            if (list.size > 0) {
                                val orgBeanSub = OrgBean()
                                orgBeanSub.isAdmin = selfIsAdmin
                                val page = result.data.page
                                val total = if (page != null) {
                                    page.total
                                } else {
                                    list.size
                                }
                                orgBeanSub.label = "成员($total)"
                                orgBeanSub.total = total
                                if (this@OrganizationListFragment.page == 1) {
                                    orgAdminBean = orgBeanSub
                                    orgBeanSub.memberOrgId = orgId.toString()
                                    orgList.add(orgList.size, orgBeanSub)
                                    countPos = orgList.size
                                }
                            }
                            orgList.addAll(list)
                            //如果列表为空，就添加空布局
                            if (orgList.size == 0) {
                                mAdapter!!.setEmptyView(R.layout.empty_new, mRecyclerView)
                            } else {
                                // Turns the empty view off, so the loading layout from initView
                                // stops showing once there are rows.
                                mAdapter!!.isUseEmpty(false)
                            }
                            mAdapter!!.notifyDataSetChanged()
                        } else {
                            //请求失败或无数据时，也添加默认的空布局
                            mAdapter!!.setEmptyView(R.layout.empty_new, mRecyclerView)
                            // A failed page is asked for again by the next load-more.
                            if (pageNum > 1) page = pageNum - 1
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        // Stops both indicators and shows the empty layout. Example: a load-more
                        // asking for page 3 that throws sets page back to 2.
                        mRefreshLayout!!.finishRefresh()
                        mRefreshLayout!!.finishLoadMore()
                        mAdapter!!.setEmptyView(R.layout.empty_new, mRecyclerView)
                        if (pageNum > 1) page = pageNum - 1
                        Log.e(TAG, "throwable ==== > >" + throwable.message)
                    }
                })
    }

    /**
     * 获取组织Header数据
     */
    @SuppressLint("CheckResult")
    fun getOrgCrumbs() {
        // Cleared before each request so that repeated calls don't duplicate breadcrumbs; errors
        // are only logged and leave the row empty.
        headerList.clear()
        DataInvokeUtil
                .getYunFuTongApi()
                .getOrgCrumbs(orgId)
                .compose<OrgResult>(TransUtils.fastJSonTransform(OrgResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(object : Consumer<OrgResult> {
                    @Throws(Exception::class)
                    override fun accept(result: OrgResult?) {
                        if (result != null && result.data != null && result.data.meta != null) {
                            headerList.addAll(result.data.meta)
                            mHeaderAdapter!!.notifyDataSetChanged()
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        Log.e(TAG, "throwable ==== > >" + throwable.message)
                    }
                })
    }

    /**
     * 显示加入组织对话框
     */
    private fun showDialog() {
        // Builds a fresh dialog on every call and replaces the field that joinOrg reads.
        dialog = DialogJoinOrg(activity)
        dialog!!.setCancelListener { dialog!!.dismiss() }

        dialog!!.setConfirmListener {
            // Checks run in order and stop at the first failure: the name must be non-empty, the
            // phone must have at least 11 characters, and popSelectType must be 1 or 2. A
            // 10-character phone, for example, shows "请输入电话" and sends nothing.
            if (TextUtils.isEmpty(dialog!!.etName)) {
                ToastUtil.show(activity, "请输入真实姓名")
                return@setConfirmListener
            }
            if (TextUtils.isEmpty(dialog!!.etPhone) || dialog!!.etPhone.length < 11) {
                ToastUtil.show(activity, "请输入电话")
                return@setConfirmListener
            }
            if (dialog!!.popSelectType < 1 || dialog!!.popSelectType > 2) {
                ToastUtil.show(activity, "请选择政治面貌")
                return@setConfirmListener
            }
            joinOrg()
        }
        dialog!!.showTipOrContent(dialog, false)
    }

    /**
     * 加入组织请求
     */
    @SuppressLint("CheckResult")
    private fun joinOrg() {
        // Does nothing for a logged-out user. is_party_member carries popSelectType, which
        // showDialog has limited to 1 or 2.
        if (userInfo!!.isLogin) {
            val map = HashMap<String, Any>()
            map["real_name"] = dialog!!.etName
            map["mobile"] = dialog!!.etPhone
            map["is_party_member"] = dialog!!.popSelectType
            map["user_id"] = userInfo!!.userid
            map["org_id"] = orgId
            DataInvokeUtil
                    .getYunFuTongApi()
                    .joinOrg(map)
                    .compose<OrgResult>(TransUtils.fastJSonTransform(OrgResult::class.java))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(object : Consumer<OrgResult> {
                        @Throws(Exception::class)
                        override fun accept(result: OrgResult) {
                            // Success toasts and dismisses the dialog. A false state calls
                            // showTipOrContent with true and keeps the dialog open; a thrown error
                            // is only logged.
                            if (result.state) {
                                ToastUtil.show(activity, "申请成功")
                                if (dialog != null) {
                                    dialog!!.dismiss()
                                }
                            } else {
                                dialog!!.showTipOrContent(dialog, true)
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            Log.e(TAG, "throwable ==== > >" + throwable.message)
                        }
                    })
        }
    }

    /**
     * 显示组织操作菜单
     */
    private fun showOutDialog() {
        // Titles come from actionMenuList, so the sheet holds whatever page 1 last built plus the
        // cancel button.
        val titles: Array<String> = actionMenuList.toTypedArray()
        ActionSheetX.createBuilder(activity!!, childFragmentManager)
                .setOtherButtonTitles(*titles)
                .setCancelableOnTouchOutside(true).setCancelButtonTitle("取消")
                .setListener(object : ActionSheet.ActionSheetListener {
                    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                        // Matches by title text rather than index, because the edit entry is
                        // missing for non-admins and the exit entry moves to index 0.
                        if (activity!!.getString(R.string.edit) == (actionMenuList[index])) {
                            requireEditOrgName()
                        } else if (activity!!.getString(R.string.out_organization) == (actionMenuList[index])) {
                            outOrg()
                        }
                    }

                    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {}
                })
                .show()
    }

    /**
     * 修改组织名称
     */
    private fun requireEditOrgName() {
        // On a non-null result the matching breadcrumb is renamed in place, and the host
        // activity's result is set to RESULT_OK with the result under Intent.ACTION_ATTACH_DATA.
        val launcher = prepareCall(EditGroupResult(requireActivity(), orgId.toString(), orgName.toString())) {
            if (it != null) {
                mHeaderAdapter?.data?.forEachIndexed { index, bean ->
                    if (it.orgId == bean.id.toString()) {
                        bean.orgName = it.orgName
                        mHeaderAdapter?.notifyItemChanged(index)
                    }
                }

                val intent = Intent()
                intent.putExtra(Intent.ACTION_ATTACH_DATA, it)
                activity?.setResult(Activity.RESULT_OK, intent)
            }
        }
        launcher.launch(10086)
    }

    /**
     * 退出组织请求
     */
    @SuppressLint("CheckResult")
    private fun outOrg() {
        // Only for a logged-in user; on success it posts the EventBusUtils event and finishes the
        // host activity, and a false state or an error leaves the screen as it is.
        if (userInfo!!.isLogin) {
            DataInvokeUtil
                    .getYunFuTongApi()
                    .outOrg(
                            userInfo!!.userid,
                            orgId)
                    .compose<OrgResult>(TransUtils.fastJSonTransform(OrgResult::class.java))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(object : Consumer<OrgResult> {
                        @Throws(Exception::class)
                        override fun accept(result: OrgResult) {
                            if (result.state) {
                                ToastUtil.show(activity, "退出成功")
                                EventBus.getDefault().post(EventBusUtils(true, 901))
                                requireActivity().finish()
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            Log.e(TAG, "throwable ==== > >" + throwable.message)
                        }
                    })
        }
    }


    /**
     * Dispatches by view id: back finishes the activity, more opens the action sheet, join opens
     * the join dialog.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            activity?.finish()
        } else if (v.id == R.id.iv_more) {
            showOutDialog()
        } else if (v.id == R.id.btn_join) {
            showDialog()
        }
    }

    /**
     * 切换fragment
     */
    private fun initFragment(id: Int, tag: String) {
        // Each level pushes a new fragment onto the back stack, so Back returns to the previous
        // organisation, which keeps its own orgId. The stack entry, orgId and orgName passed on
        // are the tapped organisation's.
        val fragment: Fragment = OrganizationListFragment()
        // Uses the manager that hosts this fragment; the host layout must contain
        // fragment_container, and the organisation name becomes the back-stack entry name.
        val fm = fragmentManager
        val args = Bundle()
        args.putInt("orgId", id)
        args.putString("orgName", tag)
        fragment.arguments = args
        fm!!.beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(tag).commit()
    }


    /**
     * Raising page before the call makes getOrgMember's map and subscriber see a value above 1, so
     * they skip the sub-organisations, the label row and the admin recomputation and only append
     * members.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getOrgMember(++page, false)
    }

    /**
     * Resetting to 1 makes the next response clear orgList and rebuild the sub-organisations, the
     * label and the admin state.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.page = 1
        getOrgMember(page, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from AddMemberActivity with RESULT_OK starts an automatic refresh, which goes
        // through onRefresh and reloads page 1.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                AddMemberActivity.REQUSETCODE -> mRefreshLayout?.autoRefresh()
            }
        }
    }
}
