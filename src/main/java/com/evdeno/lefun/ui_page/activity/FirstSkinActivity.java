/*
 * Shows a skin-tone choice made with a RadioGroup of three buttons and a Next button that opens
 * FirstDialActivity and closes this screen. When the group's checked button changes to one of the
 * three known ids, the listener shows that button's selection image. It sets the other two images
 * to GONE, so afterwards only the matching mark is visible. The choice is not stored or passed on;
 * it only changes which image shows.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;

public class FirstSkinActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "FirstSkinActivity";
    private Button btn_next;
    private CheckBox checkBox_Asian, checkBox_Caucasian, checkBox_black;
    private RadioGroup radioGroup;
    private RadioButton radioButtonAsian, radioButtonCaucasian, radioButtonBlack;
    /**
     * Selection marks, one per radio button; only the group listener changes their visibility.
     */
    private ImageView img_Caucasian, img_asian, img_black;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_skin);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
    }

    private void initView() {
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        img_asian = (ImageView) findViewById(R.id.asian_selected);
        img_Caucasian = (ImageView) findViewById(R.id.caucasian_selected);
        img_black = (ImageView) findViewById(R.id.black_selected);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        radioButtonAsian = (RadioButton) findViewById(R.id.rbtn_asian);
        radioButtonCaucasian = (RadioButton) findViewById(R.id.rbtn_caucasian);
        radioButtonBlack = (RadioButton) findViewById(R.id.rbtn_black);
        // listener is a field set when the activity is constructed, so it exists here already. It
        // reads the image fields only when called, and by then they have been assigned above.
        radioGroup.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The Intent carries no extras, and Next works whether or not any button is
                // checked.
                Intent intent = new Intent(this, FirstDialActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * RadioGroup passes the id of the newly checked button. Only one button in a group is checked
     * at a time, so each case shows one image and hides the other two.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbtn_asian:
                    img_asian.setVisibility(View.VISIBLE);
                    img_Caucasian.setVisibility(View.GONE);
                    img_black.setVisibility(View.GONE);
                    break;
                case R.id.rbtn_caucasian:
                    img_Caucasian.setVisibility(View.VISIBLE);
                    img_asian.setVisibility(View.GONE);
                    img_black.setVisibility(View.GONE);
                    break;
                case R.id.rbtn_black:
                    img_black.setVisibility(View.VISIBLE);
                    img_Caucasian.setVisibility(View.GONE);
                    img_asian.setVisibility(View.GONE);
                    break;
                // An id outside the three cases, such as -1 after the group is cleared, leaves all
                // images as they are.
                default:break;
            }

        }
    };
}
