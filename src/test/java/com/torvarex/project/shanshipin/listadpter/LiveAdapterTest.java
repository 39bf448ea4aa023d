/*
 * Builds article lists from the content-list API and checks how LiveAdapter binds live cards in a
 * horizontal RecyclerView. articles reads page 1 of 20 items for a navigation id and blocks until
 * the first response, and other tests in the package reuse it. The test lays the list out at 5000
 * by 400 px so all four cards get holders, then checks each card's player URL, mp3 flag, width and
 * margins, and that tapping start on the audio card launches a cast intent.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.testing.ServerTest;
import com.torvarex.project.shanshipin.widget.MyJzvdStd;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LiveAdapterTest extends ServerTest {
    static ArticleListData articles(String navigateId) {
        ArticleListData data = new ArticleListData();
        // blockingFirst waits for the first emission, so the data is ready when the method
        // returns.
        data.readFromJson(DataInvokeUtil.getLanmeLorApi().getContentList(navigateId, 1, 20, "android").blockingFirst());
        return data;
    }

    @Test
    public void cardsPlayFirstAddressSizedAndTapCasts() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a, RecyclerView.HORIZONTAL, false));
        LiveAdapter adapter = new LiveAdapter(R.layout.item_live_player);
        list.setAdapter(adapter);
        adapter.setNewData(articles("31").getArticleList());
        a.setContentView(list);
        int exactly = View.MeasureSpec.EXACTLY;
        // MeasureSpec keeps the mode in its high bits, so OR-ing EXACTLY with a size forms an
        // exact spec; 5000 px wide is enough to lay out all four cards.
        list.measure(exactly | 5000, exactly | 400);
        list.layout(0, 0, 5000, 400);
        // Card 1 plays a live m3u8 stream, card 2 an mp3, and cards 3 and 4 have no address and so
        // an empty URL.
        String[] urls = {server.url() + "media/live101.m3u8", server.url() + "media/radio102.mp3", "", ""};
        // One dp rounded to whole pixels: density 1.5 gives (int) 2.0 = 2.
        int dp = (int) (a.getResources().getDisplayMetrics().density + 0.5f);
        // The first card gets 10 dp at its start and the last 10 dp at its end; every other side
        // gets 2 dp.
        int[][] margins = {{10, 2}, {2, 2}, {2, 2}, {2, 10}};
        for (int i = 0; i < 4; i++) {
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            MyJzvdStd player = card.findViewById(R.id.videoPlayer);
            assertEquals(urls[i], player.jzDataSource.getCurrentUrl());
            assertEquals(i == 1, player.isMp3());
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) card.getLayoutParams();
            // Each card is the screen width less 20 dp, for example 320 px at density 1 gives 300
            // px.
            assertEquals(a.getResources().getDisplayMetrics().widthPixels - 20 * dp, lp.width);
            assertEquals(margins[i][0] * dp, lp.getMarginStart());
            assertEquals(margins[i][1] * dp, lp.getMarginEnd());
            if (i == 1) player.startButton.performClick();
        }
        // Only the mp3 card's start button was clicked, so the next started intent carries the
        // cast action and that card's URL.
        Intent cast = shadowOf(a).getNextStartedActivity();
        assertEquals("package.dlna.screen", cast.getAction());
        assertEquals(urls[1], cast.getStringExtra("playUrl"));
    }
}
