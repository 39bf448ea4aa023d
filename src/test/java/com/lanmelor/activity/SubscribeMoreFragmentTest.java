/*
 * Drives SubscribeMoreFragment against the server stub: the fragment is hosted in a bare activity,
 * optionally with a catalog argument, and the tests wait for the main list, the category radio
 * group and the search result list to reach given sizes. Replies arrive on other threads, so every
 * count is awaited rather than asserted at once. The second test also makes the types endpoint
 * throw and checks that search still answers after the fragment is reopened.
 */
package com.lanmelor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hqy.view.XSmartRefreshLayout;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.testing.ServerTest;
import com.lanmelor.adapter.SubscribeMoreAdapter;
import com.lanmelor.model.attentionlist.PublicNumber;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubscribeMoreFragmentTest extends ServerTest {
    /**
     * The two RecyclerViews: MAIN holds the browsed list, FOUND the search hits.
     */
    private static final int MAIN = R.id.recyclerView, FOUND = R.id.search_recyclerView;
    private View root;

    /**
     * Opens the fragment and blocks until the first page has arrived, since the list is filled
     * only after the reply posts to the main looper.
     */
    private void start(String catalog) {
        open(catalog);
        await(() -> rows(MAIN).size() > 0);
    }

    /**
     * Only a non-null catalog adds arguments, so open(null) gives the fragment none at all.
     */
    private void open(String catalog) {
        SubscribeMoreFragment f = new SubscribeMoreFragment();
        if (catalog != null) {
            f.setArguments(new Bundle());
            f.getArguments().putParcelable("catalog", new CatalogItem(catalog));
        }
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // commitNow attaches the fragment immediately, so requireView below already has a view.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        root = f.requireView();
    }

    @SuppressWarnings("unchecked")
    private List<PublicNumber> rows(int list) {
        // Reads the adapter's data list directly, so counts reflect what the adapter holds, not
        // what has been laid out.
        return ((SubscribeMoreAdapter<PublicNumber>) ((RecyclerView) root.findViewById(list)).getAdapter()).getData();
    }

    private RadioGroup group() {
        return root.findViewById(R.id.RadioGroup);
    }

    /**
     * Submits a query as a user would: text in the focused box, then the IME search action on it.
     */
    private void search(String name) {
        TextView box = root.findViewById(R.id.searchText);
        box.requestFocus();
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private int visibility(int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void categoriesPageAndSearch() {
        start(null);
        assertEquals(4, group().getChildCount());
        RadioButton first = (RadioButton) group().getChildAt(0);
        assertEquals("政务发布", first.getText().toString());
        assertTrue(first.isChecked());
        assertEquals(20, rows(MAIN).size());
        XSmartRefreshLayout refresh = root.findViewById(R.id.ptrLayout);
        // Clicks the last child of the refresh layout, its footer, which loads the next page and
        // grows the list from 20 to 25.
        refresh.getChildAt(refresh.getChildCount() - 1).performClick();
        await(() -> rows(MAIN).size() == 25);
        // autoRefresh reloads from the first page, so the list drops back to 20 rows.
        refresh.autoRefresh();
        await(() -> rows(MAIN).size() == 20);
        // Selecting the second category replaces the list with that category's 3 rows.
        group().getChildAt(1).performClick();
        await(() -> rows(MAIN).size() == 3);
        search("青海");
        await(() -> rows(FOUND).size() == 3);
        assertEquals(3, rows(FOUND).get(0).getType());
        // While results are shown the browsed content is hidden.
        assertEquals(View.GONE, visibility(R.id.frame_content));
    }

    @Test
    public void noMatchShowsErrorCancelRestoresCatalogLimits() {
        start(null);
        search("无此号");
        await(() -> visibility(R.id.search_error_back) == View.VISIBLE);
        root.findViewById(R.id.cancel).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.frame_content));
        assertEquals(View.GONE, visibility(R.id.linear_search_result));
        assertEquals(View.GONE, visibility(R.id.cancel));
        // With catalog "32" only 2 categories appear, and the same search finds 1 hit instead of
        // 3.
        start("32");
        assertEquals(2, group().getChildCount());
        assertEquals("文化旅游", ((RadioButton) group().getChildAt(1)).getText().toString());
        search("青海");
        await(() -> rows(FOUND).size() == 1);
        assertEquals("青海旅游", rows(FOUND).get(0).getName());
        // From here the types endpoint fails; after reopening with catalog "32" the search finds 3
        // hits again, the count seen without a catalog.
        server.route("/publicnumber/types", p -> {
            throw new IllegalStateException("down");
        });
        open("32");
        // settle gives the failing request time to run, since it changes nothing a test could wait
        // on.
        settle();
        search("青海");
        await(() -> rows(FOUND).size() == 3);
    }
}
