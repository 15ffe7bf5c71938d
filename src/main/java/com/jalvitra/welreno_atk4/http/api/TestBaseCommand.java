/*
 * Base of every command here. Its field initializers and constructor fill the common fields: user
 * id, access token, app version, a device build string, channel name and a timestamp. Each
 * subclass only adds its own fields. Subclass constructors call this constructor implicitly, so
 * these values are captured at the moment a command is created, not when it is sent.
 */
package com.jalvitra.welreno_atk4.http.api;

import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils;
import com.welreno.common.tools.RxDeviceTool;
import com.welreno.ydlcommon.app.YdlCommonApp;
import com.welreno.ydlcommon.data.YdlDataManager;

public class TestBaseCommand {
    /**
     * The defaults "0" and "" are replaced in the constructor by the values from YDLTestUtils.
     */
    public String uid="0";//用户id,如果已登录则为实际uid
    public String accessToken ="";//用户认证信息,如果已登录为实际值
    public String version;//App 版本号
    /**
     * Joins manufacturer, brand/model, OS build version and app version with commas.
     */
    public String osBuild= RxDeviceTool.getBuildMANUFACTURER()+","+RxDeviceTool.getBuildBrandModel()
            +","+RxDeviceTool.getOsBuileVersion()+","+ RxDeviceTool.getAppVersionName(YdlCommonApp.INSTANCE.getApp());
    public String isFromApp="1";
    public String ffrom = YdlDataManager.INSTANCE.getRam().getChannelName();
    public String ts;

    public TestBaseCommand() {
        accessToken = YDLTestUtils.getToken();
        uid = YDLTestUtils.getUid();
        // Whole seconds since the epoch as a string; integer division drops the milliseconds, e.g.
        // 12345678 ms gives "12345".
        ts =  System.currentTimeMillis()/1000 +"";
        version=RxDeviceTool.getAppVersionName(YdlCommonApp.INSTANCE.getApp());
    }
}
