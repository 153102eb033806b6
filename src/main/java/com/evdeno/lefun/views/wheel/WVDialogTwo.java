/*
 * A full-width picker dialog that pairs numeric wheel a with string wheel b, where b chooses
 * between two ranges for a. Index 0 on b uses min to max, and any other index uses min_a to max_a.
 * Values come from the ten-argument constructor; the two shorter ones leave the ints at 0 and strs
 * null. btn_b hands the listener a value built from a's index and the active range minimum, plus
 * b's string, then dismisses; btn_a only dismisses.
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

public class WVDialogTwo extends Dialog implements View.OnClickListener{

    private Activity context;
    public LinearLayout ll;
    public WheelView wv_a;
    public WheelView wv_b;
    private TextView tv_title;
    private String title;
    public Button btn_a,btn_b;
    /**
     * A string resource id for wheel a's label; -1 skips setting a label.
     */
    private int suffix;
    /**
     * n is wheel a's starting index. m is wheel b's starting index and also picks a's starting
     * range.
     */
    private int min,max,min_a,max_a,n,m;
    private String[] strs;


    public WVDialogTwo(Activity context,String title) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title=title;
        this.context = context;
    }
    public WVDialogTwo(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
    }
    public WVDialogTwo(Activity context,String title,int suffix,int min,int max,int min_a,int max_a,int n,int m, String[] strs) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.title=title;
        this.suffix =suffix;
        this.min=min;
        this.max=max;
        this.min_a=min_a;
        this.max_a=max_a;
        this.n=n;
        this.m=m;
        this.strs=strs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.vw_dialog_wheel_two, null);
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

        btn_a = (Button) findViewById(R.id.btn_a);
        btn_b = (Button) findViewById(R.id.btn_b);

        btn_a.setOnClickListener(this);
        btn_b.setOnClickListener(this);

        wv_a = (WheelView) view.findViewById(R.id.wv_a);
        // The starting range follows m here, because the change listener is added only after
        // setCurrentItem(m).
        if(m==0) {
            wv_a.setAdapter(new NumericWheelAdapter(min, max));
        }else {
            wv_a.setAdapter(new NumericWheelAdapter(min_a, max_a));
        }
        if(suffix !=-1)
        	wv_a.setLabel(context.getString(suffix));
        wv_a.setCyclic(true);
        // n is an index into whichever range was chosen above.
        wv_a.setCurrentItem(n);
        
        wv_b = (WheelView) view.findViewById(R.id.wv_b);
        wv_b.setAdapter(new ArrayWheelAdapter<String>(strs));
        wv_b.setCyclic(false);
        wv_b.setCurrentItem(m);

        wv_b.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Later changes on b swap a's range the same way: index 0 uses min to max, and any
                // other index uses min_a to max_a.
                if (newValue == 0) {
                    wv_a.setAdapter(new NumericWheelAdapter(min, max));
                } else {
                    wv_a.setAdapter(new NumericWheelAdapter(min_a, max_a));
                }
            }
        });

    }

    public interface OnOKClickListener {
        void click(int value,String unit);
    }

    private OnOKClickListener mOnOKClickListener;

    public void setOnOKClickListener(OnOKClickListener listener) {
        this.mOnOKClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_a:
                // btn_a closes without calling the listener.
                dismiss();
                break;
            case R.id.btn_b:
                if(mOnOKClickListener!=null) {
                    // The index becomes a value by adding the minimum of the range that b selects.
                    // For example, with min_a = 30 and a at index 5 while b is on index 2, the
                    // value is 35 and the unit is strs[2].
                    mOnOKClickListener.click((wv_a.getCurrentItem()+(wv_b.getCurrentItem()==0 ? min : min_a)), strs[wv_b.getCurrentItem()]);
                }
                dismiss();
                break;
                default:
                    break;
        }
    }
}
