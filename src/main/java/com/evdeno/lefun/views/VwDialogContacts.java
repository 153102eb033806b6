/*
 * Shows a dialog whose progress bar doubles as a start button. A tap in the default state calls
 * the owner's click callback and switches the bar to downloading, and the owner then reports
 * progress through setProgress. Progress at or above 100 closes the dialog. The close button is
 * hidden while progress is non-negative; it resets the bar and the static pushType before closing.
 * customProgressBarDefault returns to the default state without closing. onCreate reads the image
 * URL only once, so setImageUrl must come before the dialog is shown.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.melroRen.tjdmain.ctrls.ContactPersionPushManager;

public class VwDialogContacts extends Dialog implements View.OnClickListener{

    private static final String TAG = "VwDialogContacts";
    private Activity context;
    private String title;
    private TextView tv_title;
    private ImageButton btn_left;
    private float mProgress;
    private OnOKClickListener mOnOKClickListener;
    private Vw_MyImageView imageView;
    private String imageUrl;
    private TextView tv_size_push;
    private TextView tv_count_push;
    private ImageView image_push0;
    // State
    private int mStateType;
    private static final int STATE_DEFAULT = 101;
    private static final int STATE_DOWNLOADING = 102;
    private static final int STATE_PAUSE = 103;
    private static final int STATE_DOWNLOAD_FINISH = 104;
    private CustomProgressBar mCustomProgressBar;
    public LinearLayout ll;

    public VwDialogContacts(Activity context, String title){
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater()
                .inflate(R.layout.vw_dialog_contacts, null);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(p);
        this.setCanceledOnTouchOutside(false);

        tv_title = (TextView) this.findViewById(R.id.tv_title);
        imageView = (Vw_MyImageView) this.findViewById(R.id.image_push);
        tv_size_push = (TextView) this.findViewById(R.id.tv_size_push);
        tv_count_push = (TextView) this.findViewById(R.id.tv_count_push);
        image_push0 = (ImageView) this.findViewById(R.id.image_push0);
        btn_left = (ImageButton) this.findViewById(R.id.btn_left);
        // This listener reads mCustomProgressBar, which is only assigned further down in onCreate.
        // That works because clicks arrive after onCreate returns. Setting pushType to 1 changes a
        // static value shared through ContactPersionPushManager.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgress = 0f;
                ContactPersionPushManager.pushType = 1;
                mStateType = STATE_DEFAULT;
                mCustomProgressBar.setState(mStateType);
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(imageUrl)){
            imageView.setImageURL(imageUrl);
        }

        mCustomProgressBar = (CustomProgressBar) this.findViewById(R.id.customProgress);
        mCustomProgressBar.setOnClickListener(this);
        mStateType = STATE_DEFAULT;
        mCustomProgressBar.setState(mStateType);
    }

    /**
     * Needs onCreate to have run, since mCustomProgressBar is null before then.
     */
    public void customProgressBarDefault(){
        ContactPersionPushManager.pushType = 1;
        mStateType = STATE_DEFAULT;
        mCustomProgressBar.setState(mStateType);
    }

    public void setOnOKClickListener(OnOKClickListener onOKClickListener){
        mOnOKClickListener = onOKClickListener;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        mCustomProgressBar.setProgress(progress);
        Log.w(TAG, "Progress--->:" + mProgress);
        // The close button's visibility is changed on the UI thread through the activity. Any
        // progress of 0 or more hides it, and only a negative value brings it back, so 42 hides it
        // and -1 shows it.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgress >= 0f) {
                    btn_left.setVisibility(View.GONE);
                }else {
                    btn_left.setVisibility(View.VISIBLE);
                }
            }
        });

        // Reaching 100 resets the stored progress to 0 before dismissing, so that value does not
        // carry over; the bar's state is left as it was.
        if (mProgress >= 100f) {
            mProgress = 0f;
            dismiss();
        }
    }

    public void setImageUrl(String path){
        imageUrl = path;
    }

    @Override
    public void onClick(View v) {
        switch (mStateType) {
            case STATE_DEFAULT:
                // The listener is called without a null check, so setOnOKClickListener must be
                // called before the first tap in the default state. Taps while downloading or
                // paused are ignored, and a tap in the finished state resets the bar and closes.
                mOnOKClickListener.click();
                mStateType = STATE_DOWNLOADING;
                mCustomProgressBar.setState(mStateType);
                break;
            case STATE_DOWNLOADING:
                break;
            case STATE_PAUSE:
                break;
            case STATE_DOWNLOAD_FINISH:
                mStateType = STATE_DEFAULT;
                mCustomProgressBar.setState(mStateType);
                dismiss();
                break;
        }
    }

    public void hideCloseBtn(){
        if (btn_left != null) {
            btn_left.setVisibility(View.GONE);
        }
    }
    public interface OnOKClickListener{
        void click();
    }

}
