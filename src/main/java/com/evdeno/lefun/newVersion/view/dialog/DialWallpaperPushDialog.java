/*
 * Abstract dialog for pushing a dial or wallpaper image. It shows a preview image, an optional
 * size and count, a start button and a close button. Subclasses implement onStartClick to begin
 * the transfer and may override onCancel. The caller reports progress through setProgress, which
 * drives both the button label and the progress bar. Once the push starts, the close button is
 * hidden and the start button disabled; the close button comes back only when a negative progress
 * is reported.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.ImageManager;

import java.util.Locale;

public abstract class DialWallpaperPushDialog extends Dialog {

    private View btn_close, rl_push_content;
    private TextView tv_title, tv_size_push, tv_count_push, tv_size_push_kb;
    private Button btn_start_push;
    private RoundedImageView image_push;
    private ProgressBar npRectProgressView;
    private String title, mSize, mCount;

    /**
     * Size and count are empty here, so onCreate hides the size row.
     */
    public DialWallpaperPushDialog(Activity activity, String title) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.mSize = "";
        this.mCount = "";
    }

    public DialWallpaperPushDialog(Context context, String title, String size, String num) {
        super(context, R.style.transparentFrameWindowStyle);
        // An empty or null title is replaced by a single space.
        this.title = TextUtils.isEmpty(title) ? " " : title;
        mSize = size;
        mCount = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dialog_dial_wallpaper_push);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        btn_close = findViewById(R.id.btn_close);
        image_push = findViewById(R.id.image_push);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the onCancel hook runs.
                dismiss();
                onCancel();
            }
        });
        npRectProgressView = findViewById(R.id.npRectProgressView);
        btn_start_push = findViewById(R.id.btn_start_push);
        btn_start_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locks the dialog while pushing: the close button is hidden, and the start button
                // is disabled and relabeled 0% before the subclass starts the transfer.
                btn_close.setVisibility(View.INVISIBLE);
                btn_start_push.setClickable(false);
                btn_start_push.setEnabled(false);
                btn_start_push.setBackgroundResource(R.drawable.new_border_push);
                btn_start_push.setText("0%");
                onStartClick();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_size_push = findViewById(R.id.tv_size_push);
        tv_size_push_kb = findViewById(R.id.tv_size_push_kb);
        tv_count_push = findViewById(R.id.tv_count_push);
        rl_push_content = findViewById(R.id.rl_push_content);

        // The size row is visible only when a size string was given.
        if (!TextUtils.isEmpty(mSize)) {
            tv_size_push.setText(mSize + "");
            rl_push_content.setVisibility(View.VISIBLE);
        } else {
            tv_size_push.setText("");
            rl_push_content.setVisibility(View.GONE);
        }

        tv_count_push.setText(mCount + "");

    }

    public void showImage(String path) {
        // show() comes first so onCreate has assigned image_push before the image is loaded into
        // it.
        show();
        ImageManager.Load(path, image_push);
    }

    public void showImage(String imagePath, boolean isRound) {
        show();
        if (isRound) {
            image_push.setCornerRadius(0.0F);
        } else {
            image_push.setCornerRadius(0.0F);
        }
        ImageManager.Load(imagePath, image_push);
    }

    public void setProgress(float progress) {
        // progress is a fraction: 0.4567 becomes the label 45.67% and, after truncation, the bar
        // value 45.
        btn_start_push.setText(String.format(Locale.US, "%.2f%%", progress * 100));
        npRectProgressView.setProgress((int) (progress * 100));
        // Zero or positive progress keeps the close button hidden. A negative value shows it
        // again.
        if (progress >= 0) {
            btn_close.setVisibility(View.INVISIBLE);
        } else {
            btn_close.setVisibility(View.VISIBLE);
        }
    }

    protected void onCancel() {
    }

    protected abstract void onStartClick();
}
