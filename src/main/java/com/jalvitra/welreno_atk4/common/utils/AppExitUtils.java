/*
 * Keeps one process-wide list of activities so they can be finished together, and checks whether a
 * class is in that list or whether this app owns the front task. Activities join the list with
 * addActivity and leave it with removeActivity. clearActivities finishes every listed activity and
 * empties the list, and exitApp does the same and then ends the process.
 */
package com.jalvitra.welreno_atk4.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

public class AppExitUtils {

    private static AppExitUtils instance;

    /**
     * Static and public, so every instance shares this list and any code can edit it directly. It
     * holds strong references, so an activity that is never removed stays reachable after it
     * finishes.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();

    /**
     * 获取实例
     *
     * @return
     */
    public static AppExitUtils getInstance() {
        if (instance == null)
            instance = new AppExitUtils();
        return instance;
    }

    /**
     * 增加一个Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            activityList.add(activity);
        }
    }

    /**
     * 删除一个Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityList.remove(activity);
        }
    }

    /**
     * 关闭和清理所有的activity
     */
    public void clearActivities() {
        if (activityList != null) {
            for (Activity activity : activityList) {
                if (activity != null) activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 删除指定的Activity
     * cls		需要删除的Activity
     */
    public void removeActivity(String cls) {
        // Matches on the fully qualified class name and finishes every match, for example every
        // listed instance of "a.b.MainActivity". The finished activities stay in activityList.
        for (Activity activity : activityList) {
            if (activity.getClass().getName().equals(cls)) {
                activity.finish();
            }
        }
    }

    public boolean isActivityExist(String cls) {
        boolean isExist = false;
        for (Activity activity : activityList) {
            if (activity.getClass().getName().equals(cls)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public static boolean isTopActivity(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the most recent task and compares the package of its top activity with
        // this app's package. False comes back both when another app is in front and when no task
        // is reported.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            if (ctx.getPackageName().equals(tasksInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public String getTopActivity(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        // Returns this app's own package name whenever any running task is reported, and an empty
        // string when none is.
        if (tasksInfo.size() > 0) {
            //返回包名
            return ctx.getPackageName();
        } else {
            return "";
        }
    }

    /**
     * 退出所有的activity
     *
     * @param status 如果==1出现异常,将关闭activity进程
     */
    public void exitApp(int status) {
        clearActivities();
        // Status 1 kills the process by pid and then calls System.exit(1); any other value exits
        // with status 0. clearActivities runs first, so every listed activity is finished before
        // the process ends.
        if (status == 1) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else {
            System.exit(0);
        }
    }

}
