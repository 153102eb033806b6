/*
 * Base for list-style history screens that show a RecyclerView of items for one date. The user can
 * pick another date through ChoiceDateActivity, and each chosen date is passed to the subclass's
 * onDateSelect. dateStr holds the current date in yyyy-MM-dd. It is sent to the picker under the
 * key date and replaced from the result's dateStr extra. When the screen starts, onDateSelect is
 * called once with today as formatted by DateTimeUtils.formatDate.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import libs.tjd_module_base.util.base.DateTimeUtils;

public abstract class BaseItemsHistoryActivity extends NewTitleActivity  {
    @BindView(R.id.rv_items_recyclerView)
    protected RecyclerView rv_items_recyclerView;
    @BindView(R.id.ll_not_data)
    protected View ll_not_data;
    /**
     * Request code that lets onActivityResult recognise the picker's result.
     */
    protected final int REQUEST_DATE=10;
    /**
     * Null until initView sets it to today; it is the date the picker opens on.
     */
    protected String dateStr=null;


    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_history_items;
    }

    protected abstract void onDateSelect(String dateStr);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        dateStr=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        titleBar.setTitle(R.string.history_record);
        titleBar.setRightImage(R.mipmap.ico_calendar);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(BaseItemsHistoryActivity.this,ChoiceDateActivity.class);
                intent.putExtra("date",dateStr);
                startActivityForResult(intent,REQUEST_DATE);
            }
        });
        rv_items_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        onDateSelect(DateTimeUtils.formatDate(new Date()));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick updates the date; a cancelled picker leaves dateStr and the list
        // as they were.
        if(requestCode==REQUEST_DATE&&resultCode==RESULT_OK){
            dateStr=data.getStringExtra("dateStr");
            onDateSelect(dateStr);
        }
    }
}
