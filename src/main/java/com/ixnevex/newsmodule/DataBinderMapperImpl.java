/*
 * Maps layout ids and root-view tags to binding classes for the data binding library, for two
 * layouts only. For any other layout id, getDataBinder returns null and getLayoutId returns 0,
 * meaning this mapper has no binding for it.
 */
package com.ixnevex.newsmodule;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixnevex.newsmodule.databinding.YunfuAdapterOrgmsgItemBinding;
import com.ixnevex.newsmodule.databinding.YunfuOrgmsgJoinorgNormalmsgBinding;

/** Per-module mapper (generated code stand-in): layout id -> binding class, for the layouts read through DataBindingUtil.bind. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A further layout read through DataBindingUtil.bind needs a line here and a matching tag
        // line in getLayoutId.
        if (layoutId == R.layout.yunfu_adapter_orgmsg_item) return new YunfuAdapterOrgmsgItemBinding(component, view);
        if (layoutId == R.layout.yunfu_orgmsg_joinorg_normalmsg) return new YunfuOrgmsgJoinorgNormalmsgBinding(component, view);
        return null;
    }

    /**
     * Bindings built over several root views are not handled by this mapper, so this always
     * returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Each string must equal the root tag carried by that layout file, or the lookup falls
        // through to 0.
        if ("layout/yunfu_adapter_orgmsg_item_0".equals(tag)) return R.layout.yunfu_adapter_orgmsg_item;
        if ("layout/yunfu_orgmsg_joinorg_normalmsg_0".equals(tag)) return R.layout.yunfu_orgmsg_joinorg_normalmsg;
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
