package com.evdeno.lefun.newVersion.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.evdeno.lefun.R;

/**
 * Tells the user what to do when no verification code arrives.
 */
public class CodeHelpDialog extends AlertDialog {

    public CodeHelpDialog(Context context) {
        super(context);
        setTitle(R.string.code_help_title);
        setMessage(context.getString(R.string.code_help));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
    }
}
