// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView): a panel with a
// cancel button, a title and a confirm button over a row of wheels, shown at the bottom of the
// screen, in a dialog when the builder asked for one.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions options;
    protected final LinearLayout wheels;
    private final LinearLayout contentContainer;
    private final FrameLayout root;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context c = options.context;
        contentContainer = new LinearLayout(c);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setClickable(true);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(options.bgColorTitle);
        // Cancel only dismisses; no cancel listener is called, though the library's builder can
        // set one.
        bar.addView(button(options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        TextView title = button(options.textContentTitle, options.textColorTitle, options.textSizeTitle, null);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(button(options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        }));
        contentContainer.addView(bar);
        wheels = new LinearLayout(c);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(options.bgColorWheel);
        contentContainer.addView(wheels);
        root = new FrameLayout(c);
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.isDialog) {
            dialog = new Dialog(c);
            dialog.setContentView(root);
        } else {
            root.setBackgroundColor(0x60000000);
            // The backdrop dismisses on every click here; the library does so only while its
            // outside-cancelable option is on, which it is by default.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private TextView button(String text, int color, int sizeSp, View.OnClickListener listener) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        return view;
    }

    /** Adds a wheel over the values with the given one selected, and the label, if any, beside it. */
    protected NumberPicker addWheel(String[] values, int selected, String label) {
        // A platform NumberPicker stands in for the library's own WheelView.
        NumberPicker picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setTextColor(options.textColorCenter);
        if (Color.alpha(options.dividerColor) == 0) {
            picker.setSelectionDividerHeight(0);
        }
        if (values != null) {
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
            picker.setWrapSelectorWheel(false);
            picker.setValue(selected);
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(label)) {
            TextView text = button(label, options.textColorCenter, options.textSizeSubmitCancel, null);
            wheels.addView(text);
        }
        return picker;
    }

    protected abstract void onSubmit(View v);

    /**
     * The panel appears at once, with none of the library's slide-in animation, and is added to
     * the activity's content view.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (root.getParent() == null) {
            ((ViewGroup) ((Activity) options.context).findViewById(android.R.id.content)).addView(root);
        }
    }

    /**
     * The panel is removed at once; the library first plays a slide-out animation.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
