/*
 * Shared helpers for the org screen tests, built on ServerTest's served JSON and sign-in.
 * Activities start fully visible. View trees are read as one pipe-joined string, or searched for
 * an exact label, so checks compare plain strings.
 */
package com.torvarex.project.yunfu.org;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.newsmodule.R;
import com.ixnevex.testing.ServerTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;


abstract class OrgScreens extends ServerTest {
    <T extends Activity> T show(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().visible().get();
    }

    /**
     * Gives an org's member user ids in stored order, each followed by a comma, such as "1,2,4,".
     */
    String members(int org) {
        String s = "";
        for (Object m : server.data.getJSONArray("members"))
            if (((JSONObject) m).getIntValue("orgId") == org) s += ((JSONObject) m).getString("userId") + ",";
        return s;
    }

    /**
     * Walks depth first. A hidden view drops its whole subtree, and EditTexts and empty TextViews
     * add nothing. Buttons count as TextViews, so a name plus an enter button reads "云浮市委|进入|".
     */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView && !(v instanceof EditText) && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * Returns the first visible TextView, EditTexts included, whose text matches exactly, or null.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    /**
     * Scrolls and settles first because a row off screen has no view holder, and the lookup below
     * would then throw.
     */
    View row(Activity a, int id, int pos) {
        RecyclerView rv = a.findViewById(id);
        rv.scrollToPosition(pos);
        settle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Opens the more menu once its icon shows, then waits for the item anywhere in the window.
     */
    View sheet(Activity a, String item) {
        View d = a.getWindow().getDecorView();
        await(() -> a.findViewById(R.id.iv_more).isShown());
        a.findViewById(R.id.iv_more).performClick();
        await(() -> find(d, item) != null);
        return find(d, item);
    }

    static int count(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    static void loadMore(Activity a) {
        ((SmartRefreshLayout) a.findViewById(R.id.refresh)).autoLoadMore();
    }
}
