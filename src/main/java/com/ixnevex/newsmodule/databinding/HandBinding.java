/*
 * Shared base for this package's binding classes, which only hold views. With no variables,
 * setVariable refuses every id, executeBindings does nothing and no pending bindings are reported.
 * Subclasses find their views in their constructor and build their root with the static inflate
 * helper.
 */
package com.ixnevex.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Common part of the hand-written stand-ins for generated bindings (no variables, nothing to execute). */
public abstract class HandBinding extends ViewDataBinding {
    HandBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root); // generated bindings do this; DataBindingUtil.getBinding(view) reads the tag
    }

    static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attach) {
        // The view is inflated detached and added by hand only when attach is true, so parent must
        // not be null in that case.
        View root = inflater.inflate(layoutId, parent, false);
        if (attach) parent.addView(root);
        return root;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
}
