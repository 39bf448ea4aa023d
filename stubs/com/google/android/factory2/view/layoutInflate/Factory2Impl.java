// Stand-in for com.google.android.factory2.view.layoutInflate.Factory2Impl (factory2 library, not served): creates views, hands checked attributes to IAttribute handlers.
package com.google.android.factory2.view.layoutInflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.factory2.model.Attribute;
import com.google.android.factory2.model.IAttribute;
import com.google.android.factory2.model.InflatedView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Factory2Impl implements LayoutInflater.Factory2 {
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};
    /** Attribute names (without namespace) for which createAttribute is asked. */
    protected final Set<String> needCheckedAttributes = new HashSet<>();
    private final List<InflatedView> inflatedViews = new ArrayList<>();
    private AppCompatActivity activity;

    public Factory2Impl(AppCompatActivity activity) {
        this.activity = activity;
        for (Attribute.AttributeNameEnum e : Attribute.AttributeNameEnum.values()) {
            needCheckedAttributes.add(e.name());
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = activity != null ? activity.getDelegate().createView(parent, name, context, attrs) : null;
        if (view == null) {
            view = createDefault(name, context, attrs);
        }
        if (view != null) {
            handleAttribute(attrs, view);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    // null lets the inflater go on (e.g. <fragment>, handled by the activity)
    private View createDefault(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (name.indexOf('.') >= 0) {
            try {
                return inflater.createView(context, name, null, attrs);
            } catch (Exception e) {
                return null;
            }
        }
        for (String prefix : PREFIXES) {
            try {
                return inflater.createView(context, name, prefix, attrs);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** Runs the handler of each checked attribute on the view and keeps the view with its handlers. */
    public void handleAttribute(AttributeSet attrs, View view) {
        List<IAttribute> handlers = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (!needCheckedAttributes.contains(name)) continue;
            IAttribute attribute = createAttribute(name);
            if (attribute != null) {
                attribute.apply(view, attrs.getAttributeValue(i));
                handlers.add(attribute);
            }
        }
        if (!handlers.isEmpty()) {
            inflatedViews.add(new InflatedView(view, handlers));
        }
    }

    /** The handler for a checked attribute, or null to leave it alone. */
    public IAttribute createAttribute(String attributeName) {
        return null;
    }

    public List<InflatedView> getInflatedViews() {
        return inflatedViews;
    }

    public void destory() {
        inflatedViews.clear();
        activity = null;
    }
}
