package com.jalvitra.welreno.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/** weixin **/
public class WXEntryActivity extends WXCallbackActivity {
}
