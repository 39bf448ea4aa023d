/*
 * Holds the unread-count view of the yunfu_adapter_msghome_orgmsg layout, found once when the
 * binding is built, so callers can set the count without another lookup. inflate creates the
 * layout under parent and attaches it only when attach is true.
 */
package com.ixnevex.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ixnevex.newsmodule.R;

/** Hand-written stand-in for the generated binding of yunfu_adapter_msghome_orgmsg. */
public class YunfuAdapterMsghomeOrgmsgBinding extends HandBinding {
    public final TextView unReadMsgCount;

    public YunfuAdapterMsghomeOrgmsgBinding(DataBindingComponent component, View root) {
        super(component, root);
        unReadMsgCount = root.findViewById(R.id.unReadMsgCount);
    }

    public static YunfuAdapterMsghomeOrgmsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new YunfuAdapterMsghomeOrgmsgBinding(null, inflate(inflater, R.layout.yunfu_adapter_msghome_orgmsg, parent, attach));
    }
}
