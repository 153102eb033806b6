/*
 * Binds dial-market list rows. It loads a dial's preview image, name and size, and sets up the
 * price button and collect icon so that clicks turn into calls on an OnDialOpsListener. Network
 * dials choose between install, pay and login from fields already on the entity. Local dials first
 * ask the listener's onBeforeInstallCheck, then query the server for the current publish state
 * before installing. Each handler captures the entity and position passed at bind time, so a row
 * must be bound again after its entity changes for the view to follow.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.dial.BaseDial;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.dial.DialPublishState;
import com.evdeno.lefun.netMoudle.entity.dial.LocalDialEntity;
import com.evdeno.lefun.newVersion.base.NewBaseActivity;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.newVersion.utils.CountryLanUtils;
import com.evdeno.lefun.utils.ImageManager;
import com.evdeno.lefun.utils.SharedPreferenceUtil;

import java.util.Locale;

import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class CommonUtils {
    private CommonUtils() {

    }

    /**
     * 处理 图片 名称 大小
     */
    public static void handNetDialImageNameSize(ImageView siv_dial_image, TextView tv_dial_name, TextView tv_dial_size, final DialEntity dialEntity) {
        siv_dial_image.setVisibility(View.VISIBLE);
        ImageManager.Load(NetCfg.dialPreImageUrl + dialEntity.getPrepicUrl(), siv_dial_image);
        tv_dial_name.setText(dialEntity.getDialName());
        // The name text is set, but the view is made invisible, so it keeps its layout space
        // without showing.
        tv_dial_name.setVisibility(View.INVISIBLE);
        // Bytes are divided by 1024 and truncated toward zero, e.g. 204800 becomes 200KB and 1500
        // becomes 1KB; Locale.US keeps the digits Western in any locale.
        tv_dial_size.setText(String.format(Locale.US, "%dKB", Float.valueOf(dialEntity.getResSize() / 1024.0f).intValue()));
    }

    /**
     * 处理 网络 状态
     */
    public static void handNetDialState(Context context, TextView tv_dial_price, final DialEntity dialEntity, final int position, final OnDialOpsListener opsListener) {
        // Publish state "2" greys the button out as updating and attaches no click listener here.
        // An empty state or "1" counts as available. Any other value leaves the view as it was,
        // including a listener from an earlier bind.
        if ("2".equals(dialEntity.getEnPublish())) {//表盘不可用
            tv_dial_price.setEnabled(false);
            tv_dial_price.setClickable(false);
            tv_dial_price.setText(R.string.dial_updating);
            tv_dial_price.setTextColor(context.getResources().getColor(R.color.gray));
        } else if (TextUtils.isEmpty(dialEntity.getEnPublish()) || "1".equals(dialEntity.getEnPublish())) {//表盘可用

            tv_dial_price.setEnabled(true);
            tv_dial_price.setClickable(true);
            tv_dial_price.setTextColor(context.getResources().getColor(R.color.price_color));

            // Label priority: a pending order code shows wait-pay, then an installed or free dial
            // shows install, and otherwise the price shows, e.g. 9.9 becomes ￥9.90 for Chinese
            // users and $9.90 otherwise.
            if (!TextUtils.isEmpty(dialEntity.getDialOrderCode())) {
                tv_dial_price.setText(R.string.wait_pay);
            } else if ("1".equals(dialEntity.getIsInstall()) || dialEntity.getDialPrice() == 0) {
                tv_dial_price.setText(R.string.install);
            } else {
                if (CountryLanUtils.isCN_ZH()) {
                    tv_dial_price.setText(String.format(Locale.US, "￥%.2f", dialEntity.getDialPrice()));
                } else {
                    tv_dial_price.setText(String.format(Locale.US, "$%.2f", dialEntity.getDialPrice()));
                }
            }

            tv_dial_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShake.check(v.getId())) return;
                    //待支付的订单直接走去支付，否则按价格决定支付或安装
                    if (TextUtils.isEmpty(dialEntity.getDialOrderCode()) || !"1".equals(dialEntity.getIsCharge())) {//没有待支付订单
                        if ("1".equals(dialEntity.getIsInstall()) || dialEntity.getDialPrice() == 0) {
                            if (opsListener != null)
                                opsListener.onInstall(dialEntity, position);
                        } else {
                            String mToken = new SharedPreferenceUtil(Applct.getInstance()).getToken();
                            // Paying needs a login token. Without one, context is cast to
                            // NewBaseActivity to show the login prompt, so the host must be one,
                            // and no pay callback fires.
                            if (TextUtils.isEmpty(mToken)) {
                                ((NewBaseActivity) context).showOneKeyLogin(false);
                                return;
                            }
                            if (opsListener != null)
                                opsListener.onPay(dialEntity, position);
                        }
                    } else {
                        // The same login gate as the branch above runs before resuming the pending
                        // order's payment.
                        String mToken = new SharedPreferenceUtil(Applct.getInstance()).getToken();
                        //登录校验
                        if (TextUtils.isEmpty(mToken)) {
                            ((NewBaseActivity) context).showOneKeyLogin(false);
                            return;
                        }
                        if (opsListener != null)
                            opsListener.onPay(dialEntity, position);
                    }
                }
            });

        }
    }

    /**
     * 收藏操作
     */
    public static void handCollectOps(ImageView imageView, final DialEntity dialEntity, final int position, final OnDialOpsListener opsListener) {
        // The collected flag is read once at bind time. A click asks for the opposite state, and
        // the icon is not changed here, so it only updates when the row is bound again.
        final boolean isCollect = "1".equals(dialEntity.getIsCollect());
        if (isCollect) {
            imageView.setImageResource(R.mipmap.ico_dial_collect_yes);
        } else {
            imageView.setImageResource(R.mipmap.ico_dial_collect_no);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v.getId())) return;
                if (isCollect) {
                    if (opsListener != null)
                        opsListener.onCollectOps(dialEntity, false, position);
                } else {
                    if (opsListener != null)
                        opsListener.onCollectOps(dialEntity, true, position);
                }
            }
        });
    }

    /**
     * 处理 本地表盘 逻辑
     */
    public static void handLocalState(Context context, TextView tv_dial_price, final LocalDialEntity dialEntity, final int position, final OnDialOpsListener onDialOpsListener) {
        // Unlike network dials, an empty publish state changes nothing on the view, and the click
        // listener below is attached whatever the state is.
        if ("2".equals(dialEntity.getEnPublish())) {//表盘不可用
            tv_dial_price.setEnabled(false);
            tv_dial_price.setClickable(false);
            tv_dial_price.setText(R.string.dial_updating);
            tv_dial_price.setTextColor(context.getResources().getColor(R.color.gray));
        } else if ("1".equals(dialEntity.getEnPublish())) {//表盘可用
            tv_dial_price.setEnabled(true);
            tv_dial_price.setClickable(true);
            tv_dial_price.setText(R.string.install);
            tv_dial_price.setTextColor(context.getResources().getColor(R.color.price_color));
        }
        tv_dial_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v.getId())) return;
                // An empty state installs at once, skipping both the listener's pre-check and the
                // server query.
                if (TextUtils.isEmpty(dialEntity.getEnPublish())) {
                    if (onDialOpsListener != null)
                        onDialOpsListener.onInstall(dialEntity, position);
                } else {
                    // The server is asked only when a listener exists and onBeforeInstallCheck
                    // returns true; the install then waits for the asynchronous reply.
                    if (onDialOpsListener != null && onDialOpsListener.onBeforeInstallCheck()) {
                        CommonUtils.requestPublishState(dialEntity, new TJDResponseListener<TJDRespData<DialPublishState>>() {
                            @Override
                            public void onSuccess(TJDRespData<DialPublishState> data) {
                                // Server state "2" is written back to the entity so that later
                                // binds show it as updating, and onPublish2 lets the host react.
                                // State "1" installs, and any other value does nothing.
                                if ("2".equals(data.getData().getEnPublish())) {
                                    dialEntity.setEnPublish("2");
                                    if (onDialOpsListener != null) {
                                        onDialOpsListener.onPublish2();
                                    }
                                } else if ("1".equals(data.getData().getEnPublish())) {
                                    if (onDialOpsListener != null) {
                                        onDialOpsListener.onInstall(dialEntity, position);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Callbacks from the row handlers; the static methods take this as a raw type, so T is not
     * checked against the entity passed in.
     */
    public static abstract class OnDialOpsListener<T extends BaseDial> {
        public abstract boolean onBeforeInstallCheck();

        public abstract void onCollectOps(T dialEntity, boolean isCollect, int position);

        public abstract void onInstall(T dialEntity, int position);

        public abstract void onPublish2();

        public abstract void onPay(T dialEntity, int position);
    }

    /**
     * The device and dial ids are sent as strings built by concatenation, and the reply goes
     * straight to the given listener.
     */
    private static <T extends BaseDial> void requestPublishState(BaseDial baseDial, TJDResponseListener<TJDRespData<DialPublishState>> responseListener) {
        String devId = "" + baseDial.getDevId();
        String dialId = "" + baseDial.getDialId();
        NetManager.getNetManager().getDialEnPublish(devId, dialId, responseListener);
    }

}
