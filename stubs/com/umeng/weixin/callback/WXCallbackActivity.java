// Stand-in for Umeng share (com.umeng.umsdk:share-core / share-wx), which no registry serves:
// the base of the app's WXEntryActivity, the page WeChat starts with its sign-in/share results.
// With no WeChat app on this host no result ever comes, so the page logs the intent and closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** Takes the intent WeChat started the page with; the page has nothing to show. */
    protected void handleIntent(Intent intent) {
        android.util.Log.i("WXCallbackActivity", "WeChat callback " + intent);
        finish();
    }
}
