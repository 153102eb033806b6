/*
 * Eagerly created singleton that fetches the banner advertising configuration over the network and
 * hands the result to a caller-supplied listener. loadBannerADCfg starts the request. Its callback
 * then reports whether ads are switched on, the affiliate type and the list of AppAdventRes
 * entries, or signals an error.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.ad;

import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.ad.ADData;
import com.evdeno.lefun.netMoudle.entity.ad.AppAdventRes;

import java.util.List;

import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class ADCommonUtils {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ADCommonUtils adCommonUtils = new ADCommonUtils();

    private ADCommonUtils() {
    }

    public static ADCommonUtils getInstance() {
        return adCommonUtils;
    }


    public interface ADDataListener {
        void onError();

        void onGetADData(boolean isOpenAD, String advertAffiliateType, Object adData);
    }

    public void loadBannerADCfg(final ADDataListener adDataListener) {

        NetManager.getNetManager().getADInfo("AD_ID_PLACEHOLDER",
                new TJDResponseListener<TJDRespData<ADData>>() {
                    @Override
                    public void onSuccess(TJDRespData<ADData> tjdRespData) {
                        // A null response or null data ends here without calling either listener
                        // method, so the caller gets no callback at all in that case.
                        if (tjdRespData != null && tjdRespData.getData() != null) {
                            ADData data = tjdRespData.getData();

                            List<AppAdventRes> appAdventResList = data.getAppAdventResList();
                            // Ads count as open only when the status equals "1", ignoring case;
                            // any other value, including null, gives false.
                            boolean isOpen = "1".equalsIgnoreCase(data.getStatus());

                            if (adDataListener != null) {
                                // The list travels as a plain Object, so the receiver has to cast
                                // it back to List<AppAdventRes>.
                                adDataListener.onGetADData(isOpen, data.getAdvertAffiliateType(), appAdventResList);
                            }


                        }
                    }


                    @Override
                    public void onError(int httpCode, String msg, String logId) {
                        // The base listener's handling runs first, then the caller is told through
                        // onError, which carries no HTTP code or message.
                        super.onError(httpCode, msg, logId);
                        if (adDataListener != null) {
                            adDataListener.onError();
                        }
                    }
                });
    }
}
