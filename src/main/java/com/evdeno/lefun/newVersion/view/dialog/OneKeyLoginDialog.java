/*
 * Shows a non-cancellable one-key login prompt with a phone number, an agreement checkbox and a
 * line of clickable policy links. show(String, String, String) must be used instead of plain
 * show(): it shows the dialog first so that onCreate has found the views, then overwrites the
 * number and builds the link text. The login button only proceeds once the checkbox icon has been
 * toggled on. Each button closes the dialog with cancel() and then calls one of the empty
 * onConfirm, onOtherType or onCancel hooks, which subclasses override to react.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.mine.activity.NewPrivacyActivity;
import com.evdeno.lefun.newVersion.utils.RichTextUtils;
import com.evdeno.lefun.utils.TJDAnimUtils;

import libs.tjd_module_base.log.core.TJDLog;

public class OneKeyLoginDialog extends Dialog {

    /**
     * Found in onCreate; null until the dialog has been shown once.
     */
    private TextView tv_dialog_number;
    private TextView tv_login_rule;
    /**
     * Empty string when the constructor is given null or empty text; stays null with the
     * one-argument constructor.
     */
    private String number;


    public OneKeyLoginDialog(Context context) {
        super(context, R.style.baseDialog);
    }

    public OneKeyLoginDialog(Context context,  String number) {
        this(context);
        this.number = TextUtils.isEmpty(number) ? "" : number;
    }

    /**
     * Agreement state. It starts false, and login is refused until the user taps the icon; it is
     * flipped on each tap.
     */
    private boolean isSelect = false;
    private ImageView iv_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dialog_onekey_login);
        tv_dialog_number = (TextView) findViewById(R.id.tv_dialog_number);

        iv_select = ((ImageView) findViewById(R.id.iv_select));
        ll_privacy = findViewById(R.id.ll_privacy);
        tv_login_rule = (TextView) findViewById(R.id.tv_login_rule);
        iv_select.setOnClickListener(v -> {
            isSelect = !isSelect;
            if (isSelect) {
                iv_select.setImageResource(R.mipmap.ico_login_select);

            } else {
                iv_select.setImageResource(R.mipmap.ico_login_unselect);


            }

        });





        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Without agreement the privacy row is passed to TJDAnimUtils.playShake and the dialog
        // stays open. Otherwise it closes first and only then runs the hook.
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            if(!isSelect){
                TJDAnimUtils.playShake(ll_privacy);
            }
            else {
                cancel();

                onConfirm();
            }
        });

        findViewById(R.id.btn_other_type).setOnClickListener(v -> {
            cancel();

            onOtherType();
        });
        // Shows the constructor's number; show(String, String, String) replaces it right after.
        tv_dialog_number.setText(number);
        findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            cancel();

            onCancel();
        });

    }

    /**
     * The order matters. show() triggers onCreate on first use, so tv_dialog_number and
     * tv_login_rule exist before they are written. Returns this so calls can be chained.
     */
    public OneKeyLoginDialog show(String strMessage, String text, String url) {


        show();
        tv_dialog_number.setText(strMessage);
        app(text,url);
        return this;

    }
    /**
     * Privacy row shaken by the login button; assigned in onCreate.
     */
    View ll_privacy;

    /**
     * Builds three clickable titles joined by prefix and "and" strings. For example, text "Carrier
     * Terms" becomes "《Carrier Terms》". Each link opens NewPrivacyActivity with a "User" extra of
     * "Priva", "Agree" or "Other"; only the last also passes url.
     */
    private void app( String text, String url) {


        String userStr = "《" + getContext().getResources().getString(R.string.PrivacyPolicy) + "》";
        String sosStr = "《" + getContext().getResources().getString(R.string.UserAgreement) + "》";
        String otherStr = "《" + text + "》";

        SpannableStringBuilder ssb = RichTextUtils.create()
                .setText(getContext().getResources().getString(R.string.privacy_prefix))
                .setTextColor(getContext().getResources().getColor(R.color.black_3))
                .setText(userStr)
                .setTextColor(getContext().getResources().getColor(R.color.blue))
                .setRelativeSize(1.2f)
                .setClick(tv_login_rule, new RichTextUtils.OnClickListener() {
                    @Override
                    public void onClick(String clickStr) {

                        Intent intent = new Intent();
                        intent.putExtra("User", "Priva");
                        intent.setClass(getContext(), NewPrivacyActivity.class);
                        getContext().startActivity(intent);
                    }
                })
                .setText(getContext().getResources().getString(R.string.strId_and))
                .setTextColor(getContext().getResources().getColor(R.color.black_3))
                .setText(sosStr)
                .setTextColor(getContext().getResources().getColor(R.color.blue))
                .setRelativeSize(1.2f)
                .setClick(tv_login_rule, new RichTextUtils.OnClickListener() {
                    @Override
                    public void onClick(String clickStr) {
                        TJDLog.log("0-------" + clickStr);
                        Intent intent = new Intent();
                        intent.putExtra("User", "Agree");
                        intent.setClass(getContext(), NewPrivacyActivity.class);
                        getContext().startActivity(intent);
                    }
                })
                .setText(otherStr)

                .setTextColor(getContext().getResources().getColor(R.color.blue))
                .setRelativeSize(1.2f)
                .setClick(tv_login_rule, new RichTextUtils.OnClickListener() {
                    @Override
                    public void onClick(String clickStr) {
                        TJDLog.log("0-------" + clickStr);
                        Intent intent = new Intent();
                        // The caller-supplied url is only forwarded here, together with the
                        // "Other" marker.
                        intent.putExtra("User", "Other");
                        intent.putExtra("url", url);
                        intent.setClass(getContext(), NewPrivacyActivity.class);
                        getContext().startActivity(intent);
                    }
                })

                .build();


        // Replaces any earlier text, so repeated show calls do not stack links.
        tv_login_rule.setText(ssb);


    }


    /**
     * Empty hooks; subclasses override them to act after the dialog has been cancelled.
     */
    protected void onConfirm() {
    }
    protected void onCancel() {
    }
    protected void onOtherType() {
    }
}
