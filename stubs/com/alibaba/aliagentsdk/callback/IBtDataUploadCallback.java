// Stand-in for the Alibaba IoT agent SDK (com.alibaba.aliagentsdk).
package com.alibaba.aliagentsdk.callback;

public interface IBtDataUploadCallback {
    void onDataUpload(byte[] data);
}
