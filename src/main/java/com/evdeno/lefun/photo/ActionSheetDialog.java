package com.evdeno.lefun.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet of choices at the bottom of the screen: one row per addSheetItem and a cancel row. A tap
 * on a row closes the sheet and passes the row's number (from 1) to its listener.
 */
public class ActionSheetDialog {
    public enum SheetItemColor {
        Blue
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.setContentView(items);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        items.addView(row(context.getString(android.R.string.cancel), Color.DKGRAY));
        items.getChildAt(0).setOnClickListener(v -> dialog.dismiss());
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        int which = items.getChildCount();
        TextView item = row(text, Color.parseColor("#037BFF"));
        item.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(which);
        });
        items.addView(item, which - 1);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(18);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 40, 0, 40);
        return row;
    }
}
