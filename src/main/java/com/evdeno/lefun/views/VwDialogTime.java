/*
 * Lets the user pick one of five radio options and reports the choice as an index from 0 to 4 with
 * that button's label. The index starts from the constructor's position, which preselects the
 * matching radio button in onCreate. The radio group's listener rewrites the index whenever the
 * checked button changes. Pressing the OK button passes the current index and label to the
 * registered callback, if there is one, and then closes the dialog.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdeno.lefun.R;

public class VwDialogTime extends Dialog implements View.OnClickListener{

    private static final String TAG = "VwDialogTimePust";
    private Activity context;
    private String title;
    private TextView tv_title;
    private ImageButton btn_left;
    private OnOKClickListener mOnOKClickListener;
    /**
     * Index of the chosen option, following the radio button ids: 0 close, 1 date, 2 sleep, 3
     * heart, 4 bldprs.
     */
    private int position;
    private Button btn_b;
    RadioButton rbtn_time_close,rbtn_time_date,rbtn_time_sleep,rbtn_time_heart,rbtn_time_bldprs;
    private RadioGroup rg_time_content;

    public VwDialogTime(Activity context, String title, int position){
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.title = title;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater()
                .inflate(R.layout.vw_dialog_time, null);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(p);
        this.setCanceledOnTouchOutside(false);

        btn_b = (Button) this.findViewById(R.id.btn_b);
        btn_b.setOnClickListener(this);

        tv_title = (TextView) this.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        rg_time_content = (RadioGroup) this.findViewById(R.id.rg_time_content);
        // The listener is attached before the preselection below, so setChecked there fires it and
        // writes back the same index.
        rg_time_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup checkGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_time_close:
                        position = 0;
                        break;
                    case R.id.rbtn_time_date:
                        position = 1;
                        break;
                    case R.id.rbtn_time_sleep:
                        position = 2;
                        break;
                    case R.id.rbtn_time_heart:
                        position = 3;
                        break;
                    case R.id.rbtn_time_bldprs:
                        position = 4;
                        break;
                }
            }
        });

        rbtn_time_close = (RadioButton) this.findViewById(R.id.rbtn_time_close);
        rbtn_time_date = (RadioButton) this.findViewById(R.id.rbtn_time_date);
        rbtn_time_sleep = (RadioButton) this.findViewById(R.id.rbtn_time_sleep);
        rbtn_time_heart = (RadioButton) this.findViewById(R.id.rbtn_time_heart);
        rbtn_time_bldprs = (RadioButton) this.findViewById(R.id.rbtn_time_bldprs);
        // A position outside 0 to 4 leaves every button unchecked and keeps that value until the
        // user picks one.
        if (position == 0){
            rbtn_time_close.setChecked(true);
        } else if (position == 1){
            rbtn_time_date.setChecked(true);
        } else if (position == 2){
            rbtn_time_sleep.setChecked(true);
        } else if (position == 3){
            rbtn_time_heart.setChecked(true);
        } else if (position == 4){
            rbtn_time_bldprs.setChecked(true);
        }
    }

    public void setOnOKClickListener(OnOKClickListener onOKClickListener){
        mOnOKClickListener = onOKClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_b:
                if (mOnOKClickListener != null) {
                    String state_txt = "";
                    // The label is the text of the button matching the index, so with position 3
                    // the heart button's text is sent. For an index outside 0 to 4 the label stays
                    // empty while the index is passed on unchanged.
                    if(position == 0){
                        state_txt = rbtn_time_close.getText().toString();
                    } else if(position == 1){
                        state_txt = rbtn_time_date.getText().toString();
                    } else if(position == 2){
                        state_txt = rbtn_time_sleep.getText().toString();
                    } else if(position == 3){
                        state_txt = rbtn_time_heart.getText().toString();
                    } else if(position == 4) {
                        state_txt = rbtn_time_bldprs.getText().toString();
                    }
                    mOnOKClickListener.click(position, state_txt);
                }
                // The dialog closes on OK whether or not a listener was set.
                dismiss();
                break;
        }
    }

    /**
     * Receives the chosen index and the text of its radio button, or an empty string when the
     * index matches no button.
     */
    public interface OnOKClickListener{
        void click(int position, String state_txt);
    }


}
