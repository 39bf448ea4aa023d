package com.ixnevex.newsmodule.fragment.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;

/**
 * Asked to play an article in the given container of a list row.
 */
public interface PlayClickListener {
    void onPlayIcoClick(View itemView, ViewGroup container, ArticleItem item);
}
