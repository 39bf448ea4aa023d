/*
 * Shows one entry of a short-video author list and passes a tap on its cover to a
 * PlayClickListener. setData fills the views from an IMenuItemList and stores that item in the row
 * view's tag. The logo click reads the item back from the tag, copies it into a new ArticleItem
 * and sends it, with the video container, to the listener. setData must therefore run before the
 * cover is tapped.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hqy.app.user.model.UserInfo
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener
import com.ixnevex.newsmodule.utils.LoginUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.lanmelor.details.been.menufragmentlist.IMenuItemList

/**
 * 短视频作者列表数据
 */
class ShanShiPinAuthorItemHolder(itemView: View, var playerListener: PlayClickListener? = null) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each view is looked up once, at construction, and reused on every bind.
     */
    private var userIcon = itemView.findViewById(R.id.userIcon) as ImageView
    private var userName = itemView.findViewById(R.id.userName) as TextView
    private var publishDate = itemView.findViewById(R.id.publishDate) as TextView
    private var title = itemView.findViewById(R.id.title) as TextView
    private var logo = itemView.findViewById(R.id.logo) as ImageView
    private var liveStatus = itemView.findViewById(R.id.liveStatus) as TextView
    private var viewCount = itemView.findViewById(R.id.viewCount) as TextView

    private var videoPlayIcon = itemView.findViewById<View>(R.id.videoPlayIcon)

    /**
     * 视频播放容器
     */
    private var videoContainer = itemView.findViewById(R.id.videoContainer) as ViewGroup


    init {
        //设置点击事件

        logo.setOnClickListener {
            // With no listener the tap does nothing. When the server config sets login_play to 1
            // and the user is signed out, the login screen opens and no playback is requested.
            if (playerListener != null) {
                //如果需要登录播放并且用户没有登录，跳转登录
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(itemView.context)) {
                    LoginUtils.invokeLogin(itemView.context)
                } else {
                    val mArticleItem = ArticleItem()
                    val mData = itemView.getTag(R.id.shanShiPinStyle) as IMenuItemList
                    mArticleItem.type = mData.type
                    mArticleItem.id = mData.id
                    mArticleItem.url = mData.url
                    mArticleItem.title = mData.title
                    mArticleItem.logo = mData.logo
                    // The summary is filled from the title.
                    mArticleItem.summary = mData.title
                    playerListener?.onPlayIcoClick(itemView, videoContainer, mArticleItem)
                }

            }
        }
    }

    fun setData(data: IMenuItemList) {
        GlideUtils.loadUrl(data.logo, logo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        // Without spider_user the icon and name are reset, so a recycled holder does not keep the
        // previous author.
        if (data.spider_user != null) {
            GlideUtils.loadUrl(data.spider_user.userImage, userIcon, null, ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login), false, true)
            userName.text = data.spider_user.userNickName
        } else {
            userIcon.setImageResource(R.drawable.new_user_logo_login)
            userName.text = ""
        }
        publishDate.text = data.publishDate_format
        title.text = data.title
        //判断是直播还是点播
        if (data.type == 3 || data.type == 15) {
            liveStatus.visibility = View.VISIBLE
            viewCount.visibility = View.VISIBLE
            liveStatus.text = data.livetype
            viewCount.text = "${data.hitCount}人正在观看"
        } else {
            liveStatus.visibility = View.GONE
            viewCount.visibility = View.GONE
        }
        itemView.setTag(R.id.shanShiPinStyle, data)
        // The play icon shows only for type 5, so a live item of type 3 or 15 never shows it.
        videoPlayIcon.visibility = if (data.type == 5) View.VISIBLE else View.GONE
    }
}
