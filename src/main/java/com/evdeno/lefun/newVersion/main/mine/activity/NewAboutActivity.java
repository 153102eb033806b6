/*
 * Fills in the About screen: it sets the title, shows a fixed version string and wires up two
 * taps. Ten or more taps on the logo add an environment tag to the version text. Tapping the IPC
 * line opens NewPrivacyActivity with User set to ipc, which that activity maps to a fixed page in
 * a Chinese locale.
 */
package com.evdeno.lefun.newVersion.main.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.utils.VersionUtil;

import java.util.Locale;

import privinex.sdk.ADCfg;

public class NewAboutActivity extends NewTitleActivity {

    private Button btn_update;
    private TextView text_version;
    private TextView tv_protection;
    private TextView tv_agreement;
    public Activity mActivity;
    private String loadUrl;
    private int verCode;
    private TextView tvIpc;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_about;
    }

    private String locale;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strId_regard);

        mActivity =this;
        btn_update = findViewById(R.id.btn_update);
        text_version = findViewById(R.id.text_version);
        tv_protection = findViewById(R.id.tv_protection);
        tv_agreement = findViewById(R.id.tv_agreement);

        // The version is a literal here, and the logo handler below repeats the same literal, so
        // the two must change together.
        text_version.setText("V2.106(224)");

        locale = Locale.getDefault().getLanguage();
        verCode = VersionUtil.getVerCode(this);

        tvIpc = findViewById(R.id.tv_ipc);


        // Tapping the logo ten times reveals the ad environment next to the version
        findViewById(R.id.app_img).setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
               // clickCount is never reset, so every tap from the tenth on rewrites the text. The
               // tag is [CN] or [EN], depending on ADCfg.isCNEnv().
               clickCount++;
               if(clickCount >=10){
                   String version = "V2.106(224)".concat(ADCfg.isCNEnv() ? "[CN]" : "[EN]");
                   text_version.setText(version);
               }

           }
       });

        tvIpc.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("User", "ipc");
            intent.setClass(NewAboutActivity.this, NewPrivacyActivity.class);
            startActivity(intent);
        });

    }
    /**
     * Counts logo taps and lives only as long as this activity instance.
     */
    int clickCount =0;
}
