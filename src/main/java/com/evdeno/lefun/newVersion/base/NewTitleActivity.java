/*
 * Base activity for screens with a TitleBar bound from R.id.titleBar; initView gives it a black
 * back icon, black title and right text, and makes the left view close the activity.
 */
package com.evdeno.lefun.newVersion.base;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.evdeno.lefun.R;

import libs.tjd_module_base.widget.TitleBar;

public abstract class NewTitleActivity extends NewBaseActivity {

    @BindView(R.id.titleBar)
    protected TitleBar titleBar;

    /**
     * Subclasses that override initView must call super, or the title bar setup does not run.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setLeftImage(R.mipmap.ico_back_black);
        titleBar.setTitleColor(R.color.black_color);
        titleBar.setRightTextColor(R.color.black_color);
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
