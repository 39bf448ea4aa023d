/*
 * Tests the org message screens against the JSON that the stub server keeps in server.data: the
 * unread badge on the mine page, the notice list with approve and refuse, paging by 15, the detail
 * screen, and MutableLiveDataX. apply returns the live entry for an id from the "applies" array,
 * so tests can change what the server serves and read back what requests changed. Helpers idle the
 * main looper around scrolling so row holders exist, fetch the first page fragment by the tag
 * "f0", and start activities after signing a user in. The detail screen hands the updated message
 * back as its result, which the list receives through receiveResult.
 */
package com.torvarex.project.yunfu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.stubs.ServerStub;
import com.ixnevex.testing.ServerTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvarex.project.yunfu.activity.JoinOrgMsgDetailActivity;
import com.torvarex.project.yunfu.activity.YunFuMineActivity;
import com.torvarex.project.yunfu.activity.YunFuOrgMsgListActivity;
import com.torvarex.project.yunfu.fragment.YunFuOrgMsgHomeFragment;
import com.torvarex.project.yunfu.fragment.YunFuOrgMsgListFragment;
import com.torvarex.project.yunfu.model.OrgMsgListItem;
import com.torvarex.project.yunfu.model.OrgMsgListResult;
import com.torvarex.project.yunfu.net.MutableLiveDataX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrgMsgTest extends ServerTest {
    /**
     * 300 ms lets posted layout and scroll work run; row uses it both before and after scrolling.
     */
    private static void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int shown(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    private static View row(RecyclerView rv, int pos) {
        frame();
        rv.scrollToPosition(pos);
        frame();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * The returned object is the one inside server.data, so edits to it change later responses;
     * null comes back when no id matches.
     */
    private JSONObject apply(String id) {
        for (Object a : server.data.getJSONArray("applies"))
            if (((JSONObject) a).getString("id").equals(id)) return (JSONObject) a;
        return null;
    }

    private <T extends Activity> ActivityController<T> start(Class<T> c, String user, Intent i) {
        signIn(user);
        // The controller is returned so tests can drive the lifecycle, for example pause then
        // resume.
        return Robolectric.buildActivity(c, i).setup().visible();
    }

    private <T> T page(FragmentActivity a) {
        frame();
        return (T) a.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private YunFuOrgMsgListFragment list(String user) {
        FragmentActivity a = start(YunFuOrgMsgListActivity.class, user, null).get();
        // The fragment is added after the activity starts, so its existence is awaited before page
        // fetches it.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("f0") != null);
        YunFuOrgMsgListFragment f = page(a);
        // && binds tighter than ||, so the wait ends when the view exists with at least one row,
        // or when the state is "noContent".
        await(() -> f.getView() != null && f.getAdapter().getItemCount() > 0 || "noContent".equals(f.currentState));
        return f;
    }

    private JoinOrgMsgDetailActivity detail(String user, String id) {
        signIn(user);
        // The message is fetched with the same page size of 15 the list uses, and its type is set
        // from the page's data type before it is passed as a parcelable extra.
        OrgMsgListResult r = JSON.parseObject(DataInvokeUtil.getYunFuTongApi().getOrgMsgList(user, 1, 15).blockingFirst(), OrgMsgListResult.class);
        OrgMsgListItem msg = null;
        for (OrgMsgListItem m : r.getData().getMeta()) if (m.getId().equals(id)) msg = m;
        msg.setMsgType(r.getData().getDataType());
        return start(JoinOrgMsgDetailActivity.class, user, new Intent(app, JoinOrgMsgDetailActivity.class).putExtra(Intent.ACTION_ATTACH_DATA, msg)).get();
    }

    @Test
    public void minePageShowsUnreadCountAndOpensNotices() {
        ActivityController<YunFuMineActivity> c = start(YunFuMineActivity.class, "1", null);
        YunFuOrgMsgHomeFragment f = page(c.get());
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
        // User 1 starts with two unread notices, shown as the badge text on row 0.
        await(() -> f.getAdapter().getItem(0).getMsgCount() == 2);
        assertEquals("2", text(row(rv, 0), R.id.unReadMsgCount));
        row(rv, 0).performClick();
        assertEquals(YunFuOrgMsgListActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());

        // Adding user 1 to readBy for both notices marks them read on the server side.
        apply("1").getJSONArray("readBy").add("1");
        apply("2").getJSONArray("readBy").add("1");
        // Pausing and resuming makes the page fetch the count again; at 0 the badge is hidden.
        c.pause().resume();
        await(() -> f.getAdapter().getItem(0).getMsgCount() == 0);
        assertEquals(View.GONE, shown(row(rv, 0), R.id.unReadMsgCount));
    }

    @Test
    public void noticesApproveFromListAndComeBackReadFromDetail() {
        YunFuOrgMsgListFragment f = list("1");
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
        assertEquals(3, f.getAdapter().getItemCount());
        assertEquals("胡斌", text(row(rv, 1), R.id.userName));
        assertEquals(View.VISIBLE, shown(row(rv, 0), R.id.readMsgIcon));
        // Agreeing on row 1 sends the operation; status "1" on the server and the agreed label on
        // the row confirm it.
        row(rv, 1).findViewById(R.id.agree).performClick();
        await(() -> "1".equals(apply("1").getString("status")));
        await(() -> text(row(rv, 1), R.id.agree).equals("已同意"));

        row(rv, 0).performClick();
        Activity a = f.requireActivity();
        // Robolectric records the launch without starting the activity, so the test starts the
        // detail itself from the captured intent.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        JoinOrgMsgDetailActivity d = start(JoinOrgMsgDetailActivity.class, "1", i).get();
        d.getAgreeLayoutBind().refuse.performClick();
        await(() -> d.getAgreeLayoutBind().hadAgree.getVisibility() == View.VISIBLE);
        // Handing the detail result back updates row 0: its unread icon hides and it shows the
        // refused label, matching status "2" on the server.
        shadowOf(a).receiveResult(i, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertEquals(View.GONE, shown(row(rv, 0), R.id.readMsgIcon));
        assertEquals("已拒绝", text(row(rv, 0), R.id.agree));
        assertEquals("2", apply("2").getString("status"));
    }

    @Test
    public void noticesPageByFifteenAndShowNoContentWhenNone() {
        JSONArray applies = server.data.getJSONArray("applies");
        // Seventeen copies of the first notice with ids 10 to 26 bring user 1 to 3 + 17 = 20
        // notices: 15 on page 1 and 5 more on load-more, after which load-more returns false.
        for (int i = 10; i < 27; i++) {
            JSONObject x = (JSONObject) applies.getJSONObject(0).clone();
            x.put("id", "" + i);
            x.put("time", "2024-03-" + i);
            applies.add(x);
        }
        YunFuOrgMsgListFragment f = list("1");
        assertEquals(15, f.getAdapter().getItemCount());
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.refresh);
        refresh.autoLoadMore();
        await(() -> f.getAdapter().getItemCount() == 20);
        assertFalse(refresh.autoLoadMore());

        // User 6 has no notices, so the state view shows and the list stays empty.
        YunFuOrgMsgListFragment none = list("6");
        assertEquals(View.VISIBLE, none.loadingView.getVisibility());
        assertEquals(0, none.getAdapter().getItemCount());
    }

    @Test
    public void detailMarksReadShowsLogAndApproves() {
        JoinOrgMsgDetailActivity d = detail("1", "2");
        // Opening the detail marks the notice read by adding the user to its readBy list.
        await(() -> apply("2").getJSONArray("readBy").contains("1"));
        View v = d.getWindow().getDecorView();
        assertEquals("朱琳", text(v, R.id.userName));
        await(() -> text(v, R.id.applyDate).startsWith("2024-05-02 10:00"));
        assertEquals(View.VISIBLE, d.getAgreeLayoutBind().refuse.getVisibility());
        // The result intent is set before any action, so it is awaited before the failing agree.
        await(() -> shadowOf(d).getResultIntent() != null);
        ServerStub.Handler operate = server.handler("/yunfu/msg/operate");
        // With the operation failing, a toast appears and the returned message keeps its user
        // status "3".
        server.route("/yunfu/msg/operate", p -> ServerStub.fail("x"));
        d.getAgreeLayoutBind().agree.performClick();
        await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", ((OrgMsgListItem) shadowOf(d).getResultIntent().getParcelableExtra(Intent.ACTION_ATTACH_DATA)).getUserStatus());
        // With the saved handler restored, agreeing succeeds: status "1" on the server, and the
        // returned message has status "1" and is no longer waiting to be read.
        server.route("/yunfu/msg/operate", operate);
        d.getAgreeLayoutBind().agree.performClick();
        await(() -> d.getAgreeLayoutBind().hadAgree.getText().toString().equals("已同意"));
        assertEquals("1", apply("2").getString("status"));
        OrgMsgListItem back = shadowOf(d).getResultIntent().getParcelableExtra(Intent.ACTION_ATTACH_DATA);
        assertEquals("1", back.getUserStatus());
        assertFalse(back.getWaitRead());
    }

    @Test
    public void detailShowsSettledOutcomeAndApplyResult() {
        // Notice 5 is already settled, so the detail shows who refused it, the refused label, and
        // no agree button.
        JoinOrgMsgDetailActivity d = detail("1", "5");
        View v = d.getWindow().getDecorView();
        await(() -> shown(v, R.id.agreeDate) == View.VISIBLE && text(v, R.id.agreeDate).contains("张伟 拒绝"));
        assertEquals("已拒绝", d.getAgreeLayoutBind().hadAgree.getText().toString());
        assertEquals(View.GONE, d.getAgreeLayoutBind().agree.getVisibility());

        // User 14 viewing application 3 sees the org name and the refused outcome text, with
        // neither the outcome label nor the refuse button shown.
        JoinOrgMsgDetailActivity r = detail("14", "3");
        View w = r.getWindow().getDecorView();
        assertEquals("市委办公室", text(w, R.id.orgName));
        assertEquals("申请被拒绝", text(w, R.id.statusText));
        assertEquals(View.GONE, r.getAgreeLayoutBind().hadAgree.getVisibility());
        assertEquals(View.GONE, r.getAgreeLayoutBind().refuse.getVisibility());
    }

    @Test
    public void liveDataXObserveSkipsEarlierValueStickyGetsIt() {
        AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MutableLiveDataX<String> data = new MutableLiveDataX<>();
        data.setValue("old");
        List<String> plain = new ArrayList<>(), sticky = new ArrayList<>();
        // observe delivers only values set after it registers, while observeSticky first delivers
        // the value already held.
        data.observe(owner, plain::add);
        data.observeSticky(owner, sticky::add);
        data.setValue("new");
        assertEquals(Arrays.asList("new"), plain);
        assertEquals(Arrays.asList("old", "new"), sticky);
    }
}
