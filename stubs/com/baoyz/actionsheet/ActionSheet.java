// Stand-in for com.baoyz.actionsheet.ActionSheet (ActionSheet library, not served): buttons laid over the activity's content (cancel id 100, others 101, 102, ...); a tap is reported and dismisses.
package com.baoyz.actionsheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ActionSheet extends Fragment {
    public static final String OTHER_BUTTON_TITLES = "other_button_titles";
    private static final String CANCEL_BUTTON_TITLE = "cancel_button_title";
    private static final String CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final int CANCEL_BUTTON_ID = 100;

    private ActionSheetListener listener;
    private View sheet;
    private boolean dismissed;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public void setActionSheetListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    private void dismiss(boolean isCancel) {
        if (dismissed) return;
        dismissed = true;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (listener != null) listener.onDismiss(this, isCancel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        FrameLayout root = new FrameLayout(context);
        // Colours, padding and text size are fixed here, whereas the library takes them from its
        // theme style. The sheet also appears and goes without the library's slide and fade
        // animations.
        root.setBackgroundColor(0x80000000);
        root.setClickable(true);
        if (args.getBoolean(CANCELABLE_ONTOUCHOUTSIDE)) root.setOnClickListener(v -> dismiss(true));
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFE8E8E8);
        panel.setClickable(true);
        int gap = dp(8);
        panel.setPadding(gap, gap, gap, gap);
        String[] titles = args.getStringArray(OTHER_BUTTON_TITLES);
        for (int i = 0; titles != null && i < titles.length; i++) {
            final int index = i;
            panel.addView(button(context, titles[i], CANCEL_BUTTON_ID + 1 + i, v -> {
                if (listener != null) listener.onOtherButtonClick(this, index);
                dismiss(false);
            }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = gap;
        panel.addView(button(context, args.getString(CANCEL_BUTTON_TITLE), CANCEL_BUTTON_ID, v -> dismiss(true)), cancelParams);
        root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // laid over the activity's content, so its buttons are found from the window
        ((ViewGroup) requireActivity().findViewById(android.R.id.content)).addView(root);
        sheet = root;
        return root;
    }

    @Override
    public void onDestroyView() {
        if (sheet != null && sheet.getParent() != null) ((ViewGroup) sheet.getParent()).removeView(sheet);
        super.onDestroyView();
    }

    private TextView button(Context context, String title, int id, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(Color.WHITE);
        button.setPadding(0, dp(14), 0, dp(14));
        button.setOnClickListener(onClick);
        return button;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private String cancelButtonTitle;
        private String[] otherButtonTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        public Builder(Context context, FragmentManager fragmentManager) {
            // The context is not kept here, whereas the library's builder uses it to create the
            // fragment.
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putString(CANCEL_BUTTON_TITLE, cancelButtonTitle);
            bundle.putStringArray(OTHER_BUTTON_TITLES, otherButtonTitles);
            bundle.putBoolean(CANCELABLE_ONTOUCHOUTSIDE, cancelableOnTouchOutside);
            return bundle;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(prepareArguments());
            sheet.setActionSheetListener(listener);
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
