/*
 * Robolectric tests of the my-organisations tab on the mine screen. They cover the list of joined
 * orgs and its buttons, a reload after leaving an org, no request while signed out, and rows that
 * are kept when a reload blocks or fails.
 */
package com.torvarex.project.yunfu.org;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.stubs.ServerStub;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvarex.project.yunfu.activity.OrganizationListActivity;
import com.torvarex.project.yunfu.activity.SearchOrganizationActivity;
import com.torvarex.project.yunfu.activity.YunFuMineActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineOrgTest extends OrgScreens {
    /**
     * Signs in, opens the mine screen and taps the tab labelled "我的组织" in its indicator row.
     */
    private Activity mine(String user) {
        signIn(user);
        Activity a = show(YunFuMineActivity.class, new Intent(app, YunFuMineActivity.class));
        find(a.findViewById(R.id.indicator), "我的组织").performClick();
        settle();
        return a;
    }

    @Test
    public void listsOpensAndReloadsAfterLeaving() {
        Activity a = mine("3");
        ShadowActivity s = shadowOf(a);
        await(() -> texts(a.findViewById(R.id.rv_list)).equals("云浮市委|进入|市委组织部|进入|"));
        a.findViewById(R.id.btn_join).performClick();
        assertEquals(SearchOrganizationActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        row(a, R.id.rv_list, 0).findViewById(R.id.btn_item_join).performClick();
        // Entering an org is started for a result and carries the org's numeric orgId; the test
        // then opens that same intent itself.
        Intent open = s.getNextStartedActivityForResult().intent;
        assertEquals(1, open.getIntExtra("orgId", 0));
        Activity org = show(OrganizationListActivity.class, open);
        View out = sheet(org, "退出组织");
        assertNull(find(org.getWindow().getDecorView(), "编辑"));
        out.performClick();
        await(org::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // The mine list reloads to the remaining org, although the test delivers no result to it.
        await(() -> texts(a.findViewById(R.id.rv_list)).equals("市委组织部|进入|"));
    }

    @Test
    public void signedOutAsksNothing() {
        AtomicInteger asked = new AtomicInteger();
        // Counts calls to the my-orgs route, so the assertion below proves that opening the tab
        // while signed out sent none.
        server.route("/yunfu/org/my", p -> ServerStub.ok(asked.incrementAndGet()));
        Activity a = mine("");
        assertEquals(0, asked.get());
        SmartRefreshLayout srl = a.findViewById(R.id.srl_organization);
        srl.autoRefresh();
        // A manual refresh must still finish, which shows as the refreshing label going away.
        await(() -> !texts(srl).contains("正在刷新"));
    }

    @Test
    public void failedReloadsKeepRowsAndFinish() {
        Activity a = mine("3");
        SmartRefreshLayout srl = a.findViewById(R.id.srl_organization);
        await(() -> texts(a.findViewById(R.id.rv_list)).equals("云浮市委|进入|市委组织部|进入|"));
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        // The handler reports the call, then blocks until released or for five seconds at most,
        // and answers with a failure, so the rows can be checked mid-reload.
        server.route("/yunfu/org/my", p -> { asked.countDown(); answer.await(5, TimeUnit.SECONDS); return ServerStub.fail("x"); });
        srl.autoRefresh();
        await(() -> asked.getCount() == 0);
        assertEquals("市委组织部|进入|", texts(row(a, R.id.rv_list, 1)));
        answer.countDown();
        await(() -> !texts(srl).contains("正在刷新"));
        server.route("/yunfu/org/my", p -> { throw new Exception("down"); });
        srl.autoRefresh();
        await(() -> !texts(srl).contains("正在刷新"));
        assertEquals("云浮市委|进入|市委组织部|进入|", texts(a.findViewById(R.id.rv_list)));
        Activity b = mine("1");
        // With the route still throwing, a new screen for user "1" shows only the empty-content
        // text.
        await(() -> texts(b.findViewById(R.id.rv_list)).equals("暂无内容|"));
    }
}
