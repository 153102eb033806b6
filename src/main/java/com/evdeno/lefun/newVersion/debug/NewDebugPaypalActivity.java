/*
 * Debug screen for PayPal checkout. pay asks the app server, through NetManager, to create a dial
 * order paid by PayPal, and on success passes the returned payment id to paypalSDK. paypalSDK
 * starts the PayPal Checkout flow with that id as the order. Once the buyer approves, it captures
 * the order and logs the outcome, and it also logs shipping changes, cancels and errors. The
 * button in initView calls paySanBox, not pay.
 */
package com.evdeno.lefun.newVersion.debug;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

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
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.pay.paypal.PayPalPayPara;
import com.evdeno.lefun.newVersion.base.NewBaseActivity;

import java.util.HashMap;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class NewDebugPaypalActivity extends NewBaseActivity {
    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_debug_paypal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paySanBox();
            }
        });
    }

    private boolean isCheckOrderFlag = false;
    private int checkOrderMax = 300;
    private int checkOrderCount = -1;

    private void pay(){
        HashMap<String, Object> param = new HashMap<>();
        param.put("dialOrderName","paypal表盘");
        float div = 1000000;
        // Math.round(1000000f) gives the int 1000000, so the dial id sent is always 1000000.
        param.put("dialId", Float.valueOf(Math.round(div)).intValue());
        double price = 0.01;
        // The amount goes as the double 0.01, and payType goes as the string "3".
        param.put("payAmount", price);
        param.put("payType", 3 + "");
        NetManager.getNetManager().addDialOrderByPayPal(param, new TJDResponseListener<TJDRespData<PayPalPayPara>>(){
            @Override
            public void onSuccess(TJDRespData<PayPalPayPara> paypal) {
                // Expects non-null response data; the payment id is handed to the SDK as its order
                // id.
                paypalSDK(paypal.getData().getPaymentId());
            }
            @Override
            public void onError(int resultCode, String resultMsg, String retData) {
                super.onError(resultCode, resultMsg, retData);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    void paypalSDK(String paypalOrderId){
        CreateOrder createOrder = new CreateOrder() {
            @Override
            public void create(CreateOrderActions createOrderActions) {
                // Supplies the server-created order id to the SDK instead of building order
                // details on the client.
                createOrderActions.set(paypalOrderId);
                TJDLog.log("创建订单 = "+paypalOrderId);
            }
        };
        // Checkout starts only on API 23 and above; on older versions nothing starts and no
        // callback fires.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
             PayPalCheckout.start(createOrder, new OnApprove() {
                            @Override
                            public void onApprove(Approval approval) {
                                approval.getData();
                                TJDLog.log("approval = "+approval.getData());
                                // Capturing after approval is the step that completes the payment;
                                // the result is either Success or Error and is only logged.
                                approval.getOrderActions().capture(new OnCaptureComplete() {
                                    @Override
                                    public void onCaptureComplete(CaptureOrderResult captureOrderResult) {
                                        TJDLog.log(String.format("CaptureOrderResult: %s ", captureOrderResult));
                                        if(captureOrderResult instanceof CaptureOrderResult.Success) {
                                           TJDLog.log("订单成功");
                                       }else if(captureOrderResult instanceof CaptureOrderResult.Error) {
                                           TJDLog.log("订单失败");
                                       }
                                    }
                                });
                            }
                        }, new OnShippingChange() {
                            // Shipping changes are only logged, and shippingChangeActions is never
                            // called.
                            @Override
                            public void onShippingChanged(ShippingChangeData shippingChangeData, ShippingChangeActions shippingChangeActions) {
                                TJDLog.log("shippingChangeData = ");
                            }
                        }, new OnCancel() {
                            @Override
                            public void onCancel() {
                                TJDLog.log("取消paypal支付");
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                TJDLog.log("错误paypal支付 = "+errorInfo.toString());
                            }
                        });
    }

    private void paySanBox(){
    }
}
