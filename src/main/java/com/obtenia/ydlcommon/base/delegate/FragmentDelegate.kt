/*
 * Each FragmentManager lifecycle callback becomes the FragmentEvent of the same name and is pushed
 * into the fragment's own subject, so an observable bound to an event such as DESTROY_VIEW
 * completes when that callback fires. The delegate keeps no state, so one instance can serve
 * several managers, nested ones included.
 */
package com.obtenia.ydlcommon.base.delegate

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import com.obtenia.ydlcommon.base.lifecycle.FragmentLifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * Fragment lifecycle callbacks that feed the lifecycle subject of every fragment providing one
 * (BaseFragment), so requests bound with RxLifecycle end with the fragment. An activity registers
 * it on its FragmentManager, recursively.
 */
class FragmentDelegate : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        emit(f, FragmentEvent.ATTACH)
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        emit(f, FragmentEvent.CREATE)
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        emit(f, FragmentEvent.CREATE_VIEW)
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        emit(f, FragmentEvent.START)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        emit(f, FragmentEvent.RESUME)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        emit(f, FragmentEvent.PAUSE)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        emit(f, FragmentEvent.STOP)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        // DESTROY_VIEW and CREATE_VIEW bracket the view's life, which is shorter than the
        // fragment's; work that touches views should be bound to DESTROY_VIEW, not DESTROY.
        emit(f, FragmentEvent.DESTROY_VIEW)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        emit(f, FragmentEvent.DESTROY)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        emit(f, FragmentEvent.DETACH)
    }

    private fun emit(fragment: Fragment, event: FragmentEvent) {
        // Fragments without FragmentLifecycleProvider are skipped; for the others, events reach
        // the subject in callback order, from ATTACH to DETACH.
        if (fragment is FragmentLifecycleProvider) {
            fragment.provideLifecycleSubject().onNext(event)
        }
    }
}
