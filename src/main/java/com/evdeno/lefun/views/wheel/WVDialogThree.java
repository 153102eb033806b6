/*
 * A full-width picker dialog with four wheels: numeric columns cl0 and cl1, a string column cl2
 * and a second string column cft. Callers set ranges, lists and start indexes through the Set
 * methods before the dialog is first shown, because onCreate reads these fields to build the
 * adapters. The cl2 index picks a mode. Index 0 gives cl0 its configured range and shows cl1,
 * while any other index gives cl0 a fixed 50 to 230 range and hides cl1. OK reports the current
 * indexes of cl0, cl1 and cl2 to the listener, then dismisses; Cancel only dismisses.
 */
package com.evdeno.lefun.views.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;

public class WVDialogThree extends Dialog implements View.OnClickListener{

    private Activity context;
    public LinearLayout ll;
    public WheelView wv_cl0;
    public WheelView wv_cft;
    public WheelView wv_cl1;
    public WheelView wv_cl2;
    private TextView tv_title;
    private String title;
    public Button btn_Ok,btn_Cancel;
    private int DisMode=0;//弹出对话框模式；

    /**
     * For each column, min and max bound the numeric adapter and select_i is the starting item
     * index.
     */
    private int min_0, max_0,select_i0,selectft0;
    private int min_1, max_1,select_i1,selectft1;

    private int min_2, max_2,select_i2,selectft2;
    private String[] listStr2;
    private String[] listStrFt;


    /**
     * Leaves every int at 0 and the title null, so the title view keeps its layout text.
     */
    public WVDialogThree(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
    }

    public WVDialogThree(Activity context,String title) {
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
     * inValue is stored as an item index for setCurrentItem, not as a value inside the range.
     */
    public void SetCl0(int min0, int max0,int inValue) {
        this.min_0=min0;
        this.max_0=max0;
        this.select_i0=inValue;
    }

    public void SetCl1(int min1, int max1,int inValue) {
        this.min_1=min1;
        this.max_1=max1;
        this.select_i1=inValue;
    }

    public void SetCl2(int min2, int max2,int inValue) {
        this.min_2=min2;
        this.max_2=max2;
        this.select_i2=inValue;
    }

    /**
     * The stored index also picks the mode applied at the end of onCreate.
     */
    public void SetCl2_List(int inValue,String[] Strs) {
        this.select_i2=inValue;
        this.listStr2=Strs;
    }

    /**
     * Feeds the cft column, not cl2; the index is kept in selectft2, which onCreate reads for cft.
     */
    public void SetCl2_ListFt(int inValue,String[] Strs) {
        this.selectft2=inValue;
        this.listStrFt=Strs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.vw_dialog_wheel_three, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);//使 dialog 占满屏幕宽度
        setCanceledOnTouchOutside(true);
        
        tv_title = (TextView) findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(title)){
        	tv_title.setText(title);
        }

        btn_Cancel = (Button) findViewById(R.id.btn_cancel);
        btn_Ok = (Button) findViewById(R.id.btn_ok);

        btn_Cancel.setOnClickListener(this);
        btn_Ok.setOnClickListener(this);

        wv_cl0 = (WheelView) view.findViewById(R.id.wv_col0);
        wv_cl0.setAdapter(new NumericWheelAdapter(min_0, max_0));
        wv_cl0.setCyclic(true);
        wv_cl0.setCurrentItem(select_i0);

        wv_cft = (WheelView) view.findViewById(R.id.wv_coft);
        wv_cft.setAdapter(new ArrayWheelAdapter<String>(listStrFt));
        wv_cft.setCyclic(false);
        // cft is set up only here; no listener is added and OK does not report its position.
        wv_cft.setCurrentItem(selectft2);


        wv_cl1 = (WheelView) view.findViewById(R.id.wv_col1);
        wv_cl1.setAdapter(new NumericWheelAdapter(min_1, max_1));
        wv_cl1.setCyclic(true);
        wv_cl1.setCurrentItem(select_i1);

        wv_cl2 = (WheelView) view.findViewById(R.id.wv_col2);
        wv_cl2.setAdapter(new ArrayWheelAdapter<String>(listStr2));
        wv_cl2.setCyclic(false);
        wv_cl2.setCurrentItem(select_i2);

        // On each later cl2 change, cl0 gets a new adapter for the mode. In mode 0 the position is
        // reset to item 5 only when select_i0 is above 10; for example, select_i0 = 12 lands on 5.
        // With select_i0 = 10 or less, the position is not set again.
        wv_cl2.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (newValue == 0) {
                    wv_cl0.setAdapter(new NumericWheelAdapter(min_0, max_0));
                    if (select_i0 > 10) wv_cl0.setCurrentItem(5);
                    wv_cl1.setAdapter(new NumericWheelAdapter(min_1, max_1));
                    wv_cl1.setVisibility(View.VISIBLE);
                } else {
                    wv_cl0.setAdapter(new NumericWheelAdapter(50, 230));
                    wv_cl0.setCurrentItem(select_i0);
                    wv_cl1.setAdapter(new NumericWheelAdapter(min_1, max_1));
                    // INVISIBLE keeps cl1's space in the layout, so the other wheels do not shift.
                    wv_cl1.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Applies the same mode choice once at creation, since the listener above is added after
        // setCurrentItem(select_i2) and so misses the starting index.
        if(select_i2==0) {
            wv_cl0.setAdapter(new NumericWheelAdapter(min_0, max_0));
            wv_cl1.setAdapter(new NumericWheelAdapter(min_1, max_1));
            if (select_i0 > 10) wv_cl0.setCurrentItem(5);
            wv_cl1.setVisibility(View.VISIBLE);
        }else {
            wv_cl0.setAdapter(new NumericWheelAdapter(50, 230));
            wv_cl0.setCurrentItem(select_i0);
            wv_cl1.setAdapter(new NumericWheelAdapter(min_1, max_1));
            wv_cl1.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnOKClickListener {
        void click(int DisMode, int min, int ft);
    }

    private OnOKClickListener mOnOKClickListener;

    public void setOnOKClickListener(OnOKClickListener listener) {
        this.mOnOKClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                if(mOnOKClickListener!=null) {
                    // Passes raw item indexes; the listener's parameters named DisMode, min and ft
                    // receive the indexes of cl0, cl1 and cl2.
                    mOnOKClickListener.click(wv_cl0.getCurrentItem(), wv_cl1.getCurrentItem(), wv_cl2.getCurrentItem());
                }
                dismiss();
                break;
                default:
                    break;
        }
    }
}
