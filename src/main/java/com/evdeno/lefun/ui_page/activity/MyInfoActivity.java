/*
 * Shows and edits a user profile: name, gender, height, weight, birthday, unit system, time
 * format, skin tone and avatar. update_View copies the stored values from the L4M getters into
 * text views. Each row's click opens a dialog that writes the choice back through an L4M save
 * call. Gender, height, weight and the DatePickerDialog birthday path then call UserParaSet, which
 * rebuilds metric body values from storage and sends them with L4Command.Brlt_UserParaSet. Unit
 * and time-format changes send Brlt_LANGSet first and touch views and storage only on an "OK"
 * reply, while onResume asks the device for its settings with Brlt_LANGGet and adopts them.
 */
package com.evdeno.lefun.ui_page.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import com.evdeno.lefun.MainActivity;
import com.evdeno.lefun.R;
import com.evdeno.lefun.datepicker.CustomDatePicker;
import com.evdeno.lefun.datepicker.DateFormatUtils;
import com.evdeno.lefun.photo.ActionSheetDialog;
import com.evdeno.lefun.photo.UriPathUtils;
import com.evdeno.lefun.utils.AvatarUtils;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_Dialog_Input;
import com.evdeno.lefun.views.Vw_Dialog_Rg3_Select;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.lefun.views.vw_CircularImageView;
import com.evdeno.lefun.views.wheel.WVDialogThree;
import com.evdeno.lefun.views.wheel.WVDialogTwo;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltLangSet;
import com.melroRen.tjdmain.contr.BrltUserParaSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.TimeUnitSet;
import com.melroRen.tjdmain.photo.PhotoUtil;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the one click listener for the back button, the avatar and every settings row, and
 * onClick routes each click by view id.
 */
public class MyInfoActivity extends Activity implements View.OnClickListener
{
    private static final String TAG = "MyInfoActivity";

    /**
     * Set to this in initView, and used as the Context for the avatar, date and photo helpers.
     */
    private Activity mContext;
    private vw_CircularImageView iv_photo;
    private ImageView iv_block_gender;
    private ImageButton btn_left;
    private TextView tv_name, tv_gender, tv_height, tv_weight, tv_birthday, tv_unit, tv_skin, tv_time;

    private RelativeLayout rl_nickname, rl_gender, rl_height, rl_weight, rl_birthday, rl_unit, rl_time, rl_skin;
    /**
     * Conversion factors used by UnitSet00, UnitSet01 and UserParaSet. Every converted result is
     * cast to int, so it is truncated toward zero rather than rounded.
     */
    double KG_TO_LBS = 2.205;
    double LBS_TO_KG = 0.454;

    /**
     * FT_TO_MI holds 0.3048, which callers multiply by 100 (type_buwei) to get 30.48 centimetres
     * per foot. CM_TO_FT turns centimetres into feet.
     */
    double CM_TO_IN = 0.394;
    double IN_TO_CM = 2.54;
    double MI_TO_FT = 3.2808399;
    double FT_TO_MI = 0.3048;
    double CM_TO_FT = 0.0328084;


    /**
     * Unit state shared by the height, weight and unit dialogs. 0 (UNIT_KG) goes with the "IN LB"
     * text and 1 (UNIT_CM) goes with "CM KG", as update_View, unitListener, UnitSet00 and
     * UnitSet01 each set it.
     */
    int mUnit = UNIT_CM;
    /**
     * Time-format state: 1 means 24-hour and 0 means 12-hour. It is kept in step with tv_time and
     * the stored time mode.
     */
    int mTime = 1;
    /**
     * Skin selection: 0 is white, 1 is dark and 2 is yellow. It stays at 2 when the stored skin
     * string matches none of those.
     */
    int mSkin = 2;

    /*------------------------------------------UNIT--------------------------*/
        private static final int UNIT_KG = 0;
        private static final int UNIT_CM = 1;
    /*------------------------------------------UNIT--------------------------*/

    public String UIDStr = null;
    /**
     * Snapshots of the stored profile strings, refreshed on every update_View call. UnitSet00 and
     * UnitSet01 also reload heightStr and weightStr before they convert.
     */
    public String nameStr = null;
    public String genderStr = null;
    public String unitStr = null;
    public String timeStr = null;
    public String birthdayStr = null;
    public String heightStr = null;
    public String weightStr = null;
    public String skinStr = null;
    /**
     * Gender code, "0" or "1", shared between GenderDialog's preselection and its change listener.
     */
    String SexStr = null;

    /**
     * Holds the most recently shown name dialog.
     */
    private Dialog mCurDialog;

    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request codes that tie onActivityResult to the camera, gallery-pick and crop steps. NONE is
     * compared with resultCode and equals Activity.RESULT_CANCELED (0).
     */
    private static final int PHOTOGRAPH = 1;
    private static final int PHOTOZOOM = 2;
    private static final int PHOTORESOULT = 3;
    private static final int NONE = 0;
    /**
     * Side length in pixels of both the crop output and the decoded avatar bitmap.
     */
    public static final int PICTURE_WIDTH = 500;
    public static final int PICTURE_HEIGHT = 500;

    /**
     * Camera output file name, with a leading separator. It is static and set in photograph so
     * that onActivityResult can rebuild the same path.
     */
    public static String imageName;
    /**
     * Crop output path, chosen before the crop starts and read again when the crop result arrives.
     */
    private String path;

    /**
     * Created in initDatePickers and used by the birthday row. onDestroy calls it without a null
     * check, so initView must have run.
     */
    private CustomDatePicker mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Runs after setContentView, because every findViewById call inside needs the inflated
        // layout.
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume runs on the first show and on every return, including after the camera, gallery
        // and crop activities. Each time it reloads the device settings, the avatar and the stored
        // profile.
        unitListener();
        headImage();
        MainActivity.curFragmentTag = getString(R.string.strid_mine_fg);
        update_View(null, true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mDatePicker.onDestroy();
    }

    public void headImage()
    {
        // AvatarUtils.getImage is called twice, once to test and once to display. A null result
        // falls back to the default drawable.
        if (AvatarUtils.getImage(mContext) != null)
        {
            iv_photo.setImageBitmap(AvatarUtils.getImage(mContext));
        }
        else
        {
            iv_photo.setImageResource(R.drawable.login_fail); // 实例化默认头像
        }
    }

    private void unitListener()
    {

        // Asks the device for its language and unit settings, and the reply arrives in On_Result.
        // Views are touched only inside the runOnUiThread block.
        L4Command.Brlt_LANGGet(new L4M.BTResultListenr()
        {
            @Override
            public void On_Result(String typeInfo, String inTempStr, final Object inTempObj)
            {
                final String tTypeInfo = typeInfo;
                final String TempStr = inTempStr;
                Log.e(TAG, "inTempStr:" + inTempStr);
                // An ERROR reply carrying TIMEOUT is dropped here. Other error strings still reach
                // the UI thread, but they match neither branch there, so they change nothing.
                if (tTypeInfo.equals("ERROR"))
                {
                    if (TempStr.equals("TIMEOUT"))
                    {
                        return;
                    }
                }
                MyInfoActivity.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (tTypeInfo.equals("SetLANG"))
                        {
                            if (TempStr.equals("OK"))
                            {
                                // After a successful set, sends a fresh query with no listener
                                // attached.
                                L4Command.Brlt_LANGGet(null);
                            }
                        }
                        else if (tTypeInfo.equals("GetLANG"))
                        {
                            if (TempStr.equals("Data"))
                            {
                                BracltLangSet.LangSetData LangSetTemp = (BracltLangSet.LangSetData) inTempObj;
                                // Device values: mTimeUnit 0 maps to 24-hour (mTime 1), and
                                // mDisUnit 0 maps to "CM KG" (mUnit 1). Only the unit label and
                                // the stored unit change here, and tv_height and tv_weight keep
                                // their current text.
                                if (LangSetTemp.mTimeUnit == 0)
                                {
                                    L4M.SaveUser_TimeMode("24");
                                    tv_time.setText(getResources().getString(R.string.strId_time24));
                                    mTime = 1;
                                }
                                else
                                {
                                    L4M.SaveUser_TimeMode("12");
                                    tv_time.setText(getResources().getString(R.string.strId_time12));
                                    mTime = 0;
                                }

                                if (LangSetTemp.mDisUnit == 0)
                                {
                                    L4M.SaveUser_Unit("CM KG");
                                    tv_unit.setText("CM KG");
                                    mUnit = 1;
                                }
                                else
                                {
                                    L4M.SaveUser_Unit("IN LB");
                                    tv_unit.setText("IN LB");
                                    mUnit = 0;
                                }
                            }

                        }
                    }
                });

            }
        });

    }

    private void initView()
    {
        mContext = this;

        btn_left = (ImageButton) findViewById(R.id.btn_left);

        iv_photo = (vw_CircularImageView) findViewById(R.id.iv_block_touxiang);

        rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);// 昵称
        rl_gender = (RelativeLayout) findViewById(R.id.rl_gender);// 性别
        rl_height = (RelativeLayout) findViewById(R.id.rl_height);// 身高
        rl_weight = (RelativeLayout) findViewById(R.id.rl_weight);// 体重
        rl_unit = (RelativeLayout) findViewById(R.id.rl_unit);// 单位制
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);// 时间制
        rl_skin = (RelativeLayout) findViewById(R.id.rl_skin);// 肤色
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);// 出生年月

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_skin = (TextView) findViewById(R.id.tv_skin);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_block_gender = (ImageView) findViewById(R.id.iv_block_gender);

        // Every clickable view shares this activity's onClick.
        btn_left.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_gender.setOnClickListener(this);
        rl_height.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_unit.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_skin.setOnClickListener(this);

        // The picker must exist before any birthday click reaches onClick.
        initDatePickers();
        StatusBarUtils.setWindowStatusBarColor(mContext, R.color.cl_blue);
        // Fills the views once here, and onResume calls update_View again right after onCreate.
        update_View(null, true);
    }

    /**
     * Reloads every profile string from L4M. tag is not read, and when flag is false only the
     * public fields are refreshed. The stored unit, time, skin, gender and birthday strings must
     * be non-null, because equals is called on each of them.
     */
    @SuppressLint("ResourceAsColor")
    public void update_View(String tag, boolean flag)
    {
        UIDStr = L4M.GetUserID();// UID
        nameStr = L4M.GetUserName();// 用户名
        genderStr = L4M.GetUser_Gender();// 性别
        unitStr = L4M.GetUser_Unit();// 单位
        timeStr = L4M.GetUser_TimeMode();// 时间
        birthdayStr = L4M.GetUserBirthday();
        heightStr = L4M.GetUser_Height();
        weightStr = L4M.GetUser_Weight();
        skinStr = L4M.GetUser_Skin();// 肤色

        if (flag)
        {
            tv_name.setText(nameStr);

            tv_unit.setText(unitStr);

            tv_height.setText(heightStr);

            tv_weight.setText(weightStr);
            /**
             * 单位制1是公制；0是英制
             */
            if (unitStr.equals("CM KG"))
            {
                // Any unit text other than "CM KG", including empty text, is treated as imperial.
                mUnit = 1;
            }
            else
            {
                mUnit = 0;
            }

            /**
             * 时间制00是默认是12时制；01是默认是24小时制
             */
            if (timeStr.equals("12"))
            {
                // Only "12" selects 12-hour, and any other value shows 24-hour.
                tv_time.setText(getResources().getString(R.string.strId_time12));
                mTime = 0;
            }
            else
            {
                tv_time.setText(getResources().getString(R.string.strId_time24));
                mTime = 1;
            }

            // An unrecognised skin string leaves both tv_skin and mSkin unchanged.
            if (skinStr.equals("white"))
            {
                tv_skin.setText(getResources().getString(R.string.strId_white_skin));
                mSkin = 0;
            }
            else if (skinStr.equals("dark"))
            {
                tv_skin.setText(getResources().getString(R.string.strId_dark_skin));
                mSkin = 1;
            }
            else if (skinStr.equals("yellow"))
            {
                tv_skin.setText(getResources().getString(R.string.strId_yellow_skin));
                mSkin = 2;
            }

            // 以下是用于性别图标更改

            if (genderStr.equals("0"))
            {
                // Gender "0" shows male, and any other value shows female with the other icon.
                tv_gender.setText(getResources().getString(R.string.strId_male));
                iv_block_gender.setImageResource(R.drawable.my_icon_female);
            }
            else
            {
                tv_gender.setText(getResources().getString(R.string.strId_female));
                iv_block_gender.setImageResource(R.drawable.my_icon_famle_sex);
            }

            // 以下是用于生日自行更改

            String cdata = L4DateUtils.getDate();
            // A stored birthday equal to today's date, as normalised by getDate_1to01, is shown as
            // the 1990-1-1 placeholder, and so is an empty one.
            String birthday = L4DateUtils.getDate_1to01(cdata);

            if (birthdayStr.equals(birthday))
            {
                tv_birthday.setText("1990-1-1");
            }
            else
            {
                if (TextUtils.isEmpty(birthdayStr))
                {
                    tv_birthday.setText("1990-1-1");
                }
                else
                {
                    tv_birthday.setText(birthdayStr);
                }

            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_left:
                finish();
                break;
            case R.id.iv_block_touxiang:
                options();
                break;
            case R.id.rl_nickname:
                ShowDialog_inputName();
                break;
            case R.id.rl_gender:
                GenderDialog();
                break;
            case R.id.rl_height:
                HeightDialog();
                break;
            case R.id.rl_weight:
                WeightDialog();
                break;
            case R.id.rl_birthday:
                // The picker starts from whatever tv_birthday shows, including the placeholder.
                mDatePicker.show(tv_birthday.getText().toString());
                break;
            case R.id.rl_unit:
                UnitDialog();
                break;
            case R.id.rl_time:
                TimeDialog();
                break;
            case R.id.rl_skin:
                SkinDialog();
                break;

        }
    }

    private void initDatePickers()
    {
        // The selectable range runs from this fixed start date up to the current moment.
        String beginTime = "1900-05-01";
        long beginTimestamp = DateFormatUtils.str2Long(beginTime, false);
        long curTimestamp = System.currentTimeMillis();
        DateFormatUtils.long2Str(curTimestamp, false);

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Picker choices are saved through SaveUserBirthday and are not sent to the device
                // by UserParaSet.
                tv_birthday.setText(DateFormatUtils.long2Str(timestamp, false));
                L4M.SaveUserBirthday(tv_birthday.getText().toString());
            }
        }, beginTimestamp, curTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);


    }

    private void ShowDialog_inputName()
    {
        // Re-reads the stored name so the dialog starts from the saved value, not from the view
        // text.
        nameStr = L4M.GetUserName();// 用户名
        Vw_Dialog_Input dlg = new Vw_Dialog_Input(this, R.string.Str_NUll, nameStr, "uname");

        dlg.setOnOKClickListener(new Vw_Dialog_Input.OnOKClickListener()
        {
            @Override
            public void click(String str)
            {
                // Null or empty input keeps the old name. A non-empty name is shown and saved, but
                // it is not sent to the device.
                if (str == null)
                {
                    return;
                }
                if (str.isEmpty())
                {
                    return;
                }
                tv_name.setText(str);
                L4M.SaveUserName(str);
            }
        });
        dlg.show();
        mCurDialog = dlg;
    }

    /**
     * Gender dialog shared across calls, so a previous one is cancelled before a new one is built.
     */
    Dialog dialog;

    private void GenderDialog()
    {
        if (dialog != null)
        {
            dialog.cancel();
        }

        // Inflated without a parent. The window is then set to full width with wrap-content
        // height.
        View view = getLayoutInflater().inflate(R.layout.vw_dialog_gender, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg);
        SexStr = L4M.GetUser_Gender();// 性

        // Preselects from storage, and any value other than "0" checks the woman button.
        if (SexStr.equals("0"))
        {
            rg.check(R.id.rbtn_man);
        }
        else
        {
            rg.check(R.id.rbtn_woman);
        }

        // Fires only when the checked button changes, so tapping the option that is already
        // checked neither saves nor closes. Touching outside still cancels the dialog.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.rbtn_man:
                        SexStr = "0";
                        tv_gender.setText(getResources().getString(R.string.strId_male));
                        iv_block_gender.setImageResource(R.drawable.my_icon_female);
                        break;

                    case R.id.rbtn_woman:
                        SexStr = "1";
                        tv_gender.setText(getResources().getString(R.string.strId_female));
                        iv_block_gender.setImageResource(R.drawable.my_icon_famle_sex);
                        break;
                }
                // Saves before calling UserParaSet, because UserParaSet reads gender back from
                // storage rather than from SexStr.
                L4M.SaveUser_Gender(SexStr);
                UserParaSet();

                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(wl);
        // 点击外边可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void HeightDialog()
    {
        // UNIT_KG (0) is the imperial branch, where the height text looks like 5'7"ft-in. Removing
        // the "ft-in suffix and splitting on the apostrophe gives ["5","7"], and text without an
        // apostrophe would make strfeet[1] throw.
        if (mUnit == UNIT_KG)
        {
            WVDialogThree dlg = new WVDialogThree(this, getResources().getString(R.string.strId_height));
            String strData = tv_height.getText().toString();
            strData = strData.replace("\"ft-in", "");
            String[] strfeet = strData.split("'");

            int curValC0 = (Integer.valueOf(strfeet[0]));
            int curValC1 = (Integer.valueOf(strfeet[1]));

            // The feet wheel spans 0 to 10 and the inches wheel spans 0 to 11, both starting at
            // the parsed values.
            dlg.SetCl0(0, 10, curValC0);
            dlg.SetCl1(0, 11, curValC1);
            String[] str =
                new String[]{"FT"};
            dlg.SetCl2_ListFt(0, str);

            String[] str1 =
                new String[]{"IN"};
            dlg.SetCl2_List(0, str1);

            dlg.setOnOKClickListener(new WVDialogThree.OnOKClickListener()
            {
                @Override
                public void click(int ft, int in, int unit)
                {
                    // Only unit index 0 is acted on, and any other index leaves the height
                    // unchanged.
                    if (0 == unit)
                    {
                        tv_height.setText(ft + "'" + in + "\"ft-in");
                        L4M.SaveUser_Height(tv_height.getText().toString());
                        UserParaSet();
                    }

                }
            });
            dlg.show();
        }
        else
        {
            // Metric text such as 170CM becomes 170. It must be a plain integer once "CM" is
            // removed, or valueOf throws NumberFormatException.
            int curVal = Integer.valueOf(tv_height.getText().toString().replace("CM", ""));
            // The current value is passed as an offset from 44, the number given just before 250,
            // so 170 gives 126.
            WVDialogTwo dlg = new WVDialogTwo(this, getResources().getString(R.string.strId_height), -1, 44, 250, 0, 0, curVal - 44, 0, new String[]{"CM "});
            dlg.setOnOKClickListener(new WVDialogTwo.OnOKClickListener()
            {

                @Override
                public void click(int curVal, String selUnit)
                {
                    tv_height.setText(curVal + "CM");
                    L4M.SaveUser_Height(tv_height.getText().toString());
                    UserParaSet();
                }
            });
            dlg.show();
        }
    }

    private void WeightDialog()
    {

        if (mUnit == UNIT_KG)
        {
            // Imperial weight text such as 132LB is parsed after removing "LB" and passed as an
            // offset from 44, so 132 gives 88.
            int curVal = Integer.valueOf(tv_weight.getText().toString().replace("LB", ""));
            WVDialogTwo dlg = new WVDialogTwo(this, getResources().getString(R.string.strId_weight), -1, 44, 562, 0, 0, curVal - 44, 0, new String[]{"LB"});
            dlg.setOnOKClickListener(new WVDialogTwo.OnOKClickListener()
            {

                @Override
                public void click(int curVal, String selUnit)
                {
                    // mUnit is checked again when the wheel confirms, so the suffix follows the
                    // unit in force at that moment.
                    if (mUnit == UNIT_KG)
                    {
                        tv_weight.setText(curVal + "LB");
                    }
                    else
                    {
                        tv_weight.setText(curVal + "KG");
                    }
                    L4M.SaveUser_Weight(tv_weight.getText().toString());
                    UserParaSet();
                }
            });
            dlg.show();
        }
        else
        {
            // Metric weight text such as 60KG is passed as an offset from 20, giving 40.
            int curVal = Integer.valueOf(tv_weight.getText().toString().replace("KG", ""));
            WVDialogTwo dlg = new WVDialogTwo(this, getResources().getString(R.string.strId_weight), -1, 20, 255, 0, 0, curVal - 20, 0, new String[]{"KG"});
            dlg.setOnOKClickListener(new WVDialogTwo.OnOKClickListener()
            {
                @Override
                public void click(int curVal, String selUnit)
                {
                    if (mUnit == UNIT_KG)
                    {
                        tv_weight.setText(curVal + "LB");
                    }
                    else
                    {
                        tv_weight.setText(curVal + "KG");
                    }
                    L4M.SaveUser_Weight(tv_weight.getText().toString());
                    UserParaSet();
                }
            });
            dlg.show();
        }

    }

    /**
     * Opens the platform DatePickerDialog, primed from tv_birthday by initDatePicker. onClick uses
     * mDatePicker instead of this method.
     */
    private void BirthdayDialog()
    {
        initDatePicker();
        Dialog MyBirthDialog = MyCreateDialog(DATE_DIALOG);
        MyBirthDialog.show();
    }

    /**
     * 日期变量
     */
    int mYear, mMonth, mDay;

    /**
     * Splits year-month-day text on "-". The month is reduced by one because Calendar and
     * DatePickerDialog count months from 0, so 1990-1-1 gives 1990, 0, 1. Empty text falls back to
     * today's date.
     */
    public void initDatePicker()
    {
        String get_birthday = tv_birthday.getText().toString();
        if (get_birthday.equals(""))
        {
            Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

        }
        else
        {
            mYear = Integer.parseInt(get_birthday.split("-")[0]);
            mMonth = Integer.parseInt(get_birthday.split("-")[1]) - 1;
            mDay = Integer.parseInt(get_birthday.split("-")[2]);
        }
    }

    /**
     * The only id that MyCreateDialog handles, and any other id returns null.
     */
    private static final int DATE_DIALOG = 10;

    protected Dialog MyCreateDialog(int id)
    {
        switch (id)
        {
            case DATE_DIALOG:
                // Reads mYear, mMonth and mDay, so initDatePicker must run first.
                return new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, mdateListener, mYear, mMonth, mDay);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mdateListener =
        new DatePickerDialog.OnDateSetListener()
        {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // monthOfYear is 0-based, hence the +1. Year 1990, month 0, day 5 gives
                // "1990-01-05" and the display form "01-05-1990".
                String cnBirthdayStr = String.format("%02d-%02d-%02d", year, (monthOfYear + 1), dayOfMonth);
                String birthdayStr = String.format("%02d-%02d-%02d", (monthOfYear + 1), dayOfMonth, year);

                String localCountryStr = L4DateUtils.get_LocalCountryStr(mContext);
                // Only country code CN shows the year first, and every other country shows
                // month-day-year.
                if (localCountryStr.equals("CN"))
                {
                    tv_birthday.setText(cnBirthdayStr);
                }
                else
                {
                    tv_birthday.setText(birthdayStr);
                }

                // Storage always gets the year-first form. UserParaSet relies on this when it
                // reads the first four characters as the birth year.
                L4M.SaveUser_Birthday(cnBirthdayStr);
                UserParaSet();
            }
        };

    private void UnitDialog()
    {
        // The options are listed as "IN LB" then "CM KG", and mUnit + 1 maps 0 to 1 and 1 to 2 for
        // the initial selection.
        Vw_Dialog_Rg3_Select dlg = new Vw_Dialog_Rg3_Select(this, getResources().getString(R.string.strId_unit_sys), mUnit + 1, "IN LB", "CM KG", "");
        dlg.setOnOKClickListener(new Vw_Dialog_Rg3_Select.OnOKClickListener()
        {
            @Override
            public void click(int cliId)
            {
                switch (cliId)
                {
                    case R.id.rbtn_a:
                        // A command is sent only when the unit actually changes, so picking the
                        // current option does nothing.
                        if (mUnit == UNIT_CM)
                        {
                            UnitSet00(0, 255, 1);//send cmd to band
                        }
                        break;
                    case R.id.rbtn_b:
                        if (mUnit == UNIT_KG)
                        {
                            UnitSet01(0, 255, 0);//send cmd to band
                        }
                        break;
                }
            }
        });
        dlg.show();
    }

    private void TimeDialog()
    {
        // mTime + 1 maps 0 (12-hour, listed first) to 1 and 1 (24-hour) to 2.
        Vw_Dialog_Rg3_Select dlg = new Vw_Dialog_Rg3_Select(this,
            getResources().getString(R.string.strId_time_sys),
            mTime + 1, getResources().getString(R.string.strId_time12),
            getResources().getString(R.string.strId_time24),
            "");

        dlg.setOnOKClickListener(new Vw_Dialog_Rg3_Select.OnOKClickListener()
        {
            @Override
            public void click(int cliId)
            {
                switch (cliId)
                {
                    case R.id.rbtn_a:
                        // 12-hour is requested only when the current format is 24-hour. The time
                        // calls pass 1 or 0 in the second field with 255 in the third, and the
                        // unit calls put 255 second and 1 or 0 third.
                        if (mTime == 1)
                        {
                            TimeSet00(0, 1, 255);//send cmd to band
                        }
                        break;
                    case R.id.rbtn_b:
                        if (mTime == 0)
                        {
                            TimeSet01(0, 0, 255);//send cmd to band
                        }
                        break;
                }
            }
        });
        dlg.show();
    }

    private void SkinDialog()
    {
        // mSkin + 1 preselects white, dark or yellow in the listed order.
        Vw_Dialog_Rg3_Select dlg = new Vw_Dialog_Rg3_Select(this,
            getResources().getString(R.string.strId_skin_selection), mSkin + 1,
            getResources().getString(R.string.strId_white_skin),
            getResources().getString(R.string.strId_dark_skin),
            getResources().getString(R.string.strId_yellow_skin));

        dlg.setOnOKClickListener(new Vw_Dialog_Rg3_Select.OnOKClickListener()
        {

            @Override
            public void click(int cliId)
            {
                switch (cliId)
                {
                    // Skin is stored locally as the same words update_View checks for, and it is
                    // not sent to the device.
                    case R.id.rbtn_a:
                        mSkin = 0;
                        tv_skin.setText(getResources().getString(R.string.strId_white_skin));
                        L4M.SaveUser_Skin("white");
                        break;
                    case R.id.rbtn_b:
                        mSkin = 1;
                        tv_skin.setText(getResources().getString(R.string.strId_dark_skin));
                        L4M.SaveUser_Skin("dark");
                        break;
                    case R.id.rbtn_c:
                        mSkin = 2;
                        tv_skin.setText(getResources().getString(R.string.strId_yellow_skin));
                        L4M.SaveUser_Skin("yellow");
                        break;
                }
            }
        });
        dlg.show();
    }

    /**
     * Brlt_LANGSet returns a status string directly. Only "OK" commits 12-hour to mTime, tv_time
     * and storage, and any other reply leaves the state as it was and shows a failure toast.
     */
    private void TimeSet00(int set1, int set2, int set3)
    {
        TimeUnitSet.TimeUnitSetData twd = new TimeUnitSet.TimeUnitSetData();
        twd.Sett1 = set1;
        twd.Sett2 = set2;
        twd.Sett3 = set3;
        String res = L4Command.Brlt_LANGSet(twd);

        if (res.equals("OK"))
        {
            mTime = 0;
            tv_time.setText(getResources().getString(R.string.strId_time12));
            L4M.SaveUser_TimeMode("12");
            Vw_Toast.makeText(getResources().getString(R.string.strId_success)).show();
        }
        else
        {
            Vw_Toast.makeText(getResources().getString(R.string.strId_fail)).show();
        }
    }

    /**
     * Same flow as TimeSet00, but an "OK" reply commits the 24-hour format.
     */
    private void TimeSet01(int set1, int set2, int set3)
    {
        TimeUnitSet.TimeUnitSetData twd = new TimeUnitSet.TimeUnitSetData();
        twd.Sett1 = set1;
        twd.Sett2 = set2;
        twd.Sett3 = set3;
        String res = L4Command.Brlt_LANGSet(twd);

        if (res.equals("OK"))
        {
            mTime = 1;
            tv_time.setText(getResources().getString(R.string.strId_time24));
            L4M.SaveUser_TimeMode("24");
            Vw_Toast.makeText(getResources().getString(R.string.strId_success)).show();
        }
        else
        {
            Vw_Toast.makeText(getResources().getString(R.string.strId_fail)).show();
        }
    }

    /**
     * Switches from metric to imperial. After an "OK" reply it converts the stored height and
     * weight, then saves unit, height and weight together. The stored height must read like 170CM
     * and the weight like 60KG.
     */
    private void UnitSet00(int set1, int set2, int set3)
    {
        int curVal = 0;
        heightStr = L4M.GetUser_Height();
        weightStr = L4M.GetUser_Weight();
        TimeUnitSet.TimeUnitSetData twd = new TimeUnitSet.TimeUnitSetData();
        twd.Sett1 = set1;
        twd.Sett2 = set2;
        twd.Sett3 = set3;
        String res = L4Command.Brlt_LANGSet(twd);
        final String instr = res;
        if (instr.equals("OK"))
        {
            mUnit = UNIT_KG;
            tv_unit.setText("IN LB");

            String strData = heightStr;
            strData = strData.replace("CM", "");
            curVal = (Integer.valueOf(strData));
            // Whole feet: 170 × 0.0328084 = 5.58, truncated to 5.
            int curValIn = (int) ((curVal) * CM_TO_FT);

            int type_buwei = 100;
            int tvf = curValIn;
            // Leftover inches: 5 × 30.48 = 152.4, cast to 152, and (170 − 152) × 0.394 = 7.09,
            // truncated to 7. The height text becomes 5'7"ft-in.
            int curValDecileIn = (int) ((curVal - ((int) (tvf * FT_TO_MI * type_buwei))) * CM_TO_IN);

            tv_height.setText(curValIn + "'" + curValDecileIn + "\"ft-in");
            heightStr = tv_height.getText().toString();

            strData = weightStr;
            strData = strData.replace("KG", "");
            curVal = (Integer.valueOf(strData));

            // 60 × 2.205 = 132.3, truncated to 132LB.
            curVal = (int) (curVal * KG_TO_LBS);
            tv_weight.setText(curVal + "LB");
            weightStr = tv_weight.getText().toString();
            // The converted values go to storage only, because this method does not call
            // UserParaSet.
            L4M.SaveUser_Unit(tv_unit.getText().toString());
            L4M.SaveUser_Height(tv_height.getText().toString());
            L4M.SaveUser_Weight(tv_weight.getText().toString());
            Vw_Toast.makeText(getResources().getString(R.string.strId_success)).show();
        }
        else
        {
            Vw_Toast.makeText(getResources().getString(R.string.strId_fail)).show();
        }
    }

    /**
     * Reverse of UnitSet00. Here the height is parsed from tv_height while the weight comes from
     * storage.
     */
    private void UnitSet01(int set1, int set2, int set3)
    {
        int curValMi = 0;
        int curValCm = 0;
        heightStr = L4M.GetUser_Height();
        weightStr = L4M.GetUser_Weight();
        TimeUnitSet.TimeUnitSetData twd = new TimeUnitSet.TimeUnitSetData();
        twd.Sett1 = set1;
        twd.Sett2 = set2;
        twd.Sett3 = set3;
        String res = L4Command.Brlt_LANGSet(twd);
        final String instr = res;
        if (instr.equals("OK"))
        {
            mUnit = UNIT_CM;
            tv_unit.setText("CM KG");
            String strData = tv_height.getText().toString();
            strData = strData.replace("\"ft-in", "");

            String[] strfeet = strData.split("'");

            int curValFtIn = (Integer.valueOf(strfeet[0]));
            int curValInDecile = (Integer.valueOf(strfeet[1]));

            int type_buwei = 100;
            // 5'7 gives 5 × 30.48 + 7 × 2.54 = 170.18, truncated to 170CM.
            int curValCmIn = (int) (curValFtIn * FT_TO_MI * type_buwei + curValInDecile * IN_TO_CM);

            tv_height.setText(curValCmIn + "CM");
            heightStr = tv_height.getText().toString();

            strData = weightStr;
            strData = strData.replace("LB", "");
            curValMi = (Integer.valueOf(strData));
            // 132 × 0.454 = 59.93, truncated to 59KG, so converting 60KG out to pounds and back
            // yields 59KG.
            curValCm = (int) (curValMi * LBS_TO_KG);
            tv_weight.setText(curValCm + "KG");
            weightStr = tv_weight.getText().toString();
            L4M.SaveUser_Unit(tv_unit.getText().toString());
            L4M.SaveUser_Height(tv_height.getText().toString());
            L4M.SaveUser_Weight(tv_weight.getText().toString());
            Vw_Toast.makeText(getResources().getString(R.string.strId_success)).show();
        }
        else
        {
            Vw_Toast.makeText(getResources().getString(R.string.strId_fail)).show();
        }
    }

    /**
     * Builds the device's body parameters in metric from storage. It starts from defaults (gender
     * 0, 165 cm, 60 kg, age 26) that remain wherever a stored value is empty.
     */
    private void UserParaSet()
    {
        int gender = 0;
        int high = 165;
        int weight = 60;
        int age = 26;

        String sexStr = L4M.GetUser_Gender();
        String unitStr = L4M.GetUser_Unit();
        String heightStr = L4M.GetUser_Height();
        String weightStr = L4M.GetUser_Weight();
        String birthStr = L4M.GetUser_Birthday();

        if (!TextUtils.isEmpty(sexStr))
        {
            // Gender must be a numeric string, or parseInt throws NumberFormatException.
            gender = Integer.parseInt(sexStr);
        }

        if (!TextUtils.isEmpty(unitStr))
        {
            if (unitStr.equals("IN LB"))
            {
                //IN LB
                if (!TextUtils.isEmpty(heightStr))
                {
                    heightStr = heightStr.replace("\"ft-in", "");

                    String[] strfeet = heightStr.split("'");
                    //[6, 08]
                    int curValFtIn = (Integer.valueOf(strfeet[0]));
                    int curValInDecile = (Integer.valueOf(strfeet[1]));
                    int type_buwei = 100;

                    // Uses the same feet-and-inches-to-centimetre formula as UnitSet01, so 5'7
                    // gives 170.
                    high = (int) (curValFtIn * FT_TO_MI * type_buwei + curValInDecile * IN_TO_CM);
                }

                if (!TextUtils.isEmpty(weightStr))
                {
                    int curValMi = (Integer.valueOf(weightStr.replace("LB", "")));

                    weight = (int) (curValMi * LBS_TO_KG);
                }
            }
            else
            {
                //CM KG
                if (!TextUtils.isEmpty(heightStr))
                {
                    // Drops the last two characters, the CM or KG suffix, so "170CM" gives 170 and
                    // "60KG" gives 60.
                    high = Integer.parseInt(heightStr.substring(0, heightStr.length() - 2));
                }

                if (!TextUtils.isEmpty(weightStr))
                {
                    weight = Integer.parseInt(weightStr.substring(0, weightStr.length() - 2));
                }

            }
        }
        else
        {
            // 未设置单位时的默认体重
            weight = 59;
        }

        if (!TextUtils.isEmpty(birthStr))
        {
            String cData = L4DateUtils.getDate();
            String birthday = L4DateUtils.getDate_1to01(cData);
            // A birthday equal to today counts as unset and keeps age 26. Otherwise the age is the
            // current year minus the first four characters, with no month or day adjustment.
            if (birthStr.equals(birthday))
            {
                age = 26;
            }
            else
            {
                age = Integer.parseInt(L4DateUtils.getYear()) - Integer.parseInt(birthStr.substring(0, 4));
            }
        }

        BrltUserParaSet.UserParaSetData mUserParaSetData = new BrltUserParaSet.UserParaSetData();

        mUserParaSetData.mGender = gender;
        mUserParaSetData.mHeight = high;
        mUserParaSetData.mWeight = weight;
        mUserParaSetData.mAge = age;

        // The command's status string is handed to ErrShow.BTStMsg.
        String benci_ret = L4Command.Brlt_UserParaSet(mUserParaSetData);
        ErrShow.BTStMsg(this, benci_ret);
    }

    protected void options()
    {
        // The sheet has setCancelable(false) applied. The camera item leads to photograph and the
        // album item leads to selectPictureFromAlbum.
        ActionSheetDialog headPortraitOptionsDialog = new ActionSheetDialog(mContext).builder();
        headPortraitOptionsDialog.setCancelable(false);
        headPortraitOptionsDialog.addSheetItem(getResources().getString(R.string.strId_photo_graph),
            ActionSheetDialog.SheetItemColor.Blue,
            new ActionSheetDialog.OnSheetItemClickListener()
            {
                @Override
                public void onClick(int which)
                {
                    photograph();
                }
            }).addSheetItem(getResources().getString(R.string.strId_album), ActionSheetDialog.SheetItemColor.Blue,
            new ActionSheetDialog.OnSheetItemClickListener()
            {
                @Override
                public void onClick(int which)
                {
                    selectPictureFromAlbum();
                }
            }).show();
    }

    private void photograph()
    {
        // The name is yyyyMMddHHmmss time text with a leading separator, so it changes at most
        // once a second. It is stored in the static field for onActivityResult.
        imageName = File.separator + getStringToday() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Writes to the root of external storage when it is mounted, and otherwise to the app's
        // files directory. onActivityResult repeats the same test to find the file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                imageName)));
        }
        else
        {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getFilesDir(), imageName)));
        }
        startActivityForResult(intent, PHOTOGRAPH);
    }

    private void selectPictureFromAlbum()
    {
        // The pick result returns under PHOTOZOOM and goes straight to the crop step.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTOZOOM);
    }

    @SuppressLint("SimpleDateFormat")
    private String getStringToday()
    {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date);
    }

    private void startPhotoZoom(Uri uri, int outputX, int outputY, Uri outUri)
    {
        // Asks a crop activity for a square (1:1) image of outputX × outputY. With return-data set
        // to false, the result is written to outUri instead of being returned in the Intent, and
        // it arrives under PHOTORESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("noFaceDetection", true);// 去除人脸的识别
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTORESOULT);
    }

    // 处理拍照、相册选择和裁剪的结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.e(TAG, "onActivityResult()...");
        // NONE (0) equals RESULT_CANCELED, so a cancelled camera, pick or crop ends here.
        if (resultCode == NONE)// 判断是否取消了
        {
            return;
        }
        if (requestCode == PHOTOGRAPH)// 拍摄
        {
            File picture;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                // Rebuilds the path that photograph chose by string concatenation, which works
                // because imageName starts with a separator.
                picture = new File(Environment.getExternalStorageDirectory() + imageName);
                if (!picture.exists())
                {
                    picture = new File(Environment.getExternalStorageDirectory() + imageName);
                }

            }
            else
            {
                picture = new File(getFilesDir() + imageName);
                if (!picture.exists())
                {
                    picture = new File(getFilesDir() + imageName);
                }

            }
            // The crop target is chosen here and kept in path for the PHOTORESOULT step. An empty
            // path stops the flow before cropping.
            path = PhotoUtil.getPath(mContext);
            if (TextUtils.isEmpty(path))
            {
                Log.e(TAG, "随机生成的用于存放剪辑后的图片的地址失败");
                return;
            }
            Uri path_uri = UriPathUtils.getUri(mContext, path);

            startPhotoZoom(Uri.fromFile(picture), PICTURE_WIDTH, PICTURE_HEIGHT, path_uri);

        }
        // The camera branch runs before this check, so it works even when the camera returns no
        // Intent. The pick and crop branches below need one.
        if (data == null)
        {
            return;
        }

        if (requestCode == PHOTOZOOM)// 获取数据
        {
            path = PhotoUtil.getPath(mContext);
            if (TextUtils.isEmpty(path))
            {
                Log.e(TAG, "随机生成的用于存放剪辑后的图片的地址失败");
                return;
            }
            Uri path_uri = UriPathUtils.getUri(mContext, path);

            startPhotoZoom(data.getData(), PICTURE_WIDTH, PICTURE_HEIGHT, path_uri);
        }

        if (requestCode == PHOTORESOULT)// 显示数据
        {
            // Relies on path still holding the crop target. It stores that path under bitmap_path
            // and decodes it to 500×500.
            AppIC.SData().setStringData("bitmap_path", path);
            Bitmap head = PhotoUtil.convertToBitmap(path, PICTURE_WIDTH, PICTURE_HEIGHT);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();// outstream
            // PNG is lossless, so Bitmap.compress ignores the quality argument of 80.
            head.compress(Bitmap.CompressFormat.PNG, 80, baos);// 压缩图片，把压缩后的数据存放到baos中
            byte[] appicon = baos.toByteArray();// 转换成byte数组
            // The Base64 text of the PNG is committed synchronously under Head_portrait/image.
            // onResume, which follows this callback, calls headImage again.
            String iotoip = new String(Base64.encodeToString(appicon, Base64.DEFAULT));

            SharedPreferences headportrait = getSharedPreferences("Head_portrait", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = headportrait.edit();
            editor.putString("image", iotoip);
            editor.commit();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
