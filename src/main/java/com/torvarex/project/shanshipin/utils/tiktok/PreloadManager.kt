/*
 * Downloads the first PRELOAD_LENGTH bytes of video URLs into files under the app cache, each
 * named by the MD5 of its URL. addPreloadTask records the page position and enqueues a ranged
 * OkHttp request. The response is written to a .part file and then renamed, so the final name
 * appears only once writing has ended. removePreloadTask cancels a running call, and one instance
 * per process is built from the application context.
 */
package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.ByteString
import java.io.File
import java.io.IOException

/**
 * Fetches the start of each swipe video into a disk cache, one task per URL, so a page plays at
 * once when it is shown.
 */
class PreloadManager private constructor(context: Context) {

    private val cacheDir = File(context.cacheDir, "tiktok-preload")
    private val client = OkHttpClient()

    /** url -> position of its page and the running call */
    private val tasks = HashMap<String, Pair<Int, Call>>()

    @Synchronized
    fun addPreloadTask(url: String, position: Int) {
        // Skips empty URLs, URLs that already have a task and URLs already on disk, so repeated
        // calls for one page start a single download.
        if (url.isEmpty() || tasks.containsKey(url) || isCached(url)) return
        // A Range end is inclusive, so bytes=0-524287 asks for exactly 512 KiB.
        val request = Request.Builder().url(url).header("Range", "bytes=0-${PRELOAD_LENGTH - 1}").build()
        val call = client.newCall(request)
        tasks[url] = Pair(position, call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                // Runs on an OkHttp thread; use closes the response whatever save does.
                response.use { save(url, it) }
            }
        })
    }

    @Synchronized
    fun removePreloadTask(url: String) {
        tasks.remove(url)?.second?.cancel()
    }

    /** The position a URL was added for, or -1 when it has no task. */
    @Synchronized
    fun getPosition(url: String): Int = tasks[url]?.first ?: -1

    fun isCached(url: String) = cacheFile(url).exists()

    private fun save(url: String, response: Response) {
        val body = response.body()
        // A server that ignores Range answers 200 with the whole file; the loop below still stops
        // after PRELOAD_LENGTH bytes.
        if (!response.isSuccessful || body == null) return
        cacheDir.mkdirs()
        // Writing under a .part name first keeps a half-written file from passing isCached.
        val part = File(cacheDir, cacheFile(url).name + ".part")
        body.byteStream().use { input ->
            part.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var left = PRELOAD_LENGTH
                while (left > 0) {
                    // Reads at most what is left, so the file never exceeds PRELOAD_LENGTH; e.g.
                    // with 3000 bytes left, a read asks for 3000 rather than 8192.
                    val n = input.read(buffer, 0, minOf(buffer.size, left))
                    // A result of -1 means the stream ended early; the shorter file is kept.
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    left -= n
                }
            }
        }
        part.renameTo(cacheFile(url))
    }

    /**
     * The MD5 hex is a fixed 32-character name for any URL, so long URLs or URLs with slashes
     * still make a valid file name.
     */
    private fun cacheFile(url: String) = File(cacheDir, ByteString.encodeUtf8(url).md5().hex())

    companion object {
        private const val PRELOAD_LENGTH = 512 * 1024

        @Volatile
        private var instance: PreloadManager? = null

        @JvmStatic
        fun getInstance(context: Context): PreloadManager = instance ?: synchronized(this) {
            // The second null check inside the lock stops two threads from building two instances;
            // using the application context keeps an activity from being held.
            instance ?: PreloadManager(context.applicationContext).also { instance = it }
        }
    }
}
