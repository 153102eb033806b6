/*
 * Lets the user pick phone contacts and send them to the connected watch. initView loads the
 * contacts into the adapter and requests contact-read permission, closing the screen if the
 * request is refused. The sync button checks the selection and then opens a confirmation dialog.
 * On confirmation, either JLContactsPushHelper runs its task-based push, or a framed byte packet
 * built by ContactsPersionNum is handed to ContactPersionPushManager. The fields array, mOnSuccess
 * and mProgress carry state between building the packet, the dialog and the push callbacks.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.contacts;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jieli.jl_rcsp.task.SimpleTaskListener;
import com.evdeno.lefun.R;
import com.evdeno.lefun.contactsutil.PhoneDto;
import com.evdeno.lefun.contactsutil.PhoneUtil;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.utils.OtherFunctionUtils;
import com.evdeno.lefun.views.VwDialogContacts;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.ctrls.ContactPersionPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

public class SyncContactsActivity extends NewTitleActivity {
    private ContactsAdapter contactsAdapter;
    private List<PhoneDto> list = new ArrayList<>();

    @BindView(R.id.rv_contacts)
    RecyclerView rv_contacts;
    /**
     * Mirrors the adapter's all-selected state: the title button flips it, and the adapter
     * callback overwrites it after each redraw.
     */
    private boolean isAllSelect = false;

    private float mProgress = 0;

    /**
     * Set when a packet push starts from the dialog. Progress is applied and the success toast is
     * shown only while it is true, and success clears it so the toast appears once.
     */
    private boolean mOnSuccess = false;

    /**
     * Holds the packet built by ContactsPersionNum, and the dialog's confirm action sends it only
     * when it is non-null.
     */
    private byte[] array = null;
    private VwDialogContacts mVwDialogContacts;


    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_sync_contacts;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strId_communication);
        titleBar.setRightText("全选");
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAllSelect = !isAllSelect;
                if (isAllSelect) {
                    titleBar.setRightText("全不选");
                    contactsAdapter.allSelect();
                } else {
                    titleBar.setRightText("全选");
                    contactsAdapter.unAllSelect();
                }
            }
        });

        rv_contacts.setLayoutManager(new LinearLayoutManager(this));
        // Contacts are read once here, and a null or empty result leaves the list empty.
        list.clear();
        PhoneUtil mp = new PhoneUtil(this);
        List<PhoneDto> phonesList = mp.getPhonesList();
        if (null != phonesList && phonesList.size() > 0) {
            list.addAll(phonesList);
        }
        contactsAdapter = new ContactsAdapter(this, list) {
            @Override
            protected void onStateChange(boolean isAllSelect) {
                SyncContactsActivity.this.isAllSelect = isAllSelect;
                if (SyncContactsActivity.this.isAllSelect) {
                    titleBar.setRightText("全不选");
                } else {
                    titleBar.setRightText("全选");
                }
            }
        };
        rv_contacts.setAdapter(contactsAdapter);
        TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
        tjdPermissionInfo.setMessage(getResources().getString(R.string.contacts_permission_for_sync));
        tjdPermissionInfo.setPermissionGroup(Manifest.permission.READ_CONTACTS);
        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
        ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean result) {

                // Refusing permission closes the screen; onDisagree does nothing.
                if (!result) {
                    finish();
                }

            }

            @Override
            public void onDisagree() {

            }
        });
    }

    @OnClick(R.id.btn_sync)
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sync:
                if (verify()) {
                    OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
                    TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunctionBean));
                    // The task-based path needs a JL device, a non-null feature bean and its
                    // contacts flag. Otherwise the byte packet path is used, and the dialog is
                    // given size 0 because only the packet path reads it.
                    if (Dev.isJL() && otherFunctionBean != null && otherFunctionBean.isJLContactsPushFunction) {
                        ContactsPersionDialog(0, true);
                    } else {
                        ContactsPersionNum();
                    }

                }

                break;
        }
    }


    /**
     * Accepts 1 to 50 selected contacts. Above 50 it shows a warning and also clears the whole
     * selection, so the user starts over.
     */
    private boolean verify() {

        List<PhoneDto> selectList = contactsAdapter.getSelectList();
        //没有勾选联系人 提示<您没有选要发送的联系人>
        if (selectList.size() < 1) {
            Vw_Toast.makeText(getResources().getString(R.string.strId_contact_no)).show();
            return false;
        }

        if (selectList.size() > 50) {
            Vw_Toast.makeText(getResources().getString(R.string.strId_contact_num)).show();
            contactsAdapter.unAllSelect();
            return false;
        }

        return true;
    }

    private void ContactsPersionNum() {

        List<PhoneDto> selectList = contactsAdapter.getSelectList();
        // Fixed 1 MiB buffer: the packet length is tracked in size, and only that many bytes are
        // handed on.
        array = new byte[1048576];
        int size = 0;

        // Packet layout is the 4-byte start marker; then, for each contact, '[', '@', a one-byte
        // index, the name bytes, '%', '&' and the phone bytes; then the 4-byte end marker. One
        // contact "Al" with number "12" gives 4 + 3 + 2 + 2 + 2 + 4 = 17 bytes.
        array[size++] = '{';
        array[size++] = '*';
        array[size++] = '$';
        array[size++] = '#';
        for (int i = 0; i < selectList.size(); i++) {
            PhoneDto dto = selectList.get(i);

            TJDLog.log("name," + dto.getName() + ",telphone," + dto.getTelPhone());

            array[size++] = '[';
            array[size++] = '@';
            // The index is cast to one byte; with at most 50 contacts it stays between 0 and 49.
            array[size++] = (byte) i;

            // Names are encoded with the platform default charset, and no length prefix is written
            // for either field.
            byte[] bytes = dto.getName().getBytes();
            for (int j = 0; j < bytes.length; j++) {
                array[size + j] = bytes[j];
            }
            size += bytes.length;

            array[size++] = '%';
            array[size++] = '&';

            // Spaces are stripped before encoding, so "138 0000" is sent as "1380000".
            byte[] bytes1 = dto.getTelPhone().replace(" ", "").getBytes();
            for (int j = 0; j < bytes1.length; j++) {
                array[size + j] = bytes1[j];
            }
            size += bytes1.length;
        }


        array[size++] = '#';
        array[size++] = '$';
        array[size++] = '*';
        array[size++] = '}';


        // Only the dialog opens here; the packet is sent when the user confirms.
        ContactsPersionDialog(size, false);

        TJDLog.log("ContactsPersionNum--->num," + selectList.size() + "--size," + size);
    }

    private void ContactsPersionPush(final byte[] base, final int basesize) {
        ContactPersionPushManager contactsPersionPushManager = new ContactPersionPushManager(this);
        contactsPersionPushManager.startContactPush(base, basesize, new ContactPersionPushManager.OnContactPushListener() {
            @Override
            public void OnErr(String EventStr, String ErrInfo) {

                if (EventStr.equals("Connect")) {
                    switch (ErrInfo) {
                        case "WrongConnection": {
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                        }
                        break;
                        case "AreSynchronized": {
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                        }
                        break;
                        case "ConnectLater":
                            break;
                    }
                }

            }

            @Override
            public void OnStart(String EventStr) {
                if (EventStr.equals("StartCan")) {
                    TJDLog.log("ContactsPush Can--->");
                } else if (EventStr.equals("StartNo")) {
                    TJDLog.log("ContactsPush No--->");
                    runOnUiThread(new Runnable() {
                        public void run() {

                            Vw_Toast.makeText(getResources().getString(R.string.strId_no_contact_push)).show();
                            mVwDialogContacts.dismiss();

                        }
                    });
                }

            }

            @Override
            public void OnProgress(int all, int now) {
                // Percent done, for example 3 of 12 gives 25.0, is parsed back into mProgress,
                // with any comma turned into a dot before parsing.
                String p = String.format(Locale.getDefault(), "%s", now * 1.0f / (float) all * 100);
                p = p.replace(",", ".");
                mProgress = Float.parseFloat(p);
                if (mOnSuccess)
                    if (mVwDialogContacts != null && mVwDialogContacts.isShowing()) {
                        mVwDialogContacts.setProgress(mProgress);
                    }
            }

            @Override
            public void OnFail(String EventStr) {

                TJDLog.log("ContactsPushFail--->");

            }

            @Override
            public void OnSucc(String EventStr) {
                // The toast appears only for push type 0 and once per confirmed push, because
                // mOnSuccess is cleared right here.
                if (ContactPersionPushManager.pushType == 0) {

                    if (mOnSuccess) {
                        TJDLog.log("ContactsPushSucc--->");
                        mOnSuccess = false;
                        mProgress = 0;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Vw_Toast.makeText(getResources().getString(R.string.strId_contact_succ)).show();

                            }
                        });
                    }
                }
            }
        });
    }

    private void ContactsPersionDialog(final int basesize, boolean isJLPush) {
        if (mVwDialogContacts != null) {
            // Any earlier dialog is cancelled so that only one confirmation dialog is open at a
            // time.
            mVwDialogContacts.cancel();
        }
        mVwDialogContacts = new VwDialogContacts(this, getResources().getString(R.string.strId_communication));
        int finalBasesize = basesize;
        mVwDialogContacts.setOnOKClickListener(new VwDialogContacts.OnOKClickListener() {
            @Override
            public void click() {


                // The close button is hidden while the task runs, and both finish and error
                // dismiss the dialog.
                if (isJLPush) {
                    mVwDialogContacts.hideCloseBtn();
                    JLContactsPushHelper.getInstance().startPush(SyncContactsActivity.this, contactsAdapter.getSelectList(), new SimpleTaskListener() {
                        @Override
                        public void onBegin() {
                            super.onBegin();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            runOnUiThread(() -> {
                                Vw_Toast.makeText(getResources().getString(R.string.strId_contact_succ)).show();
                                mVwDialogContacts.dismiss();
                            });

                        }

                        @Override
                        public void onError(int errCode, String message) {
                            super.onError(errCode, message);
                            Vw_Toast.makeText(getResources().getString(R.string.strId_no_contact_push)).show();
                            mVwDialogContacts.dismiss();
                        }
                    });
                } else {
                    // pushType is reset to 0 before starting so that OnSucc shows the success
                    // toast for this push.
                    if (array != null) {

                        mOnSuccess = true;
                        ContactPersionPushManager.pushType = 0;
                        ContactsPersionPush(array, finalBasesize);
                    }
                }


            }
        });

        // With cancelable off, a back press or an outside touch cannot close the dialog.
        mVwDialogContacts.setCancelable(false);
        mVwDialogContacts.show();
    }



}
