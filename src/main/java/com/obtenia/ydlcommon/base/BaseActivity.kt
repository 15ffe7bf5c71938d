/*
 * Subclasses supply a layout id and an init hook; onCreate builds the content in that order and
 * then calls the hook. The progress dialog is built on the first show, reused by later shows, and
 * released in onDestroy. The lifecycle subject is owned here, but its events come from outside
 * this class.
 */
package com.obtenia.ydlcommon.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.obtenia.ydlcommon.base.lifecycle.ActivityLifecycleProvider
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Base of the app's pages: sets the layout from [layoutResId], optionally puts a status bar
 * spacer above it ([getStatusViewOptions]), then calls [initDataAndEvent]. Offers a modal
 * progress dialog and the lifecycle subject RxLifecycle binds to (fed by ActivityLifecycleObserver).
 */
abstract class BaseActivity : AppCompatActivity(), ActivityLifecycleProvider {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /**
     * A BehaviorSubject replays its latest event, so a subscriber that binds after an event still
     * learns the current lifecycle state.
     */
    private val lifecycleSubject: BehaviorSubject<ActivityEvent> = BehaviorSubject.create()

    private var progressDialog: Dialog? = null
    /**
     * Created together with progressDialog, and null until the first show.
     */
    private var progressText: TextView? = null

    @LayoutRes
    abstract fun layoutResId(): Int

    abstract fun initDataAndEvent()

    /**
     * By default no status bar spacer is added and the theme's status bar stays.
     */
    open fun getStatusViewOptions(): StatusViewOptions = StatusViewOptions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        val layoutId = layoutResId()
        // A layout id of 0 skips setContentView and leaves the content to initDataAndEvent, which
        // still runs.
        if (layoutId != 0) {
            val options = getStatusViewOptions()
            if (options.isAddStatusView) {
                // Inflating against the content frame without attaching gives the view that
                // frame's layout params. The first view returned by addStatusView becomes the
                // content.
                val content = layoutInflater.inflate(layoutId, findViewById<ViewGroup>(android.R.id.content), false)
                setContentView(StatusBarUtils.addStatusView(this, content, options, true)[0])
            } else {
                setContentView(layoutId)
            }
        }
        // Runs after the content is set, so views can be looked up here.
        initDataAndEvent()
    }

    override fun provideLifecycleSubject(): Subject<ActivityEvent> = lifecycleSubject

    fun showProgressDialog() {
        showProgressDialog("")
    }

    /**
     * Shows a modal spinner with [msg] under it (no text when empty). Showing again only updates
     * the text.
     */
    open fun showProgressDialog(msg: String?) {
        // No dialog is created or shown for a page that is finishing.
        if (isFinishing) {
            return
        }
        var dialog = progressDialog
        if (dialog == null) {
            dialog = createProgressDialog()
            progressDialog = dialog
        }
        progressText?.text = msg ?: ""
        // Both null and empty hide the text; showProgressDialog() passes an empty string, so it
        // shows the spinner alone.
        progressText?.visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    open fun dismissProgressDialog() {
        val dialog = progressDialog ?: return
        if (dialog.isShowing && !isDestroyed) {
            dialog.dismiss()
        }
    }

    fun isProgressDialogShowing(): Boolean = progressDialog?.isShowing == true

    private fun createProgressDialog(): Dialog {
        val dialog = Dialog(this)
        val density = resources.displayMetrics.density
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        // 16 dp of padding, which at density 2.0 is 32 px.
        val pad = (16 * density).toInt()
        box.setPadding(pad, pad, pad, pad)
        box.addView(ProgressBar(this))
        val text = TextView(this)
        text.setTextColor(Color.WHITE)
        text.gravity = Gravity.CENTER
        box.addView(text)
        progressText = text
        dialog.setContentView(box)
        // The back key and outside touches can't close it; only dismissProgressDialog does.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDestroy() {
        dismissProgressDialog()
        // Dropping the reference means the next show on this instance builds a new dialog.
        progressDialog = null
        super.onDestroy()
    }
}
