// Stand-in for JPush's client entry point (cn.jpush.android.api.JPushInterface), which no registry serves
// for Android. There is no push server here: init() gives the device a registration id (kept in the
// app's preferences) and announces it with the ACTION_REGISTRATION_ID broadcast; tag calls keep the
// device's tag set and report the outcome to the app's JPushMessageReceiver, as JPush does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** Action of the broadcast that carries tag/alias results to a JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    static final String EXTRA_TAGS = "cn.jpush.android.TAGS";
    static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    static final String OPERATION_TAGS = "tags";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;
    private static Context appContext;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static BasicPushNotificationBuilder defaultBuilder;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String id = getRegistrationID(appContext);
        if (id.isEmpty()) {
            // This stub makes the registration id locally from a random UUID, keeping 19 hex
            // characters in preferences, without any network. JPush itself obtains the id by
            // registering the device with its server.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(appContext).edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        log("init, registration id " + id);
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        appContext.sendBroadcast(intent);
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** Replaces the device's whole tag set. */
    public static void setTags(Context context, int sequence, Set<String> newTags) {
        synchronized (tags) {
            tags.clear();
            if (newTags != null) tags.addAll(newTags);
        }
        reportTags(context, sequence);
    }

    /** Removes the given tags from the device's tag set. */
    public static void deleteTags(Context context, int sequence, Set<String> removed) {
        synchronized (tags) {
            if (removed != null) tags.removeAll(removed);
        }
        reportTags(context, sequence);
    }

    /** The device's current tags. */
    public static Set<String> getTags() {
        synchronized (tags) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        }
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static BasicPushNotificationBuilder getDefaultPushNotificationBuilder() {
        return defaultBuilder;
    }

    private static void reportTags(Context context, int sequence) {
        ArrayList<String> current;
        synchronized (tags) {
            current = new ArrayList<>(tags);
        }
        log("tags " + current + " (sequence " + sequence + ")");
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION, OPERATION_TAGS);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        // Every tag operation is reported at once as succeeded, with error code 0. JPush instead
        // sends tags to its server and reports the result, including failures, only when that
        // server answers.
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        intent.putStringArrayListExtra(EXTRA_TAGS, current);
        context.sendBroadcast(intent);
    }

    /** Called by the vendor plugins: a vendor channel event reaches JPush. */
    public static void onVendorEvent(Context context, String platform, String event, String action) {
        onVendorEvent(context, platform, event, action, null, null);
    }

    /** A vendor message reaches JPush, which announces it with its text and extras as the vendor gave them. */
    public static void onVendorEvent(Context context, String platform, String event, String action, String message, String extras) {
        log(platform + ": " + event);
        Context target = context != null ? context : appContext;
        if (action == null || target == null) return;
        Intent intent = new Intent(action);
        intent.setPackage(target.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message != null ? message : "");
        intent.putExtra(EXTRA_EXTRA, extras != null ? extras : "{}");
        intent.putExtra(EXTRA_NOTIFICATION_ID, 0);
        target.sendBroadcast(intent);
    }

    static void log(String message) {
        if (debugMode) Log.d(TAG, message);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
