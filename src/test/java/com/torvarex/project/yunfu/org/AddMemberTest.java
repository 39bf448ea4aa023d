/*
 * Tests AddMemberActivity through the OrgScreens helpers: marking users, adding them to org 1,
 * refusing users who cannot join, paging and searching. open signs in user 1, opens the screen for
 * org "1" and waits for the first rows. tap clicks a row, waits for the activity's lock to clear
 * and returns that row's choose mark, whose visibility tells whether the user is marked.
 * Confirming through mMoreText adds the marked users and finishes with RESULT_OK.
 */
package com.torvarex.project.yunfu.org;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixnevex.newsmodule.R;
import com.torvarex.project.yunfu.activity.AddMemberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AddMemberTest extends OrgScreens {
    private Activity open() {
        signIn("1");
        Activity a = show(AddMemberActivity.class, new Intent(app, AddMemberActivity.class).putExtra(Intent.ACTION_ATTACH_DATA, "1"));
        await(() -> count(a, R.id.recyclerview) > 0);
        return a;
    }

    private View tap(Activity a, int pos) {
        row(a, R.id.recyclerview, pos).performClick();
        // The lock is held while the click is being handled, so reading the mark earlier could see
        // the old state.
        await(() -> !((AddMemberActivity) a).getLock());
        return row(a, R.id.recyclerview, pos).findViewById(R.id.chooseMark);
    }

    @Test
    public void marksUsersAndAddsThem() {
        Activity a = open();
        assertEquals(View.VISIBLE, tap(a, 12).getVisibility());
        assertEquals(View.VISIBLE, tap(a, 13).getVisibility());
        a.findViewById(R.id.mMoreText).performClick();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The two marked users, 13 and 14, are appended to the member string after 24.
        assertTrue(members(1).endsWith(",24,13,14,"));
    }

    @Test
    public void refusedUserIsNotMarked() {
        Activity a = open();
        // The user in row 0 cannot join: no mark, and a toast says so.
        assertEquals(View.GONE, tap(a, 0).getVisibility());
        assertEquals("该用户不能加入此组织", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tap(a, 12).getVisibility());
        // A second tap on the same row clears its mark.
        assertEquals(View.GONE, tap(a, 12).getVisibility());
        String before = members(1);
        // With nothing marked, confirming neither finishes the screen nor changes the members.
        a.findViewById(R.id.mMoreText).performClick();
        settle();
        assertFalse(a.isFinishing());
        assertEquals(before, members(1));
    }

    @Test
    public void pagesAndSearches() {
        Activity a = open();
        // The first page holds 20 users and load-more adds the last 4, for 24.
        assertEquals(20, count(a, R.id.recyclerview));
        loadMore(a);
        await(() -> count(a, R.id.recyclerview) == 24);
        EditText s = a.findViewById(R.id.searchText);
        s.setText("朱");
        s.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // texts joins each row's name followed by "|", so a single match reads as one name and a
        // bar.
        await(() -> texts(a.findViewById(R.id.recyclerview)).equals("朱琳|"));
        s.setText("无此人");
        s.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View state = a.findViewById(R.id.mLoadingView);
        // A search with no match leaves the list empty and shows the state view.
        await(() -> state.getVisibility() == View.VISIBLE && count(a, R.id.recyclerview) == 0);
    }
}
