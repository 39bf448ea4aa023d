/*
 * Holds the progress bar and loading image of the lib_request_loading_layout layout, looked up
 * once. It has no binding component and no variables. Nothing is executed, and invalidateAll only
 * asks for a rebind that finds no work.
 */
package com.ixnevex.reslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.ixnevex.reslib.R;

/** Hand-written stand-in for the generated binding of lib_request_loading_layout. */
public class LibRequestLoadingLayoutBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final ImageView imageLoading;

    public LibRequestLoadingLayoutBinding(View root) {
        super((Object) null, root, 0);
        progressBar = root.findViewById(R.id.progressBar);
        imageLoading = root.findViewById(R.id.imageLoading);
        // Tagging the root lets DataBindingUtil.getBinding find this binding from the view later.
        setRootTag(root);
    }

    public static LibRequestLoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached first and added only when attachToParent is true, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.lib_request_loading_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return new LibRequestLoadingLayoutBinding(root);
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
}
