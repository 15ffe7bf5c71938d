package com.welreno.ydlcommon.mvp

import com.welreno.ydlcommon.base.BaseActivity

/**
 * Screen with a presenter: [createPresenter] is called on first use of [presenter], and the
 * presenter is released when the screen is destroyed.
 */
abstract class MVPActivity<P : MVPPresenter<*, *>> : BaseActivity() {

    private var presenterInstance: P? = null

    val presenter: P
        get() = presenterInstance ?: createPresenter().also { presenterInstance = it }

    protected abstract fun createPresenter(): P

    override fun onDestroy() {
        presenterInstance?.onDestroy()
        presenterInstance = null
        super.onDestroy()
    }
}
