package com.obtenia.ydlcommon.mvp.activity

import android.app.Activity
import android.os.Bundle
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.obtenia.ydlcommon.mvp.cache.PresenterCacheHolder
import java.util.UUID

/**
 * Creates, caches and restores the presenter of one activity; the cache key is the random
 * presenterId saved in the instance state.
 */
class ActivityPresenterDelegate<V : MvpView, P : MvpPresenter<V>>(
    private var activity: Activity,
    private val delegateCallback: MvpDelegateCallback<V, P>, private var retainPresenter: Boolean
) {
    var presenterId: String? = null
        private set

    private fun getMvpView(): V {
        return delegateCallback.getView2()
    }

    private fun getPresenter(): P {
        return delegateCallback.getPresenter()
    }

    private fun createPresenter(): P {
        val presenter = delegateCallback.createPresenter()

        // Generate a Presenter id and keep the presenter in cache
        if (retainPresenter) {
            presenterId = UUID.randomUUID().toString()
            PresenterCacheHolder.put(activity, presenterId!!, presenter)
        }
        return presenter
    }
    
    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun getActivity(): Activity {
        return activity
    }


    fun onCreate(savedInstanceState: Bundle?) {
        val presenter: P? = if (savedInstanceState != null && retainPresenter) {
            // If Presenter is retained, try to get it from cache
            presenterId = savedInstanceState.getString(presenterIdKey)
            // A restored id whose presenter is no longer in the cache falls back to a new
            // presenter, which also gets a new id.
            if (presenterId != null && PresenterCacheHolder.get(activity,
                    presenterId!!) != null) {
                PresenterCacheHolder.get(activity, presenterId!!) as P
            } else {
                createPresenter()
            }
        } else {
            createPresenter()
        }
        checkNotNull(presenter) { "Presenter 为空，请检查Presenter是否初始化." }

        // Set presenter to the delegate callback
        delegateCallback.setPresenter(presenter)
        // Attach the Presenter to the View
        presenter.attachView(getMvpView())
    }


    fun setPresenterId(presenterId: String?) {
        this.presenterId = presenterId
    }

    /**
     * Set the retaining presenter behavior when activity rotates or not.
     * If you change the default value of retaining presenter,
     * call this method in [Activity.onCreate] to apply changes.
     *
     * @param retainPresenter `true` if activity should retain its presenter
     * else `false`.
     */
    fun setRetainPresenter(retainPresenter: Boolean) {
        this.retainPresenter = retainPresenter
    }

    fun isRetainPresenter(): Boolean {
        return retainPresenter
    }

    fun onDestroy() {
        // Keep the cached presenter while the activity is being recreated, as on rotation; only
        // when it truly finishes, or retaining is off, is it dropped from the cache below.
        val retainingPresenter = isRetainable(retainPresenter, activity)
        getPresenter().detachView()
        if (!retainingPresenter) {
            getPresenter().onStart()
        }
        if (!retainingPresenter && presenterId != null) {
            PresenterCacheHolder.remove(activity, presenterId!!)
        }
    }

    fun onSaveInstanceState(outState: Bundle?) {
        if (retainPresenter && outState != null) {
            // Saving the id lets onCreate of the recreated activity find the same cached
            // presenter; the value is null if retaining was off when the presenter was created.
            outState.putString(presenterIdKey, presenterId)
        }
    }

    companion object {
        protected const val presenterIdKey = "com.obtenia.ydlcommon.core.activity.mvp.id"

        fun isRetainable(retainPresenter: Boolean, activity: Activity): Boolean {
            //屏幕翻转
            return retainPresenter && (activity.isChangingConfigurations || !activity.isFinishing)
        }
    }


}
