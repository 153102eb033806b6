// Stand-in for the Alibaba IoT agent SDK (com.alibaba.aliagentsdk).
package com.alibaba.aliagentsdk.api;

import com.alibaba.aliagentsdk.callback.IBtDataUploadCallback;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;

/** The app's Bluetooth channel to the watch, given to the agent. */
public interface IJustDataTransportAliBt {
    void sendData(byte[] data, ISend2BtCallback callback);

    void setBtDataUploadCallback(IBtDataUploadCallback callback);
}
