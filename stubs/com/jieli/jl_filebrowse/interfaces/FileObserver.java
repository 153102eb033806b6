// Stand-in for the JieLi file browse SDK (com.jieli.jl_filebrowse): browses the card of the shared in-memory watch (vendorwatch.VendorWatch).
package com.jieli.jl_filebrowse.interfaces;

import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.SDCardBean;

import java.util.List;

public interface FileObserver {
    void onFileReceiver(List<FileStruct> fileStructs);

    void onFileReadStop(boolean isComplete);

    void onFileReadStart();

    void onFileReadFailed(int reason);

    void onSdCardStatusChange(List<SDCardBean> onlineDevices);

    void OnFlayCallback(boolean success);
}
