/*
 * Shows a full-width dialog with a title and one edit field, prefilled from either a string
 * resource id or a string. btn_a only closes it. btn_b reads the text, checks it by the rule that
 * typeNameStr selects, and hands accepted text to the registered OnOKClickListener; rejected text
 * shows a toast instead. OK never dismisses the dialog itself, so the listener must close it if
 * needed, and nothing happens on OK until setOnOKClickListener has been called.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdeno.lefun.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Vw_Dialog_Input extends Dialog implements View.OnClickListener {
    private OnOKClickListener mOnOKClickListener;
    private TextView tv_title;
    private int title;
    private int contentId;
    private String contentStr;
    public Button btn_a;
    private Button btn_b;
    private EditText edt_content_input;
    private Activity context;
    /**
     * Chooses the check in onClick by comparison with the three constants below; only the second
     * constructor sets it.
     */
    private String typeNameStr=null;
    private final String movTarget = "target";
    private final String countdownSett = "countdown";
    private final String userName = "uname";

    /**
     * A contentId of 0 means no prefilled text.
     */
    public Vw_Dialog_Input(Activity context, int title, int contentId) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.contentId = contentId;
        this.contentStr = null;
        this.context=context;
    }

    /**
     * contentId is forced to 0 so only contentStr can fill the field.
     */
    public Vw_Dialog_Input(Activity context, int title, String contentStr,String typestr) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.contentId = 0;
        this.contentStr = contentStr;
        this.context=context;
        typeNameStr = typestr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.vw_dlg_inputbar, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the widened attributes back to the window so the dialog spans the screen width.
        onWindowAttributesChanged(p);
        this.setCanceledOnTouchOutside(true);

        tv_title = (TextView) findViewById(R.id.tv_title);

        edt_content_input = (EditText) findViewById(R.id.edt_content_input);
        btn_a = (Button) findViewById(R.id.btn_a);
        btn_b = (Button) findViewById(R.id.btn_b);

        tv_title.setText(this.title);

        // 0 is read as "no resource", since setText(int) needs a real string id.
        if (this.contentId != 0) {
            edt_content_input.setText(this.contentId);
        }
        // Applied after the resource text, so a non-null string would win; the constructors set
        // only one of the two.
        if (this.contentStr != null) {
            edt_content_input.setText(this.contentStr);
        }
        edt_content_input.requestFocus();

        btn_a.setOnClickListener(this);
        btn_b.setOnClickListener(this);
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        mOnOKClickListener = listener;
    }

    public interface OnOKClickListener {
        public void click(String inputContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_a:
                this.dismiss();
                break;
            case R.id.btn_b:
                if (mOnOKClickListener != null) {

                    //Following is to use regular expression to verify that the number is entered.
                    String a_string = edt_content_input.getText().toString();
                    // "[0-9]*" also matches the empty string, so an empty field passes this test.
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher match = pattern.matcher(a_string);

                    if (typeNameStr.equals(countdownSett)) {
                        // The extra isEmpty check is what keeps "" out of parseInt here.
                        if (match.matches() == true && !a_string.isEmpty()) {
                            // Accepts 3 to 10 inclusive: "5" reaches the listener, while "2" or
                            // "12" shows the range toast.
                            if (Integer.parseInt(edt_content_input.getText().toString()) <= 10 && Integer.parseInt(edt_content_input.getText().toString()) >= 3) {
                                mOnOKClickListener.click(edt_content_input.getText().toString());
                            } else {
                                Vw_Toast.makeText(context.getResources().getString(R.string.strid_sport_sett)).show();
                            }
                        } else {
                            Vw_Toast.makeText(context.getResources().getString(R.string.strid_sport_target)).show();
                        }
                    }
                    // The constants differ, so at most one of these three checks runs per click.
                    if (typeNameStr.equals(movTarget)) {
                        // Without an isEmpty check, an empty field reaches the listener as "".
                        if (match.matches() == true) {
                            mOnOKClickListener.click(edt_content_input.getText().toString());
                        } else {
                            Vw_Toast.makeText(context.getResources().getString(R.string.strid_sport_target)).show();
                        }
                    }
                    // The user name is passed on with no check at all.
                    if (typeNameStr.equals(userName)) {
                        mOnOKClickListener.click(edt_content_input.getText().toString());
                    }


                }
                break;
        }
    }
}
