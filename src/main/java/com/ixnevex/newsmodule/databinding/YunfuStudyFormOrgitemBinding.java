/*
 * Holds the organisation name view of one yunfu_study_form_orgitem item, found once when the
 * binding is built. inflate creates the item under parent and attaches it only when attach is
 * true. This layout has no entry in DataBinderMapperImpl, so the binding comes only from inflate
 * or the constructor.
 */
package com.ixnevex.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ixnevex.newsmodule.R;

/** Hand-written stand-in for the generated binding of yunfu_study_form_orgitem. */
public class YunfuStudyFormOrgitemBinding extends HandBinding {
    public final TextView orgName;

    public YunfuStudyFormOrgitemBinding(DataBindingComponent component, View root) {
        super(component, root);
        orgName = root.findViewById(R.id.orgName);
    }

    public static YunfuStudyFormOrgitemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new YunfuStudyFormOrgitemBinding(null, inflate(inflater, R.layout.yunfu_study_form_orgitem, parent, attach));
    }
}
