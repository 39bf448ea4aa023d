/*
 * Maps a screen name to an activity started under Robolectric, passing any name not listed here to
 * Examples.start. Screens that need an organisation or a message as an extra get it from the
 * server through firstOrg or firstMessage. Those helpers call the API synchronously, so the base
 * URL and any sign-in must be set beforehand. Both show and host bring the activity to visible
 * before returning.
 */
package com.ixnevex.launch;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.hqy.app.user.model.UserInfo;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.nortanix.YftRankActivity;
import com.torvarex.project.yunfu.activity.AddMemberActivity;
import com.torvarex.project.yunfu.activity.EditOrgNameActivity;
import com.torvarex.project.yunfu.activity.JoinOrgMsgDetailActivity;
import com.torvarex.project.yunfu.activity.OrganizationListActivity;
import com.torvarex.project.yunfu.activity.SearchOrganizationActivity;
import com.torvarex.project.yunfu.activity.YunFuMineActivity;
import com.torvarex.project.yunfu.activity.YunFuOrgMsgListActivity;
import com.torvarex.project.yunfu.model.GroupBean;
import com.torvarex.project.yunfu.model.OrgMsgListItem;
import com.torvarex.project.yunfu.model.OrgMsgListResult;
import com.torvarex.project.yunfu.model.OrgResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts a screen of JOBS.md by name, with the extras it needs taken from the server's data. */
final class Screens {
    static Activity start(String name) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        switch (name) {
            case "YftRankActivity": return show(new Intent(app, YftRankActivity.class));
            case "YunFuMineActivity": return show(new Intent(app, YunFuMineActivity.class));
            case "YunFuOrgMsgListActivity": return show(new Intent(app, YunFuOrgMsgListActivity.class));
            case "SearchOrganizationActivity": return show(new Intent(app, SearchOrganizationActivity.class));
            case "OrganizationListActivity": {
                GroupBean org = firstOrg();
                return show(new Intent(app, OrganizationListActivity.class)
                        .putExtra("orgId", org.getId()).putExtra("orgName", org.getOrgName()));
            }
            case "AddMemberActivity":
                // The organisation id goes in as a string, keyed by the ACTION_ATTACH_DATA
                // constant used as the extra name.
                return show(new Intent(app, AddMemberActivity.class).putExtra(Intent.ACTION_ATTACH_DATA, "" + firstOrg().getId()));
            case "EditOrgNameActivity": {
                GroupBean org = firstOrg();
                return show(EditOrgNameActivity.createIntent(app, "" + org.getId(), org.getOrgName()));
            }
            case "JoinOrgMsgDetailActivity":
                // The message is passed after firstMessage has copied the list's data type onto
                // it.
                return show(new Intent(app, JoinOrgMsgDetailActivity.class).putExtra(Intent.ACTION_ATTACH_DATA, firstMessage()));
            default:
                return Examples.start(name);
        }
    }

    static Activity show(Intent intent) {
        // The activity class is read back from the intent's component, so the intent must name its
        // class explicitly, as new Intent(app, cls) does.
        return Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked, so a class that is not an Activity gets through here and
            // fails only when it is built.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A plain host activity with the fragment in its content. */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // commitNow runs the transaction synchronously, so the fragment's view already exists in
        // the window's content frame when host returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    /** The signed-in user's first organisation, else the first of all. */
    static GroupBean firstOrg() {
        // An empty userid means nobody is signed in, and then getMyOrg is not called at all.
        String user = UserInfo.getUserInfo(RuntimeEnvironment.getApplication()).getUserid();
        String reply = user.isEmpty() ? null : DataInvokeUtil.getYunFuTongApi().getMyOrg(user, 1, 20).blockingFirst();
        OrgResult r = reply == null ? null : JSON.parseObject(reply, OrgResult.class);
        // Falls back to the full organisation list, with null filters, when there is no reply or
        // the user's own list is empty.
        if (r == null || r.getData().getMeta().isEmpty()) {
            r = JSON.parseObject(DataInvokeUtil.getYunFuTongApi().getOrgList(null, null, 1, 20).blockingFirst(), OrgResult.class);
        }
        // If even the full list is empty, get(0) throws IndexOutOfBoundsException.
        return r.getData().getMeta().get(0);
    }

    /** The signed-in user's first message, typed as its list types it. */
    static OrgMsgListItem firstMessage() {
        String user = UserInfo.getUserInfo(RuntimeEnvironment.getApplication()).getUserid();
        // Page 1 with 15 items, using the user id as it is, even when it is "".
        OrgMsgListResult r = JSON.parseObject(DataInvokeUtil.getYunFuTongApi().getOrgMsgList(user, 1, 15).blockingFirst(), OrgMsgListResult.class);
        OrgMsgListItem item = r.getData().getMeta().get(0);
        // The list reply carries one data type for all its items, and this copies it onto the
        // single item that gets passed on.
        item.setMsgType(r.getData().getDataType());
        return item;
    }
}
