package com.obtenia.burypointlib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obtenia.burypointlib.api.event.TrackEvent;
import com.obtenia.pushserver.pushagent.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Click tracking without hand-written tracking code: every click handler calls
 * {@link #onClick(View)}, which records the clicked view's path as an event. Events are queued and
 * handed to the registered sinks by {@link #flush()} (also when the queue is full); the first sink
 * sends them as events over the app's push-server connection (PushAgent). When the
 * tracking editor is open ({@link 自谐}), a click also offers the spot to the editor.
 */
public class ClickTracker {

    public static final int TYPE_CLICK = 1;
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_PAGE = 3;
    private static final int FLUSH_SIZE = 20;
    private static final String TAG = "ClickTracker";

    /** Receives the flushed events. */
    public interface EventSink {
        void onEvents(List<TrackEvent> events);
    }

    private static final ClickTracker INSTANCE = new ClickTracker();

    private final List<TrackEvent> queue = new ArrayList<>();
    private final List<EventSink> sinks = new CopyOnWriteArrayList<>();
    private Context appContext;
    private String appId = "";
    private String appVersion = "";
    private boolean testEnv;

    private ClickTracker() {
        sinks.add(new EventSink() {
            @Override
            public void onEvents(List<TrackEvent> events) {
                for (TrackEvent e : events) {
                    Log.i(TAG, e.getMaidianType() + " " + e.getMdId() + " " + e.getMaidianName());
                    PushAgent.logEvent(e.getMdId(), e.getMaidianName(), String.valueOf(e.getMaidianType()));
                }
            }
        });
    }

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    /** Takes the app id and version from the package of [context]. */
    public static void init(Context context) {
        INSTANCE.attach(context);
    }

    private synchronized void attach(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appId = appContext.getPackageName();
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appId, 0);
            appVersion = info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            appVersion = "";
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public void addSink(EventSink sink) {
        sinks.add(sink);
    }

    public void removeSink(EventSink sink) {
        sinks.remove(sink);
    }

    /** Records a click on [view]; null views are ignored. */
    public static void onClick(View view) {
        if (view == null) {
            return;
        }
        INSTANCE.attach(view.getContext());
        String path = PathUtils.getViewPath(view);
        String name = "";
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            name = ((TextView) view).getText().toString();
        } else if (view.getContentDescription() != null) {
            name = view.getContentDescription().toString();
        }
        INSTANCE.add(new TrackEvent(path, name, TYPE_CLICK));
        if (自谐.isEditOpen()) {
            自谐.trackClick(PathUtils.findActivity(view.getContext()), path, name);
        }
    }

    /**
     * Records the device's registration with the push/tracking service: [isTest] selects the test
     * environment, [isRegister] tells a first registration from a repeated one.
     */
    public static void trackRegister(boolean isTest, boolean isRegister, boolean isApp, boolean isDebug) {
        INSTANCE.testEnv = isTest;
        String name = (isRegister ? "register" : "relogin") + (isApp ? "_app" : "") + (isDebug ? "_debug" : "");
        INSTANCE.add(new TrackEvent("register", name, TYPE_REGISTER));
    }

    /** Records a page event (shown / hidden with its duration). */
    public static void trackPage(String page, String name) {
        INSTANCE.add(new TrackEvent(page, name, TYPE_PAGE));
    }

    /** Hands all queued events to the sinks and empties the queue. */
    public static void flush() {
        List<TrackEvent> events;
        synchronized (INSTANCE) {
            if (INSTANCE.queue.isEmpty()) {
                return;
            }
            events = new ArrayList<>(INSTANCE.queue);
            INSTANCE.queue.clear();
        }
        for (EventSink sink : INSTANCE.sinks) {
            try {
                sink.onEvents(events);
            } catch (RuntimeException e) {
                Log.e(TAG, "sink failed", e);
            }
        }
    }

    /** The events not flushed yet. */
    public synchronized List<TrackEvent> pendingEvents() {
        return new ArrayList<>(queue);
    }

    private void add(TrackEvent event) {
        boolean full;
        synchronized (this) {
            queue.add(event);
            full = queue.size() >= FLUSH_SIZE;
        }
        if (full) {
            flush();
        }
    }
}
