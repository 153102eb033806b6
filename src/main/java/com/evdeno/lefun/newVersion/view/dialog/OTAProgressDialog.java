/*
 * Abstract OTA progress dialog with two display modes: firmware progress shown as a percentage,
 * and resource transfers shown as a file counter. Each update call shows the dialog first, so the
 * first update both creates and opens it.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdeno.lefun.R;

import java.util.Locale;

public abstract class OTAProgressDialog extends Dialog {

    public ProgressBar nrpv_current_progress;
    private TextView tv_ota_state;
    private TextView tv_ota_type;

    public OTAProgressDialog(Context context) {
        super(context, R.style.baseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.new_dialog_ota);
        nrpv_current_progress = findViewById(R.id.npRectProgressView);
        tv_ota_state = findViewById(R.id.tv_ota_state);
        tv_ota_type = findViewById(R.id.tv_ota_type);
    }

    public void updateCurrentPro(float progress) {
        show();
        tv_ota_type.setText(R.string.ota_firmware);
        tv_ota_state.setVisibility(View.VISIBLE);
        // A fraction of 0.1234 sets the bar to 12 and the label to 12.34%.
        nrpv_current_progress.setProgress((int) (progress * 100));
        tv_ota_state.setText(String.format(Locale.US, "%.2f%%", progress * 100));
    }

    public void updateCurrentPro(float progress, int index, int totalNum) {
        show();
        tv_ota_type.setText(R.string.ota_res);
        tv_ota_state.setVisibility(View.VISIBLE);
        nrpv_current_progress.setProgress((int) (progress * 100));
        // index is zero-based, and it is added to 1 before the string is built, so index 0 of 3
        // reads 1/3.
        tv_ota_state.setText(index + 1 + "/" + totalNum);
    }

    protected abstract void onCancelClick();

}
