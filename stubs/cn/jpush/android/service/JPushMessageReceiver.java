// Stand-in for JPush's result receiver (cn.jpush.android.service.JPushMessageReceiver), which no registry
// serves: turns the RECEIVE_MESSAGE broadcast of a tag/alias call into the matching callback.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the RECEIVE_MESSAGE action is dispatched here, to the four tag, alias and mobile
        // callbacks; the JPush receiver also hands messages, notifications and registration events
        // to further callbacks, which this stub does not declare.
        if (intent == null || !JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) return;
        ArrayList<String> tags = intent.getStringArrayListExtra("cn.jpush.android.TAGS");
        JPushMessage message = new JPushMessage(
                intent.getIntExtra("cn.jpush.android.SEQUENCE", 0),
                intent.getIntExtra("cn.jpush.android.ERROR_CODE", 0),
                tags == null ? null : new LinkedHashSet<>(tags),
                intent.getStringExtra("cn.jpush.android.ALIAS"));
        String operation = intent.getStringExtra("cn.jpush.android.OPERATION");
        if ("tags".equals(operation)) {
            onTagOperatorResult(context, message);
        } else if ("check_tag".equals(operation)) {
            onCheckTagOperatorResult(context, message);
        } else if ("alias".equals(operation)) {
            onAliasOperatorResult(context, message);
        } else if ("mobile".equals(operation)) {
            onMobileNumberOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
