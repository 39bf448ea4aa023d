/*
 * A centred TextView used as a pager title. The indicator's onSelected, onDeselected, onEnter and
 * onLeave callbacks each map to a fraction from 0 to 1, which show turns into a blended colour
 * and, when sizes are set, an interpolated text size. setOriginTextSize applies fraction 0 at
 * once, so colours set after it take effect only at the next callback.
 */
package com.hqy.fbnavsk;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title whose colour and text size move from normalColor / the normal size to selectedColor / the
 * selected size as the selection moves onto it, and back as it leaves.
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {
    /**
     * ArgbEvaluator holds no state, so one instance serves every title.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private int selectedColor;
    private int normalColor;
    private float normalSize;
    private float selectedSize;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /** Sizes in pixels: unselected, then selected. */
    public void setOriginTextSize(float normalSize, float selectedSize) {
        this.normalSize = normalSize;
        this.selectedSize = selectedSize;
        // The unselected look is applied immediately, without waiting for an indicator callback.
        show(0f);
    }

    // fraction 0 = unselected, 1 = selected
    private void show(float fraction) {
        // Fraction 0 gives normalColor exactly and fraction 1 gives selectedColor; values in
        // between blend each channel.
        setTextColor((Integer) EVALUATOR.evaluate(fraction, normalColor, selectedColor));
        // The size only changes once a positive normal size has been set; until then the text
        // keeps whatever size it had.
        if (normalSize > 0) {
            // For example, with a normal size of 40, a selected size of 50 and a fraction of 0.3,
            // the size is 40 + 10 × 0.3 = 43 px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize + (selectedSize - normalSize) * fraction);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        show(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        show(0f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        // Leaving is the reverse of entering: a leavePercent of 0.25 gives fraction 0.75, so the
        // title still looks mostly selected.
        show(1f - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        show(enterPercent);
    }
}
