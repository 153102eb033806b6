/*
 * Runs one shared progress dialog, with an animated image and a message, that closes itself after
 * a countdown. Start creates the dialog only when the static mProgressDialog is null, starts an
 * L4CDownTimer (10000 ms unless a time is given) and shows it. When the timer finishes it
 * dismisses the dialog, clears the static field and calls the optional end listener. Stop closes
 * it early and clears both the dialog and the listener, and dismiss always cancels the shared
 * timer, so only one progress dialog is tracked at a time.
 */
package com.evdeno.lefun.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.lefun.R;
import com.melroRen.tjdmain.utils.L4CDownTimer;

public class Vw_Dialog_Progress extends Dialog {
    /**
     * Null means no progress dialog has been created yet or the last one was stopped or timed out.
     */
    private static Vw_Dialog_Progress mProgressDialog;
    /**
     * Only the four-argument Start sets this, and only Stop clears it, so after a timeout a
     * listener stays registered and fires again when a later dialog times out.
     */
    private static CDownTimer.OnFinishListener mProgressEndListener;
    private String ProgressMsgStr = null;
    private Context context = null;

    /**
     * Replaced by every createDialog call; the most recent timer is the one cancelled by dismiss.
     */
    private static L4CDownTimer CDTimer;

    public Vw_Dialog_Progress(Context context, int theme) {
        super(context, theme);
    }

    public Vw_Dialog_Progress(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The timer starts here, before show, so the countdown runs from creation.
     */
    public static Vw_Dialog_Progress createDialog(Context context) {
        mProgressDialog = new Vw_Dialog_Progress(context, R.style.transparentFrameWindowStyle);
        mProgressDialog.setContentView(R.layout.vw_dlg_progress);

        WindowManager.LayoutParams lp = mProgressDialog.getWindow().getAttributes(); //获取对话框当前的参数值

        lp.gravity = Gravity.CENTER; //设置居中显示
        initCount(10000);
        CDTimer.start();

        return mProgressDialog;
    }

    public static Vw_Dialog_Progress createDialog(Context context, int MSec) {
        mProgressDialog = new Vw_Dialog_Progress(context, R.style.transparentFrameWindowStyle);
        mProgressDialog.setContentView(R.layout.vw_dlg_progress);

        WindowManager.LayoutParams lp = mProgressDialog.getWindow().getAttributes(); //获取对话框当前的参数值

        lp.gravity = Gravity.CENTER; //设置居中显示
        initCount(MSec);
        CDTimer.start();
        return mProgressDialog;
    }

    /**
     * Ticks every 1000 ms; only the finish callback is used.
     */
    private static void initCount(int MSec) {
        CDTimer = new L4CDownTimer(MSec, 1000L);
        CDTimer.setOnFinishListener(new CDownTimer.OnFinishListener() {
            @Override
            public void OnEnd() {
                // Clearing the field lets the next Start build a fresh dialog instead of
                // re-showing the closed one.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                if (mProgressEndListener != null) {
                    mProgressEndListener.OnEnd();
                }
            }
        });
    }

    /**
     * An instance method, but it writes the static listener shared by every dialog.
     */
    private void setEndListener(CDownTimer.OnFinishListener inOnEndListener) {
        mProgressEndListener = inOnEndListener;
    }

    /**
     * If a dialog already exists, its message is not updated and it is only shown again; a
     * BadTokenException from showing on a window that is gone is swallowed.
     */
    public static void Start(Context context, String msg) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = createDialog(context);
                mProgressDialog.setMessage(msg);
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.show();
        }
        catch (WindowManager.BadTokenException e) {

        }
    }

    public static void Start(Context context, String msg, int MSec) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = createDialog(context, MSec);
                mProgressDialog.setMessage(msg);
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }

    }

    public static void Start(Context context, String msg, int MSec, CDownTimer.OnFinishListener inOnEndListener) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = createDialog(context, MSec);
                mProgressDialog.setMessage(msg);
                mProgressDialog.setEndListener(inOnEndListener);
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Reassigning ivw_dlgPro is local to this call, but createDialog still stores the new dialog
     * in mProgressDialog, and setMessage writes into that static dialog.
     */
    public static void Start_Ex(Context context, Vw_Dialog_Progress ivw_dlgPro, String msg) {
        try {
            if (ivw_dlgPro == null) {
                ivw_dlgPro = createDialog(context);
                ivw_dlgPro.setMessage(msg);
                ivw_dlgPro.setCancelable(false);
            }
            ivw_dlgPro.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }

    public static void Stop(Context context, String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            mProgressEndListener = null;
        }

    }

    /**
     * Leaves mProgressDialog as it is, so a later Start can still find the old dialog.
     */
    public static void Stop_Ex(Context context, Vw_Dialog_Progress ivw_dlgPro, String msg) {

        if (ivw_dlgPro != null) {
            ivw_dlgPro.dismiss();
        }
    }

    /**
     * Starts the frame animation of the image's background once the window gets or loses focus; it
     * uses the static dialog rather than this instance.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mProgressDialog == null) {
            return;
        }
        ImageView imageView = (ImageView) mProgressDialog.findViewById(R.id.iv_dlg_progress);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public void setProgressMsg(String inProgressMsgStr) {
        ProgressMsgStr = inProgressMsgStr;
    }

    /**
     * Works on the static mProgressDialog rather than this; a null message falls back to the
     * default progress string.
     */
    public Vw_Dialog_Progress setMessage(String strMessage) {
        TextView tvMsg = (TextView) mProgressDialog.findViewById(R.id.tv_dlg_progress);

        if (tvMsg != null) {
            if (strMessage != null) {
                tvMsg.setText(strMessage);
            } else {
                tvMsg.setText(R.string.Vw_ProgressStr_Id);

            }
        }

        return mProgressDialog;
    }

    /**
     * Cancelling the shared timer here stops the countdown whenever any instance is dismissed,
     * including the dismiss called from the timer's own finish callback.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (CDTimer != null) {
            CDTimer.cancel();
        }
    }

}
