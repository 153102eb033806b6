/*
 * A full-width dialog that lets the user pick one of two time-push options with radio buttons and
 * reports the choice when the confirm button is pressed. The constructor's position decides which
 * button onCreate checks first. The radio group's listener keeps position in step with the checked
 * button. onClick reads position to pick the matching button's label, passes both to the
 * OnOKClickListener and dismisses. Only positions 0 and 1 map to buttons.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdeno.lefun.R;

/**
 * 时间推送
 */
public class VwDialogTimePush extends Dialog implements View.OnClickListener{

	private final static String TAG = "VwDialogTimePust";
	
	private ImageButton btn_left;
	private Button btn_b;
	private RadioGroup rg_time_push;

	private Activity context;
	
	private OnOKClickListener mOnOKClickListener;
	/** 时间推送*/
	RadioButton rbtn_time_top;
	RadioButton rbtn_time_bottom;
	
	/** 保存选择的时间推送方式*/
	private int position;
	
	/**
	 * position should be 0 or 1; any other value leaves both buttons unchecked in onCreate and,
	 * unless the user then checks one, sends an empty label on confirm.
	 */
	public VwDialogTimePush(Activity context,int position) {
		super(context, R.style.transparentFrameWindowStyle);
		this.context = context;
		this.position = position;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.vw_dialog_time_push, null);
		setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The window itself is made full width and content height; the layout params passed to
		// setContentView only size the content view inside it.
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(wmlp);
		/*
		 * 	点击对话框外部，对话框不消失
		 */
		setCanceledOnTouchOutside(false);
		
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_b.setOnClickListener(this);
		
		/**
		 * 时间推送单选
		 */
		rg_time_push = (RadioGroup) findViewById(R.id.rg_time_push);
		// This listener is registered before the buttons are checked below, so the setChecked call
		// fires it once; it writes back the same position, so the value does not change.
		rg_time_push.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_time_top:
					position = 0;
					break;
				case R.id.rbtn_time_bottom:
					position = 1;
					break;
				}
			}
		});
		rbtn_time_top = (RadioButton) findViewById(R.id.rbtn_time_top);
		rbtn_time_bottom = (RadioButton) findViewById(R.id.rbtn_time_bottom);
		
		// Example: new VwDialogTimePush(activity, 1) checks the bottom button, and a later confirm
		// sends (1, the bottom button's text).
		if (position == 0) {
			rbtn_time_top.setChecked(true);
		} else if (position == 1) {
			rbtn_time_bottom.setChecked(true);
		}

	}
	
	/**
	 * 接口实现或监听实现
	 * @param mOnOKClickListener
	 */
    public void setOnOKClickListener(OnOKClickListener mOnOKClickListener) {
		this.mOnOKClickListener = mOnOKClickListener;
	}
    
    /**
     * 提供外部进行多事件处理的接口配置,以便对外提供获取事件源的
     * 
     */
    public interface OnOKClickListener {
    /**
     * 效果与onClick的方式是一致的，就是只是一个获取外部事件源的代码行为对象定义。
     * @param position
     * @param text   传递时间类型的文字
     */
		void click(int position,String text);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_b:
			// With no listener set the choice is dropped, but the dialog is still dismissed below.
			if(mOnOKClickListener != null){
				String text = "";
				// The text is the checked button's label from the layout, not a fixed value.
				if(position == 0){
					text = rbtn_time_top.getText().toString();
				}else if(position == 1){
					text = rbtn_time_bottom.getText().toString();
				}
				mOnOKClickListener.click(position,text);
			}
			
			dismiss();
			break;

		default:
			break;
		}
	}
	
}
