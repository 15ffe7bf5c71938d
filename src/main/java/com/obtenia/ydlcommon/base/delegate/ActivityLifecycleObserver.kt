/*
 * Turns each platform activity callback into the matching ActivityEvent for the activity's own
 * subject, while the create, resume and destroy callbacks also update ActivityStack.
 */
package com.obtenia.ydlcommon.base.delegate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obtenia.ydlcommon.base.lifecycle.ActivityLifecycleProvider
import com.obtenia.ydlcommon.utils.ActivityStack
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * Registered by AppDelegateManager: keeps ActivityStack in step with the running activities and
 * feeds the lifecycle subject of every activity that provides one (for RxLifecycle binding).
 */
class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The activity is pushed before CREATE is emitted, so code reacting to CREATE already
        // finds it on the stack.
        ActivityStack.instance.push(activity)
        emit(activity, ActivityEvent.CREATE)
    }

    override fun onActivityStarted(activity: Activity) {
        emit(activity, ActivityEvent.START)
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityStack.instance.onResumed(activity)
        emit(activity, ActivityEvent.RESUME)
    }

    override fun onActivityPaused(activity: Activity) {
        emit(activity, ActivityEvent.PAUSE)
    }

    override fun onActivityStopped(activity: Activity) {
        emit(activity, ActivityEvent.STOP)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // DESTROY goes out while the activity is still on the stack; removal comes last.
        emit(activity, ActivityEvent.DESTROY)
        ActivityStack.instance.remove(activity)
    }

    private fun emit(activity: Activity, event: ActivityEvent) {
        // Activities that are not providers are skipped, and a provider's subject must already
        // exist when CREATE arrives.
        if (activity is ActivityLifecycleProvider) {
            activity.provideLifecycleSubject().onNext(event)
        }
    }
}
