package com.jalvitra.welreno_atk4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Does the host's part of running the app under Robolectric: launches activities as Android would
 * (the launcher from the manifest, each activity the app starts, a deep link resolved through the
 * manifest), finishes them, and lets a user click, type and go back; the platform's permission prompt is
 * answered as a user who allows. No more than that.
 */
public class Driver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity started for a result: the activity that asked and the intent it asked with. */
    private final java.util.Map<Activity, Object[]> requests = new java.util.HashMap<>();
    /** Activities started and not yet launched, oldest first, with their request codes. */
    private final java.util.ArrayDeque<Object[]> pending = new java.util.ArrayDeque<>();
    private final java.util.Set<Intent> started = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The newest request of the app to a picker of the platform (a screen it has no class for): who asked and with what. */
    private Object[] picker;
    /** The app's requests to the platform's permission prompt not yet answered: who asked and with what. */
    private final java.util.ArrayDeque<Object[]> permissionRequests = new java.util.ArrayDeque<>();
    /** The services the app started, each created once. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private int shot;

    public Driver() {
        // Each test is a new launch, but ARouter's static state outlives the test that set it up
        // (its init runs once): point it at this launch's Application, as a new process would have.
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The device's media framework: any stream plays, as a minute of sound.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the replacement of the app's servers on a free port and points the app's hosts at it. */
    public static void startServer() {
        try {
            server.StubServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        com.obtenia.ydlcommon.base.config.HttpConfig.Companion http = com.obtenia.ydlcommon.base.config.HttpConfig.Companion;
        // The lock under which the app loads its own hosts when none are set yet.
        synchronized (com.obtenia.ydlcommon.base.config.HttpConfig.class) {
            http.setServerUrl(server.StubServer.url("/"));
            http.setJavaApi(server.StubServer.url("/java/"));
            http.setH5Url(server.StubServer.url("/h5/"));
            http.setMh5Url(server.StubServer.url("/m/"));
            http.setYdlH5Url(server.StubServer.url("/ydlh5/"));
            http.setWebUrl(server.StubServer.url("/web/"));
        }
    }

    /** Starts the launcher activity that the manifest names. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** A launch after the first one (agreement accepted, guide seen) up to the main screen, the permissions allowed. */
    public Activity launchToMain() {
        com.obtenia.ydlcommon.utils.PreferenceUtils.putValue("showGuidePage", "hasShow");
        com.obtenia.ydlcommon.utils.PreferenceUtils.putValue("hasAgreeSecret", "true");
        launch();
        click("允许");
        return current();
    }

    /** Opens a deep link as the system would: the activity whose intent filter takes it. */
    public Activity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no activity takes " + link);
        }
        intent.setComponent(new ComponentName(app(), found.get(0).activityInfo.name));
        return start(intent);
    }

    /** Opens a push notification as a user taps it: JPush's broadcast of the opened notification, with [extras] (JSON). */
    public void openNotification(String extras) {
        Intent opened = new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.setPackage(app().getPackageName());
        opened.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, extras);
        app().sendBroadcast(opened);
        settle();
    }

    public Activity start(Intent intent) {
        return start(intent, -1);
    }

    private Activity start(Intent intent, int requestCode) {
        try {
            Activity caller = current();
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTask(intent)) && clearTop(type, intent)) {
                return current();
            }
            if (!stack.isEmpty()) {
                top().pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            if (requestCode >= 0 && caller != null) {
                requests.put(controller.get(), new Object[] {caller, intent});
            }
            controller.setup();
            settle();
            return current();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the manifest starts the intent's activity once in its task (launchMode singleTask). */
    private boolean singleTask(Intent intent) {
        try {
            return app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP or a singleTask activity: what stands above a running activity of [type]
     * is finished; with FLAG_ACTIVITY_SINGLE_TOP or singleTask that activity takes the intent, else it
     * is started anew.
     */
    private boolean clearTop(Class<? extends Activity> type, Intent intent) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == type) {
                for (int j = stack.size() - 1; j > i; j--) {
                    stack.get(j).get().finish();
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0 && !singleTask(intent)) {
                    stack.get(i).get().finish();
                    return false;
                }
                settle();
                stack.get(i).newIntent(intent);
                settle();
                return true;
            }
        }
        return false;
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The activity on top, or null once every activity has finished. */
    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Runs what is due on the main thread, starts what the app started, drops what it finished. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            for (Intent service = shadowOf(app()).getNextStartedService(); service != null; service = shadowOf(app()).getNextStartedService()) {
                startService(service);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    c.pause().stop().destroy();
                    Object[] request = requests.remove(c.get());
                    if (request != null) {
                        System.out.println("   result " + shadowOf(c.get()).getResultCode() + " from "
                                + c.get().getClass().getSimpleName() + " to " + ((Activity) request[0]).getClass().getSimpleName());
                        shadowOf((Activity) request[0]).receiveResult((Intent) request[1],
                                shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    changed = true;
                }
            }
            queueStarts();
            Object[] next = pending.poll();
            if (next != null) {
                start((Intent) next[0], (Integer) next[1]);
                changed = true;
            } else if (!permissionRequests.isEmpty()) {
                allow(permissionRequests.poll());
                changed = true;
            }
            if (!changed && backgroundPosted()) {
                changed = true;
            }
            if (!changed) {
                if (!stack.isEmpty() && !top().get().isFinishing()) {
                    top().resume();
                }
                return;
            }
        }
    }

    /**
     * Queues the activities started since the last look, in the order they were started, each once
     * with its request code. Activities started from any context land in one list of the
     * instrumentation, those started from an activity in its for-result list too; both hand out
     * the newest first.
     */
    private void queueStarts() {
        java.util.Map<Intent, Integer> codes = new java.util.IdentityHashMap<>();
        List<Intent> oldestFirst = new ArrayList<>();
        for (Intent plain; (plain = shadowOf(app()).getNextStartedActivity()) != null; ) {
            oldestFirst.add(0, plain);
        }
        int plains = oldestFirst.size();
        boolean newest = true;
        for (ShadowActivity.IntentForResult r; !stack.isEmpty() && (r = shadowOf(top().get()).getNextStartedActivityForResult()) != null; ) {
            if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())) {
                permissionRequests.add(new Object[] {top().get(), r.intent});
                continue;
            }
            if (r.intent.getComponent() == null && newest) {
                newest = false;
                picker = new Object[] {top().get(), r.intent};
            }
            codes.put(r.intent, r.requestCode);
            oldestFirst.add(plains, r.intent);
        }
        for (Intent intent : oldestFirst) {
            if (intent.getComponent() != null && started.add(intent)) {
                pending.add(new Object[] {intent, codes.getOrDefault(intent, -1)});
            }
        }
    }

    /** Answers a request to the platform's permission prompt as a user who taps Allow: each permission asked for is granted. */
    private void allow(Object[] request) {
        Intent asked = (Intent) request[1];
        String[] names = asked.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app()).grantPermissions(names);
        Intent answer = new Intent().putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        shadowOf((Activity) request[0]).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** Answers the app's newest request to the platform's picker (the document picker) with [file], as the user's pick. */
    public void pick(File file) {
        queueStarts();
        if (picker == null) {
            throw new IllegalStateException("the app asked for no picker");
        }
        shadowOf((Activity) picker[0]).receiveResult((Intent) picker[1], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        picker = null;
        settle();
    }

    /** Creates a service the app started (once, as the system does) and hands it the start. */
    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        try {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create());
            }
            services.get(name).withIntent(intent).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives work on other threads (requests to the server) a moment to post its answer to the main thread. */
    private static boolean backgroundPosted() {
        for (int i = 0; i < 10; i++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                return true;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Lets time pass, on the main thread and for the app's other threads (e.g. a timer), for a delayed task. */
    public void waitFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    private View window() {
        View popup = popup();
        if (popup != null) {
            return popup;
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    /** The views the app put in windows of their own (a float, a popup), shown over the screen. */
    private static List<View> panels() {
        List<View> out = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object windows = global.getMethod("getInstance").invoke(null);
            for (String name : (String[]) global.getMethod("getViewRootNames").invoke(windows)) {
                View root = (View) global.getMethod("getRootView", String.class).invoke(windows, name);
                // a screen's or a dialog's window is looked at on its own; a popup's root is PopupWindow$PopupDecorView
                if (root != null && !root.getClass().getName().equals("com.android.internal.policy.DecorView")) {
                    out.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The dialog shown last that is still showing over the screen (a dialog of a screen below is covered by it), or null. */
    private Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && (!(owner instanceof Activity) || owner == current())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The popup window (a drop-down or panel) shown last above the screen, if any. */
    private static View popup() {
        List<View> panels = panels();
        for (int i = panels.size() - 1; i >= 0; i--) {
            View root = panels.get(i);
            if (root.getClass().getName().startsWith("android.widget.PopupWindow") && root.isShown()) {
                return root;
            }
        }
        return null;
    }

    /** Finds a shown view by its id name ("@id/name") or by its text. */
    public View find(String what) {
        View root = window();
        if (what.startsWith("@id/")) {
            int id = app().getResources().getIdentifier(what.substring(4), "id", app().getPackageName());
            View v = id == 0 ? null : root.findViewById(id);
            if (v == null) {
                throw new IllegalStateException("no view " + what);
            }
            return v;
        }
        View v = findText(root, what);
        if (v == null) {
            throw new IllegalStateException("no view shows \"" + what + "\"");
        }
        return v;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void click(String what) {
        View v = find(what);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** Presses [what] long, as a user does to open its menu: the first view from it up that takes the press. */
    public void longClick(String what) {
        for (View v = find(what); !v.performLongClick() && v.getParent() instanceof View; ) {
            v = (View) v.getParent();
        }
        settle();
    }

    /** Ends the launch as the host ends the process: each activity still open is destroyed. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.remove(i);
            c.get().finish();
            if (i == stack.size()) {
                c.pause();
            }
            c.stop().destroy();
        }
        for (org.robolectric.android.controller.ServiceController<? extends android.app.Service> c : services.values()) {
            c.destroy();
        }
        services.clear();
        // Answers still on their way (Rx io threads post them to the main thread) land now, not in the next test.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in from the user centre as a user would, with the code the server sent to [phone] by SMS. */
    public void signInWithSms(String phone) {
        click("我的");
        click("点击登录/注册");
        type("@id/et_phone_number", phone);
        click("@id/iv_next");
        typeSmsCode(phone);
    }

    /** Types the code that the server last sent to [phone] by SMS into the shown code page's boxes. */
    public void typeSmsCode(String phone) {
        ViewGroup codeBoxes = (ViewGroup) find("@id/pc_1");
        for (int i = 0; i < codeBoxes.getChildCount(); i++) {
            if (codeBoxes.getChildAt(i) instanceof EditText) {
                ((EditText) codeBoxes.getChildAt(i)).setText(server.StubServer.store().smsCodes.get(phone));
            }
        }
        settle();
    }

    /**
     * Plays the page's script, as the WebView runs none here: calls [call] ("NAME.method") on the JavaScript
     * interface that the app registered under NAME on the shown WebView, with [json] as its one argument
     * (none if null); returns what the method returned.
     */
    public Object callJs(String call, String json) {
        // a dialog's page first (the confide pay sheet holds one), then the screen's
        android.webkit.WebView web = findWebView(window());
        if (web == null) {
            web = findWebView(current().getWindow().getDecorView());
        }
        if (web == null) {
            throw new IllegalStateException("no WebView is shown");
        }
        String name = call.substring(0, call.indexOf('.')), method = call.substring(call.indexOf('.') + 1);
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        if (bridge == null) {
            throw new IllegalStateException("no JavaScript interface " + name);
        }
        try {
            Object result = null;
            for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == (json == null ? 0 : 1)) {
                    result = json == null ? m.invoke(bridge) : m.invoke(bridge, json);
                    settle();
                    return result;
                }
            }
            throw new IllegalStateException(name + " has no method " + method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes the list [what] (a RecyclerView) to its last row, as a user does, and lets it come to rest. */
    public void scrollToEnd(String what) {
        View list = find(what);
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
            rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        } else {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) list;
            rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    public void type(String what, String text) {
        ((EditText) find(what)).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /** The activities from the bottom of the stack to its top. */
    public List<String> activities() {
        List<String> out = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            out.add(c.get().getClass().getName());
        }
        return out;
    }

    /** The texts shown on the screen, dialog included. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current() != null) {
            collect(current().getWindow().getDecorView(), out);
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        for (View panel : panels()) {
            collect(panel, out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen (activity, fragments, texts, the address the shown page loaded) and saves its picture; returns the PNG. */
    public File show(File dir) throws Exception {
        Activity activity = current();
        StringBuilder s = new StringBuilder("== screen ").append(++shot).append(": ");
        s.append(activity == null ? "(no activity)" : activity.getClass().getName());
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    s.append("\n   fragment ").append(f.getClass().getName());
                }
            }
        }
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    s.append("\n   fragment ").append(f.getClass().getName());
                }
            }
        }
        for (String text : texts()) {
            s.append("\n   | ").append(text.replace('\n', ' '));
        }
        android.webkit.WebView web = activity == null ? null : findWebView(window());
        if (web != null && web.isShown()) {
            s.append("\n   page ").append(shadowOf(web).getLastLoadedUrl());
        }
        System.out.println(s);
        if (activity == null) {
            return null;
        }
        View root = window();
        dir.mkdirs();
        File png = new File(dir, String.format("screen-%02d.png", shot));
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture " + png.getPath());
        return png;
    }
}
