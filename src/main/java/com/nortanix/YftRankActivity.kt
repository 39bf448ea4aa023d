/*
 * Shows a study ranking list that can cover everyone or one chosen org, picked through a two-tab
 * indicator. onCreate builds the header and list, then starts two requests: the ranking for the
 * current page and the user's org list. Each ranking reply is parsed into RankModel items. Page 1
 * goes through setFirstData, which fills the top three cards in the header and puts the remaining
 * items in the list; later pages are appended. The fields page, org_id and
 * orgAdapter.selectedIndex are shared by the refresh listener, the tab and org click handlers and
 * the org-list subscriber. Each of these resets them before it calls getdata.
 */
package com.nortanix

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.torvarex.project.yunfu.adapter.StudyFormOrgAdapter
import com.torvarex.project.yunfu.model.OrgResult
import com.torvarex.project.yunfu.view.FragmentContainerHelperX
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hqy.app.user.model.UserInfo
import com.hqy.app.user.utils.RxUtils
import io.reactivex.disposables.Disposable
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixnevex.assembly.interfaces.LoadNetworkBack
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.activity.BaseBackActivity
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.adaptor.yft.YftRankAdapter
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.databinding.LibRequestLoadingLayoutBinding
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.DataInvokeUtil
import com.nortanix.mod.RankModel
import com.nortanix.view.ScoreView

import kotlinx.android.synthetic.main.activity_yft_rank.*

class YftRankActivity : BaseBackActivity() {

    // One-based page number sent with each ranking request. Refresh, a tab change or an org change
    // resets it to 1, and load-more moves it forward.
    private var page = 1
    // Page size sent to the server. On page 1 up to three of these items go to the header cards,
    // so the list itself gets the rest, for example 10 - 3 = 7 rows.
    private var perPage = 10
    // Holds the "no content" layout. It is shown when a ranking page is empty or when the org tab
    // has no orgs to pick from.
    lateinit var emptyView: LibRequestLoadingLayoutBinding
    var haveInvokeOrg: Boolean = false
    // The ranking list adapter; its header view holds the three top-rank cards.
    private var randAdapter = YftRankAdapter(R.layout.item_yft_rank)
    // An empty value asks for the overall ranking (tab 0); otherwise it holds the id of the
    // selected org. getdata captures it so it can drop late replies.
    var org_id = ""
    // Kept so that onDestroy can cancel the org-list request if it is still running.
    private var orgDisposable: Disposable? = null
    // The org picker for tab 1. Its items are only appended by the org-list subscriber, and
    // selectedIndex marks the org whose ranking is shown.
    val orgAdapter by lazy {
        StudyFormOrgAdapter(this)
    }

    // The lateinit header views below are assigned in setRecycler. setFirstData must not run
    // before that, or the property access throws.
    private lateinit var cardViewOne: CardView
    private lateinit var cardViewTwo: CardView
    private lateinit var cardViewThree: CardView

    private lateinit var headImageViewOne: ImageView
    private lateinit var headImageViewTwo: ImageView
    private lateinit var headImageViewThree: ImageView

    private lateinit var nameOne: TextView
    private lateinit var nameTwo: TextView
    private lateinit var nameThree: TextView

    private lateinit var pointOne: TextView
    private lateinit var pointTwo: TextView
    private lateinit var pointThree: TextView

    private lateinit var levelOne: TextView
    private lateinit var levelTwo: TextView
    private lateinit var levelThree: TextView

    override fun getLayoutResID() = R.layout.activity_yft_rank

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root can later be attached by setEmptyView. The
        // loading spinner is hidden and the image is shown instead, so the view reads as a static
        // empty state.
        emptyView = LibRequestLoadingLayoutBinding.inflate(layoutInflater, null, false)
        emptyView.progressBar.visibility = View.GONE
        emptyView.imageLoading.visibility = View.VISIBLE
        // Loads the no-content image URL from the server config into the empty view, passing the
        // bundled no_content drawable as well.
        GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(this).noContent, emptyView.imageLoading, null, ContextCompat.getDrawable(this, R.drawable.no_content))
        // The indicator tabs are built here, before requestOrgList attaches its click listener to
        // them.
        indicator.inflateTable()
        setTitle("学习报表")
        // setRecycler must come before getdata, because a page-1 reply writes into the header
        // views that setRecycler assigns.
        setRecycler()
        setScore()
        getdata()
        // Starts the org-list request; its reply only changes the ranking when tab 1 is already
        // selected.
        requestOrgList()
    }

    // Tints the title bar and score view with the app tint color. mLoadingView stays visible until
    // the score view reports, through the InitComplete callback, that initData has finished.
    private fun setScore() {
        val color = DefaultBgUtil.getTintColor(this);
        mTitileBar.setBackgroundColor(color)
        mScoreView.setMainColor(color)
        mScoreView.setCall(object : ScoreView.InitComplete {
            override fun onInitComplete() {
                mLoadingView.visibility = View.GONE
            }

        })
        mScoreView.initData()
    }

    override fun getStatusBarColor(): Int {
        return DefaultBgUtil.getTintColor(this)
    }

    @SuppressLint("RestrictedApi")
    private fun setRecycler() {
        // The header is inflated without a parent because randAdapter attaches it as a header view
        // below.
        var headerView = LayoutInflater.from(this).inflate(R.layout.header_yft_rank, null)
        val rankOne = headerView.findViewById<ImageView>(R.id.rankOne)
        val rankTwo = headerView.findViewById<ImageView>(R.id.rankTwo)
        val rankThree = headerView.findViewById<ImageView>(R.id.rankThree)

        // The same tint color is applied to all three rank badge drawables, so they match the
        // title bar.
        rankOne.setImageDrawable(Utility.tintDrawable(DefaultBgUtil.getTintColor(this), ContextCompat.getDrawable(this, R.drawable.yft_randk_one)));
        rankTwo.setImageDrawable(Utility.tintDrawable(DefaultBgUtil.getTintColor(this), ContextCompat.getDrawable(this, R.drawable.yft_randk_two)));
        rankThree.setImageDrawable(Utility.tintDrawable(DefaultBgUtil.getTintColor(this), ContextCompat.getDrawable(this, R.drawable.yft_randk_three)));

        cardViewOne = headerView.findViewById(R.id.rank_layout_one)
        cardViewTwo = headerView.findViewById(R.id.rank_layout_two)
        cardViewThree = headerView.findViewById(R.id.rank_layout_three)

        headImageViewOne = headerView.findViewById(R.id.heade_one)
        headImageViewTwo = headerView.findViewById(R.id.heade_two)
        headImageViewThree = headerView.findViewById(R.id.heade_three)

        nameOne = headerView.findViewById(R.id.name_one)
        nameTwo = headerView.findViewById(R.id.name_two)
        nameThree = headerView.findViewById(R.id.name_three)

        pointOne = headerView.findViewById(R.id.point_one)
        pointTwo = headerView.findViewById(R.id.point_two)
        pointThree = headerView.findViewById(R.id.point_three)

        levelOne = headerView.findViewById(R.id.level_one)
        levelTwo = headerView.findViewById(R.id.level_two)
        levelThree = headerView.findViewById(R.id.level_three)

        // As a header, the top-three block scrolls with the list and stays above every ranking
        // row.
        randAdapter.addHeaderView(headerView)

        recycler_rank.layoutManager = LinearLayoutManager(this)
        recycler_rank.adapter = randAdapter
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh always reloads page 1 of the current org_id, which sends the
                // reply through setFirstData again.
                page = 1
                getdata()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is increased before the request is made, so getdata always
                // fetches the next page; a failed request takes it back.
                page++
                getdata()
            }

        })
    }

    /**
     * get the rank data
     */
    private fun getdata() {
        // Snapshot of the org at request time, compared with org_id when the reply or failure
        // arrives.
        val requestOrgId = org_id
        DataInvokeUtil.getYftRankList(page, perPage, org_id, object : LoadNetworkBack<BaseMessageReciver> {
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun Suceess(result: BaseMessageReciver) {
                // The spinners are stopped before any early return, so a dropped or ignored reply
                // still ends the refresh or load-more animation.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // A late reply for a tab or org that is no longer selected is dropped.
                if (requestOrgId != org_id) {
                    return
                }
                // Tab 1 with no orgs loaded yet has nothing to rank, so the reply is ignored until
                // the org list arrives.
                if (orgAdapter.itemCount == 0 && indicator.index == 1) {//未获取到数据之前不进行页面操作
                    return
                }
                if (result.state) {
                    // Expects a "data" object holding a "meta" array of rank items and a "paging"
                    // object. If either is missing, nothing is shown for it.
                    val dataJsonObject = result.orginData.optJSONObject("data")
                    if (dataJsonObject != null) {
                        dataJsonObject.optJSONArray("meta")?.let {
                            val jsonStr = it.toString()
                            val task = jsonToArrayList<RankModel>(jsonStr, RankModel::class.java)
                            // Page 1 replaces the header cards and the list. Any later page only
                            // appends its items, none of which go to the cards.
                            if (page == 1) {
                                setFirstData(task)
                                // The jump to the top is posted with a 200 ms delay so that it
                                // runs after the adapter has taken the new data.
                                recycler_rank.postDelayed({
                                    recycler_rank.scrollToPosition(0)
                                }, 200)
                            } else {
                                randAdapter.addData(task)
                            }
                        }
                        dataJsonObject.optJSONObject("paging")?.let { it ->
                            if (it.optInt("lastPage", 0) == it.optInt("currentPage", 0)) {
                                refreshLayout?.setNoMoreData(true)
                            }
                        }
                    }
                }
            }

            override fun Failure(`object`: Any?) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // A failed load-more gives its page back, so the next one asks for it again.
                if (requestOrgId == org_id && page > 1) {
                    // Example: load-more moved page from 2 to 3 and the request failed, so page
                    // returns to 2. Page 1 is never lowered.
                    page--
                }
            }

            // Any other reply only stops the spinners, and page is left as it was.
            override fun otherData(strOther: String?) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

        }, BaseMessageReciver())
    }

    /**
     * 获取单位列表
     */
    @SuppressLint("CheckResult")
    private fun requestOrgList() {
        // The helper follows the indicator's selected tab; handlePageSelected below moves it to
        // the tapped index.
        val helper = FragmentContainerHelperX(indicator)
        // The org picker stays hidden until tab 1 is chosen and at least one org has loaded.
        orgList.visibility = View.GONE
        orgAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener {
            override fun onItemClick(position: Int, isLongClick: Boolean, adapter: BaseRecyclerAdapter<Any>) {
                // Marking the tapped position also decides which org the tab handler and the
                // org-list subscriber use from now on.
                orgAdapter.selectedIndex = position
                orgAdapter.notifyDataSetChanged()
                // Choosing another org restarts paging at page 1 for that org, with load-more open again.
                org_id = orgAdapter.getItem(position).id.toString()
                page = 1
                refreshLayout.setNoMoreData(false)
                getdata()
            }
        })
        // The tab handler resets the paging and spinner state only when the tapped tab differs
        // from the helper's current one, so a repeat tap does nothing beyond setting
        // indicator.index.
        indicator.itemClickListener = { index ->
            indicator.index = index
            if (helper.selectedIndex != index) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                refreshLayout.setEnableLoadMore(true)
                refreshLayout.setNoMoreData(false)
                helper.handlePageSelected(index)
                when (index) {
                    0 -> {
                        refreshLayout.setEnableRefresh(true)
                        orgList.visibility = View.GONE
                        // Tab 0 clears org_id to load the overall ranking from page 1.
                        org_id = ""
                        page = 1
                        getdata()
                    }
                    else -> {
                        // With orgs loaded, tab 1 shows the picker and loads the org at
                        // selectedIndex. Without them it turns off refresh and load-more and shows
                        // the empty view over a cleared list.
                        if (orgAdapter.getItemCount() > 0) {
                            orgList.visibility = View.VISIBLE
                            org_id = orgAdapter.getItem(orgAdapter.selectedIndex).id.toString()
                            page = 1
                            getdata()
                        } else {
                            refreshLayout.setEnableLoadMore(false)
                            refreshLayout.setEnableRefresh(false)
                            orgList.visibility = View.GONE
                            randAdapter.replaceData(ArrayList())
                            randAdapter.setEmptyView(emptyView.root)
                        }
                    }
                }
            }
        }
        // Set to true each time the org request starts.
        haveInvokeOrg = true
        orgList.adapter = orgAdapter
        // Requests the current user's orgs, passing 1 and 200 as the other two arguments, and
        // parses the reply as OrgResult on the schedulers RxUtils supplies.
        orgDisposable = DataInvokeUtil.getYunFuTongApi()
            .getMyOrg(UserInfo.getUserInfo(this).userid, 1, 200)
            .compose(TransUtils.fastJSonTransform(OrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                it.data?.let { d ->
                    d.meta?.let { m ->
                        orgAdapter.data.addAll(m)
                        orgAdapter.notifyDataSetChanged()
                        // The list arrived while tab 1 was open, so refresh and load-more are
                        // switched back on and the selected org's ranking is loaded. This replaces
                        // the empty state set by the tab handler.
                        if (m.size > 0 && indicator.index == 1) {
                            refreshLayout.setEnableLoadMore(true)
                            refreshLayout.setEnableRefresh(true)
                            orgList.visibility = View.VISIBLE
                            org_id = orgAdapter.getItem(orgAdapter.selectedIndex).id.toString()
                            page = 1
                            getdata()
                        } else if (m.size == 0 && indicator.index == 1) {
                            refreshLayout.setEnableLoadMore(false)
                            refreshLayout.setEnableRefresh(false)
                        }
                    }
                }
            }, {
                // A failed org request is only printed, and orgAdapter stays empty.
                it.printStackTrace()
            })
    }

    override fun onDestroy() {
        // Cancelling the subscription stops the org reply from reaching views after the activity
        // has been destroyed.
        orgDisposable?.dispose()
        super.onDestroy()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setFirstData(taskList: ArrayList<RankModel>) {
        // The number of items decides how many top cards are shown. With 0, no card is shown and
        // the list shows the empty view. With 1 or 2, that many cards are filled, the list is
        // cleared and the empty view's children are removed. With 3 or more, all three cards are
        // filled and the list gets the items from index 3 on.
        when (taskList.size) {
            0 -> {
                cardViewOne.visibility = View.GONE
                cardViewTwo.visibility = View.GONE
                cardViewThree.visibility = View.GONE
                // The list is cleared before the empty view is set, so it shows only when no
                // ranking rows remain.
                randAdapter.replaceData(ArrayList())
                randAdapter.setEmptyView(emptyView.root)
            }
            1 -> {
                cardViewOne.visibility = View.VISIBLE
                cardViewTwo.visibility = View.GONE
                cardViewThree.visibility = View.GONE

                GlideUtils.loadUrl(taskList[0].avatar, headImageViewOne, null, getDrawable(R.drawable.new_user_logo_login))
                nameOne.text = taskList[0].nickName
                pointOne.text = taskList[0].studyintegral
                levelOne.text = taskList[0].groupname
                randAdapter.replaceData(ArrayList())
                // The empty view is cast to ViewGroup and its children removed, so the no-content
                // image does not show under the filled cards.
                randAdapter.emptyView?.let {
                    (it as ViewGroup).removeAllViews()
                }
            }
            2 -> {
                cardViewOne.visibility = View.VISIBLE
                cardViewTwo.visibility = View.VISIBLE
                cardViewThree.visibility = View.GONE

                GlideUtils.loadUrl(taskList[0].avatar, headImageViewOne, null, getDrawable(R.drawable.new_user_logo_login))
                nameOne.text = taskList[0].nickName
                pointOne.text = taskList[0].studyintegral
                levelOne.text = taskList[0].groupname

                GlideUtils.loadUrl(taskList[1].avatar, headImageViewTwo, null, getDrawable(R.drawable.new_user_logo_login))
                nameTwo.text = taskList[1].nickName
                pointTwo.text = taskList[1].studyintegral
                levelTwo.text = taskList[1].groupname

                randAdapter.replaceData(ArrayList())
                randAdapter.emptyView?.let {
                    (it as ViewGroup).removeAllViews()
                }
            }

            else -> {
                // The cards are filled from indexes 0, 1 and 2 in reply order, so the server's
                // first item is rank one.
                randAdapter.emptyView?.let {
                    (it as ViewGroup).removeAllViews()
                }

                cardViewOne.visibility = View.VISIBLE
                cardViewTwo.visibility = View.VISIBLE
                cardViewThree.visibility = View.VISIBLE

                GlideUtils.loadUrl(taskList[0].avatar, headImageViewOne, null, getDrawable(R.drawable.new_user_logo_login))
                nameOne.text = taskList[0].nickName
                pointOne.text = taskList[0].studyintegral
                levelOne.text = taskList[0].groupname

                GlideUtils.loadUrl(taskList[1].avatar, headImageViewTwo, null, getDrawable(R.drawable.new_user_logo_login))
                nameTwo.text = taskList[1].nickName
                pointTwo.text = taskList[1].studyintegral
                levelTwo.text = taskList[1].groupname

                GlideUtils.loadUrl(taskList[2].avatar, headImageViewThree, null, getDrawable(R.drawable.new_user_logo_login))
                nameThree.text = taskList[2].nickName
                pointThree.text = taskList[2].studyintegral
                levelThree.text = taskList[2].groupname

                // Example: 10 items give cards from indexes 0 to 2, and indexes 3 to 9 become the
                // 7 list rows.
                var newTaskList = ArrayList<RankModel>()
                taskList.forEachIndexed { index, rankModel ->
                    if (index >= 3) {
                        newTaskList.add(rankModel)
                    }
                }
                // setNewData replaces the list, unlike the addData call used for later pages.
                randAdapter.setNewData(newTaskList)
            }
        }
    }

    /**
     * 转换成列表
     */
    private fun <T> jsonToArrayList(json: String, clazz: Class<T>): ArrayList<T> {
        // Gson cannot rebuild an ArrayList<T> for the erased T, so the array is first read as
        // JsonObject elements. Each element is then converted with the concrete clazz passed in.
        val type = object : TypeToken<ArrayList<JsonObject>>() {}.type
        val jsonArray = Gson().fromJson<ArrayList<JsonObject>>(json, type)

        val arrayList = ArrayList<T>()
        // A fresh Gson instance is created for each element; the output keeps the same order as
        // the JSON array.
        for (jsonObject in jsonArray) {
            arrayList.add(Gson().fromJson(jsonObject, clazz))
        }
        return arrayList
    }
}
