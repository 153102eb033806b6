/*
 * A dialog anchored to the bottom of the screen with wheels for two numeric columns, a string list
 * column and a second list wheel. The SetCl* setters fill the fields that onCreate reads, so they
 * must be called before the dialog is first shown. Unit index 0 on the list column restores the
 * configured ranges for columns 0 and 1 and shows column 1. Any other index switches column 0 to
 * 50..230 and hides column 1. OK reports the current indices of columns 0, 1 and 2 to the
 * listener, and both buttons dismiss.
 */
package com.evdeno.lefun.newVersion.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.views.wheel.ArrayWheelAdapter;
import com.evdeno.lefun.views.wheel.NumericWheelAdapter;
import com.evdeno.lefun.views.wheel.OnWheelChangedListener;
import com.evdeno.lefun.views.wheel.WheelView;

public class New_WVDialogThree extends Dialog implements
        android.view.View.OnClickListener
{
    public LinearLayout ll;

    private Activity context;
    private TextView tv_title;
    public WheelView wv_cl0;
    public WheelView wv_cl1;
    public WheelView wv_cl2;
    public WheelView wv_cft;
    public Button btn_Cancel;
    public Button btn_Ok;

    /**
     * For each numeric column, min and max are passed to NumericWheelAdapter and select_i is an
     * item index into it, not a value.
     */
    private int min_0;
    private int max_0;
    private int select_i0;
    private int selectft0;

    private int min_1;
    private int max_1;
    private int select_i1;
    private int selectft1;

    private int min_2;
    private int max_2;
    private int select_i2;
    private int selectft2;
    private String[] listStr2;
    private String[] listStrFt;

    private String title;
    private int DisMode=0;

    /**
     * This constructor leaves title null, so onCreate keeps the title view's layout text.
     */
    public New_WVDialogThree(Activity context)
    {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
    }

    public New_WVDialogThree(Activity context,String title )
    {
        super(context, R.style.transparentFrameWindowStyle);
        this.title=title;
        this.context = context;
        min_0=0;
        max_0=0;
        select_i0=0;
        selectft0=0;

        min_1=0;
        max_1=0;
        select_i1=0;
        selectft1=0;

        min_2=0;
        max_2=0;
        select_i2=0;
        selectft2=0;
    }

    /**
     * Like the other SetCl* methods, this only stores values, so it takes effect only if called
     * before onCreate runs.
     */
    public void SetCl0(int min,int max,int inValue)
    {
        min_0=min;
        max_0=max;
        select_i0=inValue;
    }
    
    public void SetCl1(int min,int max,int inValue)
    {
        min_1=min;
        max_1=max;
        select_i1=inValue;
    }
    
    public void SetCl2(int min,int max,int inValue)
    {
        min_2=min;
        max_2=max;
        select_i2=inValue;
    }
    
    /**
     * Sets the unit column's entries and starting index. Index 0 keeps the configured numeric
     * ranges; any other index selects the 50..230 range.
     */
    public void SetCl2_List(int inValue,String []inListStrs)
    {
        select_i2=inValue;
        listStr2=inListStrs;
    }
    
    /**
     * This stores into selectft2, which onCreate uses as the starting index of the wv_cft wheel.
     */
    public void SetCl2_ListFt(int inValue,String []inListStrft)
    {
        selectft2=inValue;
        listStrFt=inListStrft;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.vw_dialog_wheel_three_new, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Full width, content height and bottom gravity make the dialog sit at the screen bottom;
        // onWindowAttributesChanged applies the changed parameters.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        this.onWindowAttributesChanged(lp);
        this.setCanceledOnTouchOutside(true);

        tv_title=(TextView)findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title) == false)
        {
            tv_title.setText(title);
        }

        btn_Cancel = (Button) findViewById(R.id.btn_cancel);
        btn_Ok = (Button) findViewById(R.id.btn_ok);

        btn_Cancel.setOnClickListener(this);
        btn_Ok.setOnClickListener(this);

        wv_cl0 = (WheelView) view.findViewById(R.id.wv_col0);
        wv_cl0.setAdapter(new NumericWheelAdapter(min_0, max_0));
        wv_cl0.setCyclic(true);
        // The item is an index; with min 0 it equals the shown value, with min 50 index 0 shows
        // 50.
        wv_cl0.setCurrentItem(select_i0);
        
        wv_cft = (WheelView) view.findViewById(R.id.wv_coft);
        wv_cft.setAdapter(new ArrayWheelAdapter<String>(listStrFt));
        wv_cft.setCyclic(false);
        wv_cft.setCurrentItem(selectft2);

        wv_cl1 = (WheelView) view.findViewById(R.id.wv_col1);
        wv_cl1.setAdapter(new NumericWheelAdapter(min_1, max_1));
        wv_cl1.setCyclic(true);
        wv_cl1.setCurrentItem(select_i1);

        wv_cl2 = (WheelView) view.findViewById(R.id.wv_col2);
        wv_cl2.setAdapter(new ArrayWheelAdapter<String>(listStr2));
        wv_cl2.setCyclic(false);
        wv_cl2.setCurrentItem(select_i2);

        //根据单位切换前两个轮子的范围
        wv_cl2.addChangingListener(new OnWheelChangedListener()
        {
            // select_i0 is the starting index, not the wheel's current position. Index 0 resets
            // column 0 and moves it to index 5 when select_i0 is above 10. Other units show
            // 50..230 at index select_i0, so 120 shows 170. Column 1 is hidden but still reported
            // on OK.
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                if(newValue == 0)
                {
                    wv_cl0.setAdapter(new NumericWheelAdapter(min_0, max_0));

                    if(select_i0 > 10)
                    {
                        wv_cl0.setCurrentItem(5);
                    }

                    wv_cl1.setAdapter(new NumericWheelAdapter(min_1, max_1));
                    wv_cl1.setVisibility(View.VISIBLE);

                }else
                {
                    wv_cl0.setAdapter(new NumericWheelAdapter(50, 230));
                    wv_cl0.setCurrentItem(select_i0);

                    wv_cl1.setAdapter(new NumericWheelAdapter(min_1, max_1));
                    wv_cl1.setVisibility(View.INVISIBLE);
                }


            }

        });
        //适应切换

        if(select_i2 == 0)
        {
            wv_cl0.setAdapter(new NumericWheelAdapter(min_0, max_0));
            wv_cl1.setAdapter(new NumericWheelAdapter(min_1, max_1));

            if(select_i0 > 10)
            {
                wv_cl0.setCurrentItem(5);
            }

            wv_cl1.setVisibility(View.VISIBLE);

        }else
        {
            wv_cl0.setAdapter(new NumericWheelAdapter(50, 230));
            wv_cl0.setCurrentItem(select_i0);

            wv_cl1.setAdapter(new NumericWheelAdapter(min_1, max_1));
            wv_cl1.setVisibility(View.INVISIBLE);
        }
        
    }

    /**
     * The arguments are wheel indices. For column 0 under a non-zero unit, the value is 50 +
     * index.
     */
    public interface OnOKClickListener
    {
        void click(int col0, int col1, int col2);
    }

    private OnOKClickListener mOnOKClickListener;

    public void setOnOKClickListener(OnOKClickListener onOKClickListener)
    {
        mOnOKClickListener = onOKClickListener;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_ok:
            // The listener is optional. The wv_cft wheel's position is not reported.
            if (mOnOKClickListener != null)
            {
                mOnOKClickListener.click(wv_cl0.getCurrentItem(), wv_cl1.getCurrentItem(), wv_cl2.getCurrentItem());
            }
            // falls through to dismiss
        case R.id.btn_cancel:
            dismiss();
            break;
        default:
            break;
        }
    }

}
