package com.torvarex.project.shanshipin.bean

import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.LiveProgramListReciver

/**
 * A channel's week of programmes, posted when the shown channel changes.
 */
data class ProgramListChanged(val data: List<LiveProgramListReciver.ProgramWeekItem>,
                              val articleItem: ArticleItem?
)
