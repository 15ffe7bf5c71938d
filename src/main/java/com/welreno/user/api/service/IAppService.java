package com.welreno.user.api.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * App-level navigation offered to the modules ("/user/AppService").
 */
public interface IAppService extends IProvider {

    void mainIntent(Activity activity);

    /** Opens the main screen on the given tab; animation tells whether the tab switch animates. */
    void mainIntent(Context context, int selectTab, boolean animation);

    void splashIntent(Activity activity);

    /** Red packet list of the user. */
    void myRedPockIntent(Activity activity);

    /** Receives a red packet; param is the JSON of the packet. */
    void receiverRedPacketIntent(Activity activity, String param);

    void accountHistoryIntent(Activity activity);

    void feedBackIntent(Activity activity);

    void rechargeActivityIntent(Activity activity);
}
