package com.torvarex.project.qinghai.data

/**
 * cpt23 - 切换新闻
 */
data class Cpt23SwitchData(var articleId: String, var show_default_news: String, var catalog_id: String)
