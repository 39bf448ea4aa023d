/*
 * Holds the organisation name, status text and circle views of the yunfu_orgmsg_joinorg_normalmsg
 * layout, looked up once. Besides inflate, DataBinderMapperImpl builds this binding when
 * DataBindingUtil.bind is given a view of this layout. The constructor must therefore accept a
 * root inflated elsewhere.
 */
package com.ixnevex.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ixnevex.newsmodule.R;

/** Hand-written stand-in for the generated binding of yunfu_orgmsg_joinorg_normalmsg. */
public class YunfuOrgmsgJoinorgNormalmsgBinding extends HandBinding {
    public final TextView orgName;
    public final TextView statusText;
    public final View orgCircle;

    public YunfuOrgmsgJoinorgNormalmsgBinding(DataBindingComponent component, View root) {
        super(component, root);
        orgName = root.findViewById(R.id.orgName);
        statusText = root.findViewById(R.id.statusText);
        orgCircle = root.findViewById(R.id.orgCircle);
    }

    public static YunfuOrgmsgJoinorgNormalmsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new YunfuOrgmsgJoinorgNormalmsgBinding(null, inflate(inflater, R.layout.yunfu_orgmsg_joinorg_normalmsg, parent, attach));
    }
}
