/*
 * Checks the InflateFactory2Impl set on EditOrgNameActivity's layout inflater against stored
 * settings: each test writes a text size scale and a language code, starts the activity, and
 * inflates a sample layout through that inflater so the factory handles its views.
 */
package com.ixnevex.reslib.util.infalte;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.testing.ServerTest;
import com.torvarex.project.yunfu.activity.EditOrgNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InflateFactory2ImplTest extends ServerTest {
    private Activity a;
    private View example;

    /**
     * commit rather than apply writes synchronously, so scale 2 and the language are stored before
     * the activity is built and its factory reads them.
     */
    private void start(String language) {
        AppFactoryGlobalConfig.getSettings(app).edit().putFloat("text_size_scale", 2f)
                .putString("language_code", language).commit();
        a = Robolectric.buildActivity(EditOrgNameActivity.class).setup().visible().get();
        example = a.getLayoutInflater().inflate(R.layout.example_inflate_factory, null, false);
    }

    private float size(int id) {
        return ((TextView) example.findViewById(id)).getTextSize();
    }

    /**
     * Converts sp to pixels with the app's display metrics, giving the expected text sizes in the
     * same unit getTextSize returns.
     */
    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, app.getResources().getDisplayMetrics());
    }

    /**
     * Switches the factory's mark with enabled and returns the sample view inflated earlier, so
     * the assertions show the switch reaching views already created.
     */
    private View markBuy(boolean enabled) {
        ((InflateFactory2Impl) a.getLayoutInflater().getFactory2()).updateFuckBuyMark(enabled);
        return example.findViewById(R.id.example_buy);
    }

    @Test
    public void baseActivityFactoryGraysAdaptsSizesAndMarks() {
        start("zh");
        assertEquals(sp(36), ((TextView) a.findViewById(R.id.mTitlebar_Title)).getTextSize(), 0.5f);
        assertEquals(Color.GRAY, ((TextView) example.findViewById(R.id.example_plain)).getCurrentTextColor());
        assertEquals(0xFF0000FF, ((TextView) example.findViewById(R.id.example_colored)).getCurrentTextColor());
        // The jx test shows this view at 14 sp unscaled, so 28 sp is that size with scale 2
        // applied.
        assertEquals(sp(28), size(R.id.example_plain), 0.5f);
        assertFalse(markBuy(false).isEnabled());
        assertTrue(markBuy(true).isEnabled());
    }

    @Test
    public void languageJxLeavesSizeAndMark() {
        // Under the language_jx code the same scale leaves text at its layout size and switching
        // the mark off leaves the view enabled.
        start(app.getString(R.string.language_jx));
        assertEquals(sp(14), size(R.id.example_plain), 0.5f);
        assertTrue(markBuy(false).isEnabled());
    }
}
