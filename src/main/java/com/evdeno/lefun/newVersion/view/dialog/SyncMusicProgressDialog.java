/*
 * Shows music transfer progress as two bars, then switches to a result panel. isEnd decides what
 * the cancel button does. During transfer it calls the abstract onStopTrans and leaves the dialog
 * open; once updateResult has run, it closes the dialog. Both update methods call show() first, so
 * the views exist before they are used.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdeno.lefun.R;

public abstract class SyncMusicProgressDialog extends Dialog {


    public ProgressBar nrpv_current_progress;
    public ProgressBar nrpv_total_progress;

    public SyncMusicProgressDialog(Context context) {
        super(context, R.style.baseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key can close the dialog, but touches outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.new_dialog_sync_music);
        nrpv_current_progress = (ProgressBar) findViewById(R.id.nrpv_current_progress);
        nrpv_total_progress = (ProgressBar) findViewById(R.id.nrpv_total_progress);
        ll_pro = findViewById(R.id.ll_pro);
        ll_result = findViewById(R.id.ll_result);
        tv_result_title = (TextView) findViewById(R.id.tv_result_title);
        tv_result_info = (TextView) findViewById(R.id.tv_result_info);


        ll_pro.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.GONE);

        findViewById(R.id.btn_cancel).setOnClickListener(c -> {
            if (isEnd) {

                cancel();
            } else {
                onStopTrans();
            }

        });


    }

    private View ll_pro, ll_result;
    private TextView tv_result_title, tv_result_info;

    private boolean isEnd = false;

    /**
     * Progress values are fractions of one, scaled to 0–100 and truncated, so 0.456 becomes 45.
     */
    public void updatePro(float prog1, float prog2) {
        show();

        isEnd = false;
        nrpv_current_progress.setProgress((int) (100 * prog1));
        nrpv_total_progress.setProgress((int) (100 * prog2));
    }

    public void updateResult(int title, String infoStr) {
        show();

        isEnd = true;

        ll_pro.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);
        tv_result_title.setText(title);
        tv_result_info.setText(infoStr);


        // Replaces the earlier listener, so from now on the button only closes the dialog,
        // whatever isEnd holds later.
        findViewById(R.id.btn_cancel).setOnClickListener(c -> {

            cancel();
        });

    }

    protected abstract void onStopTrans();

}
