/*
 * Robolectric tests of the org rename screen. An allowed save writes the new name to the served
 * data and returns the id and name as an OK result. A refused save and an empty name change
 * nothing and keep the screen open.
 */
package com.torvarex.project.yunfu.org;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixnevex.newsmodule.R;
import com.torvarex.project.yunfu.activity.EditOrgNameActivity;
import com.torvarex.project.yunfu.fragment.EditResultInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EditOrgNameTest extends OrgScreens {
    private Activity a;

    /**
     * The intent opens org "1" under its current name, and name() reads that org back as the first
     * stored org.
     */
    private void open(String user) {
        signIn(user);
        a = show(EditOrgNameActivity.class, EditOrgNameActivity.createIntent(app, "1", "云浮市委"));
    }

    private void save(String name) {
        ((EditText) a.findViewById(R.id.orgNameEdit)).setText(name);
        // mMoreText is the save action, and the click submits the field as it stands.
        a.findViewById(R.id.mMoreText).performClick();
    }

    private String name() {
        return server.data.getJSONArray("orgs").getJSONObject(0).getString("orgName");
    }

    @Test
    public void renamesAndReturnsTheResult() {
        open("1");
        assertEquals("云浮市委", ((EditText) a.findViewById(R.id.orgNameEdit)).getText().toString());
        save("云浮市委员会");
        await(a::isFinishing);
        assertEquals("云浮市委员会", name());
        EditResultInfo r = shadowOf(a).getResultIntent().getParcelableExtra(Intent.ACTION_ATTACH_DATA);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1云浮市委员会", r.getOrgId() + r.getOrgName());
    }

    @Test
    public void emptyNameSendsNothingAndRefusalStays() {
        open("3");
        save("改名");
        await(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        open("1");
        save("");
        settle();
        // The one toast is the earlier refusal, so the empty save adds none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        assertEquals("云浮市委", name());
    }
}
