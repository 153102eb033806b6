/*
 * Shows the user's profile (avatar, name, birthday, sex, height, weight), lets the user edit the
 * body fields through pickers, and opens the other settings screens. initView creates the
 * preference helper and calls update_View, which reads the stored values through L4M and renders
 * them. Each picker callback saves its new value with an L4M SaveUser_* call and then calls
 * UserParaSet. UserParaSet rebuilds the whole parameter set from the stored values, sends it with
 * L4Command, and registers mBTResultListenr so the loading indicator is dismissed on reply. Height
 * is stored in centimetres and weight in kilograms; the display switches to feet/inches and pounds
 * when the unit string contains "IN LB".
 */
package com.evdeno.lefun.newVersion.main.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.Gson;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewBaseFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.FeedbackActiity;
import com.evdeno.lefun.newVersion.main.mine.activity.HelpCenterActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.NewAboutActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.NewPrivacyActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.NewTargetActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.PermissionSettingsActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.user.UserInfoActivity;
import com.evdeno.lefun.newVersion.view.picker.PickerBuilderUtils;
import com.evdeno.lefun.newVersion.view.picker.PickerDataUtils;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.ui_page.activity.ErrShow;
import com.evdeno.lefun.utils.ImageManager;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BrltUserParaSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.utils.L4DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class MineFragment extends NewBaseFragment {
    /**
     * Conversion factors: CM_TO_IN is 1/2.54 and LBS_TO_KG is close to 1/KG_TO_LBS. For example,
     * 170 cm * 0.3937 gives about 66.93 in, and 60 kg * 2.205 gives 132.3 lb.
     */
    static float CM_TO_IN = 0.3937008F;
    static float IN_TO_CM = 2.54F;
    static float KG_TO_LBS = 2.205F;
    static float LBS_TO_KG = 0.4535924F;

    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.iv_touxiang)
    CircleImageView iv_touxiang;

    @BindView(R.id.tv_me_height_unit)
    TextView tv_me_height_unit;
    @BindView(R.id.tv_me_weight_unit)
    TextView tv_me_weight_unit;

    @BindView(R.id.tv_me_birthday)
    TextView tv_me_birthday;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_me_height)
    TextView tv_me_height;
    @BindView(R.id.tv_me_weight)
    TextView tv_me_weight;

    /**
     * A value of "1" is shown as male and selects picker index 0; any other value is shown as
     * female. It stays "1" until update_View reads the stored gender.
     */
    private String SexStr = "1";
    /**
     * Preselected date for the birthday picker. If the stored string fails to parse, it keeps the
     * current time.
     */
    private Calendar birthday;
    /**
     * Assigned in update_View but only logged in pickerWeight; unit decisions go through isCN,
     * which rereads L4M each time.
     */
    public String unitStr = null;
    public String birthdayStr = null;

    private SharedPreferenceUtil sharedPreferenceUtil;

    @Override
    protected int loadLayout() {
        return R.layout.new_fragment_mine;
    }

    @Override
    protected void initView() {
        // Must be created before updateHeaderNickName, which reads the header URL from it.
        sharedPreferenceUtil = new SharedPreferenceUtil(getActivity());
        updateHeaderNickName();
        update_View();
    }

    public void update_View() {
        try {
            // A ParseException leaves birthday at the current time but still shows the raw string.
            // If GetUser_Gender returns null, SexStr.equals throws and the outer catch skips the
            // unit, weight and height updates.
            birthdayStr = L4M.GetUser_Birthday_Fix();
            birthday = Calendar.getInstance();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date sourceDate = sdf.parse(birthdayStr);
                birthday.setTime(sourceDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_me_birthday.setText(birthdayStr);

            SexStr = L4M.GetUser_Gender();
            TJDLog.log("SexStr = " + SexStr);

            if (SexStr.equals("1")) {
                tv_sex.setText(getResources().getString(R.string.strId_male));
            } else {
                tv_sex.setText(getResources().getString(R.string.strId_female));
            }
            unitStr = L4M.GetUser_Unit();
            updateUIWeight();
            updateUIHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_me_sex, R.id.ll_me_birthday, R.id.ll_me_weight, R.id.ll_me_height, R.id.rl_mine_target_item,
            R.id.rl_mine_help_item, R.id.rl_mine_problem_upload_item, R.id.rl_mine_backRun_item,
            R.id.iv_touxiang,
            R.id.rl_mine_checkUpdate_item,
            R.id.rl_mine_userAgreement_item, R.id.rl_mine_privacyPolicy_item, R.id.rl_mine_about_item,
            R.id.tv_username})
    void click(View view) {
        // Birthday, height, sex, weight and target are gated by isConnected(true), because their
        // changes are sent to the device. Help and check-update are the only items that open
        // without the interstitial ad.
        switch (view.getId()) {
            case R.id.iv_touxiang:
            case R.id.tv_username:
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(UserInfoActivity.class);
                break;

            case R.id.ll_me_birthday:
                if (isConnected(true)) {
                    pickerBirthday();
                }
                break;
            case R.id.ll_me_height:
                if (isConnected(true)) {
                    pickerHeight();
                }
                break;
            case R.id.ll_me_sex:
                if (isConnected(true)) {
                    pickerSex();
                }
                break;
            case R.id.ll_me_weight:
                if (isConnected(true)) {
                    pickerWeight();
                }
                break;
            case R.id.rl_mine_backRun_item:
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(PermissionSettingsActivity.class);
                break;
            case R.id.rl_mine_checkUpdate_item:
                Vw_Toast.makeText(getResources().getString(R.string.strId_up_version)).show();
                break;
            // The agreement and privacy items both open NewPrivacyActivity and differ only in the
            // "User" extra: "Agree" here and "Priva" below.
            case R.id.rl_mine_userAgreement_item: {//用户协议
                Applct.getInstance().showInterstitialsAds(getActivity());
                Intent intent = new Intent();
                intent.putExtra("User", "Agree");
                intent.setClass(getActivity(), NewPrivacyActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_mine_privacyPolicy_item: {//隐私协议
                Applct.getInstance().showInterstitialsAds(getActivity());
                Intent intent = new Intent();
                intent.putExtra("User", "Priva");
                intent.setClass(getActivity(), NewPrivacyActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_mine_about_item:
                Applct.getInstance().showInterstitialsAds(getActivity());
                startActivity(NewAboutActivity.class);
                break;
            case R.id.rl_mine_help_item:
                startActivity(HelpCenterActivity.class);
                break;

            case R.id.rl_mine_target_item:
                if (isConnected(true)) {
                    Applct.getInstance().showInterstitialsAds(getActivity());
                    startActivity(NewTargetActivity.class);
                }
                break;
            case R.id.rl_mine_problem_upload_item:
                Applct.getInstance().showInterstitialsAds(getActivity());
                FeedbackActiity.start(getContext());
                break;
        }
    }

    private void pickerBirthday() {
        // The picked date is formatted as yyyy-MM-dd, the same pattern update_View parses, so the
        // stored string reads back correctly. birthdayStr must be set before UserParaSet, which
        // derives the age from it. The last argument makes the current birthday the initial
        // selection.
        PickerBuilderUtils.showBirthdayPicker(getActivity(), (date, v) -> {
                    birthday = Calendar.getInstance();
                    birthday.setTime(date);

                    tv_me_birthday.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
                    birthdayStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                    L4M.SaveUser_Birthday_Fix(birthdayStr);
                    UserParaSet();
                },
                birthday).show();
    }

    private void pickerHeight() {
        // heightValue is in centimetres as stored, and defaults to 170 when nothing is saved.
        boolean isCN = isCN();

        float heightValue;
        String hightStr = L4M.GetUser_Height_Fix();
        if (!TextUtils.isEmpty(hightStr)) {
            heightValue = Float.valueOf(hightStr);
        } else {
            heightValue = 170;
        }
        if (isCN) {
            List<String> list = PickerDataUtils.getHeightCMShowItems();
            // The value is truncated to whole centimetres to match the list text, so 172.7 becomes
            // "172". If it matches the first entry, the picker opens at position 135 instead.
            String heightValueStr = "" + Float.valueOf(heightValue).intValue();
            int index = list.indexOf(heightValueStr);
            if (index == 0) {
                index = 135;
            }

            PickerBuilderUtils.showPicker(getActivity(), getString(R.string.strId_height),
                    index, list, "CM",
                    new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            String dataText = list.get(options1);
                            TJDLog.log("dataText = " + dataText);
                            tv_me_height.setText(dataText);
                            String heightData = dataText + getHeightUnit();
                            TJDLog.log("保存的身高数据是:" + heightData);
                            //cm
                            L4M.SaveUser_Height_Fix("" + Float.valueOf(dataText));
                            UserParaSet();
                        }
                    });
        } else {
            List<String> ft_list = PickerDataUtils.getHeightFtShowItems();
            List<String> in_list = PickerDataUtils.getHeightInShowItems();

            // The variable cm here holds total inches, which are split into feet and a remainder.
            // Example: 170 cm gives 66.93 in, which becomes 5 ft and 6.93 in, and the inch index
            // is found by the text "6".
            float cm = heightValue * CM_TO_IN;
            int ftValue = (int) (cm / 12);
            float inValue = cm - ftValue * 12;

            int ftIndex = ft_list.indexOf("" + ftValue);
            int inIndex = in_list.indexOf("" + (int) inValue);

            PickerBuilderUtils.showPicker(getActivity(),
                    getString(R.string.strId_height),
                    ftIndex, ft_list,
                    inIndex, in_list,
                    "Ft", "In",
                    new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            String ft = ft_list.get(options1);
                            String in = in_list.get(options2);
                            int ftValue = Float.valueOf(ft).intValue();
                            int inValue = Float.valueOf(in).intValue();

                            // Converts back to centimetres for storage: 5 ft 7 in is 67 * 2.54 =
                            // 170.18 cm. The label shows 5'7".
                            float cmValue = (ftValue * 12 + inValue) * IN_TO_CM;

                            TJDLog.log("ftValue = " + ftValue + ",inValue = " + inValue);
                            String dataText = ftValue + "'" + inValue + "\"";
                            tv_me_height.setText(dataText);

                            String heightData = dataText + getHeightUnit();
                            TJDLog.log("保存的身高数据是:" + heightData);

                            //cm
                            L4M.SaveUser_Height_Fix("" + cmValue);

                            UserParaSet();
                        }
                    });
        }
    }

    private void pickerWeight() {
        float weightValue;
        String weightStr = L4M.GetUser_Weight_Fix();
        if (!TextUtils.isEmpty(weightStr)) {
            weightValue = Float.valueOf(weightStr);
        } else {
            weightValue = 60;
        }
        // Weight is in kilograms as stored, defaults to 60, and is truncated for matching, so
        // 59.87 becomes "59".
        String weightValueStr = "" + Float.valueOf(weightValue).intValue();

        TJDLog.log("unitStr = " + unitStr + ",weightValue = " + weightValue + ",weightStr = " + weightValueStr);

        boolean isCN = isCN();
        if (!isCN) {
            // The imperial list is keyed in pounds: 60 kg * 2.205 = 132.3, which becomes "132". A
            // value not found in the list falls back to the first item.
            float lbs = weightValue * KG_TO_LBS;
            weightValueStr = "" + Float.valueOf(lbs).intValue();
        }

        List<String> list = PickerDataUtils.getWeightShowItems(isCN);
        int index = list.indexOf(weightValueStr);
        TJDLog.log("index = " + index);
        if (index == -1) {
            index = 0;
        }
        PickerBuilderUtils.showPicker(getActivity(),
                getString(R.string.strId_weight),
                index, list, isCN ? "KG" : "LB",
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String dataText = list.get(options1);
                        // KG holds the picked list value in whichever unit is shown. In imperial
                        // mode it is converted before saving: 132 lb * 0.4536 is about 59.87 kg.
                        // The label shows the truncated integer.
                        float KG = Float.valueOf(dataText);
                        dataText = "" + Float.valueOf(KG).intValue();

                        tv_me_weight.setText(dataText);
                        TJDLog.log("dataText = " + dataText);

                        // stored in KG
                        L4M.SaveUser_Weight_Fix("" + (isCN ? KG : KG * LBS_TO_KG));
                        String weightData = dataText + getWeightUnit();
                        TJDLog.log("保存的体重数据是:" + weightData);
                        UserParaSet();
                    }
                });
    }

    private void pickerSex() {
        List<String> list = PickerDataUtils.getSexItems();

        // Stored "1" preselects index 0 and anything else index 1. The callback maps index 0 back
        // to "1" and every other index to "0", then saves and syncs.
        boolean isBoy = !SexStr.equals("1");

        PickerBuilderUtils.showPicker(getActivity(), getString(R.string.strId_gender), isBoy ? 1 : 0, list,
                new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tv_sex.setText(list.get(options1));
                        if (options1 == 0) {
                            SexStr = "1";
                        } else {
                            SexStr = "0";
                        }
                        L4M.SaveUser_Gender(SexStr);
                        UserParaSet();
                    }
                });


    }

    private void UserParaSet() {
        // Shows the loading indicator; mBTResultListenr dismisses it when a matching reply
        // arrives.
        showLoading();

        String sex = SexStr;
        // Gender is sent as an integer and defaults to 1 when SexStr is empty.
        int $sex = 1;
        if (!TextUtils.isEmpty(sex)) {
            $sex = Integer.parseInt(sex);
        }
        int age;
        // The default age of 26 applies when no birthday is set or when it equals today's date as
        // produced by the L4DateUtils helpers. Otherwise the age is the current year minus the
        // first four characters of birthdayStr, so month and day are ignored.
        if (TextUtils.isEmpty(birthdayStr) || birthdayStr.equals(L4DateUtils.getDate_1to01(L4DateUtils.getDate()))) {
            age = 26;
        } else {
            int year1 = Integer.parseInt(L4DateUtils.getYear());
            int year2 = Integer.parseInt(birthdayStr.substring(0, 4));
            age = year1 - year2;
        }

        BrltUserParaSet.UserParaSetData data = new BrltUserParaSet.UserParaSetData();
        data.mAge = age;
        data.mGender = $sex;

        float heightValue;
        // Height and weight are reread from storage rather than taken from the picker, so every
        // call sends all four fields with their latest saved values.
        String hightStr = L4M.GetUser_Height_Fix();
        if (!TextUtils.isEmpty(hightStr)) {
            heightValue = Float.valueOf(hightStr);
        } else {
            heightValue = 170;
        }

        float weightValue;
        String weightStr = L4M.GetUser_Weight_Fix();
        if (!TextUtils.isEmpty(weightStr)) {
            weightValue = Float.valueOf(weightStr);
        } else {
            weightValue = 60;
        }

        // Both values are truncated to integers before sending: 170.18 cm becomes 170 and 59.87 kg
        // becomes 59.
        data.mHeight = Float.valueOf(heightValue).intValue();
        data.mWeight = Float.valueOf(weightValue).intValue();

        TJDLog.log("设置的信息是:" + new Gson().toJson(data));
        String brlt = L4Command.Brlt_UserParaSet(data);
        // The listener is registered only when the command returns "OK". Any other returned status
        // is passed to ErrShow for display.
        if (brlt.equals("OK")) {
            L4M.SetResultListener(mBTResultListenr);
        } else {
            ErrShow.BTStMsg(getActivity(), brlt);
        }
    }

    /**
     * Receives device replies after UserParaSet. The loading indicator is dismissed on a
     * SetUserPara type with "OK" data, or on any reply whose data starts with the "5A0625" prefix.
     */
    L4M.BTResultListenr mBTResultListenr = new L4M.BTResultListenr() {
        @Override
        public void On_Result(String TypeInfo, String StrData, Object DataObj) {
            TJDLog.log("mBTResultListenr->On_Result:" + TypeInfo + "_$_" + StrData + "_$_" + DataObj);

            //用户参数设置
            if ((TypeInfo.equals("SetUserPara")) && (StrData.equals("OK"))) {
                TJDLog.log("---同步---设置用户信息成功");
                dismissLoading();
            } else if (StrData.startsWith("5A0625")) {
                dismissLoading();
            }
        }
    };

    /**
     * Uses the same "IN LB" test as isCN. Here the result only labels the logged height and weight
     * text.
     */
    public String getWeightUnit() {
        String s = L4M.GetUser_Unit();
        if (!TextUtils.isEmpty(s) && s.contains("IN LB")) {
            return "LB";
        }
        return "KG";
    }

    public String getHeightUnit() {
        String s = L4M.GetUser_Unit();
        if (!TextUtils.isEmpty(s) && s.contains("IN LB")) {
            return "ft-in";
        }
        return "CM";
    }

    private void updateUIWeight() {
        // The label is reset to KG first so that switching back from imperial restores it;
        // updateUIHeight does the same with CM.
        tv_me_weight_unit.setText("KG");
        float weightValue;
        String weightStr = L4M.GetUser_Weight_Fix();
        if (!TextUtils.isEmpty(weightStr)) {
            weightValue = Float.valueOf(weightStr);
        } else {
            weightValue = 60;
        }
        String weightValueStr = "" + Float.valueOf(weightValue).intValue();
        boolean isCN = isCN();
        if (!isCN) {
            tv_me_weight_unit.setText("LB");
            weightValueStr = "" + Float.valueOf(weightValue * KG_TO_LBS).intValue();
        }
        tv_me_weight.setText(weightValueStr);
    }

    private void updateUIHeight() {

        tv_me_height_unit.setText("CM");

        float heightValue;
        String hightStr = L4M.GetUser_Height_Fix();
        if (!TextUtils.isEmpty(hightStr)) {
            heightValue = Float.valueOf(hightStr);
        } else {
            heightValue = 170;
        }

        String heightValueStr = "" + Float.valueOf(heightValue).intValue();

        boolean isCN = isCN();
        if (!isCN) {
            tv_me_height_unit.setText("ft-in");

            // Uses the same centimetre-to-feet/inches split as pickerHeight, with inches
            // truncated: 170 cm is shown as 5'6".
            float cm = heightValue * CM_TO_IN;
            int ftValue = (int) (cm / 12);
            float inValue = cm - ftValue * 12;
            heightValueStr = ftValue + "'" + (int) inValue + "\"";
        }

        tv_me_height.setText(heightValueStr);
    }

    private boolean isCN() {
        String unit = L4M.GetUser_Unit();
        // An empty or missing unit string counts as metric; any string containing "IN LB" counts
        // as imperial.
        return TextUtils.isEmpty(unit) || !unit.contains("IN LB");
    }

    @Override
    public void onObserver(ObjType objType, Object object) {
        super.onObserver(objType, object);
        // Skips the update when the fragment is detached or its views are not bound, and posts to
        // the UI thread so the views are changed there whatever thread delivers the event.
        if (getActivity() != null) {
            if (tv_me_birthday != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // UPDATE_UNIT re-renders only height and weight, while REFRESH_USER_INFO
                        // reloads only the avatar and name; other event types do nothing here.
                        if (objType == ObjType.UPDATE_UNIT) {
                            updateUIHeight();
                            updateUIWeight();
                        } else if (objType == ObjType.REFRESH_USER_INFO) {
                            updateHeaderNickName();
                        }
                    }
                });
            }
        }
    }

    private void updateHeaderNickName() {
        // Loads the saved header URL into the avatar, or the default icon when none is stored.
        String headerUrl = sharedPreferenceUtil.getUserHeader();
        if (!TextUtils.isEmpty(headerUrl)) {
            ImageManager.Load(headerUrl, iv_touxiang);
        } else {
            ImageManager.Load(R.mipmap.ico_default_header, iv_touxiang);
        }

        String username = L4M.GetUserName();
        // A null or empty name is shown as a blank label.
        if (TextUtils.isEmpty(username)) {
            username = "";
        }
        tv_username.setText(username);
    }
}
