package com.obtenia.ydlcommon.data;

import com.obtenia.ydlcommon.base.BaseApp;
import com.obtenia.ydlcommon.bean.GlobalInfo;

/**
 * Data kept in memory for the life of the process: the global info the server sent (service
 * phone, working hours, share texts, start page...) and the channel this build reports as "ffrom".
 */
public class AppRam {
    private volatile GlobalInfo globalInfo;
    private volatile String channelName = "";

    public GlobalInfo getGlobalInfo() {
        return globalInfo;
    }

    public void setGlobalInfo(GlobalInfo globalInfo) {
        this.globalInfo = globalInfo;
    }

    /**
     * The channel ("from") of this build: the one set here, else the app's GlobalConfig "from";
     * "" before the app has its configuration.
     */
    public String getChannelName() {
        if (!channelName.isEmpty()) {
            return channelName;
        }
        try {
            String from = BaseApp.getInstance().getGlobalConfig().getFrom();
            return from == null ? "" : from;
        } catch (IllegalStateException notStartedYet) {
            return "";
        }
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName == null ? "" : channelName;
    }
}
