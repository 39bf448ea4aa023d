package com.hqy.nav2.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hqy.nav2.utils.StateViewUtil;
import com.ixnevex.newsmodule.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's base fragment: inflates getLayoutResID() once, then once the view exists runs initArgs,
 * initView and initOther. Holds the request state view (set loadingView, then initStateView) and the
 * navigation state (choosed / hadChoosed / navigateIndex).
 */
public abstract class HqySBFragment extends Fragment {
    private static final AtomicInteger nextCallKey = new AtomicInteger();
    protected String TAG = getClass().getSimpleName();
    protected View mRootView;
    private boolean viewReused;
    public View loadingView;
    public ImageView loadingImage;
    public String currentState = "";
    /** Whether the navigation has chosen this page; navigateIndex is its place there. */
    public boolean hadChoosed;
    public int navigateIndex;

    public abstract int getLayoutResID();

    protected void initArgs() {
    }

    public void initView() {
    }

    protected void initOther() {
    }

    /** True when the page closes itself if it opens with no network. */
    protected boolean whenOfflineFinishPage() {
        return false;
    }

    public void choosed() {
        hadChoosed = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view rebuilt from the back stack is the one it had, with its rows.
        viewReused = mRootView != null;
        if (!viewReused) mRootView = inflater.inflate(getLayoutResID(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewReused) return;
        if (whenOfflineFinishPage()) {
            NetworkInfo network = ((ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) requireActivity().finish();
        }
        initArgs();
        initView();
        initOther();
    }

    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public Bundle getFragmentArguments() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    public void initStateView() {
        loadingImage = loadingView == null ? null : loadingView.findViewById(R.id.imageLoading);
        showStateView("loading", false);
    }

    public void showStateView(String state, Boolean transparent) {
        currentState = StateViewUtil.show(loadingView, state, transparent);
    }

    public void closeStateView() {
        currentState = StateViewUtil.close(loadingView);
    }

    /** Registers a result call for the contract; the caller launches it with launch(input). */
    public <I, O> ActivityResultLauncher<I> prepareCall(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return requireActivity().getActivityResultRegistry().register(TAG + "#prepareCall" + nextCallKey.getAndIncrement(), contract, callback);
    }
}
