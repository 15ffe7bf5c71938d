/*
 * WeChat payment parameters whose channel type is chosen from the app configuration when the
 * object is built.
 */
package com.welreno.ydl_pay.common.bean.params;

import android.text.TextUtils;

import com.obtenia.ydlcommon.base.BaseApp;

public class WxPayParam extends CommonPayParam {

    private String merchantType = "";

    public WxPayParam(String payId, int isThreePay, String orderType) {
        super(payId, "wxapp_hz", isThreePay);
        // A non-empty configured merchant type takes priority; otherwise the app channel decides,
        // and any unmatched channel keeps the "wxapp_hz" set by super.
        if (!TextUtils.isEmpty(BaseApp.sAppConfig.getAppConfig().getMerchantType())) {
            type = BaseApp.sAppConfig.getAppConfig().getMerchantType();
        } else {
            if ("ATK_7_android".equals(BaseApp.sAppConfig.getAppConfig().getChannel())) {
                type = "wxapp_consult";
            } else if ("android".equals(BaseApp.sAppConfig.getAppConfig().getChannel())) {
                type = "wxapp_hz";
            }
        }
    }
}
