/*
 * Starts PayPal Checkout for a fixed, existing order id and logs each outcome. On approval it
 * captures the order and logs success or failure from the result's subtype; shipping changes,
 * cancels and errors are only logged. startPaypalDebug is static, so the instance fields are never
 * read or written by it.
 */
package com.evdeno.lefun.newVersion.main;

import android.content.Context;

import androidx.annotation.NonNull;

import com.paypal.checkout.PayPalCheckout;
import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.approve.OnApprove;
import com.paypal.checkout.cancel.OnCancel;
import com.paypal.checkout.createorder.CreateOrder;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.error.ErrorInfo;
import com.paypal.checkout.error.OnError;
import com.paypal.checkout.order.CaptureOrderResult;
import com.paypal.checkout.order.OnCaptureComplete;
import com.paypal.checkout.shipping.OnShippingChange;
import com.paypal.checkout.shipping.ShippingChangeActions;
import com.paypal.checkout.shipping.ShippingChangeData;

import libs.tjd_module_base.log.core.TJDLog;

public class PaypalDebug {
    private boolean isCheckOrderFlag = false;
    private int checkOrderMax = 300;
    private int checkOrderCount = -1;

    public static void startPaypalDebug(Context context) {
        // Starts the PayPal Checkout Sheet
        PayPalCheckout.start(new CreateOrder() {
            @Override
            public void create(@NonNull CreateOrderActions createOrderActions) {
                // Sets an existing order id instead of building an order from items and amounts.
                createOrderActions.set("PAYID-MIOKBVQ3A425297RK551154K");
                TJDLog.log("创建订单 = " + "PAYID-MIOKBVQ3A425297RK551154K");


            }
        }, new OnApprove() {
            @Override
            public void onApprove(@NonNull Approval approval) {
                approval.getData();
                TJDLog.log("approval = " + approval.getData());
                // Capture runs only after approval; only the Success and Error result types are
                // logged, so any other result type logs just the raw result.
                approval.getOrderActions().capture(new OnCaptureComplete() {
                    @Override
                    public void onCaptureComplete(@NonNull CaptureOrderResult captureOrderResult) {
                        TJDLog.log(String.format("CaptureOrderResult: %s ", captureOrderResult));
                        if (captureOrderResult instanceof CaptureOrderResult.Success) {
                            TJDLog.log("订单成功");
                        } else if (captureOrderResult instanceof CaptureOrderResult.Error) {
                            TJDLog.log("订单失败");
                        }
                    }
                });

            }
        }, new OnShippingChange() {
            @Override
            public void onShippingChanged(@NonNull ShippingChangeData shippingChangeData, @NonNull ShippingChangeActions shippingChangeActions) {
                // Neither shippingChangeData nor shippingChangeActions is used, so only this fixed
                // text is logged.
                TJDLog.log("shippingChangeData = ");

            }
        }, new OnCancel() {
            @Override
            public void onCancel() {
                TJDLog.log("取消paypal支付");
            }
        }, new OnError() {
            @Override
            public void onError(@NonNull ErrorInfo errorInfo) {
                // errorInfo is not added to the log, so the message holds no error details.
                TJDLog.log("错误paypal支付 = ");
            }
        });
    }
}
