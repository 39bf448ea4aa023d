/*
 * Holds the views of one yunfu_adapter_addmember row, each looked up once when the binding is
 * built. inflate creates the row under parent and attaches it only when attach is true. Rows built
 * for a RecyclerView must stay unattached so the RecyclerView can add them.
 */
package com.ixnevex.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ixnevex.newsmodule.R;

/** Hand-written stand-in for the generated binding of yunfu_adapter_addmember. */
public class YunfuAdapterAddmemberBinding extends HandBinding {
    public final TextView nickName;
    public final ImageView userIcon;
    public final View chooseMark;

    public YunfuAdapterAddmemberBinding(DataBindingComponent component, View root) {
        super(component, root);
        // If the layout lacks one of these ids, that field is left null instead of failing here.
        nickName = root.findViewById(R.id.nickName);
        userIcon = root.findViewById(R.id.userIcon);
        chooseMark = root.findViewById(R.id.chooseMark);
    }

    public static YunfuAdapterAddmemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new YunfuAdapterAddmemberBinding(null, inflate(inflater, R.layout.yunfu_adapter_addmember, parent, attach));
    }
}
