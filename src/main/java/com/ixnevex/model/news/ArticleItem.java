/*
 * Builds an article from one JSON object of the content service and exposes it through the
 * IMenuItemList getters. readFromJson fills every field, and setters exist for some of them. Each
 * field is read with an opt call, so a missing key gives 0, an empty string or null instead of
 * throwing. The kept media text can be parsed back into a JSONObject, which is what
 * VideoAddressGet.getAddress takes.
 */
package com.ixnevex.model.news;

import com.lanmelor.details.been.menufragmentlist.IMenuItemList;

import org.json.JSONObject;

/**
 * An article of the content service. Video and audio are kept as their JSON text.
 */
public class ArticleItem implements IMenuItemList {
    private long id;
    private int type;
    private String title;
    private String url;
    private String logo;
    private String summary;
    private String video;
    private String audio;
    private int isSupport;
    /**
     * Null when the reply has no "spider_user" object, so callers of getSpider_user must check for
     * null before reading userImage or userNickName.
     */
    private SpiderUser spider_user;
    private String publishDate_format;
    private String livetype;
    private int hitCount;

    public static class SpiderUser {
        public String userImage;
        public String userNickName;
    }

    /**
     * Never throws on missing keys: optLong and optInt give 0 and optString gives an empty string.
     * Each call returns a new item that does not depend on the JSON object afterwards.
     */
    public static ArticleItem readFromJson(JSONObject json) {
        ArticleItem item = new ArticleItem();
        item.id = json.optLong("id");
        item.type = json.optInt("type");
        item.title = json.optString("title");
        item.url = json.optString("url");
        item.logo = json.optString("logo");
        item.summary = json.optString("summary");
        // Absent video or audio stays null.
        JSONObject video = json.optJSONObject("video");
        // optJSONObject also returns null when "video" holds something other than an object, such
        // as a string, so that case is treated as absent too.
        item.video = video == null ? null : video.toString();
        JSONObject audio = json.optJSONObject("audio");
        item.audio = audio == null ? null : audio.toString();
        item.isSupport = json.optInt("isSupport");
        JSONObject user = json.optJSONObject("spider_user");
        // A SpiderUser is created only when the object is present. Its two fields then fall back
        // to empty strings rather than null.
        if (user != null) {
            item.spider_user = new SpiderUser();
            item.spider_user.userImage = user.optString("userImage");
            item.spider_user.userNickName = user.optString("userNickName");
        }
        item.publishDate_format = json.optString("publishDate_format");
        item.livetype = json.optString("livetype");
        item.hitCount = json.optInt("hitCount");
        return item;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVideo() {
        return video;
    }

    public String getAudio() {
        return audio;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    @Override
    public SpiderUser getSpider_user() {
        return spider_user;
    }

    @Override
    public String getPublishDate_format() {
        return publishDate_format;
    }

    @Override
    public String getLivetype() {
        return livetype;
    }

    @Override
    public int getHitCount() {
        return hitCount;
    }
}
