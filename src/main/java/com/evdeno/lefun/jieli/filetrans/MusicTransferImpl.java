/*
 * Wraps a library TransferTask that sends a file at path to the storage device given by an
 * SDCardBean. createTask builds and configures the task, and start and cancel pass straight
 * through to it.
 */
package com.evdeno.lefun.jieli.filetrans;

import com.jieli.component.utils.ReflectHelper;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.task.TaskListener;
import com.jieli.jl_rcsp.task.TransferTask;

public class MusicTransferImpl {

    private long currentTime = 0;

    public static MusicTransferImpl createTask(WatchOpImpl mWatchOpImpl, SDCardBean mCurrentDevice, String path, TaskListener listener) {
        TransferTask.Param param = new TransferTask.Param();
        param.devHandler = mCurrentDevice.getDevHandler();
        TransferTask transferTask = new TransferTask(mWatchOpImpl,"", param);
        // Sets the task's field named "maxRenameCount" to 999 by reflection, so a field with
        // exactly that name must exist in TransferTask.
        ReflectHelper.setFieldValueByName(transferTask,"maxRenameCount",999);
        transferTask.setListener(listener);
        transferTask.setPath(path);
        MusicTransferImpl object = new MusicTransferImpl();
        object.transferTask = transferTask;
        return object;
    }
    //传输任务
    private TransferTask transferTask;
    private SDCardBean sdCardBean;
    private String sizeString;
    public void start(){
        transferTask.start();
    }


    public void cancel(){
        if(transferTask != null){
            // Does nothing when the object was not built by createTask and has no task; otherwise
            // cancels with code 0.
            transferTask.cancel((byte) 0);
        }
    }
}
