package com.ixnevex.newsmodule.utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the play addresses of an article's video or audio JSON.
 */
object VideoAddressGet {

    /**
     * The "address" array ({"url": ...} entries), empty when there is none.
     */
    @JvmStatic
    fun getAddress(media: JSONObject): JSONArray {
        return media.optJSONArray("address") ?: JSONArray()
    }
}
