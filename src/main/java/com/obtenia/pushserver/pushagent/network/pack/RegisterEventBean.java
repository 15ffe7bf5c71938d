/*
 * Plain holder of the device description that PushAgent turns with Gson into the body of a
 * "register" packet; it has no logic beyond getters, setters and toString.
 */
package com.obtenia.pushserver.pushagent.network.pack;

import java.io.Serializable;

/**
 * The device description sent to the push server when the agent registers.
 */
public class RegisterEventBean implements Serializable {
    /**
     * Gson serializes fields by their names, so renaming a field changes the JSON key the server
     * receives; by default Gson leaves null strings out of the JSON.
     */
    private String appId;
    private String appVersion;
    private String deviceId;
    private String manufacturer;
    private String channel;
    private String os;
    private String model;
    private String osVersion;
    private String uid;
    /**
     * Int fields default to 0 and are sent as 0 when never set.
     */
    private int screenHeight;
    private int screenWidth;
    private String wifi;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getManufacturer() { return manufacturer; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getScreenHeight() { return screenHeight; }
    public void setScreenHeight(int screenHeight) { this.screenHeight = screenHeight; }
    public int getScreenWidth() { return screenWidth; }
    public void setScreenWidth(int screenWidth) { this.screenWidth = screenWidth; }
    public String getWifi() { return wifi; }
    public void setWifi(String wifi) { this.wifi = wifi; }

    @Override
    public String toString() {
        // The text lists only some fields: deviceId, manufacturer and wifi are left out.
        return "RegisterEventBean{appId=" + appId + ", appVersion=" + appVersion + ", channel=" + channel
                + ", os=" + os + ", model=" + model + ", osVersion=" + osVersion + ", uid=" + uid
                + ", screen=" + screenWidth + "x" + screenHeight + "}";
    }
}
