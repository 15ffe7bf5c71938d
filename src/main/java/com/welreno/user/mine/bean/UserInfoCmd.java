package com.welreno.user.mine.bean;

import com.obtenia.ydlcommon.data.http.BaseCommand;
import com.obtenia.ydlcommon.utils.ChannelHelper;

/**
 * A BaseCommand whose constructor copies the channel id from the shared ChannelHelper instance, so
 * it holds that value as of construction.
 */
public class UserInfoCmd extends BaseCommand {
    public int type;
    public String channelId;
    public UserInfoCmd() {
        //默认type为2
        type = 2;
        channelId = ChannelHelper.instance.getChannelId();
    }
}
