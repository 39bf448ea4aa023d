/*
 * Robolectric tests of the org search screen. A keyboard search filters the orgs, and opening one
 * returns a rename that updates its row. Signed-out users go to sign-in, no match shows the empty
 * state, and each search restarts paging.
 */
package com.torvarex.project.yunfu.org;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.newsmodule.R;
import com.ixnevex.stubs.SignInActivity;
import com.torvarex.project.yunfu.activity.OrganizationListActivity;
import com.torvarex.project.yunfu.activity.SearchOrganizationActivity;
import com.torvarex.project.yunfu.fragment.EditResultInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchOrganizationTest extends OrgScreens {
    private Activity open(String user) {
        signIn(user);
        Activity a = show(SearchOrganizationActivity.class, new Intent(app, SearchOrganizationActivity.class));
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.et_search));
        await(() -> count(a, R.id.rv_list) > 0);
        return a;
    }

    private void search(Activity a, String key) {
        EditText e = a.findViewById(R.id.et_search);
        e.setText(key);
        // Fires the keyboard's search action, which is the only trigger these tests use for a
        // query.
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchesOpensOrgAndTakesItsRename() {
        Activity a = open("1");
        ShadowActivity s = shadowOf(a);
        search(a, "市委");
        await(() -> texts(a.findViewById(R.id.rv_list)).equals("云浮市委|查看|市委办公室|查看|市委组织部|查看|"));
        row(a, R.id.rv_list, 2).findViewById(R.id.btn_item_look).performClick();
        Intent look = s.getNextStartedActivityForResult().intent;
        assertEquals(OrganizationListActivity.class.getName(), look.getComponent().getClassName());
        // Row 2 is the third match, so the detail screen gets its numeric id 3 and its name.
        assertEquals("3市委组织部", look.getIntExtra("orgId", 0) + look.getStringExtra("orgName"));
        s.receiveResult(look, Activity.RESULT_OK, new Intent().putExtra(Intent.ACTION_ATTACH_DATA, new EditResultInfo("3", "组织部")));
        // The rename returned by the detail screen replaces that row's name in place.
        await(() -> texts(a.findViewById(R.id.rv_list)).endsWith("|组织部|查看|"));
        search(a, "无此组织");
        View state = a.findViewById(R.id.mLoadingView);
        await(() -> state.getVisibility() == View.VISIBLE && count(a, R.id.rv_list) == 0);
        // An unmatched search empties the list and shows the loading view holding the no_content
        // image.
        assertEquals(R.drawable.no_content, shadowOf(((ImageView) state.findViewById(R.id.imageLoading)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void signedOutLookOpensSignIn() {
        Activity a = open("");
        row(a, R.id.rv_list, 0).findViewById(R.id.btn_item_look).performClick();
        // A plain start, not one for a result, goes to the sign-in screen.
        assertEquals(SignInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesAndNewSearchRestarts() {
        // Adding 21 orgs with ids 6 to 26 makes the unfiltered list 26 long: 20 on the first page
        // and 6 from one load-more.
        for (int i = 6; i < 27; i++)
            server.data.getJSONArray("orgs").add(JSONObject.parseObject("{id:" + i + ",orgName:'支部" + i + "',parentId:5}"));
        Activity a = open("1");
        assertEquals(20, count(a, R.id.rv_list));
        loadMore(a);
        await(() -> count(a, R.id.rv_list) == 26);
        search(a, "市委");
        // A new search starts from page one, leaving only the three matches.
        await(() -> count(a, R.id.rv_list) == 3);
    }
}
