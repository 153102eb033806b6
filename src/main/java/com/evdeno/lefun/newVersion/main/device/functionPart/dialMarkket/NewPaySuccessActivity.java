/*
 * Payment-success result screen. It shows the price stored in PayTag, with a yuan sign when
 * CountryLanUtils.isCN_ZH() is true and a dollar sign otherwise. Its button only closes the
 * screen.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.newVersion.utils.CountryLanUtils;

import java.util.Locale;

/**
 * @Description 支付成功界面
 */
public class NewPaySuccessActivity extends NewTitleActivity {
    @BindView(R.id.btn_complete)
    Button btn_complete;
    @BindView(R.id.tv_pay_success_price)
    TextView tv_pay_success_price;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_pay_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.pay_result);

        String str = getResources().getString(R.string.pay_success);
        // The two leading spaces become part of the button text.
        btn_complete.setText("  " + str);


        // Locale.US keeps a dot as the decimal separator and two decimals, so a price of 12.5
        // shows as "￥12.50" or "$12.50"; before any setPrice call it shows 0.00.
        if(CountryLanUtils.isCN_ZH()){
            tv_pay_success_price.setText(String.format(Locale.US,"￥%.2f", PayTag.getInstance().getPrice()));
        }else{
            tv_pay_success_price.setText(String.format(Locale.US,"$%.2f", PayTag.getInstance().getPrice()));
        }
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v.getId())) return;
                // A repeated tap is ignored, and otherwise the screen closes.
                finish();
            }
        });

    }


}
