package com.ixnevex.reslib.util.infalte;

import android.app.Activity;
import android.view.View;

import com.google.android.factory2.model.IAttribute;

/**
 * Marks a view that carries fuck_buy_tag: the factory keeps this handler with the view, and
 * InflateFactory2Impl.updateFuckBuyMark enables or disables every view so marked.
 */
public class FuckByMarkView implements IAttribute {
    public FuckByMarkView(Activity activity) {
    }

    @Override
    public void apply(View view, String value) {
    }
}
