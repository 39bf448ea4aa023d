package com.ixnevex.model.news

import org.json.JSONObject

/**
 * A content reply: its components (each kept as the JSON it came as) and its articles.
 */
class ArticleListData {

    val componentItems = ArrayList<ComponentItem>()

    val articleList = ArrayList<ArticleItem>()

    class ComponentItem(val orginDataObject: JSONObject)

    fun readFromJson(json: JSONObject) {
        val data = json.optJSONObject("data") ?: return
        val components = data.optJSONArray("component")
        for (i in 0 until (components?.length() ?: 0)) {
            componentItems.add(ComponentItem(components!!.optJSONObject(i)))
        }
        val meta = data.optJSONArray("meta")
        for (i in 0 until (meta?.length() ?: 0)) {
            articleList.add(ArticleItem.readFromJson(meta!!.optJSONObject(i)))
        }
    }
}
