/*
 * Registration-stage profile screen that reads the user's profile from the AppIC.SData() string
 * store into labelled rows and lets each row be edited through its own dialog. Each dialog writes
 * the new value straight back to that store. The store is re-read on every resume. "Next" checks
 * the e-mail and network, then posts the profile through UserInfo_Ctr, whose callback opens
 * MainActivity and closes this screen. The avatar takes a chained path: camera or album result,
 * then a crop request, then the crop result. That result is saved as Base64 and uploaded. The
 * fields imageName and path carry the file locations between those startActivityForResult calls
 * and onActivityResult.
 */
package com.evdeno.lefun.ui_page.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.R;
import com.evdeno.lefun.photo.ActionSheetDialog;
import com.evdeno.lefun.photo.UriPathUtils;
import com.evdeno.lefun.utils.Check;
import com.evdeno.lefun.utils.NetworkUtil;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.views.Vw_Dialog_Input;
import com.evdeno.lefun.views.vw_CircularImageView;
import com.evdeno.lefun.views.wheel.WVDialogThree;
import com.evdeno.lefun.views.wheel.WVDialogTwo;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.ctrls.UserInfo_Ctr;
import com.melroRen.tjdmain.photo.PhotoUtil;
import com.melroRen.tjdmain.utils.L4CDownTimer;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RegMineInfoActivity extends Activity implements View.OnClickListener
{

	/**
	 * Log tag used by onActivityResult.
	 */
	public static final String TAG = "MineInfoActivity";
	private ImageButton iBtn_left;
	private Context mContext;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Compared with resultCode, not requestCode: 0 is the value of Activity.RESULT_CANCELED, so a
	 * cancelled camera, album or crop result stops processing.
	 */
	private static final int NONE = 0;
	/**
	 * Request codes for the three chained activities: camera capture, album pick, and the crop
	 * that both of them feed into.
	 */
	private static final int PHOTOGRAPH = 1;
	private static final int PHOTOZOOM = 2;
	private static final int PHOTORESOULT = 3;
	/**
	 * Square crop output size in pixels, also used as the decode bounds when the cropped file is
	 * turned into a Bitmap.
	 */
	public static final int PICTURE_WIDTH = 500;
	public static final int PICTURE_HEIGHT = 500;
	RelativeLayout rl_gender, rl_birthday, rl_height, rl_weight, rl_Email, rl_QQ, rl_Name, rl_phone;
	TextView tv_gender, tv_birthday, tv_height, tv_weight, tv_Email, tv_QQ, tv_name, tv_phone;
	private ImageView img_name, img_phone,iv_progress;
	private vw_CircularImageView iv_Photo;
	/**
	 * mUnit starts at 1, which selects the CM/KG branches in onClick; 0 selects feet-inches and
	 * LB. mMonth is zero-based, as Calendar and DatePickerDialog expect.
	 */
	int mUnit = 1, mDay, mMonth, mYear;
	private Dialog mCurDialogName, mCurDialogEmail, mCurDialogQQ, mCurDialogphone;
	/**
	 * Snapshot of the store taken by update_View; NameStr is later compared with the edited name
	 * to decide whether a name request is sent.
	 */
	public String NameStr = null,NameVerStr=null, EmailStr = null, genderStr = null, phoneStr = null,phoneVerStr=null, QQStr = null, birthdayStr = null, heightStr = null,
			weightStr = null, FIconPathStr = null;
	/**
	 * Set by photograph() and read back in onActivityResult to find the captured file; it starts
	 * with File.separator so it can be appended directly to a directory path.
	 */
	public static String imageName;
	/**
	 * Crop output path, assigned just before the crop activity starts and read when the
	 * PHOTORESOULT result arrives.
	 */
	private String path;
	private SharedPreferenceUtil sp;
	TextView tv_next,tv_last;
	private L4CDownTimer CDTimer;
	/**
	 * Gender dialog, kept so that opening a new one first cancels any previous one.
	 */
	Dialog dialog ;

	/**
	 * Registered right after the profile post is started; finishing after starting MainActivity
	 * keeps the back button from returning to this screen.
	 */
	UserInfo_Ctr.HttpCallBackMain httpCallBack = new UserInfo_Ctr.HttpCallBackMain()
	{

		@Override
		public void main()
		{
			startActivity(new Intent(RegMineInfoActivity.this, MainActivity.class));
			RegMineInfoActivity.this.finish();
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before init_View, because every findViewById call there depends
		// on it.
		setContentView(R.layout.myinfo_main);
		sp = new SharedPreferenceUtil(this);
		init_View();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	@Override
    protected void onStop()
    {	
    	super.onStop();
    }
	
	@Override
    protected void onStart()
    {	
		super.onStart();
    }
    @Override
    protected void onResume()
    {
    	super.onResume();
    	// Re-reads the store whenever the screen returns to the front, for example after coming
    	// back from RegSverActivity opened by the phone row. On first launch, update_View
    	// therefore runs twice: once from init_View and once here.
    	update_View(null, true);
    	
    }

	public void init_View()
	{
		mContext = this;
		iBtn_left = (ImageButton) findViewById(R.id.btn_left);
		iv_Photo = (vw_CircularImageView) findViewById(R.id.iv_block_touxiang);
		rl_Email = (RelativeLayout) findViewById(R.id.rl_Email);
		rl_gender = (RelativeLayout) findViewById(R.id.rl_gender);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		rl_QQ = (RelativeLayout) findViewById(R.id.rl_QQ);
		rl_height = (RelativeLayout) findViewById(R.id.rl_height);
		rl_weight = (RelativeLayout) findViewById(R.id.rl_weight);
		rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		rl_Name = (RelativeLayout) findViewById(R.id.rl_Name);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		img_name = (ImageView) findViewById(R.id.img_name);
		iv_progress = (ImageView) findViewById(R.id.iv_progress);
		// The background must be an AnimationDrawable or this cast fails; the animation is started
		// while the view is hidden, so it is already running when progress_view_on shows it.
		AnimationDrawable anim = (AnimationDrawable) iv_progress.getBackground();
		iv_progress.setVisibility(View.GONE);
		anim.start();
		tv_last=(TextView) findViewById(R.id.first_tv_last);
		tv_next=(TextView) findViewById(R.id.first_tv_next);
		// Only the forward button is active on this screen.
		tv_last.setEnabled(false);
		tv_next.setEnabled(true);
		tv_last.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		iBtn_left.setOnClickListener(this);
		rl_Name.setOnClickListener(this);
		iv_Photo.setOnClickListener(this);
		rl_Email.setOnClickListener(this);
		rl_gender.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		rl_QQ.setOnClickListener(this);
		rl_height.setOnClickListener(this);
		rl_weight.setOnClickListener(this);
		rl_birthday.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_Name);
		tv_Email = (TextView) findViewById(R.id.tv_Email);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_QQ = (TextView) findViewById(R.id.tv_QQ);
		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		update_View(null, true);
		
	}

	/**
	 * Verified name and phone (keys UserName and Phone) take precedence over the unverified ones
	 * (U_UserName and U_Phone) and add the hook icon. Gender "0" shows male and any other value
	 * shows female. Empty height and weight fall back to 170CM and 60KG. Those defaults are what
	 * the wheel dialogs parse, so their format must stay as number plus unit.
	 */
	@SuppressLint("ResourceAsColor")
	public void update_View(String tag, boolean clear)
	{

		NameStr = AppIC.SData().getStringData("U_UserName");
		NameVerStr = AppIC.SData().getStringData("UserName");
		phoneStr = AppIC.SData().getStringData("U_Phone");
		phoneVerStr=AppIC.SData().getStringData("Phone");
		QQStr = AppIC.SData().getStringData("myInfo_QQ");
		genderStr = AppIC.SData().getStringData("myInfo_gender");
		birthdayStr = AppIC.SData().getStringData("myInfo_birthday");
		heightStr = AppIC.SData().getStringData("myInfo_height");
		weightStr = AppIC.SData().getStringData("myInfo_weight");
		EmailStr = AppIC.SData().getStringData("myInfo_Email");
		FIconPathStr=AppIC.SData().getStringData("Bitmap_path");

		tv_Email.setText(EmailStr);
		tv_QQ.setText(QQStr);
		tv_name.setText(NameStr);
		if(!TextUtils.isEmpty(NameVerStr)){
			tv_name.setText(NameVerStr);
			img_name.setImageResource(R.drawable.hook_s);
		}
		tv_phone.setText(phoneStr);
		if(!TextUtils.isEmpty(phoneVerStr)){
			tv_phone.setText(phoneVerStr);
			img_phone.setImageResource(R.drawable.hook_s);
		}
		if (genderStr.equals("0"))
		{
			tv_gender.setText(getResources().getString(R.string.strId_male));
		}
		else
		{
			tv_gender.setText(getResources().getString(R.string.strId_female));
		}

		if(!TextUtils.isEmpty(heightStr)){
		tv_height.setText(heightStr);
		}else{
			tv_height.setText("170CM");
		}
		if(!TextUtils.isEmpty(weightStr)){
			tv_weight.setText(weightStr);
		}else{
			tv_weight.setText("60KG");
		}
		// This locale-dependent birthday text is replaced by the block below, which sets the final
		// shown value.
		if(L4DateUtils.get_LocalCountryStr(mContext).equals("CN")){
			tv_birthday.setText(birthdayStr);
		}else{					
				tv_birthday.setText(L4DateUtils.getInDTStr(birthdayStr));			
		}
		// An empty stored birthday, or one equal to today's date as formatted by getDate_1to01,
		// shows "1990-1-1". initDatePicker later parses that text into year 1990, month 0 and day
		// 1.
		if (birthdayStr.equals(L4DateUtils.getDate_1to01(L4DateUtils.getDate()))||TextUtils.isEmpty(birthdayStr))
		{
			tv_birthday.setText("1990-1-1");
		}
		else
		{
			tv_birthday.setText(birthdayStr);
		}

	}



	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_left:
			// Saves the shown gender label through SharedPreferenceUtil before leaving.
			sp.setFMSex(tv_gender.getText().toString());
			finish();
			break;
		case R.id.first_tv_next:
			// Spaces are stripped before validation. Nothing is posted unless the address passes
			// the check and a network is available; the main-screen callback is registered right
			// after the post is issued.
			boolean email=Check.isLegalEmailToast(this, tv_Email.getText().toString().replace(" ", ""));
			if(email){
				if(NetworkUtil.isNetworkAvailable(this)){
					UserInfo_Ctr.UserInfoPost();
					UserInfo_Ctr.Set_Http_callBackMain(httpCallBack);
				}
			
			}
			break;
		case R.id.iv_block_touxiang:
			options();// 选择图片及拍照

			break;
		case R.id.rl_Email:
			showDialog_inputEmail();
			break;
		case R.id.rl_Name:
			showDialog_inputName();
			break;
		case R.id.rl_QQ:
			showDialog_inputQQ();
			break;
		case R.id.rl_birthday:
			initDatePicker();
			// initDatePicker must run first, because MyCreateDialog builds the picker from mYear,
			// mMonth and mDay.
			MyCreateDialog(DATE_DIALOG).show();
			break;
		case R.id.rl_gender:
			GenderDialog();
			break;
		case R.id.rl_height:

			if (mUnit == 0)
			{
				WVDialogThree mWvDialogThree = new WVDialogThree(this, getResources().getString(R.string.strId_height));
				// Imperial text such as 5'9"ft-in loses the "ft-in suffix, leaving 5'9, and
				// splitting at the apostrophe gives feet 5 and inches 9.
				String valuesStr[] = tv_height.getText().toString().replace("\"ft-in", "").split("'");
				int iValue0 = Integer.valueOf(valuesStr[0]);
				int iValue1 = Integer.valueOf(valuesStr[1]);
				// The wheels run from 0 to 10 feet and 0 to 11 inches, starting at the parsed
				// values.
				mWvDialogThree.SetCl0(0, 10, iValue0);
				mWvDialogThree.SetCl1(0, 11, iValue1);
				mWvDialogThree.SetCl2_ListFt(0, new String[] { "FT" });
				mWvDialogThree.SetCl2_List(0, new String[] { "IN" });
				mWvDialogThree.setOnOKClickListener(new WVDialogThree.OnOKClickListener()
				{
					@Override
					public void click(int iValue0, int iValue1, int iOptionsIndex2)
					{
						// Only option index 0 (the single FT/IN entry) writes the value, in the
						// same 5'9"ft-in form that is parsed above.
						if (iOptionsIndex2 == 0)
						{
							tv_height.setText(iValue0 + "'" + iValue1 + "\"ft-in");
							AppIC.SData().setStringData("myInfo_height", tv_height.getText().toString());
						}
					}
				});
				mWvDialogThree.show();
			}
			else
			{
				WVDialogTwo mWvDialogTwo;
				// "170CM" parses to 170. The wheel is bounded 44 to 250 and is given 170 - 44 =
				// 126 as the position from the lower bound.
				int iSValue = Integer.valueOf(tv_height.getText().toString().replace("CM",""));
				mWvDialogTwo = new WVDialogTwo(this, getResources().getString(R.string.strId_height), -1, 44, 250, 0, 0, iSValue - 44, 0, new String[] { "CM " });
				mWvDialogTwo.setOnOKClickListener(new WVDialogTwo.OnOKClickListener()
				{
					@Override
					public void click(int iValue, String strOpt)
					{
						tv_height.setText(iValue + "CM");
						AppIC.SData().setStringData("myInfo_height", tv_height.getText().toString());
					}
				});
				mWvDialogTwo.show();
			}

			break;
		case R.id.rl_phone:
			// Phone is not edited inline; the row opens RegSverActivity, and onResume shows
			// whatever is in the store on return.
			Intent intent = new Intent(this, RegSverActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_weight:
			WVDialogTwo mWvDialogTwo;
			if (mUnit == 0)
			{

				// With bounds 44 to 562 LB, a shown value of 150LB gives starting position 150 -
				// 44 = 106.
				int iSValue = Integer.valueOf(tv_weight.getText().toString().replace("LB", ""));
				mWvDialogTwo = new WVDialogTwo(this, getResources().getString(R.string.strId_weight), -1, 44, 562, 0, 0, iSValue - 44, 0, new String[] { "LB" });

			}
			else
			{
				// "60KG" parses to 60. With bounds 20 to 255, the starting position is 60 - 20 =
				// 40.
				int iSValue = Integer.valueOf(tv_weight.getText().toString().replace("KG", ""));
				mWvDialogTwo = new WVDialogTwo(this, getResources().getString(R.string.strId_weight), -1, 20, 255, 0, 0, iSValue - 20, 0, new String[] { "KG" });
			}

			mWvDialogTwo.setOnOKClickListener(new WVDialogTwo.OnOKClickListener()
			{
				@Override
				public void click(int iValue, String strOpt)
				{

					// The unit suffix is chosen again at confirm time from mUnit, so the stored
					// text matches what the branch above parsed.
					if (mUnit == 0)
					{
						tv_weight.setText(iValue + "LB");
					}
					else
					{
						tv_weight.setText(iValue + "KG");
					}
					
					AppIC.SData().setStringData("myInfo_weight", tv_weight.getText().toString());

				}
			});
			mWvDialogTwo.show();
			break;

		}
	}
	

	/**
	 * Id passed to MyCreateDialog, which returns null for any other id.
	 */
	final int DATE_DIALOG = 10;

	public void initDatePicker()
	{
		// The shown text is parsed as year-month-day. The month has 1 subtracted because Calendar
		// and DatePickerDialog use 0 for January. Empty text starts the picker at today.
		String birthday = tv_birthday.getText().toString();
		if (birthday.equals(""))
		{
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
		}
		else
		{
			mYear = Integer.parseInt(birthday.split("-")[0]);
			mMonth = Integer.parseInt(birthday.split("-")[1]) - 1;
			mDay = Integer.parseInt(birthday.split("-")[2]);
		}

	}

	protected Dialog MyCreateDialog(int id)
	{
		switch (id)
		{
		case DATE_DIALOG:
			return new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mdateListener, mYear, mMonth, mDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			// The month is shifted back to one-based. For 1990, month 0 and day 5, dateCn is
			// "1990-01-05" and dateOther is "01-05-1990".
			String dateCn = String.format("%02d-%02d-%02d", year, month + 1, day);
			String dateOther = String.format("%02d-%02d-%02d", month + 1, day, year);
			if(L4DateUtils.get_LocalCountryStr(mContext).equals("CN")){
				tv_birthday.setText(dateCn);
			}else{
				tv_birthday.setText(dateOther);
			}
			// The store always gets the year-first form, whatever locale is used for display.
			AppIC.SData().setStringData("myInfo_birthday", dateCn);
		}

	};

	private void showDialog_inputName()
	{
		// Prefilled with the unverified name from the last update_View. An empty entry is ignored.
		Vw_Dialog_Input mVw_Dialog_Input = new Vw_Dialog_Input(this, R.string.Str_NUll, NameStr, "");
		mVw_Dialog_Input.setOnOKClickListener(new Vw_Dialog_Input.OnOKClickListener()
		{
			@Override
			public void click(String str)
			{
				if (str == null || str.isEmpty())
				{
					return;
				}
				tv_name.setText(str);
				// Stored under myInfo_name, whereas update_View reads U_UserName and UserName. The
				// name request is sent only when the entry differs from NameStr, and httpcallback
				// then shows the name returned under UserName.
				AppIC.SData().setStringData("myInfo_name", str);
				if(!NameStr.equals(tv_name.getText().toString())){
					UserInfo_Ctr.usrinf();
					UserInfo_Ctr.Set_Http_callBackU(httpcallback);
				}
			}
		});
		mVw_Dialog_Input.show();
		mCurDialogName = mVw_Dialog_Input;
	}

	private void showDialog_inputEmail()
	{
		// Re-read from the store so the dialog opens with the latest saved address even if
		// update_View has not run since.
		EmailStr = AppIC.SData().getStringData("myInfo_Email");
		final Vw_Dialog_Input mVw_Dialog_Input = new Vw_Dialog_Input(this, R.string.Str_NUll, EmailStr, "");
		mVw_Dialog_Input.setOnOKClickListener(new Vw_Dialog_Input.OnOKClickListener()
		{
			@Override
			public void click(String str)
			{

				if (str == null || str.isEmpty())
				{

					return;
				}
				tv_Email.setText(str);
				AppIC.SData().setStringData("myInfo_Email", str);

			}
		});
		mVw_Dialog_Input.show();
		mCurDialogEmail = mVw_Dialog_Input;
	}

	private void showDialog_inputQQ()
	{
		QQStr = AppIC.SData().getStringData("myInfo_QQ");
		final Vw_Dialog_Input mVw_Dialog_Input = new Vw_Dialog_Input(this, R.string.Str_NUll, QQStr, "");
		mVw_Dialog_Input.setOnOKClickListener(new Vw_Dialog_Input.OnOKClickListener()
		{
			@Override
			public void click(String str)
			{
				if (str == null || str.isEmpty())
				{
					return;
				}
				tv_QQ.setText(str);
				AppIC.SData().setStringData("myInfo_QQ", str);
			}
		});
		mVw_Dialog_Input.show();
		mCurDialogQQ = mVw_Dialog_Input;
	}

	private void showDialog_inputPhone()
	{
		// Reads and writes myInfo_Phone, a key separate from U_Phone and Phone, which update_View
		// shows.
		phoneStr = AppIC.SData().getStringData("myInfo_Phone");
		final Vw_Dialog_Input mVw_Dialog_Input = new Vw_Dialog_Input(this, R.string.Str_NUll, phoneStr, "");
		mVw_Dialog_Input.setOnOKClickListener(new Vw_Dialog_Input.OnOKClickListener()
		{
			@Override
			public void click(String str)
			{
				if (str == null || str.isEmpty())
				{
					return;
				}
				tv_phone.setText(str);
				AppIC.SData().setStringData("myInfo_Phone", str);
			}
		});
		mVw_Dialog_Input.show();
		mCurDialogphone = mVw_Dialog_Input;
	}

	/**
	 * Gender code ("0" male, "1" female), shared between the dialog setup and its change listener.
	 */
	String SexStr = null;
	//性别选择
	private void GenderDialog()
	{
		if(dialog != null)  
		{     
		    dialog.cancel();     
		}    
		View dialogWindow = getLayoutInflater().inflate(R.layout.vw_dialog_gender, null);
		
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(dialogWindow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Full-width, content-height window attributes, applied further down through
		// onWindowAttributesChanged before the dialog is shown.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		final RadioGroup rg=(RadioGroup) dialogWindow.findViewById(R.id.rg);
		SexStr = AppIC.SData().getStringData("myInfo_gender");
		// 如果当前所选是男性
				if (SexStr.equals("0"))
				{
					rg.check(R.id.rbtn_man);
				}
				else
				{
					rg.check(R.id.rbtn_woman);
				}
				rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						// 获取当前性别
						switch (checkedId)
						{
						case R.id.rbtn_man:
							SexStr = "0";
							tv_gender.setText(getResources().getString(R.string.strId_male));
							break;
						case R.id.rbtn_woman:
							SexStr = "1";
							tv_gender.setText(getResources().getString(R.string.strId_female));
							break;
						}
						// 保存性别至本地
					
						AppIC.SData().setStringData("myInfo_gender", SexStr);
						
						// Any change of choice saves the code and closes the dialog immediately;
						// no confirm step is needed.
						dialog.cancel();
					}
				});
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	//头像照片
	protected void options()
	{
		// Not cancelable by back, so one of the two items starts either the camera or the album
		// activity.
		ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(RegMineInfoActivity.this).builder();
		mActionSheetDialog.setCancelable(false);

		mActionSheetDialog.addSheetItem(getResources().getString(R.string.strId_photo_graph), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
		{
			@Override
			public void onClick(int which)
			{
				photograph();
			}// end onClick()
		}).addSheetItem(getResources().getString(R.string.strId_album), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
		{
			@Override
			public void onClick(int which)
			{
				selectPictureFromAlbum();
			}
		}).show();
	}

	// 相机获取
	private void photograph()
	{

		// The file name is a 14-digit yyyyMMddHHmmss timestamp with a leading separator.
		imageName = File.separator + getStringToday() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可用，存储照片文件
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName)));
		}
		else
		{
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getFilesDir(), imageName)));
		}
		startActivityForResult(intent, PHOTOGRAPH);
	}

	// 相册获取
	private void selectPictureFromAlbum()
	{
		// The album result comes back as PHOTOZOOM, and its picked Uri in data.getData() is sent
		// to the crop.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
		startActivityForResult(intent, PHOTOZOOM);
	}

	/**
	 * 由当前时间获取时间字符串，用作文件名
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private String getStringToday()
	{
		Date date = new Date();
		String format = "yyyyMMddHHmmss";
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);
	}

	/**
	 * 裁剪照片Camera or SD
	 * 
	 * @param uri
	 * @param spx
	 * @param spy
	 * @param outUri
	 */
	private void startPhotoZoom(Uri uri, int spx, int spy, Uri outUri)
	{

		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		// Requests a 1:1 crop scaled to spx by spy. Because return-data is false, the image is
		// written to outUri instead of being returned in the Intent, and the crop result arrives
		// as PHOTORESOULT.
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪切图片的宽高
		intent.putExtra("outputX", spx);
		intent.putExtra("outputY", spy);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, PHOTORESOULT);

	}

	/**
	 * 处理拍照、相册选择与裁剪的结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.e(TAG, "onActivityResult()...");

		if (resultCode == NONE)
			return;
		// 拍照
		if (requestCode == PHOTOGRAPH)
		{
			// 设置文件保存路径这里放在跟目录下
			Uri mImageCaptureUri;
			File picture;
			// "mounted" is the value of Environment.MEDIA_MOUNTED, the same test photograph()
			// used, so the captured file is looked up in the directory it was written to.
			if ("mounted".equals(Environment.getExternalStorageState()))
			{
				picture = new File(Environment.getExternalStorageDirectory() + imageName);
				if (!picture.exists())
				{
					picture = new File(Environment.getExternalStorageDirectory() + imageName);
				}
			}
			else
			{
				picture = new File(this.getFilesDir() + imageName);
				if (!picture.exists())
				{
					picture = new File(this.getFilesDir() + imageName);
				}
			}

			// A fresh output path for the cropped image is kept in the field so the PHOTORESOULT
			// branch can read it.
			path = PhotoUtil.getPath(this);
			if (TextUtils.isEmpty(path))
			{
				Log.e(TAG, "随机生成的用于存放剪辑后的图片的地址失败");
				return;
			}

			mImageCaptureUri = UriPathUtils.getUri(this, path);
			startPhotoZoom(Uri.fromFile(picture), PICTURE_WIDTH, PICTURE_HEIGHT, mImageCaptureUri);
		}
		// The camera result may carry no Intent because EXTRA_OUTPUT was supplied, so the camera
		// branch runs before this null check; the album and crop branches need data.
		if (data == null)
			return;
		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM)
		{
			path = PhotoUtil.getPath(this);
			if (TextUtils.isEmpty(path))
			{
				Log.e(TAG, "随机生成的用于存放剪辑后的图片的地址失败");
				return;
			}
			Uri outUri;
			outUri = UriPathUtils.getUri(this, path);
			startPhotoZoom(data.getData(), PICTURE_WIDTH, PICTURE_HEIGHT, outUri);
		}
		// 处理结果
		if (requestCode == PHOTORESOULT)
		{
			// path still holds the location handed to the crop in the previous step.
			AppIC.SData().setStringData("Bitmap_path", path);
			Bitmap bmp = PhotoUtil.convertToBitmap(path, PICTURE_WIDTH, PICTURE_HEIGHT);
			// The avatar is hidden while the progress animation plays; progress_view_on restores
			// it with the new bitmap.
			iv_Photo.setVisibility(View.GONE);
			progress_view_on(bmp);
			if (null != bmp)
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The PNG bytes are Base64-encoded with flag 0 (Base64.DEFAULT) and saved under
				// key "image" in the "Head_portrait" preferences. commit writes synchronously, so
				// the value is stored before UserPictureLoad is called.
				bmp.compress(Bitmap.CompressFormat.PNG, 80, baos);
				byte[] buffer = baos.toByteArray();
				String photoStr = new String(Base64.encodeToString(buffer, 0));
				SharedPreferences sp = getSharedPreferences("Head_portrait", 0);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("image", photoStr);
				editor.commit();

				UserInfo_Ctr.UserPictureLoad(this);
			}
			
		}
		// The base handler is called only when no return above ended processing early.
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void progress_view_on(final Bitmap bmp){
		
		iv_progress.setVisibility(View.VISIBLE);
		// A 10000 ms countdown ticking every 1000 ms; when it ends, the animation is hidden and
		// the avatar is shown with bmp, which clears the image when bmp is null.
		CDTimer = new L4CDownTimer(10000, 1000);
		CDTimer.setOnFinishListener(new CDownTimer.OnFinishListener()
		{
			@Override
			public void OnEnd()
			{
				iv_progress.setVisibility(View.GONE);
				iv_Photo.setVisibility(View.VISIBLE);
				iv_Photo.setImageBitmap(bmp);
				
			}
		});
		CDTimer.start();
	}
	/**
	 * Registered after a name change is sent; it shows the name now stored under UserName and
	 * marks it with the hook icon.
	 */
	UserInfo_Ctr.HttpCallBackUser httpcallback = new UserInfo_Ctr.HttpCallBackUser()
	{
		@Override
		public void username()
		{
			String UserName=AppIC.SData().getStringData("UserName");
			tv_name.setText(UserName);
			img_name.setImageResource(R.drawable.hook_s);
		}

	};
	
}
