/*
 * The Gson model of the category reply, where data.meta lists each category's tag id and name as
 * loadTypes receives them.
 */
package com.lanmelor.model.attentionlist

/**
 * The public-number categories.
 */
class PublicNumberType {
    var data: Data? = null

    class Data {
        var meta: MutableList<SubscribeItem> = ArrayList()

        class SubscribeItem {
            var authorTagId: String? = null
            var authorTagName: String? = null
        }
    }
}
