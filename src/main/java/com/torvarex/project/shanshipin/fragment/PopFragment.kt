/*
 * Shows a week of program lists as tabs in a view pager, one ProgramListFragment per day, with the
 * entry whose date matches today titled "今日" and selected. A list arrives either as a
 * ProgramListChanged event on the main thread or through a direct call to setPopData. Both paths
 * rebuild the shared data, mTitles and mFragments lists, which the inner adapter reads live.
 * EventBus registration spans onCreate to onDestroy, so a list may arrive while no view exists. It
 * is then stored but not shown until a later list arrives with a view present.
 */
package com.torvarex.project.shanshipin.fragment

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torvarex.project.shanshipin.bean.ProgramListChanged
import com.hqy.nav2.utils.DateUtils
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.news.LiveProgramListReciver
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R

import kotlinx.android.synthetic.main.fragment_pop_program.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PopFragment : BaseFragment() {

    override fun getLayoutResID(): Int {
        return R.layout.fragment_pop_program
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Holds the last received week and is cleared and refilled on each list.
     */
    private val data = ArrayList<LiveProgramListReciver.ProgramWeekItem>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventClearPosition(event: ProgramListChanged) {
        testCount++
        data.clear()
        mTitles.clear()
        mFragments.clear()
        data.addAll(event.data)
        // Stays 0 when no date matches today, so the first tab is selected. For example, with
        // Monday to Sunday and today being Wednesday, it becomes 2.
        var todyPosition: Int = 0
        data.forEachIndexed { index, it ->
            if (it.date == DateUtils.getDateFormatProgram()) {
                mTitles.add("今日")
                todyPosition = index
            } else {
                mTitles.add(getWeek(it.week))
            }
            // One fragment is added for each title at the same index, so mTitles and mFragments
            // always have equal sizes, which getCount and getPageTitle rely on.
            mFragments.add(ProgramListFragment.getInstance(it.programList, event.articleItem, 0))
        }
        // Without a view (not yet created or already destroyed) there is no pager to show them.
        if (view == null) {
            return
        }
        // The adapter is created once for each view. Later lists reuse it and only notify the pager
        // and the tab strip, so the pager keeps its binding.
        if (pagerAdapter == null) {
            pagerAdapter = MyPagerAdapter(childFragmentManager)
            viewpager.adapter = pagerAdapter
            slidingTabLayout.setViewPager(viewpager)
        } else {
            pagerAdapter!!.notifyDataSetChanged()
            slidingTabLayout.notifyDataSetChanged()
        }
        // The limit equals the page count, for example 7 for a full week, so every day's page is
        // kept alive once created.
        viewpager.offscreenPageLimit = mFragments.size
        viewpager.setCurrentItem(todyPosition, true)
        slidingTabLayout.currentTab = todyPosition
    }

    /**
     * Repeats the event handler's steps for callers that pass the list directly instead of posting
     * an event.
     */
    fun setPopData(event: ProgramListChanged) {
        testCount++
        data.clear()
        mTitles.clear()
        mFragments.clear()
        data.addAll(event.data)
        var todyPosition: Int = 0

        data.forEachIndexed { index, it ->
            if (it.date == DateUtils.getDateFormatProgram()) {
                mTitles.add("今日")
                todyPosition = index
            } else {
                mTitles.add(getWeek(it.week))
            }
            mFragments.add(ProgramListFragment.getInstance(it.programList, event.articleItem, 0))
        }
        // Without a view (not yet created or already destroyed) there is no pager to show them.
        if (view == null) {
            return
        }
        // The same rule applies here: one adapter per view, with later lists only notifying the
        // pager and the tab strip.
        if (pagerAdapter == null) {
            pagerAdapter = MyPagerAdapter(childFragmentManager)
            viewpager.adapter = pagerAdapter
            slidingTabLayout.setViewPager(viewpager)
        } else {
            pagerAdapter!!.notifyDataSetChanged()
            slidingTabLayout.notifyDataSetChanged()
        }
        viewpager.offscreenPageLimit = mFragments.size
        viewpager.setCurrentItem(todyPosition, true)
        slidingTabLayout.currentTab = todyPosition
    }

    override fun initView() {
        // This is null while the fragment has no activity, and the tab strip then keeps its
        // default styling.
        val tintColor: Int? = activity?.let {
            DefaultBgUtil.getTintColor(it)
        }
        if (tintColor != null) {
            slidingTabLayout.setTextSelectColor(Color.parseColor("#FFE10415"))
            slidingTabLayout.setIndicatorColor(tintColor)
            slidingTabLayout.setTextUnselectColor(Color.parseColor("#FF999999"))
            slidingTabLayout.setIndicatorWidth(15f)
            slidingTabLayout.setIndicatorCornerRadius(0.6f)
            slidingTabLayout.setIndicatorHeight(0f)
            slidingTabLayout.setTextsize(16f)
        }
        // Without arguments, integer is null and the text shows "null". With arguments that lack
        // "test", it shows 0.
        val integer = arguments?.getInt("test", 0)
        text_test.text = integer.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view gets its own adapter with the next list.
        pagerAdapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than in onDestroyView means events still arrive between the
        // two, and the view null check then stops before the pager is touched.
        EventBus.getDefault().unregister(this)
    }

    var testCount = 0
    /**
     * Stays null until the first list that arrives while a view exists.
     */
    var pagerAdapter: MyPagerAdapter? = null
    val mFragments = arrayListOf<Fragment>()
    val mTitles = arrayListOf<String>()

    /**
     * The constructor throws if given a null manager; only childFragmentManager is passed in the
     * shown code.
     */
    inner class MyPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        // A new list brings new fragments: the old pages are dropped and each fragment gets its own id.
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun getItemId(position: Int): Long {
            // FragmentPagerAdapter finds an already-added fragment by a tag built from this id. A
            // position-based id would therefore bring back the previous list's fragment for the
            // same index.
            return System.identityHashCode(mFragments[position]).toLong()
        }
    }

    /**
     * Maps a weekday string, for example "3" to "星期三". "0" gives Sunday, and any unlisted value,
     * such as "6", falls to "星期六".
     */
    fun getWeek(week: String): String {
        return when (week) {
            "0" -> "星期日"
            "1" -> "星期一"
            "2" -> "星期二"
            "3" -> "星期三"
            "4" -> "星期四"
            "5" -> "星期五"
            else -> {
                "星期六"
            }
        }
    }


}
