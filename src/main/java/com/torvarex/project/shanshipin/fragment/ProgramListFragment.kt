/*
 * Shows one day's programmes as a plain list of "start time  name" strings and scrolls to a chosen
 * row. getInstance stores the list and the row in fields before the fragment is shown. initView
 * reads them once the view exists.
 */
package com.torvarex.project.shanshipin.fragment

import android.widget.ArrayAdapter
import android.widget.ListView
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.LiveProgramListReciver
import com.ixnevex.newsmodule.R

/**
 * One day's programmes, each row its start time and name.
 */
class ProgramListFragment : BaseFragment() {

    private var programList: List<LiveProgramListReciver.ProgramItem> = emptyList()
    private var selection = 0

    override fun getLayoutResID(): Int {
        return R.layout.fragment_program_list
    }

    override fun initView() {
        val listView = requireView().findViewById<ListView>(R.id.programList)
        // Two spaces separate time and name, e.g. "08:00  News".
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            programList.map { "${it.start_time}  ${it.name}" })
        // The default row 0 leaves the list at its start.
        listView.setSelection(selection)
    }

    companion object {
        @JvmStatic
        fun getInstance(programList: List<LiveProgramListReciver.ProgramItem>, articleItem: ArticleItem?, selection: Int): ProgramListFragment {
            val fragment = ProgramListFragment()
            fragment.programList = programList
            fragment.selection = selection
            return fragment
        }
    }
}
