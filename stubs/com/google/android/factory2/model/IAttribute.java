// Stand-in for com.google.android.factory2.model.IAttribute (factory2 library, not served): one attribute handler.
package com.google.android.factory2.model;

import android.view.View;

public interface IAttribute {
    /** Called once when a view carrying the attribute is inflated: value is its raw XML value ("@<id>" for a reference). */
    void apply(View view, String value);
}
