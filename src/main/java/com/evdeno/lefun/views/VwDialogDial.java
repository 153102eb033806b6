/*
 * Drives a dialog whose progress bar starts a push when tapped in the default state. The tap calls
 * the owner's callback and marks the bar as downloading. The owner then reports progress through
 * setProgress, which hides the close button for any non-negative value and dismisses at 100 or
 * above. The close button and customProgressBarDefault both put the bar back to default and set
 * the static DialPushManager.pushType to 1. The size and count strings given at construction are
 * written into their text views once, in onCreate.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.melroRen.tjdmain.ctrls.DialPushManager;

public class VwDialogDial extends Dialog implements View.OnClickListener{

    private static final String TAG = "VwDialogDial";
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
    /**
     * Kept only for onCreate, which shows them as text.
     */
    private String mSize;
    private String mCount;
    public VwDialogDial(Activity context, String title, String size, String count){
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.title = title;
        this.mSize=size;
        this.mCount=count;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater()
                .inflate(R.layout.vw_dialog_dial, null);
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
        // The listener uses mCustomProgressBar, which is assigned further down in onCreate. Clicks
        // only arrive once onCreate has returned, so the field is set by then.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgress = 0f;
                DialPushManager.pushType = 1;
                mStateType = STATE_DEFAULT;
                mCustomProgressBar.setState(mStateType);
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // imageUrl is read only here, so setImageUrl has to be called before the dialog is first
        // shown.
        if (!TextUtils.isEmpty(imageUrl)){
            imageView.setImageURL(imageUrl);
        }
        // Concatenating with an empty string turns a null size or count into the text null rather
        // than throwing.
        tv_size_push.setText("" + mSize);
        tv_count_push.setText(""+mCount);

        mCustomProgressBar = (CustomProgressBar) this.findViewById(R.id.customProgress);
        mCustomProgressBar.setOnClickListener(this);
        mStateType = STATE_DEFAULT;
        mCustomProgressBar.setState(mStateType);

    }
    public void setOnOKClickListener(OnOKClickListener onOKClickListener){
        mOnOKClickListener = onOKClickListener;
    }
    public void setProgress(float progress) {
        mProgress = progress;
        mCustomProgressBar.setProgress(progress);
        // Posted through the activity so the close button changes on the UI thread. Progress of 0
        // or above hides it, and a negative value such as -1 shows it again.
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
        // mProgress is not reset here, so it keeps its last value, for example 100, after the
        // dialog closes.
        if (mProgress >= 100f) {
            dismiss();
        }
    }
    /**
     * Valid only after onCreate, since it calls into mCustomProgressBar.
     */
    public void customProgressBarDefault(){
        DialPushManager.pushType = 1;
        mStateType = STATE_DEFAULT;
        mCustomProgressBar.setState(mStateType);
    }
    public void setImageUrl(String path){
        imageUrl = path;
    }

    @Override
    public void onClick(View v) {
        switch (mStateType) {
            case STATE_DEFAULT:
                // Called without a null check, so a listener must be registered before the first
                // tap. Downloading and paused states ignore taps, and the finished state returns
                // to default and closes.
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

    public interface OnOKClickListener{
        void click();
    }
}
