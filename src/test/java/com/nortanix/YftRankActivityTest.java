/*
 * Robolectric tests that drive the rank activity against the stub server and check the top cards,
 * the rank list, the score line, paging and the org tab. Each test signs in a user, builds the
 * visible activity and waits until the first card's name is filled before it reads anything. The
 * helpers read text from the decor view, scroll a list so the holder for a row exists, and click
 * tab views inside the indicator. The list adapter always holds one item beside the ranked rows,
 * so every expected count is written as one plus the number of ranks.
 */
package com.nortanix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.stubs.ServerStub;
import com.ixnevex.testing.ServerTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class YftRankActivityTest extends ServerTest {
    private YftRankActivity a;

    private void start(String user) {
        signIn(user);
        // setup() runs create, start and resume, and visible() attaches the window, so views are
        // laid out and can be found through the decor view.
        a = Robolectric.buildActivity(YftRankActivity.class).setup().visible().get();
        // The first card name stays empty until the rank request returns, so this wait keeps
        // assertions from reading an unloaded screen.
        await(() -> !text(R.id.name_one).isEmpty());
    }

    private String text(int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private View row(int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // The idle before scrolling lets pending layout posts run, and the short idle after it
        // binds the holder at pos; without it findViewHolderForAdapterPosition returns null and
        // itemView throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        rv.scrollToPosition(pos);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private int rows() {
        return ((RecyclerView) a.findViewById(R.id.recycler_rank)).getAdapter().getItemCount();
    }

    private SmartRefreshLayout refresh() {
        return a.findViewById(R.id.refreshLayout);
    }

    private void tab(int i) {
        // The indicator's first child holds a container whose first child holds the tab views in
        // order, so i is the tab index; tab 1 is the org tab here.
        ViewGroup nav = (ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0);
        ((ViewGroup) nav.getChildAt(0)).getChildAt(i).performClick();
    }

    @Test
    public void ranksInCardsAndListPagesAndOrgTab() {
        start("1");
        assertEquals("刘洋", text(R.id.name_one));
        assertEquals("唐亮", text(R.id.name_three));
        // Ranks 1 to 3 sit in the cards, so list position p shows rank p + 3: position 1 shows 4,
        // and position 8 below shows 11.
        assertEquals("4", text(row(R.id.recycler_rank, 1), R.id.rank_num));
        assertEquals("李娜", text(row(R.id.recycler_rank, 1), R.id.rank_name));
        TextView score = a.findViewById(R.id.mScoreView);
        assertEquals("我的学习积分：980", score.getText().toString());
        assertEquals(DefaultBgUtil.getTintColor(a), score.getCurrentTextColor());
        assertEquals(View.GONE, a.findViewById(R.id.mLoadingView).getVisibility());

        ServerStub.Handler ranks = server.handler("/yft/rank");
        // The replacement handler puts the saved handler back before it throws, so only the next
        // rank request fails: the first load-more fails and the retry inside the await succeeds.
        server.route("/yft/rank", p -> {
            server.route("/yft/rank", ranks);
            throw new IllegalStateException("down");
        });
        refresh().autoLoadMore();
        await(() -> refresh().autoLoadMore());
        await(() -> rows() == 1 + 17);
        assertEquals("11", text(row(R.id.recycler_rank, 8), R.id.rank_num));
        assertEquals("朱琳", text(row(R.id.recycler_rank, 8), R.id.rank_name));

        tab(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.orgList).getVisibility());
        assertEquals("云城区委", text(row(R.id.orgList, 1), R.id.orgName));
        row(R.id.orgList, 1).performClick();
        // Picking an org reloads the ranking for that org; its result has two people, so the third
        // card hides and the list holds only the extra item.
        await(() -> text(R.id.name_one).equals("张伟"));
        assertEquals("杨帆", text(R.id.name_two));
        assertEquals(View.GONE, a.findViewById(R.id.rank_layout_three).getVisibility());
        assertEquals(1, rows());
        // Org row 0 brings back the full first page of 7 listed ranks, and load-more works again.
        row(R.id.orgList, 0).performClick();
        await(() -> rows() == 1 + 7);
        assertTrue(refresh().autoLoadMore());
    }

    @Test
    public void loadMoreStopsAtLastPageUntilTabChanges() {
        start("1");
        refresh().autoLoadMore();
        // Pages hold 10 ranks: the first shows 3 in cards and 7 in the list, the next adds 10 for
        // 17, and the last adds only 4 for 21.
        await(() -> rows() == 1 + 17);
        refresh().autoLoadMore();
        await(() -> rows() == 1 + 21);
        assertEquals("胡斌", text(row(R.id.recycler_rank, 21), R.id.rank_name));
        // After the short last page autoLoadMore returns false, as no more data remains.
        assertFalse(refresh().autoLoadMore());

        // Changing tab restarts paging from page 1, so load-more is allowed again.
        tab(1);
        await(() -> rows() == 1 + 7);
        assertTrue(refresh().autoLoadMore());
        await(() -> rows() == 1 + 17);
        tab(0);
        await(() -> rows() == 1 + 7);
        // Back on tab 0 the list restarts at page 1, where list position 7 holds rank 7 + 3 = 10.
        assertEquals("10", text(row(R.id.recycler_rank, 7), R.id.rank_num));
    }

    @Test
    public void orgTabWithoutOrgsShowsEmptyView() {
        // User 14 belongs to no org, so the org tab has nothing to list.
        start("14");
        tab(1);
        assertEquals(1, rows());
        // The empty view is shown only after pending main-thread work runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(a.getEmptyView().getRoot().isShown());
        assertEquals(View.GONE, a.findViewById(R.id.orgList).getVisibility());
        assertFalse(refresh().autoLoadMore());
    }
}
