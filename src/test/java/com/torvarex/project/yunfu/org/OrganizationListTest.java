/*
 * Robolectric tests of the org detail screen, opened by org id for a signed-in user. They cover
 * paged member rows, moving into a sub-org and back, who may swipe-delete, add and rename round
 * trips through activity results, and the join dialog's input checks.
 */
package com.torvarex.project.yunfu.org;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.newsmodule.R;
import com.ixnevex.stubs.ServerStub;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvarex.project.yunfu.activity.AddMemberActivity;
import com.torvarex.project.yunfu.activity.OrganizationListActivity;
import com.torvarex.project.yunfu.fragment.EditResultInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrganizationListTest extends OrgScreens {
    /**
     * Waits for the header and the member count label, so each test starts from a loaded screen.
     */
    private Activity org(String user, int id) {
        signIn(user);
        Activity a = show(OrganizationListActivity.class, new Intent(app, OrganizationListActivity.class).putExtra("orgId", id).putExtra("orgName", "云浮"));
        await(() -> count(a, R.id.rv_header) > 0 && rows(a).contains("成员("));
        return a;
    }

    private String rows(Activity a) {
        return texts(a.findViewById(R.id.rv_header)) + texts(a.findViewById(R.id.rv_list));
    }

    /**
     * A row is deletable when its swipe_right area holds a delete view; for other users that area
     * is empty.
     */
    private boolean deletable(Activity a, int pos) {
        return ((ViewGroup) row(a, R.id.rv_list, pos).findViewById(R.id.swipe_right)).getChildCount() > 0;
    }

    @Test
    public void showsLevelsPagesAndNavigates() {
        Activity a = org("1", 1);
        await(() -> rows(a).startsWith("云浮市委|子组织|市委办公室|市委组织部|成员(22)|添加成员|"));
        // The list starts at 24 items, and one load-more adds 2 more, the rest of the 22 members.
        assertEquals(24, count(a, R.id.rv_list));
        loadMore(a);
        await(() -> count(a, R.id.rv_list) == 26);
        ((View) row(a, R.id.rv_list, 1).findViewById(R.id.ll_row).getParent()).performClick();
        // Row 1 is the first sub-org. Tapping it opens that level in place, with a breadcrumb and
        // its own sub-orgs and members.
        await(() -> rows(a).startsWith("云浮市委 >|市委办公室|子组织|综合科|成员(2)|"));
        a.onBackPressed();
        await(() -> rows(a).startsWith("云浮市委|子组织|"));
        assertEquals(26, count(a, R.id.rv_list));
        ((View) find(row(a, R.id.rv_list, 6), "删除").getParent()).performClick();
        // Row 3 holds the member count, so the delete hit the third member row. The count drops to
        // 21, and org 1's stored members then begin "1,2,4,".
        await(() -> texts(row(a, R.id.rv_list, 3)).startsWith("成员(21)|"));
        assertEquals(25, count(a, R.id.rv_list));
        assertEquals("1,2,4,", members(1).substring(0, 6));
        ((ViewGroup) a.findViewById(R.id.rv_header)).getChildAt(0).performClick();
        await(() -> rows(a).startsWith("云浮市委|子组织|"));
        String last = texts(row(a, R.id.rv_list, 24));
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        ServerStub.Handler members = server.handler("/yunfu/org/members");
        // Wraps the stored members handler so it signals the call and holds its answer, letting
        // the rows be checked while the refresh is pending.
        server.route("/yunfu/org/members", p -> { asked.countDown(); answer.await(5, TimeUnit.SECONDS); return members.handle(p); });
        ((SmartRefreshLayout) a.findViewById(R.id.refresh)).autoRefresh();
        await(() -> asked.getCount() == 0);
        assertEquals(last, texts(row(a, R.id.rv_list, 24)));
        answer.countDown();
        // A refresh goes back to the first page of 24 items.
        await(() -> count(a, R.id.rv_list) == 24);
    }

    @Test
    public void adminsDeleteByLevel() {
        // Sets isAdmin to 2 on the third stored member before any screen loads; the rows each user
        // may delete are then checked.
        server.data.getJSONArray("members").getJSONObject(2).put("isAdmin", 2);
        Activity a = org("2", 1);
        assertFalse(deletable(a, 4));
        assertFalse(deletable(a, 6));
        assertTrue(deletable(a, 7));
        Activity b = org("1", 1);
        assertTrue(deletable(b, 5));
        ((View) find(row(b, R.id.rv_list, 6), "删除").getParent()).performClick();
        await(() -> texts(row(b, R.id.rv_list, 3)).startsWith("成员(21)|"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1,2,4,", members(1).substring(0, 6));
        a = org("4", 1);
        assertFalse(deletable(a, 6));
        // User "4" gets neither the delete action on row 6 nor the add-member row.
        assertFalse(rows(a).contains("添加成员"));
    }

    @Test
    public void adminAddsMembersAndRenames() {
        Activity a = org("1", 1);
        ShadowActivity s = shadowOf(a);
        find(a.findViewById(R.id.rv_list), "添加成员").performClick();
        Intent add = s.getNextStartedActivityForResult().intent;
        assertEquals(AddMemberActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra(Intent.ACTION_ATTACH_DATA));
        server.data.getJSONArray("members").add(JSONObject.parseObject("{orgId:1,userId:'14',isAdmin:0}"));
        // The new member is put straight into the served data. An OK result with no data must then
        // be enough to reload the screen to 23.
        s.receiveResult(add, Activity.RESULT_OK, null);
        await(() -> rows(a).contains("成员(23)"));

        sheet(a, "编辑").performClick();
        Intent edit = s.getNextStartedActivityForResult().intent;
        // The edit screen gets the id and the name that was passed to this screen.
        assertEquals("1云浮", edit.getStringExtra(Intent.EXTRA_SHORTCUT_ID) + edit.getStringExtra(Intent.EXTRA_REFERRER_NAME));
        s.receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(Intent.ACTION_ATTACH_DATA, new EditResultInfo("1", "新市委")));
        await(() -> rows(a).startsWith("新市委|"));
        // The rename is also passed on, in the same form, as this screen's own OK result.
        EditResultInfo r = s.getResultIntent().getParcelableExtra(Intent.ACTION_ATTACH_DATA);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertEquals("1新市委", r.getOrgId() + r.getOrgName());
    }

    /**
     * Fills the join dialog with a fixed name and the given phone, optionally ticks the party
     * choice, confirms, and returns the dialog.
     */
    private Dialog join(Activity a, String phone, boolean party) {
        a.findViewById(R.id.btn_join).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_name)).setText("朱琳");
        ((EditText) d.findViewById(R.id.et_phone)).setText(phone);
        if (party) d.findViewById(R.id.rb_party).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
        return d;
    }

    @Test
    public void joinDialogChecksInput() {
        Activity a = org("13", 5);
        assertEquals(View.GONE, a.findViewById(R.id.iv_more).getVisibility());
        join(a, "1380000001", true);
        // Ten digits are refused with the phone message.
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        join(a, "13800000013", false);
        assertEquals("请选择政治面貌", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server, since the five stored applications are
        // unchanged.
        assertEquals(5, server.data.getJSONArray("applies").size());
        Dialog ok = join(a, "13800000013", true);
        await(() -> !ok.isShowing());
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The party choice is stored as "1" on the new sixth application.
        assertEquals("1", server.data.getJSONArray("applies").getJSONObject(5).getString("ofParty"));

        Dialog refused = join(org("13", 1), "13800000013", true);
        // For org 1, the same user's dialog stays and shows its tip view instead.
        await(() -> refused.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
    }
}
