package com.ixnevex.reslib.util.infalte;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.factory2.model.IAttribute;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/** Applies a layout's textSize through the app's text-size adaptation: the "text_size_scale" app setting (1 unless set). */
public class TextSize4AdapterTitle implements IAttribute {
    @Override
    public void apply(View view, String value) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            float scale = AppFactoryGlobalConfig.getSettings(view.getContext()).getFloat("text_size_scale", 1f);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
    }
}
