/*
 * A screen for a local firmware update: it gives its layout to the base title activity and, after
 * the base setup, sets the title bar's text.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.ota;

import android.os.Bundle;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;

public class OTAActivity extends NewTitleActivity {
    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_ota;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle(R.string.strId_localota);
    }
}
