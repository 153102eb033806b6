/*
 * Shows a title and up to three radio options; an empty label hides its option, and a select value
 * of 1 to 3 pre-checks option a, b or c. OK passes the checked button's view id to the listener
 * and closes the dialog; cancel only closes it.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdeno.lefun.R;

public class Vw_Dialog_Rg3_Select extends Dialog implements View.OnClickListener {
    private OnOKClickListener mOnOKClickListener;
    private TextView tv_title;
    private String title;
    public Button btn_a;
    private Button btn_b;
    private Activity context;
    private RadioGroup rg;
    private RadioButton rbtn_a, rbtn_b, rbtn_c;
    private int select;
    private String str_a, str_b, str_c;

    /**
     * Labels must be non-null, since onCreate calls equals on each; select values outside 1 to 3
     * leave nothing checked.
     */
    public Vw_Dialog_Rg3_Select(Activity context, String title, int select, String str_a, String str_b, String str_c) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.context = context;
        this.select = select;
        this.str_a = str_a;
        this.str_b = str_b;
        this.str_c = str_c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.vw_dialog_rg3_select, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(p);
        this.setCanceledOnTouchOutside(true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_a = (Button) findViewById(R.id.btn_a);
        btn_b = (Button) findViewById(R.id.btn_b);
        rg = (RadioGroup) view.findViewById(R.id.rg);
        rbtn_a = (RadioButton) view.findViewById(R.id.rbtn_a);
        rbtn_b = (RadioButton) view.findViewById(R.id.rbtn_b);
        rbtn_c = (RadioButton) view.findViewById(R.id.rbtn_c);
        // Hiding does not stop the switch below from checking a hidden option, e.g. select 3 with
        // str_c "".
        if(this.str_a.equals("")){
            rbtn_a.setVisibility(View.GONE);
        }
        if(this.str_b.equals("")){
            rbtn_b.setVisibility(View.GONE);
        }
        if(this.str_c.equals("")){
            rbtn_c.setVisibility(View.GONE);
        }
        tv_title.setText(this.title);
        switch (select){
            case 1:
                rbtn_a.setChecked(true);
                break;
            case 2:
                rbtn_b.setChecked(true);
                break;
            case 3:
                rbtn_c.setChecked(true);
                break;
            default:
                break;
        }
        rbtn_a.setText(this.str_a);
        rbtn_b.setText(this.str_b);
        rbtn_c.setText(this.str_c);
        btn_a.setOnClickListener(this);
        btn_b.setOnClickListener(this);
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        mOnOKClickListener = listener;
    }

    public interface OnOKClickListener {
        public void click(int inputContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_a:
                this.dismiss();
                break;
            case R.id.btn_b:
                if (mOnOKClickListener != null) {
                    // Passes the view id (R.id.rbtn_a, rbtn_b or rbtn_c), not the 1 to 3 index, or
                    // -1 when nothing is checked, so callers must map the id back to an option.
                    mOnOKClickListener.click(rg.getCheckedRadioButtonId());
                }
                // Dismisses even when no listener is set.
                this.dismiss();
                break;
        }
    }
}
