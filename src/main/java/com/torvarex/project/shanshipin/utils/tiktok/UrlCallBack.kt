/*
 * Receives the resolved URL, which may be empty or unchanged.
 */
package com.torvarex.project.shanshipin.utils.tiktok

interface UrlCallBack {
    fun onFinalUrl(url: String)
}
