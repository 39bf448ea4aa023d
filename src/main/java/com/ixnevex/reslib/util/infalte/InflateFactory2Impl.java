/*
 * Adds per-view handling to a layout-inflation Factory2 as views are inflated. handleAttribute
 * first runs the parent's attribute handling, then gives each TextView the app font and sets gray
 * text when its XML declares no textColor. createAttribute turns attribute names into handlers. It
 * returns null for every name when Utility.checkLanguageCodeEquals matches R.string.language_jx, a
 * TextSize4AdapterTitle for textSize, a FuckByMarkView for the custom tag registered in the
 * constructor, and the parent's handler otherwise. updateFuckBuyMark later walks the parent's
 * inflated-view records and sets the enabled state of the views that carry that handler.
 */
package com.ixnevex.reslib.util.infalte;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.factory2.model.Attribute;
import com.google.android.factory2.model.IAttribute;
import com.google.android.factory2.model.InflatedView;
import com.google.android.factory2.view.layoutInflate.Factory2Impl;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.reslib.R;
import com.ixnevex.reslib.util.AppFontToolKt;

public class InflateFactory2Impl extends Factory2Impl {
    public InflateFactory2Impl(@NonNull Activity activity) {
        // The parent gets the activity only when it is an AppCompatActivity, and null otherwise;
        // the field keeps the plain Activity for the resource lookups in createAttribute.
        super((AppCompatActivity) (activity instanceof AppCompatActivity ? activity : null));
        this.activity = activity;

        // Adds the custom tag name to the inherited needCheckedAttributes collection;
        // createAttribute returns a FuckByMarkView for that same name.
        needCheckedAttributes.add("fuck_buy_tag");
    }

    Activity activity;

    @Override
    public void handleAttribute(AttributeSet attrs, View view) {
        super.handleAttribute(attrs, view);

        if(view != null && view instanceof TextView) {
            TextView textView = (TextView)view;
            AppFontToolKt.setTextViewFont(textView);

            // Text views without an explicit textColor default to gray
            int count = attrs.getAttributeCount();
            boolean hasTextColor = false;
            for (int i = 0; i < count; i++) {
                String attrType = attrs.getAttributeName(i);
                if ("textColor".equals(attrType)) {
                    hasTextColor = true;
                    break;
                }
            }
            if(!hasTextColor) {
                textView.setTextColor(Color.GRAY);
            }
        }
    }

    @Override
    public IAttribute createAttribute(String attributeName) {
        // The language check runs before any name is matched, so while it holds no attribute,
        // including textSize, gets a handler from this factory.
        if(Utility.checkLanguageCodeEquals(activity.getResources().getString(R.string.language_jx), activity)) {
            return null;
        }
        if(Attribute.AttributeNameEnum.textSize.toString().equals(attributeName)){
            return new TextSize4AdapterTitle();
        }else if ("fuck_buy_tag".equals(attributeName)) {
            return new FuckByMarkView(activity);
        } else {
            return super.createAttribute(attributeName);
        }
    }

    @Override
    public void destory()  {
        // The activity reference is dropped before the parent tears down, so the factory no longer
        // holds the activity.
        activity = null;
        super.destory();
    }

    public void updateFuckBuyMark(boolean change) {
        for (InflatedView inflatedView : getInflatedViews()) {
            for (IAttribute attribute : inflatedView.attributes) {
                if(attribute instanceof FuckByMarkView) {
                    // The flag goes straight to setEnabled; a view with several matching handlers
                    // is set once for each, with the same value.
                    inflatedView.view.setEnabled(change);
                }
            }
        }
    }
}
