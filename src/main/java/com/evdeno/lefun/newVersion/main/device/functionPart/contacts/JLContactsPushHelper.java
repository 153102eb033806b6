/*
 * Sends a chosen set of contacts to the watch in two steps. A read task runs against the watch
 * first, and only when that read finishes does an update task start to write the new contact list,
 * reporting through the caller's listener. The read result is only logged. A read error or
 * cancellation is also only logged, and in those cases the caller's listener is not called.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.contacts;

import android.content.Context;

import com.google.gson.Gson;
import com.jieli.jl_rcsp.task.SimpleTaskListener;
import com.jieli.jl_rcsp.task.TaskListener;
import com.jieli.jl_rcsp.task.contacts.DeviceContacts;
import com.jieli.jl_rcsp.task.contacts.ReadContactsTask;
import com.jieli.jl_rcsp.task.contacts.UpdateContactsTask;
import com.evdeno.lefun.contactsutil.PhoneDto;
import com.evdeno.lefun.jieli.watch.WatchManager;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

/* 杰理联系人推送辅助类 */
public class JLContactsPushHelper {

    /**
     * The single shared instance is created eagerly, and the helper keeps no other fields, so each
     * startPush call is independent.
     */
    private static JLContactsPushHelper helper = new JLContactsPushHelper();

    private JLContactsPushHelper() {
    }

    public static JLContactsPushHelper getInstance() {
        return helper;
    }

    public void startPush(Context context, List<PhoneDto> selectList, SimpleTaskListener listener) {
        List<DeviceContacts> deviceContacts = new ArrayList<>();
        // Each contact gets its list index as its id, cast to short, so the third selected contact
        // is sent with id 2.
        for (int i = 0, size = selectList.size(); i < size; i++) {
            PhoneDto dto = selectList.get(i);
            deviceContacts.add(new DeviceContacts((short) i, dto.getName(), dto.getTelPhone()));
        }

        //读联系人的任务
        ReadContactsTask readContactsTask = new ReadContactsTask(WatchManager.getInstance(), context);
        readContactsTask.setListener(new TaskListener() {
            @Override
            public void onBegin() {
                TJDLog.log("onBegin");
            }

            @Override
            public void onProgress(int progress) {
                TJDLog.log("onProgress = " + progress);
            }

            @Override
            public void onFinish() {
                TJDLog.log("读取到onFinish = " + new Gson().toJson(readContactsTask.getContacts()));

                //更新任务
                UpdateContactsTask updateContactsTask = new UpdateContactsTask(WatchManager.getInstance(), context, deviceContacts);
                updateContactsTask.setListener(listener);
                updateContactsTask.start();
            }

            @Override
            public void onError(int errCode, String message) {
                TJDLog.log("onError = " + message);
            }

            @Override
            public void onCancel(int reason) {
                TJDLog.log("onCancel = " + reason);
            }
        });
        readContactsTask.start();
    }

}
