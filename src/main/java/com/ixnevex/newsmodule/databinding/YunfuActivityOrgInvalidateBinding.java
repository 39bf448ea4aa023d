/*
 * Holds the views of the yunfu_activity_org_invalidate layout. Three text views are looked up once
 * by id. Two view stubs are wrapped in ViewStubProxy so the page can inflate either message block
 * later. inflate creates the layout with no parent, so the caller must make it the content itself.
 */
package com.ixnevex.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;
import com.ixnevex.newsmodule.R;

/** Hand-written stand-in for the generated binding of yunfu_activity_org_invalidate. */
public class YunfuActivityOrgInvalidateBinding extends HandBinding {
    public final ViewStubProxy adminMsgInfo;
    public final ViewStubProxy normalMsgInfo;
    public final TextView hadAgree;
    public final TextView refuse;
    public final TextView agree;

    public YunfuActivityOrgInvalidateBinding(DataBindingComponent component, View root) {
        super(component, root);
        adminMsgInfo = new ViewStubProxy((ViewStub) root.findViewById(R.id.adminMsgInfo));
        // The proxy is given its containing binding, so a binding created when the stub inflates
        // is linked to this one.
        adminMsgInfo.setContainingBinding(this);
        normalMsgInfo = new ViewStubProxy((ViewStub) root.findViewById(R.id.normalMsgInfo));
        normalMsgInfo.setContainingBinding(this);
        hadAgree = root.findViewById(R.id.hadAgree);
        refuse = root.findViewById(R.id.refuse);
        agree = root.findViewById(R.id.agree);
    }

    public static YunfuActivityOrgInvalidateBinding inflate(LayoutInflater inflater) {
        return new YunfuActivityOrgInvalidateBinding(null, inflate(inflater, R.layout.yunfu_activity_org_invalidate, null, false));
    }
}
