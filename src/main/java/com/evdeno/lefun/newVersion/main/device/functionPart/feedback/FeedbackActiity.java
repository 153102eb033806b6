/*
 * Collects a feedback report and sends it as one map through NetManager.feedback2. The report
 * holds text, a question type, an optional time, contact fields, firmware and hardware versions,
 * up to four picked images and, if ticked, a crash log. initView builds the image list and its
 * adapter, shows the current type and fills the version fields, then wires the listeners. The
 * question type comes back from QuestionTypeActivity under request code 1100, and images arrive
 * through onImageSelect under code 101. On success the log is cleared if ticked, the result screen
 * opens and this screen closes.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.FeedbackResultActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.adapter.UploadImgAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.dialog.LTimePickerDialog;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.model.CrashHandler;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.utils.Base64Helper;
import com.evdeno.lefun.utils.ClickUtils;
import com.evdeno.lefun.views.MyGridView;
import com.evdeno.tjdmain.devices.DevicePara;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import libs.tjd_module_base.util.infos.PhoneInfoUtils;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * 意见反馈
 */

public class FeedbackActiity extends NewTitleActivity implements View.OnClickListener {

    @BindView(R.id.etContent) protected EditText etContent;
    @BindView(R.id.tvNumContent) protected TextView tvNumContent;
    @BindView(R.id.etPhone) protected EditText etPhone;
    @BindView(R.id.etEmail) protected EditText etEmail;
    @BindView(R.id.etWx) protected EditText etWx;
    @BindView(R.id.tvTime) protected TextView tvTime;
    @BindView(R.id.llTime) protected LinearLayout llTime;
    @BindView(R.id.gvImg) protected MyGridView gvImg;
    @BindView(R.id.tvNumImg) protected TextView tvNumImg;
    @BindView(R.id.btnSubmit) protected Button btnSubmit;
    @BindView(R.id.tvQuestionType) protected TextView tvQuestionType;
    @BindView(R.id.tvQustionType) protected LinearLayout tvQustionType;
    @BindView(R.id.ckbLog) protected CheckBox ckbLog;
    @BindView(R.id.edFirmwareVersion) protected EditText edFirmwareVersion;//固件版本
    @BindView(R.id.edHardwareVersion) protected EditText edHardwareVersion;//硬件版本


    /**
     * Built over imgList, so every change to the list must be followed by notifyDataSetChanged for
     * the grid to match.
     */
    private UploadImgAdapter adapter;
    /**
     * Image file paths in the order they were picked; the position of each one decides which
     * problemImg key it is sent under.
     */
    private ArrayList<String> imgList;
    /**
     * Index of the question type, 0 to 5; it is sent as "type" and handed to QuestionTypeActivity
     * as its starting choice.
     */
    private int mIndex = 0;

    /**
     * One formatter serves both the label on screen and the sent "dateTime" value, so the two
     * always match, to the minute.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Stays null until the user picks a time; while it is null, no "dateTime" key is sent.
     */
    private Date selDate;
    /**
     * Caps the image list; it sets the counter text "n/4" and the number of slots offered to the
     * chooser.
     */
    private final int maxCount = 4;

    /**
     * Data-URI prefixes put in front of the Base64 payloads for images and for the log file.
     */
    public static final String IMAGE_BASE = "data:image/png;base64,";
    public static final String TXT_BASE = "data:text/plain;base64,";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.question_and_feedback);
        // initData must run before addListener, because addListener calls adapter.setListener and
        // the adapter only exists after initData.
        initData();
        addListener();
    }

    private void initData() {
        imgList = new ArrayList<>();
        adapter = new UploadImgAdapter(getContext(), imgList, maxCount);
        gvImg.setAdapter(adapter);
        updateType(mIndex);
        updateVersionInfo();
    }

    /**
     * Sets the label for indexes 0 to 5; any other value leaves the current text as it is.
     */
    private void updateType(int index) {
        switch (index) {
            case 0:
                tvQuestionType.setText(R.string.qs_type_1);
                break;
            case 1:
                tvQuestionType.setText(R.string.qs_type_2);
                break;
            case 2:
                tvQuestionType.setText(R.string.qs_type_3);
                break;
            case 3:
                tvQuestionType.setText(R.string.qs_type_4);
                break;
            case 4:
                tvQuestionType.setText(R.string.qs_type_5);
                break;
            case 5:
                tvQuestionType.setText(R.string.qs_type_6);
                break;
        }
    }

    private void addListener() {
        btnSubmit.setOnClickListener(this);
        llTime.setOnClickListener(this);
        tvQustionType.setOnClickListener(this);
        adapter.setListener(new UploadImgAdapter.OnListener() {
            @Override
            public void onListener(int position, int type) {
                // 1: add image, 2: preview image, 3: delete image
                if (type == 1) {
                    // Offers only the free slots, e.g. with 1 image already picked, 4 - 1 = 3 is
                    // passed; 101 is the code that onImageSelect checks.
                    int spc = maxCount - imgList.size();
                    chooseImg(101, spc);
                } else if (type == 2) {
                    BigImageActivity.start(getContext(), imgList, position);
                } else if (type == 3) {
                    // Removes by grid position and then refreshes the grid and counter, e.g.
                    // deleting one of 3 images shows "2/4".
                    imgList.remove(position);
                    adapter.notifyDataSetChanged();
                    tvNumImg.setText(imgList.size() + "/" + maxCount);
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the "length/500" counter; this watcher sets no limit on the text.
                tvNumContent.setText(s.length() + "/500");
            }
        });
    }

    private void showTimePicker() {
        // The first time, the picker opens on the current time; after that it opens on the last
        // chosen time.
        if (selDate == null) selDate = new Date();
        LTimePickerDialog dialog = new LTimePickerDialog(getContext(), selDate, new LTimePickerDialog.CallBack() {
            @Override
            public void callback(Date date) {
                // A future time is clamped to now, so a time picked ahead of now is replaced by
                // the current time.
                if (date.after(new Date())) {
                    selDate = new Date();
                } else {
                    selDate = date;
                }
                tvTime.setText(format.format(selDate));
            }
        });
        dialog.show();
    }

    private void addProblemList() {
        // A missing version field gets this shake as its only cue, while empty feedback text gets
        // a toast instead.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.left_right_shake2);

        File log = CrashHandler.getInstance().getCrashFile();
        String questionContent = etContent.getText().toString();
        String phone = etPhone.getText().toString();
        String email = etEmail.getText().toString();
        String wechat = etWx.getText().toString();

        // Checks run in order: content, firmware, then hardware. The first one that fails returns
        // before any request is built.
        if (TextUtils.isEmpty(questionContent)) {
            showToast(R.string.pls_input_your_feedback);
            return;
        }
        if (TextUtils.isEmpty(edFirmwareVersion.getText().toString().trim())) {
            edFirmwareVersion.startAnimation(shake);
            return;
        }
        if (TextUtils.isEmpty(edHardwareVersion.getText().toString().trim())) {
            edHardwareVersion.startAnimation(shake);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", mIndex);
        map.put("problemTheme", "");
        // Puts the bracketed device summary from getVersionInfo in front of the user's text.
        map.put("problemContent", getVersionInfo() + questionContent);
        if (selDate != null) {
            map.put("dateTime", format.format(selDate));
        }
        map.put("phone", phone);
        map.put("email", email);
        map.put("wechatName", wechat);
        // Attaches the log only when the box is ticked and the crash file exists; otherwise
        // neither log key is sent.
        if (ckbLog.isChecked() && log != null && log.exists()) {
            map.put("logFileName", log.getName());
            String txtBase64 = Base64Helper.encodeBase64File(log);
            map.put("logFile", TXT_BASE + txtBase64);
        }
        // Each index has a fixed pair of keys. If a file is missing, empty strings are still sent
        // for its slot. Case 4 is reached only if the list holds five entries.
        for (int i = 0; i < imgList.size(); i++) {
            File f = new File(imgList.get(i));
            String base64 = "";
            String fileName = "";
            if (f.exists()) {
                base64 = IMAGE_BASE + Base64Helper.encodeBase64File(f);
                fileName = f.getName();
            }
            switch (i) {
                case 0:
                    map.put("problemImgOne", base64);
                    map.put("problemImgOneName", fileName);
                    break;
                case 1:
                    map.put("problemImgTwo", base64);
                    map.put("problemImgTwoName", fileName);
                    break;
                case 2:
                    map.put("problemImgThree", base64);
                    map.put("problemImgThreeName", fileName);
                    break;
                case 3:
                    map.put("problemImgFour", base64);
                    map.put("problemImgFourName", fileName);
                    break;
                case 4:
                    map.put("problemImgFive", base64);
                    map.put("problemImgFiveName", fileName);
                    break;
            }
        }

        // Both callbacks dismiss this loading view, unless the activity is already finishing or
        // destroyed by then.
        showLoading();
        NetManager.getNetManager().feedback2(map, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData data) {
                // Skips all UI work once the activity is finishing or destroyed, so no views are
                // touched after it is gone.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dismissLoading();
                // runOnUiThread makes the toast, the navigation and finish run on the main thread,
                // whatever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.feedback_success);
                        // Reads the checkbox when the callback runs, and clears the log only when
                        // it was opted in.
                        if (ckbLog.isChecked()) {
                            CrashHandler.getInstance().clearLog();
                        }
                        startActivity(FeedbackResultActivity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int code, String errMsg, String url) {
                super.onError(code, errMsg, url);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dismissLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 401 brings up the login prompt and 500 shows a failure toast; for any
                        // other code nothing is shown here beyond super.onError.
                        if (code == 401) showOneKeyLogin(false);
                        else if (code == 500) showToast(R.string.feedback_failure);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Drops taps that come too fast, so a quick double tap on submit does not send the report
        // twice.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btnSubmit:
                addProblemList();
                break;
            case R.id.llTime:
                showTimePicker();
                break;
            case R.id.tvQustionType:
                Intent intent = new Intent(this, QuestionTypeActivity.class);
                intent.putExtra("type", mIndex);
                // Code 1100 is the one onActivityResult looks for to read the chosen type back.
                startActivityForResult(intent, 1100);
                break;
        }
    }

    @Override
    protected void onImageSelect(int requestCode, String imagePath) {
        super.onImageSelect(requestCode, imagePath);
        // Only images requested with code 101 are added here, and the counter is kept in step with
        // the list.
        if (requestCode == 101) {
            imgList.add(imagePath);
            adapter.notifyDataSetChanged();
            tvNumImg.setText(imgList.size() + "/" + maxCount);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActiity.class);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the type only on RESULT_OK, so leaving the picker without submitting keeps mIndex;
        // a missing extra also falls back to mIndex.
        if (resultCode == RESULT_OK && requestCode == 1100) {
            mIndex = data.getIntExtra("type", mIndex);
            updateType(mIndex);
        }
    }

    /**
     * 根据连接状态显示设备信息
     */
    public void updateVersionInfo() {
        // If the device is not connected or either version string is empty, both fields stay
        // editable for manual entry. Otherwise they are filled as "V" plus the code, e.g. "1.2"
        // becomes "V1.2", and locked.
        boolean isConnected = isConnected();//是否连接
        String tv_hard_info_str = DevicePara.GetDev_HWVerCode();//硬件版本
        String tv_first_info_str = DevicePara.GetDev_SWVerCode();//固件版本
        if (!isConnected || TextUtils.isEmpty(tv_hard_info_str) || TextUtils.isEmpty(tv_first_info_str)) {
            edFirmwareVersion.setEnabled(true);
            edHardwareVersion.setEnabled(true);
        } else {
            edFirmwareVersion.setText("V" + tv_first_info_str);
            edFirmwareVersion.setEnabled(false);
            edHardwareVersion.setText("V" + tv_hard_info_str);
            edHardwareVersion.setEnabled(false);
        }
    }

    /**
     * Builds "[TfitApp-brand-model*country-language*android version*固件fw*硬件hw]". The version
     * values are read from the edit fields, so typed and auto-filled values are both included.
     */
    private String getVersionInfo() {
        String device_brand = PhoneInfoUtils.getDeviceBrand();//设备品牌
        String build_model = PhoneInfoUtils.getSystemModel();//型号

        // Country and language come from the resource configuration's locale, which may differ
        // from the system default.
        Locale local = getResources().getConfiguration().locale;
        String country = local.getCountry();
        String language = local.getLanguage();

        String androidVersion = PhoneInfoUtils.getSystemVersion();
        String deviceVersion = edFirmwareVersion.getText().toString().trim();
        String hardVersion = edHardwareVersion.getText().toString().trim();

        return "[TfitApp-" + device_brand + "-" + build_model + "*" + country + "-" + language + "*android "
                + androidVersion + "*固件" + deviceVersion + "*硬件" + hardVersion + "]";
    }
}
