/*
 * Pages ArticleItems in a ViewPager, one TikTokView page each, and reuses detached page views
 * through a pool. instantiateItem takes a pooled view or inflates one, then loads the cover. It
 * also resolves the item's final address through TikTokUtils and queues it with PreloadManager
 * under the page position. destroyItem detaches the view, resolves the address again to drop that
 * task, and pools the view.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils
import com.torvarex.project.shanshipin.utils.tiktok.TikTokView
import com.torvarex.project.shanshipin.utils.tiktok.UrlCallBack
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.newsmodule.R

class TiktokAdapter(val context: Context, val mVideoBeans: List<ArticleItem>) : PagerAdapter() {
    /**
     * Views that destroyItem removed wait here, and instantiateItem takes the oldest first.
     */
    private val mViewPool = mutableListOf<View>()

    override fun getCount(): Int {
        return mVideoBeans.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        var view: View? = null
        if (mViewPool.size > 0) {
            view = mViewPool[0]
            mViewPool.removeAt(0)
        }
        val holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false)
            holder = ViewHolder(view)
        } else {
            // A pooled view's tag is the ViewHolder set in that holder's init.
            holder = view.tag as ViewHolder
        }
        val videoBean = mVideoBeans[position]

        TikTokUtils.optVideoInfo(context, videoBean, object : UrlCallBack {
            override fun onFinalUrl(url: String) {
                //将地址加入预加载队列
                PreloadManager.getInstance(context).addPreloadTask(url, position)
            }
        })
        Glide.with(context).load(videoBean.logo).into(holder.mThumb)
        holder.mPosition = position
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
        val videoBean = mVideoBeans[position]
        // The task is removed only if this second lookup gives the same URL that was queued.
        TikTokUtils.optVideoInfo(context, videoBean, object : UrlCallBack {
            override fun onFinalUrl(url: String) {
                PreloadManager.getInstance(container.context).removePreloadTask(url)
            }
        })
        mViewPool.add(view)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself, so a page matches its key by identity.
        return view === `object`
    }

    class ViewHolder(itemView: View) {
        var mTikTokView: TikTokView = itemView.findViewById(R.id.tiktok_View)
        var mThumb: ImageView = mTikTokView.findViewById(R.id.iv_thumb)
        var mPlayerContainer: FrameLayout = itemView.findViewById(R.id.container)
        /**
         * Rewritten on each instantiateItem, so a reused view reports the page it now shows.
         */
        var mPosition: Int = 0

        init {
            itemView.tag = this
        }
    }

}
