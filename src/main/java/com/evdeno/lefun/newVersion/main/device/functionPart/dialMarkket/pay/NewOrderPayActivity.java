/*
 * Lets the user pay for a dial with WeChat, Alipay or PayPal, either by creating a new order or by
 * resuming one the server already holds. initView reads the "dial" extra, which may be a
 * DialEntity or a DialOrderEntity, fills in the price, and shows the payment rows for the region.
 * It then looks up any existing order code, so showOrderPayType can preselect the method the
 * server recorded. Pressing pay resumes that order, fetches new parameters after a method switch,
 * or creates an order for the chosen method, and hands the server's parameters to that SDK.
 * Results go out through ObjObserver, and a PAY_COMPLETE notice closes this screen.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.pay;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.paypal.checkout.PayPalCheckout;
import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.approve.ApprovalData;
import com.paypal.checkout.approve.OnApprove;
import com.paypal.checkout.cancel.OnCancel;
import com.paypal.checkout.createorder.CreateOrder;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.error.ErrorInfo;
import com.paypal.checkout.error.OnError;
import com.paypal.checkout.shipping.OnShippingChange;
import com.paypal.checkout.shipping.ShippingChangeActions;
import com.paypal.checkout.shipping.ShippingChangeData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.order.DialOrderEntity;
import com.evdeno.lefun.netMoudle.entity.pay.OrderInfo;
import com.evdeno.lefun.netMoudle.entity.pay.alipay.AlipayOrderPayPara;
import com.evdeno.lefun.netMoudle.entity.pay.paypal.PayPalPayPara;
import com.evdeno.lefun.netMoudle.entity.pay.wechat.WXOrderPayPara;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.NewPayFailureActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.NewPaySuccessActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.PayTag;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.newVersion.utils.CountryLanUtils;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.newVersion.view.dialog.OnCallback;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * Payment screen built on NewTitleActivity, which supplies titleBar, the layout hook loadLayoutId
 * and the onObserver callback overridden below.
 */
public class NewOrderPayActivity extends NewTitleActivity {
    /**
     * Local method codes. pay() and updatePayShow compare against them. showOrderPayType maps the
     * server strings "1", "2" and "3" onto them, and changePayType sends the code as a string, so
     * these values must equal the server's codes.
     */
    static final int PayTypeWechat = 1;
    static final int PayTypeAlipay = 2;
    static final int PayTypePayPal = 3;

    /**
     * Tag for the Message carrying the Alipay result; mHandler acts only on messages with this
     * what value.
     */
    static final int SDK_PAY_FLAG = 291;
    //点击依然支付后，支付按钮上面要显示的信息
    @BindView(R.id.btn_pay)
    Button btn_pay;
    /**
     * Selection icons, one per method; updatePayShow gives exactly one of them the selected image.
     */
    @BindView(R.id.iv_pay_wechat)
    ImageView iv_pay_wechat;
    @BindView(R.id.iv_pay_alipay)
    ImageView iv_pay_alipay;
    @BindView(R.id.iv_pay_paypal)
    ImageView iv_pay_paypal;
    /**
     * Price and name labels, filled once in initView from whichever entity arrived in the intent.
     */
    @BindView(R.id.tv_dial_order_price)
    TextView tv_dial_order_price;
    @BindView(R.id.tv_dial_order_name)
    TextView tv_dial_order_name;

    /**
     * Clickable method rows. initView hides the rows not offered in the current region, and clicks
     * go to selectPayType.
     */
    @BindView(R.id.item_pay_wechat)
    View item_pay_wechat;
    @BindView(R.id.item_pay_alipay)
    View item_pay_alipay;
    @BindView(R.id.item_pay_paypal)
    View item_pay_paypal;

    /*当前支付方式*/
    private int payType = PayTypeWechat;
    /*原始的支付方式,如果原始的支付方式与当前的支付方式不一致，那么需要重新创建一个重新的订单*/
    private int originallyPayType = -1;

    /**
     * WeChat API handle. pay() creates it only when WeChat is selected, and wechatSDKPay uses it
     * to send the request.
     */
    IWXAPI api = null;
    /**
     * Set only in initView when the extra is a DialEntity. The create-order methods read the name,
     * id, price and device from it.
     */
    private DialEntity dialEntity;
    /**
     * Set only in initView when the extra is a DialOrderEntity. It is never set together with
     * dialEntity, because the instanceof checks are exclusive.
     */
    private DialOrderEntity dialOrderEntity;
    /**
     * Code of the existing order. It stays null until queryOrderState finds one, and changePayType
     * replaces it with the code the server returns.
     */
    private String dialOrderCode = null;
    /**
     * Handler created on the main thread, used to schedule and cancel the PayPal confirmation
     * retries in requestPayState and request.
     */
    private Handler handler = new Handler();

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_dial_order_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Chinese locale offers WeChat (default) and Alipay; every other locale offers only
        // PayPal, which becomes the default.
        titleBar.setTitle(R.string.dial_order_pay);
        if (CountryLanUtils.isCN_ZH()) {
            payType = PayTypeWechat;
            item_pay_wechat.setVisibility(View.VISIBLE);
            item_pay_alipay.setVisibility(View.VISIBLE);
            item_pay_paypal.setVisibility(View.GONE);
        } else {
            payType = PayTypePayPal;
            item_pay_wechat.setVisibility(View.GONE);
            item_pay_alipay.setVisibility(View.GONE);
            item_pay_paypal.setVisibility(View.VISIBLE);
        }

        String sureOrder = getResources().getString(R.string.sure_pay);
        // Currency sign for the labels; non-Chinese locales switch to a dollar sign.
        String sign = "\uffe5";
        if (!CountryLanUtils.isCN_ZH()) {
            sign = "$";
        }
        Serializable serializable = getIntent().getSerializableExtra("dial");
        if (serializable != null) {
            if (serializable instanceof DialEntity) {
                dialEntity = (DialEntity) serializable;
                TJDLog.log("此处是从其他界面过来的,可能是待支付状态，可能是新创建订单:" + new Gson().toJson(dialEntity));
                // Locale.US keeps a dot as the decimal separator, and %.2f pads to two places. For
                // example, price 12.5 with "$" becomes "$12.50", and the button shows the sure_pay
                // text followed by "$12.50".
                tv_dial_order_price.setText(String.format(Locale.US, "%s%.2f", sign, Double.valueOf(dialEntity.getDialPrice())));
                tv_dial_order_name.setText(dialEntity.getDialName());
                // INVISIBLE hides the dial name but keeps its space in the layout; only the
                // DialOrderEntity path shows the name.
                tv_dial_order_name.setVisibility(View.INVISIBLE);
                btn_pay.setText(String.format(Locale.US, "%s%s%.2f", sureOrder, sign, Double.valueOf(dialEntity.getDialPrice())));
            } else if (serializable instanceof DialOrderEntity) {
                dialOrderEntity = (DialOrderEntity) serializable;
                TJDLog.log("此处是从待支付界面过来的:" + new Gson().toJson(dialOrderEntity));
                tv_dial_order_price.setText(String.format(Locale.US, "%s%.2f", sign, Float.valueOf(dialOrderEntity.getPayAmount())));
                tv_dial_order_name.setText(dialOrderEntity.getDialManage().getDialName());
                btn_pay.setText(String.format(Locale.US, "%s%s%.2f", sureOrder, sign, Float.valueOf(dialOrderEntity.getPayAmount())));
            }
        }

        // Draw the default selection first; queryOrderState may later replace it with the server's
        // recorded method once its response arrives.
        updatePayShow();
        // Runs after the entity fields are set, because it reads their order codes.
        queryOrderState();
    }

    @OnClick({R.id.item_pay_wechat, R.id.item_pay_alipay, R.id.item_pay_paypal})
    void selectPayType(View view) {
        // Only changes payType and the icons; no request is sent until pay is pressed, and pay()
        // then compares payType with originallyPayType.
        switch (view.getId()) {
            case R.id.item_pay_wechat:
                payType = PayTypeWechat;
                updatePayShow();
                break;
            case R.id.item_pay_alipay:
                payType = PayTypeAlipay;
                updatePayShow();
                break;
            case R.id.item_pay_paypal:
                payType = PayTypePayPal;
                updatePayShow();
                break;
        }
    }

    @OnClick(R.id.btn_pay)
    void pay(View view) {
        // When AntiShake.check returns true for this button id, the click is dropped, so quick
        // repeated taps do not start two payments.
        if (AntiShake.check(view.getId(), 100)) {
            return;
        }
        pay();
    }

    /**
     * 查询是否有待支付的订单
     * 如果有待支付的订单，那么展示出来
     */
    private void queryOrderState() {
        // A non-empty order code means an order already exists. The lookup passes isNowPay false,
        // so it only shows the recorded method and checks validity without opening a payment SDK.
        // At most one of the two branches runs, since only one entity is ever set.
        if (dialEntity != null && !TextUtils.isEmpty(dialEntity.getDialOrderCode())) {
            dialOrderCode = dialEntity.getDialOrderCode();
            getOrderInfo(dialOrderCode, false);
        }

        if (dialOrderEntity != null && !TextUtils.isEmpty(dialOrderEntity.getDialOrderCode())) {
            dialOrderCode = dialOrderEntity.getDialOrderCode();
            getOrderInfo(dialOrderCode, false);
        }
    }


    /**
     * 更新支付方式的显示
     */
    private void updatePayShow() {
        // Exactly one icon is marked selected; a payType outside the three codes leaves all icons
        // as they were.
        if (payType == PayTypeWechat) {
            iv_pay_wechat.setImageResource(R.mipmap.ico_pay_select);
            iv_pay_alipay.setImageResource(R.mipmap.ico_pay_unselect);
            iv_pay_paypal.setImageResource(R.mipmap.ico_pay_unselect);
        } else if (payType == PayTypeAlipay) {
            iv_pay_wechat.setImageResource(R.mipmap.ico_pay_unselect);
            iv_pay_alipay.setImageResource(R.mipmap.ico_pay_select);
            iv_pay_paypal.setImageResource(R.mipmap.ico_pay_unselect);
        } else if (payType == PayTypePayPal) {
            iv_pay_wechat.setImageResource(R.mipmap.ico_pay_unselect);
            iv_pay_alipay.setImageResource(R.mipmap.ico_pay_unselect);
            iv_pay_paypal.setImageResource(R.mipmap.ico_pay_select);
        }
    }

    /**
     * Steps run in this order: the WeChat install check, then the method-switch check, then
     * resuming an existing order, then creating a new one. The switch check must come before
     * resuming, or an existing order would be paid with the signature of its old method.
     */
    private void pay() {
        //如果用来微信支付，要检查是否安装微信
        if (payType == PayTypeWechat) {
            // Must run in this same press before wechatSDKPay, which calls sendReq on api. The app
            // id here is the same string used in PayReq.appId.
            api = WXAPIFactory.createWXAPI(NewOrderPayActivity.this, "YOUR_WECHAT_APP_ID");
            if (!api.isWXAppInstalled()) {
                Toast.makeText(getActivity(), R.string.not_support_wechat_pay, Toast.LENGTH_LONG).show();
                return;
            }
        }
        /*
        如果切换了支付方式，那么要重新获取一次订单支付参数
        */
        if (originallyPayType != -1 && payType != originallyPayType) {
            TJDLog.log("切换了支付方式，要重新获取订单了");
            changePayType();
            return;
        }


        TJDLog.log("发起支付，或者创建订单后再发起支付");
        // Resumes with the dialOrderCode that queryOrderState stored from this same entity.
        if (dialEntity != null && !TextUtils.isEmpty(dialEntity.getDialOrderCode())) {
            TJDLog.log("继续支付");
            continuePay();
            return;
        }

        if (dialOrderEntity != null && !TextUtils.isEmpty(dialOrderEntity.getDialOrderCode())) {
            TJDLog.log("继续支付");
            continuePay();
            return;
        }

        TJDLog.log("创建订单后，再支付");
        // The create paths read dialEntity, so reaching here requires the intent extra to have
        // been a DialEntity.
        if (payType == PayTypeWechat) {
            wechatPayCreateOrder();
        } else if (payType == PayTypeAlipay) {
            aliPayCreateOrder();
        } else if (payType == PayTypePayPal) {
            paypalPayCreateOrder();
        }
    }

    /**
     * 支付宝支付之创建订单
     */
    private void aliPayCreateOrder() {
        // Builds the create-order request from dialEntity, and sends payType "2" to match
        // PayTypeAlipay.
        HashMap<String, Object> params = new HashMap<>();
        params.put("dialOrderName", dialEntity.getDialName());
        params.put("dialId", dialEntity.getDialId());
        params.put("payAmount", dialEntity.getDialPrice());
        params.put("devId", dialEntity.getDevId());

        // Records the price in the PayTag singleton before sending the request.
        PayTag.getInstance().setPrice(dialEntity.getDialPrice());
        params.put("payType", "2");
        NetManager.getNetManager().addDialOrderByAlipay(params, new TJDResponseListener<TJDRespData<AlipayOrderPayPara>>() {
            @Override
            public void onSuccess(TJDRespData<AlipayOrderPayPara> data) {
                // The response may arrive after the screen is closing, so nothing more is done in
                // that case.
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                // Announces the new order before the Alipay SDK is launched with the signed order
                // string.
                ObjObserver.getInstance().notifyObj(ObjType.CREATE_ORDER);
                alipaySDKPay(data.getData().getSign());
            }

            @Override
            public void onError(int code, String name, String desc) {
                super.onError(code, name, desc);
                // Handled on the UI thread by handOrderApiError; only codes 401 and 500 get a
                // visible reaction.
                handOrderApiError(code, name, desc);
            }
        });
    }

    /**
     * Same request shape as the Alipay path, but sends payType "3". The server's paymentId is then
     * used as the PayPal order id.
     */
    private void paypalPayCreateOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dialOrderName", dialEntity.getDialName());
        params.put("dialId", dialEntity.getDialId());
        params.put("payAmount", dialEntity.getDialPrice());
        params.put("devId", dialEntity.getDevId());

        PayTag.getInstance().setPrice(dialEntity.getDialPrice());

        params.put("payType", "3");
        NetManager.getNetManager().addDialOrderByPayPal(params, new TJDResponseListener<TJDRespData<PayPalPayPara>>() {
            @Override
            public void onSuccess(TJDRespData<PayPalPayPara> data) {
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                ObjObserver.getInstance().notifyObj(ObjType.CREATE_ORDER);
                String paypalOrderId = data.getData().getPaymentId();
                // The id goes to paypalSDKPay, which feeds it to the checkout through its
                // CreateOrder callback.
                paypalSDKPay(paypalOrderId);
            }

            @Override
            public void onError(int code, String name, String desc) {
                super.onError(code, name, desc);
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                handOrderApiError(code, name, desc);
            }
        });
    }


    /**
     * 微信支付之创建订单
     */
    private void wechatPayCreateOrder() {
        // Same request shape as the other create paths, with payType "1". Unlike those paths, this
        // one also stores the new order code in PayTag.
        HashMap<String, Object> params = new HashMap<>();
        params.put("dialOrderName", dialEntity.getDialName());
        params.put("dialId", dialEntity.getDialId());
        params.put("payAmount", dialEntity.getDialPrice());
        params.put("devId", dialEntity.getDevId());

        PayTag.getInstance().setPrice(dialEntity.getDialPrice());

        params.put("payType", "1");
        NetManager.getNetManager().addDialOrderByWechat(params, new TJDResponseListener<TJDRespData<WXOrderPayPara>>() {
            @Override
            public void onSuccess(TJDRespData<WXOrderPayPara> data) {
                TJDLog.log("onSuccess = " + data.getData().getDialOrderCode());
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                PayTag.getInstance().setDialOrderCode(data.getData().getDialOrderCode());
                ObjObserver.getInstance().notifyObj(ObjType.CREATE_ORDER);
                // Passes the whole parameter object, because WeChat needs the partner, prepay,
                // nonce, timestamp, package and sign values.
                wechatSDKPay(data.getData());
            }

            @Override
            public void onError(int code, String name, String desc) {
                super.onError(code, name, desc);
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                handOrderApiError(code, name, desc);
            }
        });
    }

    /**
     * 继续支付
     */
    private void continuePay() {
        // isNowPay true tells getOrderInfo to launch the SDK with the signature the server already
        // has for this order.
        getOrderInfo(dialOrderCode, true);
    }

    /**
     * 微信支付
     */
    private void wechatSDKPay(WXOrderPayPara content) {
        TJDLog.log("微信支付参数 = " + new Gson().toJson(content));
        // Parameters that are missing or unsigned are only logged and dropped, so the user gets no
        // prompt in that case.
        if (content == null || TextUtils.isEmpty(content.getSign())) {
            TJDLog.log("失败的订单");
            return;
        }

        PayReq req = new PayReq();
        // Must equal the app id passed to createWXAPI in pay(), because api was registered with
        // that id.
        req.appId = "YOUR_WECHAT_APP_ID";

        req.partnerId = content.getPartnerid();
        req.prepayId = content.getPrepayid();
        req.nonceStr = content.getNoncestr();
        req.timeStamp = content.getTimestamp();
        req.packageValue = content.getPackageX();
        req.sign = content.getSign();

        // api is non-null only if pay() ran with WeChat selected. The payment result is not
        // delivered back to this method.
        api.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    private void alipaySDKPay(final String orderInfo) {
        // payV2 blocks until the user finishes in Alipay, so it runs on a new thread. The result
        // map is posted to mHandler under SDK_PAY_FLAG so it is handled on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(NewOrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                TJDLog.log("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void paypalSDKPay(final String paypalOrderId) {
        TJDLog.log("paypal发起支付");
        // Supplies the server-created order id to the checkout, so the SDK never builds an order
        // from local amounts.
        CreateOrder createOrder = new CreateOrder() {
            @Override
            public void create(CreateOrderActions createOrderActions) {
                createOrderActions.set(paypalOrderId);
                TJDLog.log("创建订单 = " + paypalOrderId);
            }
        };

        // Callbacks are registered before startCheckout so no outcome is missed. Below API 23 the
        // whole block is skipped and no checkout starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // After approval the payment is confirmed with the server through requestPayState; an
            // approval without data is ignored.
            PayPalCheckout.registerCallbacks(new OnApprove() {
                @Override
                public void onApprove(Approval approval) {
                    if (approval != null && approval.getData() != null) {
                        ApprovalData approvalData = approval.getData();
                        TJDLog.log("approvalData = " + new Gson().toJson(approvalData));
                        requestPayState(approvalData.getPayerId(), approvalData.getPaymentId());
                    }
                }
            }, new OnShippingChange() {
                @Override
                public void onShippingChanged(ShippingChangeData shippingChangeData, ShippingChangeActions shippingChangeActions) {

                }
            }, new OnCancel() {
                // Cancelling counts as failure; the PAY_COMPLETE that follows makes onObserver
                // close this screen.
                @Override
                public void onCancel() {
                    TJDLog.log("paypal，取消支付");
                    ObjObserver.getInstance().notifyObj(ObjType.PAY_FAILURE);
                    ObjObserver.getInstance().notifyObj(ObjType.PAY_COMPLETE);
                }
            }, new OnError() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    TJDLog.log("onError = " + new Gson().toJson(errorInfo));
                    TJDLog.log("paypal，支付失败");
                    // The SDK callback may not run on the main thread, so the failure screen is
                    // opened through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(NewPayFailureActivity.class);
                        }
                    });
                    ObjObserver.getInstance().notifyObj(ObjType.PAY_FAILURE);
                    ObjObserver.getInstance().notifyObj(ObjType.PAY_COMPLETE);
                }
            });
            PayPalCheckout.startCheckout(createOrder);
        }
    }


    /**
     * Every Alipay and PayPal outcome ends with PAY_COMPLETE, and receiving it closes this screen.
     */
    @Override
    public void onObserver(ObjType objType, Object data) {
        super.onObserver(objType, data);
        if (objType == ObjType.PAY_COMPLETE) {
            //支付流程结束后关闭本界面
            finish();
        } else if (data == ObjType.NOT_NET_CONN) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 获取待支付订单信息
     */
    private void getOrderInfo(final String dialOrderCode, final boolean isNowPay) {
        // Passes null for the pay type, whereas changePayType passes the newly chosen code.
        // isNowPay decides whether a valid signature is used right away or only inspected.
        NetManager.getNetManager().getDialOrderInfo_V2(dialOrderCode, null, new TJDResponseListener<TJDRespData<OrderInfo>>() {
            @Override
            public void onSuccess(TJDRespData<OrderInfo> data) {
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                OrderInfo orderInfo = data.getData();
                // Records the server's order code and amount in PayTag for whichever flow follows.
                PayTag.getInstance().setDialOrderCode(orderInfo.getDialOrder().getDialOrderCode());
                PayTag.getInstance().setPrice(orderInfo.getDialOrder().getPayAmount());
                OrderInfo orderInfo1 = data.getData();
                // Runs before the signature check, so the recorded method is selected even when
                // nothing is paid yet.
                showOrderPayType(orderInfo1);
                // An order with no signature for any method is treated as invalid. The dialog then
                // either cancels the order on confirm or closes the screen on cancel. With a
                // signature and isNowPay false, nothing else happens.
                if (orderInfo1 != null && (orderInfo1.getAliPaySign() != null || orderInfo1.getWxPaySign() != null || orderInfo1.getPaypalPaySign() != null)) {
                    if (isNowPay) {
                        // Checks WeChat, then Alipay, then PayPal, and the first signature found
                        // is used. For example, if both WeChat and Alipay signatures exist, WeChat
                        // is launched.
                        if (orderInfo1.getWxPaySign() != null) {
                            wechatSDKPay(orderInfo.getWxPaySign());
                            return;
                        }
                        if (orderInfo1.getAliPaySign() != null) {
                            alipaySDKPay(orderInfo.getAliPaySign().getSign());
                            return;
                        }
                        if (orderInfo1.getPaypalPaySign() != null) {
                            paypalSDKPay(orderInfo.getPaypalPaySign().getPaymentId());
                            return;
                        }
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //如果订单已失效，提示用户，确认后取消这笔订单
                            new ConfirmDialog(NewOrderPayActivity.this).show(R.string.order_invalid).withClickCallback(new OnCallback() {
                                @Override
                                protected void onConfirm() {
                                    cancelOrder(dialOrderCode);
                                }

                                @Override
                                protected void onCancel() {
                                    super.onCancel();
                                    finish();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String name, String desc) {
                super.onError(code, name, desc);
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
            }
        });
    }

    /**
     * Maps the server code onto payType and stores it as originallyPayType, which pay() later uses
     * to detect a switch. An empty or null code changes nothing. An unknown code keeps the current
     * payType but still stores it as the original.
     */
    private void showOrderPayType(OrderInfo orderInfo) {
        DialOrderEntity dialOrder = orderInfo.getDialOrder();
        if (dialOrder != null && !TextUtils.isEmpty(dialOrder.getPayType())) {
            String payTypeNet = dialOrder.getPayType();
            if ("1".equals(payTypeNet)) {
                payType = PayTypeWechat;
            } else if ("2".equals(payTypeNet)) {
                payType = PayTypeAlipay;
            } else if ("3".equals(payTypeNet)) {
                payType = PayTypePayPal;
            }
            originallyPayType = payType;
            TJDLog.log("原始支付方式 originallyPayType = " + originallyPayType);
            updatePayShow();
        }
    }


    /**
     * 取消这笔订单
     */
    private void cancelOrder(String dialOrderCode) {
        // CANCEL_ORDER is broadcast even if this screen is already closing, so other screens can
        // refresh; the screen finishes only while it is alive.
        NetManager.getNetManager().cancelDialOrder(dialOrderCode, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData data) {
                //取消待支付订单成功后，再发一个通知，刷新表盘市场界面
                ObjObserver.getInstance().notifyObj(ObjType.CANCEL_ORDER);
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 创建订单失败处理
     */
    private void handOrderApiError(final int code, final String name, final String desc) {
        // 401 opens the login prompt, and 500 shows a toast and closes the screen; any other code
        // gets no visible reaction.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 401) {
                    showOneKeyLogin(false);
                } else if (code == 500) {
                    Toast.makeText(NewOrderPayActivity.this, R.string.create_order_failure, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    /**
     * 当用户点击依然支付后，去修改支付方式时，重新去拿一个订单来支付
     */
    private void changePayType() {
        // Asks the server for the same order under the new method, sent as a string; for example,
        // payType 2 becomes "2". originallyPayType is not updated, so later presses with a
        // different method still selected take this route again.
        NetManager.getNetManager().getDialOrderInfo_V2(dialOrderCode, "" + payType, new TJDResponseListener<TJDRespData<OrderInfo>>() {
            @Override
            public void onSuccess(TJDRespData<OrderInfo> data) {
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                OrderInfo orderInfo = data.getData();
                PayTag.getInstance().setDialOrderCode(orderInfo.getDialOrder().getDialOrderCode());
                PayTag.getInstance().setPrice(orderInfo.getDialOrder().getPayAmount());
                OrderInfo orderInfo1 = data.getData();


                TJDLog.log("之前的订单编号 dialOrderCode = " + dialOrderCode);
                // The server may return a different order for the new method, so later continuePay
                // and changePayType calls use the returned code.
                dialOrderCode = orderInfo1.getDialOrder().getDialOrderCode();
                TJDLog.log("切换后订单编号 dialOrderCode = " + dialOrderCode);

                // Same WeChat, Alipay, PayPal precedence as getOrderInfo, but there is no
                // invalid-order dialog: with no signature, the press simply does nothing.
                if (orderInfo1 != null && (orderInfo1.getAliPaySign() != null || orderInfo1.getWxPaySign() != null || orderInfo1.getPaypalPaySign() != null)) {
                    if (orderInfo1.getWxPaySign() != null) {
                        wechatSDKPay(orderInfo.getWxPaySign());
                        return;
                    }
                    if (orderInfo1.getAliPaySign() != null) {
                        alipaySDKPay(orderInfo.getAliPaySign().getSign());
                        return;
                    }
                    if (orderInfo1.getPaypalPaySign() != null) {
                        paypalSDKPay(orderInfo1.getPaypalPaySign().getPaymentId());
                    }
                }
            }
        });
    }

    /**
     * Reports the PayPal approval to the server. On success it opens the success screen, drops
     * pending retries, and broadcasts PAY_SUCCESS and then PAY_COMPLETE, which closes this screen.
     */
    public void requestPayState(final String payerId, final String paymentId) {
        NetManager.getNetManager().paypalNotifyPay(payerId, paymentId, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData data) {
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TJDLog.log("paypal，支付成功");
                        startActivity(NewPaySuccessActivity.class);
                        handler.removeCallbacksAndMessages(null);
                        ObjObserver.getInstance().notifyObj(ObjType.PAY_SUCCESS);
                        ObjObserver.getInstance().notifyObj(ObjType.PAY_COMPLETE);

                    }
                });
            }

            @Override
            public void onError(int code, String name, String desc) {
                super.onError(code, name, desc);
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                // Clears any earlier scheduled retry so only one is pending, then retries through
                // request after 5000 ms.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        request(payerId, paymentId);
                    }
                }, 5000);
            }
        });
    }

    /**
     * Retry of the server notification. On success it broadcasts PAY_SUCCESS and PAY_COMPLETE
     * without opening the success screen. Each failure clears the handler and schedules a runnable
     * that calls request again and re-posts itself every 5000 ms, so attempts continue until a
     * call succeeds or the screen is finishing.
     */
    private void request(final String payerId, final String paymentId) {
        NetManager.getNetManager().paypalNotifyPay(payerId, paymentId, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData data) {
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                handler.removeCallbacksAndMessages(null);
                ObjObserver.getInstance().notifyObj(ObjType.PAY_SUCCESS);
                ObjObserver.getInstance().notifyObj(ObjType.PAY_COMPLETE);
            }

            @Override
            public void onError(int code, String name, String desc) {
                super.onError(code, name, desc);
                if (NewOrderPayActivity.this.isFinishing() || NewOrderPayActivity.this.isDestroyed()) {
                    return;
                }
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        request(payerId, paymentId);
                        handler.postDelayed(this, 5000);
                    }
                }, 5000);
            }
        });
    }


    /**
     * Created with the activity on the main thread, so the Alipay worker thread's result is
     * handled here on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    TJDLog.log("支付宝支付结果 = " + new Gson().toJson(msg.obj));
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    // Only a resultStatus of "9000" counts as success; a missing key or any other
                    // value counts as failure. Either way PAY_COMPLETE follows, which closes this
                    // screen.
                    if (result.containsKey("resultStatus") && "9000".equals(result.get("resultStatus"))) {
                        TJDLog.log("支付宝，支付成功");
                        ObjObserver.getInstance().notifyObj(ObjType.PAY_SUCCESS);
                        startActivity(NewPaySuccessActivity.class);
                    } else {
                        TJDLog.log("支付宝，支付失败");
                        ObjObserver.getInstance().notifyObj(ObjType.PAY_FAILURE);
                    }
                    ObjObserver.getInstance().notifyObj(ObjType.PAY_COMPLETE);
                    break;
                }
                default:
                    break;
            }
        }
    };


}
