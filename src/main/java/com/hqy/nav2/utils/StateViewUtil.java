package com.hqy.nav2.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * The request state view (a lib_request_loading_layout) of the base activity and fragment: "loading"
 * shows the progress bar, "noContent" the server-configured no-content image (local no_content as
 * fallback), "network" the network-error image. Each call returns the state now shown.
 */
public final class StateViewUtil {
    public static String show(View loadingView, String state, Boolean transparent) {
        if (loadingView == null) return state;
        boolean loading = "loading".equals(state);
        ImageView image = loadingView.findViewById(R.id.imageLoading);
        loadingView.findViewById(R.id.progressBar).setVisibility(loading ? View.VISIBLE : View.GONE);
        image.setVisibility(loading ? View.GONE : View.VISIBLE);
        if (!loading) {
            boolean noContent = "noContent".equals(state);
            GlideUtils.loadUrl(noContent ? AppFactoryGlobalConfig.getAppServerConfigInfo(image.getContext()).getNoContent() : null, image, null,
                    ContextCompat.getDrawable(image.getContext(), noContent ? R.drawable.no_content : R.drawable.lib_network_error));
        }
        loadingView.setBackgroundColor(Boolean.TRUE.equals(transparent) ? Color.TRANSPARENT : Color.WHITE);
        loadingView.setVisibility(View.VISIBLE);
        return state;
    }

    public static String close(View loadingView) {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        return "";
    }
}
