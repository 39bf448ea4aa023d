/*
 * Tests bind single articles from navigations 31 and 32 to the author row layout through
 * ShanShiPinAuthorItemHolder and check its text, its live labels and what its logo click reports.
 * The holder's click callback adds the clicked item to played, so assertions can read which
 * article a tap passed on. bind builds a new activity and row each time, so every assertion reads
 * only the latest bound item. login_play is a static flag, so the second test restores it in
 * finally to keep other tests on the default.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig;
import com.ixnevex.stubs.SignInActivity;
import com.ixnevex.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShanShiPinAuthorItemHolderTest extends ServerTest {
    private final List<ArticleItem> played = new ArrayList<>();
    private AppCompatActivity a;
    private View row;

    private void bind(long id) {
        a = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // With a null parent and attach false the row is inflated on its own and is never added to
        // a window.
        row = LayoutInflater.from(a).inflate(R.layout.item_shanshipin_author, null, false);
        List<ArticleItem> items = LiveAdapterTest.articles("31").getArticleList();
        items.addAll(LiveAdapterTest.articles("32").getArticleList());
        // Only the item whose id matches is bound; an id found in neither list leaves the row
        // unbound.
        for (ArticleItem item : items)
            if (item.getId() == id) new ShanShiPinAuthorItemHolder(row, (v, c, clicked) -> played.add(clicked)).setData(item);
    }

    private String text(int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void rowShowsAuthorLiveStateAndLogoPlays() {
        bind(101);
        // Live item 101 fills the author, date, title, live state and viewer count, and its play
        // icon stays hidden.
        assertEquals("青海卫视 05-01 19:00 青海新闻联播 直播中 1523人正在观看", text(R.id.userName) + " " + text(R.id.publishDate)
                + " " + text(R.id.title) + " " + text(R.id.liveStatus) + " " + text(R.id.viewCount));
        assertEquals(View.GONE, visibility(R.id.videoPlayIcon));
        // Item 103 is not live: both live labels hide and the play icon shows.
        bind(103);
        assertEquals(View.GONE, visibility(R.id.liveStatus));
        assertEquals(View.GONE, visibility(R.id.viewCount));
        assertEquals(View.VISIBLE, visibility(R.id.videoPlayIcon));
        // Item 106 has no author name, and a logo tap hands the whole item, summary included, to
        // the callback.
        bind(106);
        assertEquals("", text(R.id.userName));
        row.findViewById(R.id.logo).performClick();
        assertEquals(106, played.get(0).getId());
        assertEquals("西宁夏都花展开幕", played.get(0).getSummary());
    }

    @Test
    public void loginPlayWithNobodySignedInOpensSignIn() {
        OtherConfig.login_play = 1;
        // With login_play at 1, a tap while signed out opens the sign-in screen and reports
        // nothing; after user 3 signs in, the same tap reports item 103.
        try {
            bind(103);
            row.findViewById(R.id.logo).performClick();
            assertEquals(SignInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(played.isEmpty());
            signIn("3");
            row.findViewById(R.id.logo).performClick();
            assertEquals(103, played.get(0).getId());
        } finally {
            OtherConfig.login_play = 0;
        }
    }
}
