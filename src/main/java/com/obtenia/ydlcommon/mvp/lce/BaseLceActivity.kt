package com.obtenia.ydlcommon.mvp.lce

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.support.v4.app.FragmentActivity
import com.obtenia.ydlcommon.base.lifecycle.ActivityLifecycleProvider
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.obtenia.ydlcommon.mvp.lce.view.LceStateView
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Lce (loading / content / empty / error) page with a presenter: sets the layout from
 * [layoutResId], makes the presenter ([createPresenter]) and attaches this page to it, finds the
 * state view ([getLceStateViewId], a [LceStateView]) and the content ([getRecyclerViewId]), then
 * calls [initDataAndEvent]. The state view's retry calls [onErrorRetry].
 * A support-library FragmentActivity, as the app's other pages (its sheets are the support design
 * library's); it takes no AppCompat decor.
 */
abstract class BaseLceActivity : FragmentActivity(), LceView, ActivityLifecycleProvider {

    private val lifecycleSubject: BehaviorSubject<ActivityEvent> = BehaviorSubject.create()
    private var presenter: MvpPresenter<*>? = null
    private var stateView: LceStateView? = null
    private var contentView: View? = null
    private var progressDialog: Dialog? = null

    abstract fun layoutResId(): Int

    abstract fun initDataAndEvent()

    abstract fun createPresenter(): MvpPresenter<*>

    /** The content (list) shown once data is there. */
    abstract fun getRecyclerViewId(): Int

    /** The LceStateView of the layout. */
    abstract fun getLceStateViewId(): Int

    /** The user asked to load again after an error. */
    abstract fun onErrorRetry()

    /** Called after the empty state is shown. */
    open fun onEmpty() {
        contentView?.visibility = View.INVISIBLE
    }

    /** A load ended: the content is shown. */
    open fun hideLoading() {
        showContent()
    }

    fun getMvpPresenter(): MvpPresenter<*> = presenter!!

    override fun provideLifecycleSubject(): Subject<ActivityEvent> = lifecycleSubject

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val p = createPresenter()
        presenter = p
        setContentView(layoutResId())
        contentView = findViewById(getRecyclerViewId())
        (findViewById<View>(getLceStateViewId()) as? LceStateView)?.let {
            it.setListener(object : LceStateView.Listener {
                override fun onRetry() = retry()

                override fun onBack() = onBackPressed()
            })
            stateView = it
        }
        (p as MvpPresenter<MvpView>).attachView(this)
        p.onStart()
        // The content shows until the page asks for another state (a page's own hideLoading may
        // only end its refresh).
        showContent()
        initDataAndEvent()
    }

    override fun showLoading() {
        stateView?.showLoading()
        contentView?.visibility = View.INVISIBLE
    }

    override fun showContent() {
        stateView?.showContent()
        contentView?.visibility = View.VISIBLE
    }

    override fun showEmpty(msg: String) {
        stateView?.showEmpty(msg)
        onEmpty()
    }

    override fun showError(msg: String) {
        contentView?.visibility = View.INVISIBLE
        stateView?.showError(msg)
    }

    override fun retry() {
        showLoading()
        onErrorRetry()
    }

    /** A modal spinner over the page; showing it again does nothing. */
    fun showProgressDialog() {
        if (isFinishing) return
        val dialog = progressDialog ?: Dialog(this).also {
            it.setContentView(ProgressBar(this))
            it.setCancelable(false)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog = it
        }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissProgressDialog() {
        val dialog = progressDialog ?: return
        if (dialog.isShowing && !isDestroyed) dialog.dismiss()
    }

    override fun onDestroy() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
        presenter?.detachView()
        super.onDestroy()
    }
}
