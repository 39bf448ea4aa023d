package com.lanmelor.model.attentionlist

/**
 * One page of accounts found by name.
 */
class SearchPublicNumber : PublicNumberList()
