/*
 * Turns an article's video JSON into a final playable URL and hands it to a UrlCallBack.
 * optVideoInfo reads the encrypted CDN config and the first video address, then resolveTenantUrl
 * picks a path by comparing the tenantid resource with tenant_jiangxi. That tenant gets a pass key
 * built from a time key fetched on a background thread, with the result delivered later on the UI
 * thread. Other tenants get the URL signed by URLAuth when a config exists, or unchanged when none
 * does. Each path ends in an onFinalUrl call, with an empty string when no address can be read.
 */
package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context
import com.ixnevex.cloud.ijkplayer.R
import com.ixnevex.cloud.ijkplayersdk.auth.URLAuth
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.newsmodule.utils.VideoAddressGet
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.io.IOException
import java.util.zip.CRC32

object TikTokUtils {

    /**
     * Holds the last time key parsed from the server and is overwritten only when a new value
     * differs.
     */
    private var timeKeyTemp = 0L
    fun optVideoInfo(context: Context, articleItem: ArticleItem, urlCallBack: UrlCallBack) {

        // A malformed video JSON or missing address reports "" rather than throwing, so callers
        // must treat an empty string as no playable URL.
        try {
            val video = JSONObject(articleItem.video)
            val conf = video.optString("cdnConfigEncrypt")
            val videoAddresses = VideoAddressGet.getAddress(video)
            if (videoAddresses.length() > 0) {
                // Only the first address is used and any later entries are ignored.
                val url = videoAddresses.optJSONObject(0).optString("url")
                resolveTenantUrl(context, url,conf,urlCallBack)
            } else {
                urlCallBack.onFinalUrl("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            urlCallBack.onFinalUrl("")
        }
    }

    private fun resolveTenantUrl(context: Context, url: String,encypt:String,urlCallBack: UrlCallBack) {
        try {
            val tenantId = context.resources.getString(R.string.tenantid)
            if (tenantId == context.resources.getString(R.string.tenant_jiangxi)) {
                appendJxtvPasskey(context, url, urlCallBack)
            } else {
                referer(context,url,encypt,urlCallBack)
            }
        } catch (e: Exception) {
            // If a resource lookup or the signing in referer throws, the unmodified URL is passed
            // on instead.
            urlCallBack.onFinalUrl(url)
        }
    }

    private fun appendJxtvPasskey(context: Context, url: String, urlCallBack: UrlCallBack) {
        var url = url
        // Only this path delivers its result asynchronously, after the request returns.
        doAsync {
            val okClient = OkHttpClient()
            val request = Request.Builder()
                .url("http://live03.stream-host.example/ess/gettimekey")
                .build()
            // A failed request gives no time key, so the url is handed on without a pass key.
            val execute = try {
                okClient.newCall(request).execute()
            } catch (e: IOException) {
                null
            }
            // 10086 marks that no time key was received
            var timekey = 10086L
            execute?.body()?.apply {
                val xml = string()
                if (xml.contains("timekey")) {
                    // The offset 9 skips the length of "<timekey>", so "<timekey>1234</timekey>"
                    // yields 1234.
                    timekey = xml.substring(xml.indexOf("<timekey>") + 9, xml.indexOf("</timekey>")).toLong()
                    if (timekey != timeKeyTemp) {
                        timeKeyTemp = timekey
                    }
                }
            }
            uiThread {
                if (timekey != 10086L) {
                    val passKey = setPassKey(timekey)
                    // An existing query string gets "&" instead of "?", so "a.m3u8?x=1" becomes
                    // "a.m3u8?x=1&passkey=N".
                    url += if (url.contains("?")) "&passkey=$passKey" else "?passkey=$passKey"
                    urlCallBack.onFinalUrl(url)
                } else {
                    urlCallBack.onFinalUrl(url)
                }
            }
        }
    }

    // CRC32 over the four low bytes of the time key followed by the auth key
    fun setPassKey(publicKey: Long): Long {
        val tempBytes = ByteArray(4)
        // Bytes are laid out low byte first: a time key of 0x01020304 gives 04 03 02 01.
        tempBytes[0] = (publicKey and 0xFF).toByte()
        tempBytes[1] = (publicKey shr 8 and 0xFF).toByte()
        tempBytes[2] = (publicKey shr 16 and 0xFF).toByte()
        // Converting to a byte keeps only bits 24 to 31, so any higher bits of the Long do not
        // affect the result.
        tempBytes[3] = (publicKey ushr 24).toByte()
        val authkey = "YOUR_STREAMING_SERVER_KEY"
        val tTempKey = authkey.toByteArray()
        val bTempKey = authkey.toByteArray()
        val key = ByteArray(bTempKey.size + 4)
        System.arraycopy(tempBytes, 0, key, 0, 4)
        System.arraycopy(tTempKey, 0, key, 4, tTempKey.size)
        // The length is rounded down to a multiple of four: 4 time-key bytes plus 10 key bytes
        // gives 14, so only 12 bytes are hashed.
        val keyLen = key.size / 4 * 4
        val crc32 = CRC32()
        crc32.update(key, 0, keyLen)
        // The value is the unsigned 32-bit CRC held in a Long, from 0 to 4294967295.
        return crc32.getValue()
    }

    private fun referer(context: Context, url: String,encypt: String?,urlCallBack: UrlCallBack){
        if (encypt.isNullOrBlank()){//没有配置
            urlCallBack.onFinalUrl(url)
            return
        }
        val header = HashMap<String,String>()
        val openVideoReferer = context.resources.getString(R.string.open_video_refere)
        if ("1" == openVideoReferer) {//是否需要配referer
            val videoRefererKey = context.resources.getString(R.string.video_referer_key)
            header["Referer"] = videoRefererKey;
        }
        val vms_cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
        // The encrypt config is combined with the CDN key and IV from the global server config to
        // produce the signed URL.
        val encode =
            URLAuth.encode(URLAuth.EncrptMode(encypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, vms_cdn_iv), url, false, false)
        urlCallBack.onFinalUrl(encode)
    }
}
