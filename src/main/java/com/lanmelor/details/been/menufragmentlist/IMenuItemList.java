package com.lanmelor.details.been.menufragmentlist;

import com.ixnevex.model.news.ArticleItem;

/**
 * One entry of a menu list: what a list row reads to show an article.
 */
public interface IMenuItemList {
    long getId();

    int getType();

    String getUrl();

    String getTitle();

    String getLogo();

    ArticleItem.SpiderUser getSpider_user();

    String getPublishDate_format();

    String getLivetype();

    int getHitCount();
}
