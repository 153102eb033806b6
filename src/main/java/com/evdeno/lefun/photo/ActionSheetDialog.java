/*
 * Builder-style wrapper. addSheetItem appends a name and its listener to two parallel lists at the
 * same index. show turns the names into a system AlertDialog item list, and a tap fetches the
 * listener at the tapped index. builder and the setters return the same object so calls can be
 * chained.
 */
package com.evdeno.lefun.photo;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A list of choices shown from the bottom of the screen; a tap runs the item's listener. */
public class ActionSheetDialog {

    public enum SheetItemColor { Blue }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private final List<String> names = new ArrayList<>();
    private final List<OnSheetItemClickListener> listeners = new ArrayList<>();
    private boolean cancelable = true;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        cancelable = cancel;
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        names.add(name);
        listeners.add(listener);
        return this;
    }

    public void show() {
        // Each call builds a new dialog from the current lists, so items added after show appear
        // only the next time it is shown.
        new AlertDialog.Builder(context)
                .setItems(names.toArray(new String[0]), (d, which) -> listeners.get(which).onClick(which))
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(cancelable)
                .show();
    }
}
