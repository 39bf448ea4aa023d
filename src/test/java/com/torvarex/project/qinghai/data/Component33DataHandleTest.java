/*
 * Tests drive Component33DataHandle against the stub server and check the first value it posts to
 * its article list LiveData. load makes a new handle for each call, observes it forever, requests
 * page 1 with 20 items and waits until a value is posted. summary flattens a result into
 * "id:isSupport" pairs followed by the component ids, so one string compares both lists and the
 * like flags.
 */
package com.torvarex.project.qinghai.data;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.testing.ServerTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class Component33DataHandleTest extends ServerTest {
    private final List<ArticleListData> posted = new ArrayList<>();

    private ArticleListData load(String user, boolean refresh, String articleId, String catalog) {
        // Navigation "31" is used unless a test names another.
        return load(user, refresh, "31", articleId, catalog);
    }

    private ArticleListData load(String user, boolean refresh, String nav, String articleId, String catalog) {
        // The list is shared across calls, so clearing it first makes posted.get(0) the value from
        // this call.
        posted.clear();
        Component33DataHandle handle = new Component33DataHandle();
        // observeForever needs no lifecycle owner, so the value is delivered without any activity.
        handle.getArticleListObserver().observeForever(posted::add);
        handle.getLiveItemArticleData(user, refresh, nav, articleId, 1, 20, "0", catalog);
        await(() -> !posted.isEmpty());
        return posted.get(0);
    }

    private static String summary(ArticleListData d) {
        StringBuilder s = new StringBuilder();
        for (ArticleItem item : d.getArticleList()) s.append(item.getId()).append(':').append(item.getIsSupport()).append(' ');
        for (ArticleListData.ComponentItem c : d.getComponentItems()) s.append(c.getOrginDataObject().optString("id")).append(' ');
        return s.toString().trim();
    }

    @Test
    public void refreshGivesRelatedOfFirstElementThenComponentsWithLikes() {
        // On refresh the articles come from the navigation's first element, then its components
        // follow; user 1 sees flag 1 on the items they like.
        assertEquals("102:1 103:0 104:1 article c31", summary(load("1", true, "", "")));
        assertEquals("103:0 104:1 c32", summary(load("1", true, "32", "", "")));
        // With the element removed from navigation 32's first component, the refresh result stays
        // the same.
        server.data.getJSONArray("navigations").getJSONObject(1).getJSONArray("component").getJSONObject(0).remove("element");
        assertEquals("103:0 104:1 c32", summary(load("1", true, "32", "", "")));
    }

    @Test
    public void notRefreshTakesGivenArticleAndFailurePostsNull() {
        // Without refresh the given article id drives the list, and user 2 gets different like
        // flags from user 1.
        assertEquals("101:1 103:0 104:0 article", summary(load("2", false, "102", "7")));
        // An empty user id yields flag 0 on every article.
        assertEquals("106:0 article", summary(load("", false, "105", "8")));
        server.route("/content/related", p -> {
            throw new IllegalStateException("down");
        });
        // When the related-content request fails, the handle posts null instead of a list.
        assertNull(load("1", false, "102", "7"));
    }
}
