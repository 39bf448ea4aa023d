/*
 * Binds each ArticleItem to a MyJzvdStd player card. convert sizes the card, sets its margins by
 * list position, and reads an audio or video address from the item's JSON. It then hands that
 * address to the player with the shared live_bitmap poster and makes a tap send it to a
 * screen-casting intent. Each distinct player and address bound is added to videoList and
 * videoUrlList, which convert only ever adds to.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvarex.project.shanshipin.widget.MyJzvdStd
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.VideoAddressGet
import com.utils.DisplayUtil
import org.json.JSONException
import org.json.JSONObject

class LiveAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {

    var navigateId: Int = 0
    var videoList = ArrayList<MyJzvdStd>()
    var videoUrlList = ArrayList<String>()
    /**
     * Poster address shared by every card; convert never reads the item's own images for it.
     */
    var live_bitmap: String = ""
    var isFirst = true

    override fun convert(helper: BaseViewHolder, item: ArticleItem) {
        val vidioLayout = helper.getView<FrameLayout>(R.id.videoLayout)
        val layoutParams = helper.itemView.findViewById<ConstraintLayout>(R.id.content_container).layoutParams as RecyclerView.LayoutParams
        val jzvdStd = helper.getView<MyJzvdStd>(R.id.videoPlayer)
        // A recycled player is listed once.
        if (!videoList.contains(jzvdStd)) videoList.add(jzvdStd)
        // The card is the screen width less 20dp; on a 1080px screen at density 3 that is 1080 −
        // 60 = 1020px.
        layoutParams.width = mContext.resources.displayMetrics.widthPixels - DisplayUtil.dip2px(mContext, 20f)
        // 通过坐标设置间距
        when (data.indexOf(item)) {
            0 -> {
                layoutParams.setMarginEnd(DisplayUtil.dip2px(mContext, 2f))
                layoutParams.setMarginStart(DisplayUtil.dip2px(mContext, 10f))
            }

            data.size - 1 -> {
                layoutParams.setMarginEnd(DisplayUtil.dip2px(mContext, 10f))
                layoutParams.setMarginStart(DisplayUtil.dip2px(mContext, 2f))
            }

            else -> {
                layoutParams.setMarginStart(DisplayUtil.dip2px(mContext, 2f))
                layoutParams.setMarginEnd(DisplayUtil.dip2px(mContext, 2f))
            }
        }
        helper.itemView.findViewById<ConstraintLayout>(R.id.content_container).layoutParams = layoutParams
        // 音频或视频地址
        var playUrl = ""
        var getAddressJSON = "{}"

        // Type 10 reads the audio field and every other type reads video. isMp3 is set on both
        // paths because a recycled player may come from a card of the other kind.
        if (item.type == 10) {
            jzvdStd.isMp3 = true
            if (item.audio != null) {
                getAddressJSON = item.audio
            }
        } else {
            jzvdStd.isMp3 = false
            if (item.video != null) {
                getAddressJSON = item.video
            }
        }

        // Text that is empty or not JSON gives no address, as an absent field does.
        val videoData = try {
            VideoAddressGet.getAddress(JSONObject(getAddressJSON))
        } catch (e: JSONException) {
            null
        }
        // Only the first entry's url is played; a missing url key gives an empty string.
        if (videoData != null && videoData.length() != 0) {
            playUrl = videoData.optJSONObject(0).optString("url")
        }

        // 设置数据
        jzvdStd.setUp(playUrl, "")
        if (!videoUrlList.contains(playUrl)) videoUrlList.add(playUrl)
        // 封面
        jzvdStd.posterImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Context.getDrawable needs API 21, so older devices load no poster.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GlideUtils.loadUrl(live_bitmap, jzvdStd.posterImageView, null, mContext.getDrawable(R.drawable.black_drawable))
        }
        // 点击投屏
        jzvdStd.setmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.setPackage(mContext.packageName)
                intent.action = "package.dlna.screen"
                intent.putExtra("playUrl", playUrl)
                mContext.startActivity(intent)
            }
        })
    }


     /**
      * Positions 0, 1 and 2 map to fixed addresses; any other position, negatives included, maps
      * to the last one.
      */
     fun getTestUrl(pos: Int): String {
        return when (pos) {
            0 -> {
                "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4"
            }
            1 -> "https://media-bucket.example/b92d429b70dab52b830d99124d908f73.mp4"
            2 -> "https://media-bucket.example/3f4a65314ae666962dd1870d4d390d56.mp4"
            else -> "https://media-bucket.example/f2cd4ce84bc6c8948198c93d74856ffb.mp4"
        }
    }
}
