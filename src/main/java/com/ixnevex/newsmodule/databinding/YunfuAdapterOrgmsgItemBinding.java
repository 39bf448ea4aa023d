/*
 * Holds the eleven views of one yunfu_adapter_orgmsg_item row that adapters fill. The binding is
 * built either through inflate or by DataBinderMapperImpl.getDataBinder when DataBindingUtil.bind
 * meets this layout. Both paths run the same constructor, which looks up every view once, so it
 * must also work on a root inflated elsewhere.
 */
package com.ixnevex.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ixnevex.newsmodule.R;

/** Hand-written stand-in for the generated binding of yunfu_adapter_orgmsg_item. */
public class YunfuAdapterOrgmsgItemBinding extends HandBinding {
    public final TextView agree;
    public final TextView userName;
    public final ImageView userIcon;
    public final View line;
    public final View verticalLine;
    public final TextView applyDate;
    public final TextView agreeDate;
    public final View agreeCircle;
    public final View applyCircle;
    public final View readMsgIcon;
    public final TextView userInfo;

    public YunfuAdapterOrgmsgItemBinding(DataBindingComponent component, View root) {
        // The super call tags the root view with this binding, so a recycled row can get it back
        // through DataBindingUtil.getBinding without looking up the views again.
        super(component, root);
        agree = root.findViewById(R.id.agree);
        userName = root.findViewById(R.id.userName);
        userIcon = root.findViewById(R.id.userIcon);
        line = root.findViewById(R.id.line);
        verticalLine = root.findViewById(R.id.verticalLine);
        applyDate = root.findViewById(R.id.applyDate);
        agreeDate = root.findViewById(R.id.agreeDate);
        agreeCircle = root.findViewById(R.id.agreeCircle);
        applyCircle = root.findViewById(R.id.applyCircle);
        readMsgIcon = root.findViewById(R.id.readMsgIcon);
        userInfo = root.findViewById(R.id.userInfo);
    }

    public static YunfuAdapterOrgmsgItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new YunfuAdapterOrgmsgItemBinding(null, inflate(inflater, R.layout.yunfu_adapter_orgmsg_item, parent, attach));
    }
}
