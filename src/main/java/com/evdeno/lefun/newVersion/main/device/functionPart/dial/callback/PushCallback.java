/*
 * Receives the stages of a push: start, progress, success, failure, plus onJLRestoreWatchSystem.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback;

public interface PushCallback {

    void onStart();

    void onProgress(float progress);

    void onSuccess();

    void onFailure();

    void onJLRestoreWatchSystem();
}
