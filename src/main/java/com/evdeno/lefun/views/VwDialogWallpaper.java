/*
 * A full-width dialog that shows a title and preview image for a watch-face push and drives a
 * CustomProgressBar through a small set of states. Clicking the bar in the default state calls the
 * OnOKClickListener and moves the bar to downloading. The caller then feeds progress through
 * setProgress, which hides the close button while progress is non-negative and dismisses the
 * dialog at 100 or more. The close button and customProgressBarDefault both put the bar back in
 * the default state and set WallpaperPushManager.pushType to 1.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.melroRen.tjdmain.ctrls.WallpaperPushManager;

/**
 * 表盘切换
 *
 */
public class VwDialogWallpaper extends Dialog implements View.OnClickListener{

	private final static String TAG = "VwDialogWallpaper";
	
	private TextView tv_title;
	private Vw_MyImageView imageView;
	private TextView tv_size_push;
	private TextView tv_count_push;
	private ImageButton btn_left;
	private ImageView image_push0;
	
	public LinearLayout ll;

	private Activity context;
	
	private OnOKClickListener mOnOKClickListener;
	/** 进度条*/
    private CustomProgressBar mCustomProgressBar;
    private float mProgress;
    // 初始化状态
    private static final int STATE_DEFAULT = 101;
    // 下载中
    private static final int STATE_DOWNLOADING = 102;
    // 暂停
    private static final int STATE_PAUSE = 103;
    // 下载完成
    private static final int STATE_DOWNLOAD_FINISH = 104;
    // 当前下载状态
    private int mStateType;
    
    /** 标题*/
    private String title;
    /** 传送过来的图片*/
    private String imageUrl;
	
	/**
	 * title is applied in onCreate only when it is non-empty; otherwise the layout's own title
	 * text stays.
	 */
	public VwDialogWallpaper(Activity context,String title) {
		super(context, R.style.transparentFrameWindowStyle);
		this.context = context;
		this.title = title;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.vw_dialog_wallpaper, null);
		setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(wmlp);
		/*
		 * 	点击对话框外部，对话框不消失
		 */
		setCanceledOnTouchOutside(false);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		imageView = (Vw_MyImageView) findViewById(R.id.image_push);
		tv_size_push = (TextView) findViewById(R.id.tv_size_push);
		tv_count_push = (TextView) findViewById(R.id.tv_count_push);
		image_push0= (ImageView) findViewById(R.id.image_push0);
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				mProgress = 0;
				WallpaperPushManager.pushType = 1;
				mStateType = STATE_DEFAULT;
				mCustomProgressBar.setState(mStateType);
                dismiss();
                // put state back to default and close the dialog
            }
        });
		if(!TextUtils.isEmpty(title)){
			tv_title.setText(title);
		}
		// imageUrl is read only here, so setImageUrl must be called before the dialog is first
		// shown to take effect.
		if(!TextUtils.isEmpty(imageUrl)){
			imageView.setImageURL(imageUrl);
		}
		// The close button's listener above refers to this field, but it only runs on a later
		// click, so the bar is assigned by then.
		mCustomProgressBar = (CustomProgressBar) findViewById(R.id.customProgress);
		mCustomProgressBar.setOnClickListener(this);
        // 初始化状态
        mStateType = STATE_DEFAULT;
        mCustomProgressBar.setState(mStateType);
	}

	/**
	 * This calls setState on the bar, so it needs onCreate to have run first.
	 */
	public void customProgressBarDefault(){
		WallpaperPushManager.pushType = 1;
		mStateType = STATE_DEFAULT;
		mCustomProgressBar.setState(mStateType);
	}

	/**
	 * 接口实现或监听实现
	 * @param mOnOKClickListener
	 */
    public void setOnOKClickListener(OnOKClickListener mOnOKClickListener) {
		this.mOnOKClickListener = mOnOKClickListener;
	}
    
    public void setProgress(float progress){
    	mProgress = progress;
    	mCustomProgressBar.setProgress(progress);
    	// The close button's visibility is switched on the activity's UI thread; a negative
    	// progress such as -1 shows it again, while 0 or more hides it.
    	context.runOnUiThread(new Runnable() {
			public void run() {
				if(mProgress >= 0){
					btn_left.setVisibility(View.GONE);
				}else {
					btn_left.setVisibility(View.VISIBLE);
				}
			}
		});

    	// Example: setProgress(100) hides the close button, resets mProgress to 0 and dismisses,
    	// leaving the bar's state as it was.
    	if(mProgress >= 100){
			mProgress = 0;
			dismiss();
		}
    }
    
    public void setImageUrl(String url){
    	this.imageUrl = url;
    }
    
    /**
     * 提供外部进行多事件处理的接口配置,以便对外提供获取事件源的
     * 
     */
    public interface OnOKClickListener {
    /**
     * 效果与onClick的方式是一致的，就是只是一个获取外部事件源的代码行为对象定义。
     */
		void click();
    }

	@Override
	public void onClick(View v) {
		// Clicks on the bar act only in the default and finished states; in any other state they
		// are ignored.
		switch (mStateType) {
		// setOnOKClickListener must have been called before the first click here, because the
		// listener is invoked directly; the bar then shows the downloading state.
		case STATE_DEFAULT: // 默认
			// 开始下载
			mOnOKClickListener.click();
			mStateType = STATE_DOWNLOADING;
			mCustomProgressBar.setState(mStateType);
			break;
		// Once finished, a click returns the bar to the default state and closes the dialog.
		case STATE_DOWNLOAD_FINISH: // 完成
			mStateType = STATE_DEFAULT;
			mCustomProgressBar.setState(mStateType);
			dismiss();
			break;

		default:
			break;
		}
	}
	
}
