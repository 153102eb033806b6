// Stand-in for the Alibaba IoT agent SDK (com.alibaba.aliagentsdk): an agent whose credentials check reads the
// shared in-memory watch (vendorwatch.VendorWatch) and whose server link is a plain state (no IoT server here);
// what the server has for the watch is handed to send(), what the watch uploads is kept.
package com.alibaba.aliagentsdk;

import android.content.Context;

import com.alibaba.aliagentsdk.api.IAliAgent;
import com.alibaba.aliagentsdk.api.IJustDataTransportAliBt;
import com.alibaba.aliagentsdk.callback.IConnectCallback;
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;

import java.util.ArrayList;
import java.util.List;

import vendorwatch.VendorWatch;

public class AliAgentSdk implements IAliAgent {
    private static final AliAgentSdk instance = new AliAgentSdk();
    private IJustDataTransportAliBt transport;
    private IConnectCallback connectCallback;
    private boolean initialised, connected;

    public static AliAgentSdk getInstance() {
        return instance;
    }

    public void init(Context context, boolean debug) {
        initialised = true;
    }

    public IAliAgent getAgent() {
        return initialised ? this : null;
    }

    /** What the watch uploaded for the IoT server, in order. */
    public final List<byte[]> uploads = new ArrayList<>();

    /** The channel for the watch's data; what the watch uploads is kept. */
    @Override
    public void customBtImpl(IJustDataTransportAliBt transport) {
        this.transport = transport;
        transport.setBtDataUploadCallback(uploads::add);
    }

    /** The IoT server's data for the watch goes down the app's channel, while the IoT link is up. */
    public void send(byte[] data, ISend2BtCallback callback) {
        if (connected && transport != null) transport.sendData(data, callback);
        else callback.onSendFailed("IoT link down", 1);
    }

    @Override
    public void setLpConnectedCallback(IConnectCallback callback) {
        connectCallback = callback;
    }

    @Override
    public void checkFgsState(IFgsStateCheckCallback callback) {
        if (transport != null && VendorWatch.online && VendorWatch.aliCredentials) callback.onFgsCheckSuccess();
        else callback.onFgsCheckError("no credentials on the watch", 1);
    }

    @Override
    public void connectLp() {
        connected = true;
        if (connectCallback != null) connectCallback.onIotConnected();
    }

    @Override
    public void disconnectLp() {
        if (connected && connectCallback != null) connectCallback.onIotDisconnected();
        connected = false;
    }
}
