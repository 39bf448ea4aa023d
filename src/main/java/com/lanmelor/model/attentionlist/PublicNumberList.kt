package com.lanmelor.model.attentionlist

/**
 * One page of accounts.
 */
open class PublicNumberList {
    var data: Data? = null

    class Data {
        var meta: MutableList<PublicNumber> = ArrayList()
    }
}
