/*
 * Button callback for ConfirmDialog: onConfirm is required, and onCancel is optional.
 */
package com.evdeno.lefun.newVersion.view.dialog;

public abstract class OnCallback {

    protected abstract void onConfirm();

    protected void onCancel() {}

}
