package com.torvarex.project.yunfu.org;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.stubs.ServerStub;
import com.torvarex.project.yunfu.activity.OrganizationListActivity;
import com.torvarex.project.yunfu.activity.SearchOrganizationActivity;
import com.torvarex.project.yunfu.activity.YunFuMineActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineOrgTest extends OrgScreens {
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
        Intent open = s.getNextStartedActivityForResult().intent;
        assertEquals(1, open.getIntExtra("orgId", 0));
        Activity org = show(OrganizationListActivity.class, open);
        View out = sheet(org, "退出组织");
        assertNull(find(org.getWindow().getDecorView(), "编辑"));
        out.performClick();
        await(org::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        await(() -> texts(a.findViewById(R.id.rv_list)).equals("市委组织部|进入|"));
    }

    @Test
    public void signedOutAsksNothing() {
        AtomicInteger asked = new AtomicInteger();
        server.route("/yunfu/org/my", p -> ServerStub.ok(asked.incrementAndGet()));
        mine("");
        assertEquals(0, asked.get());
    }
}
