package com.lanmelor.model.attentionlist

/**
 * A public account. type tells the list it is shown in: 2 a category, 3 a search.
 */
class PublicNumber {
    var name: String? = null
    var logo: String? = null
    var type: Int = 0
}
