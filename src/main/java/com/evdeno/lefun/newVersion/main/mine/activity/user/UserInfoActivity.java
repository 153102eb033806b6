/*
 * Shows and edits the signed-in user's profile. initView fills the header image, nickname, account
 * and phone from stored preferences and L4M, and shows the account, phone and logout rows only
 * when a token is stored. Clicks reach click through ButterKnife and branch by view id into three
 * flows: picking and cropping a new header image, renaming through an input dialog, and confirming
 * a server logout. The image and name flows save the new value locally, then post
 * ObjType.REFRESH_USER_INFO through ObjObserver so its listeners can reload the profile. A
 * successful logout clears the stored token, phone and account and closes the screen.
 */
package com.evdeno.lefun.newVersion.main.mine.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.photo.ActionSheetDialog;
import com.evdeno.lefun.utils.ImageManager;
import com.evdeno.lefun.utils.pictureselector.PictureSelectorUtil;
import com.evdeno.lefun.views.Vw_Dialog_Input;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.PermissionGroup;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends NewTitleActivity {
    public static String imageName;
    /**
     * Last nickname read from L4M; refreshed in initView and again before each rename dialog.
     */
    public String nameStr = null;
    @BindView(R.id.siv_user_header)
    ImageView siv_user_header;
    @BindView(R.id.tv_user_nickname)
    TextView tv_user_nickname;

    @BindView(R.id.tv_user_account)
    TextView tv_user_account;

    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;

    @BindView(R.id.rl_user_account)
    View rl_user_account;

    @BindView(R.id.rl_user_phone)
    View rl_user_phone;

    @BindView(R.id.btn_logout)
    Button btn_logout;

    /**
     * Crop output size passed to the picture selector, 500 by 500.
     */
    private int corpWidth = 500;
    private int corpHeigth = 500;


    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Header source is the stored value if non-empty, such as the cut path saved after
        // cropping; otherwise it is the bundled default icon.
        String imgUrl = sharedPreferenceUtil.getUserHeader();
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageManager.Load(imgUrl, siv_user_header);
        } else {
            ImageManager.Load(R.mipmap.ico_default_header, siv_user_header);
        }

        // An empty or null name leaves the layout's own text in place.
        nameStr = L4M.GetUserName();
        if (!TextUtils.isEmpty(nameStr)) {
            tv_user_nickname.setText(nameStr);
        }
        // Token presence alone decides whether the logout button and the account and phone rows
        // are shown; an empty string counts as signed out, which is what logout stores.
        String token = sharedPreferenceUtil.getToken();
        if (!TextUtils.isEmpty(token)) {
            btn_logout.setVisibility(View.VISIBLE);
            rl_user_account.setVisibility(View.VISIBLE);
            rl_user_phone.setVisibility(View.VISIBLE);
        } else {
            btn_logout.setVisibility(View.GONE);
            rl_user_account.setVisibility(View.GONE);
            rl_user_phone.setVisibility(View.GONE);
        }
        // Like the name, account and phone overwrite the layout text only when non-empty.
        String account = sharedPreferenceUtil.getAccount();
        if (!TextUtils.isEmpty(account)) {
            tv_user_account.setText(account);
        }

        String phone = sharedPreferenceUtil.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            tv_user_phone.setText(phone);
        }
    }

    @OnClick({R.id.rl_user_header, R.id.rl_user_nickname, R.id.btn_logout})
    void click(View v) {
        // Any id other than the three listed falls to default and does nothing.
        switch (v.getId()) {
            case R.id.rl_user_header:
                options();
                break;
            case R.id.rl_user_nickname:
                ShowDialog_inputName();
                break;
            case R.id.btn_logout:
                sureLogout();
                break;
            default:
                break;
        }
    }

    /**
     * 用户姓名
     */
    private void ShowDialog_inputName() {
        // Reread so the dialog opens prefilled with the stored name, even if it changed after
        // initView.
        nameStr = L4M.GetUserName();
        Vw_Dialog_Input dialog = new Vw_Dialog_Input(getActivity(), R.string.Str_NUll, nameStr, "uname");
        dialog.setOnOKClickListener(new Vw_Dialog_Input.OnOKClickListener() {
            @Override
            public void click(String str_InputContext) {
                // Null or empty input returns before cancel, so the dialog stays open and nothing
                // is saved.
                if (str_InputContext == null) {
                    return;
                }
                if (str_InputContext.isEmpty()) {
                    return;
                }
                // The label is updated and the name persisted before closing; the refresh notice
                // is posted last, so listeners read the saved value.
                tv_user_nickname.setText(str_InputContext);
                L4M.SaveUserName(str_InputContext);

                // Hides the keyboard using the token of the dialog's focused view, before the
                // dialog is dismissed.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                dialog.cancel();
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_USER_INFO);
            }
        });
        dialog.show();
    }

    /**
     * 选择图片
     */
    protected void options() {
        // Action sheet with a single album entry; choosing it first requests permission, then
        // opens the crop picker.
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).builder();
        dialog.setCancelable(false);
        dialog.addSheetItem(getResources().getString(R.string.strId_album), ActionSheetDialog.SheetItemColor.Blue,
            new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The request is configured on the shared basePermissionService before
                    // requestPermission is called, so the group and message must be set first.
                    TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                    tjdPermissionInfo.setPermissionGroup(PermissionGroup.CAMERA_PERMISSIONS);
                    tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permission_for_header));
                    basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);

                    ActivityPermissionManager.requestPermission(basePermissionService, UserInfoActivity.this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean isAllPassed) {
                            // The picker opens only when every requested permission was granted; a
                            // partial grant or onDisagree leaves the header unchanged.
                            if (isAllPassed) {
                                // Passes the Dev.IsWallCircle() result together with the 500 by
                                // 500 crop size.
                                PictureSelectorUtil.selectPicSingleWithCrop(UserInfoActivity.this, Dev.IsWallCircle(), corpWidth, corpHeigth, new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        TJDLog.log("裁剪选择后的结果:" + new Gson().toJson(result));
                                        // Uses only the first result, so the list must hold at
                                        // least one item; its cropped file path becomes the stored
                                        // header that initView loads next time.
                                        LocalMedia localMedia = result.get(0);
                                        TJDLog.log("localMedia = " + new Gson().toJson(localMedia));
                                        String cutPath = localMedia.getCutPath();
                                        sharedPreferenceUtil.setUserHeader(cutPath);
                                        ImageManager.Load(cutPath, siv_user_header);
                                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_USER_INFO);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
                }
            }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 确认退出登录
     */
    private void sureLogout() {
        new ConfirmDialog(UserInfoActivity.this) {
            @Override
            protected void onConfirm() {
                logout();
            }
        }.show(R.string.sure_logput);
    }

    private void logout() {
        NetManager.getNetManager().logout(new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData data) {
                // The token is cleared at once on the callback's thread; the view change and the
                // remaining clears run through runOnUiThread, since views may only be touched on
                // the main thread.
                sharedPreferenceUtil.setToken("");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_logout.setVisibility(View.GONE);
                        sharedPreferenceUtil.setToken("");
                        sharedPreferenceUtil.setPhone("");
                        sharedPreferenceUtil.setAccount("");

                        // Closes this screen once the stored login state is cleared; a later
                        // initView then shows the signed-out layout.
                        finish();
                    }
                });
            }
        });
    }


    /**
     * 图片选择之后调用
     */
    protected void onImageSelect(List<LocalMedia> selectList) {
        // Same steps as the crop callback in options.
        LocalMedia localMedia = selectList.get(0);
        TJDLog.log("localMedia = " + new Gson().toJson(localMedia));
        // The cropped path, not the original file, is what gets stored and shown.
        String cutPath = localMedia.getCutPath();
        sharedPreferenceUtil.setUserHeader(cutPath);
        ImageManager.Load(cutPath, siv_user_header);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_USER_INFO);
    }
}
