/*
 * Shows a clear icon at the end of the field while it holds text, set on every text change.
 * onTouchEvent treats touches over the end padding as presses of that icon.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText with a clear button at its end while it holds text; tapping the button empties it. */
public class EditTextWithDel extends AppCompatEditText {
    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only the end drawable is set; start, top and bottom are reset to none. Typing the first
        // character shows the icon, and deleting the last one hides it.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, text.length() > 0 ? android.R.drawable.ic_menu_close_clear_cancel : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the drawable's width, so the hit zone covers the icon and
        // the padding at the right edge. Every event in that zone is consumed, but only the
        // release clears the text.
        if (getCompoundDrawables()[2] != null && event.getX() >= getWidth() - getTotalPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
