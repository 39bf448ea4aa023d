// Stand-in for com.google.android.factory2.model.InflatedView (factory2 library, not served): a view and its attribute handlers.
package com.google.android.factory2.model;

import android.view.View;

import java.util.List;

public class InflatedView {
    public final View view;
    public final List<IAttribute> attributes;

    public InflatedView(View view, List<IAttribute> attributes) {
        this.view = view;
        this.attributes = attributes;
    }
}
