/*
 * Keeps a weak reference to the activity most recently created, started or resumed, and other code
 * fetches it through the single shared INSTANCE. Registering that instance with an Application
 * makes the lifecycle callbacks update the reference; pause, stop, save and destroy leave it
 * unchanged.
 */
package com.obtenia.ydlcommon.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * Activity Tracker. 记录最近创建、启动或恢复的activity
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {


  public static final ActivityTracker INSTANCE;
  /**
   * The reference is weak so the tracker does not keep an activity alive. Destroy does not clear
   * it, so getCurrentActivity can return a destroyed activity until it is garbage collected.
   */
  private WeakReference currentActivity;

  @Override
  public void onActivityStarted(Activity activity) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 8408, new Class[]{Activity.class}, Void.TYPE);
    if (proxyResult.isSupported) {
      return;
    }
    this.currentActivity = new WeakReference(activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivityCreated(Activity activity,Bundle bundle) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, bundle}, this, patchRedirect, false, 8407, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
    if (proxyResult.isSupported) {
      return;
    }
    this.currentActivity = new WeakReference(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 8409, new Class[]{Activity.class}, Void.TYPE);
    if (proxyResult.isSupported) {
      return;
    }
    this.currentActivity = new WeakReference(activity);
  }

  public Activity getCurrentActivity() {

    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8406, new Class[0], Activity.class);
    if (proxyResult.isSupported) {
      return (Activity)proxyResult.result;
    }
    // This is null before any tracked callback has run, or after the referenced activity has been
    // collected.
    return (Activity) (this.currentActivity != null ? this.currentActivity.get() : null);
  }

  private ActivityTracker() {

  }

  public void register(Application application) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{application}, this, patchRedirect, false, 8405, new Class[]{Application.class}, Void.TYPE);
    if (proxyResult.isSupported) {
      return;
    }
    if (application != null) {
      // Removing first keeps repeated register calls from adding the callbacks twice. A null
      // application is ignored.
      application.unregisterActivityLifecycleCallbacks(INSTANCE);
      application.registerActivityLifecycleCallbacks(INSTANCE);
    }
  }

  /**
   * When a hot patch covers a method, PatchProxy reports isSupported and the patched result
   * replaces the method body.
   */
  public static ChangeQuickRedirect patchRedirect;

  static {
    INSTANCE = new ActivityTracker();
  }
}
