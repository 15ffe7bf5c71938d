package com.obtenia.burypointlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Builds the paths that identify a tracked spot: for a view, the page class followed by each
 * ancestor's id name (or class and index when it has no id); for a path given by the Flutter side,
 * the same path in normal form.
 */
public class PathUtils {

    /**
     * Trims, drops query and fragment, turns backslashes into slashes, collapses repeated slashes
     * and removes a trailing slash, so one spot always gets one path.
     */
    public static String formatPath(String path) {
        if (path == null) {
            return "";
        }
        String p = path.trim();
        int cut = p.indexOf('?');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        cut = p.indexOf('#');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        p = p.replace('\\', '/');
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /**
     * The path of a view, e.g. "MainActivity/content/ll_tab/tv_mine".
     */
    public static String getViewPath(View view) {
        if (view == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        View current = view;
        while (current != null) {
            String part = nameOf(current);
            if (part.equals("content") && current.getId() == android.R.id.content) {
                sb.insert(0, "/" + part);
                break;
            }
            sb.insert(0, "/" + part);
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        Activity activity = findActivity(view.getContext());
        String page = activity != null ? activity.getClass().getSimpleName() : "";
        return formatPath(page + sb);
    }

    private static String nameOf(View view) {
        int id = view.getId();
        if (id != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(id);
            } catch (Resources.NotFoundException ignored) {
                // generated id: fall through to class and index
            }
        }
        String name = view.getClass().getSimpleName();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            name = name + "[" + ((ViewGroup) parent).indexOfChild(view) + "]";
        }
        return name;
    }

    public static Activity findActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (c instanceof ContextWrapper) {
                Context base = ((ContextWrapper) c).getBaseContext();
                if (base == c) {
                    break;
                }
                c = base;
            } else {
                break;
            }
        }
        return null;
    }
}
