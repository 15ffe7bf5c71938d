/*
 * Shows an update prompt filled from a VersionData and runs a download through UpdateDownloader.
 * Callers should call withVersionData and withCancelable before show, because onCreate reads
 * versionData once to fill the views and onStart applies the cancelable flag. The confirm button
 * starts the download with a callback that switches the layout between prompt, progress and failed
 * states. Unless updateFlag is "1", the close button cancels the downloader, starts a DownloadTask
 * if a download was under way, and then dismisses.
 */
package com.obtenia.ydlcommon.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.R
import com.obtenia.ydlcommon.bean.VersionData
import com.obtenia.ydlcommon.view.widgets.DownProgressView
import com.welreno.common.tools.ScreenUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class UpdateDialog(private var activity: Activity?) : Dialog(activity) {
    /**
     * Read in onCreate and in the click handlers; if it is null the texts are empty and the
     * version reads "vnull", since the string template prints null.
     */
    private var versionData: VersionData? = null
    /**
     * Applied in onStart, so it takes effect each time the dialog starts; it defaults to true.
     */
    private var cancelable = true
    private var dateTime = "2019-07-16 15:00:00"
    private var downloader: UpdateDownloader? = null
    private var callback: UpdateDownloader.Callback? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.platform_dialog_update_layout)
        findViewById<TextView>(R.id.tv_update_content).text=versionData?.title
        findViewById<TextView>(R.id.tv_update_content).movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<TextView>(R.id.text_version).text="v${versionData?.ver}"
        findViewById<TextView>(R.id.text_desc).text=versionData?.content
        findViewById<TextView>(R.id.text_desc).movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<DownProgressView>(R.id.v_downpress).run {
            setProgress(28,14,6,9,4)
            setTextSize(10)
        }
        // Each method wraps its view changes in Observable.just(1).observeOn(mainThread), so views
        // are touched on the main thread whichever thread calls back, and errors go to a no-op
        // consumer.
        callback = object : UpdateDownloader.Callback {
            @SuppressLint("CheckResult")
            override fun onStart() {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        findViewById<TextView>(R.id.tv_title).text="新版本下载中"
                        findViewById<TextView>(R.id.text_version).visibility=View.GONE
                        findViewById<TextView>(R.id.tv_bottom_desc).text="新版本正在努力更新中,请稍等"
                        findViewById<ConstraintLayout>(R.id.lin_progress).visibility = View.VISIBLE
                        // Hiding the confirm button marks a download as under way; the close
                        // handler checks this visibility.
                        findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.lin_content).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.lin_sure).visibility = View.GONE
                    }, NoopErrorConsumer2.instance)
            }

            @SuppressLint("CheckResult")
            override fun onProgress(progress: Int) {
                Observable
                    .just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The same value feeds both the plain progress bar and the custom progress
                        // view.
                        findViewById<ProgressBar>(R.id.progress_bar).progress = progress
                        findViewById<DownProgressView>(R.id.v_downpress).setProgress(progress)
                    }, NoopErrorConsumer.instance)
            }

            @SuppressLint("CheckResult")
            override fun onFailed() {
                // The progress gives way to the confirm button again, so a tap tries again.
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        findViewById<TextView>(R.id.tv_title).setText(R.string.platform_update_title)
                        findViewById<TextView>(R.id.tv_bottom_desc).text = "新版本下载失败,请重试"
                        findViewById<ConstraintLayout>(R.id.lin_progress).visibility = View.GONE
                        // Showing the confirm button again also means a later close tap will not
                        // start a DownloadTask.
                        findViewById<TextView>(R.id.tv_confirm).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.lin_sure).visibility = View.VISIBLE
                    }, NoopErrorConsumer2.instance)
            }
        }
        downloader = UpdateDownloader()
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            ClickTracker.onClick(it)
            // Without an install link the tap is still tracked, but no download starts.
            if (versionData?.installLink == null) return@setOnClickListener
            downloader?.download(activity, versionData, callback)
        }
        // With updateFlag "1" the close button is hidden and gets no listener; the literal is
        // compared first, so a null versionData or flag takes the else branch.
        if("1" == versionData?.updateFlag){
            findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        }else{
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                ClickTracker.onClick(it)
                downloader?.cancel()
                //如果取消下载，根据当前状态判断是否监听下载
                if (findViewById<TextView>(R.id.tv_confirm).visibility == View.GONE) {
                    // A hidden confirm button means onStart ran with no later onFailed, so the
                    // cancelled download is followed by a DownloadTask built from the same link
                    // and version.
                    DownloadTask.DownloadTaskFactory.create(context)
                        .setUrl(versionData?.installLink)
                        .setVersion(versionData?.ver)
                        .start()
                }
                // Runs on every close tap, whether or not a task was started.
                dismiss()
            }
        }


    }

    override fun onStart() {
        super.onStart()
        // The width is the screen width minus a margin dimension, e.g. 1080px minus 120px gives
        // 960px; the height wraps the content.
        val width = context.resources.getDimensionPixelSize(R.dimen.platform_default_dis_size_big)
        window!!.setLayout(ScreenUtils.getScreenWidth(context) - width, WindowManager.LayoutParams.WRAP_CONTENT)
        window!!.setBackgroundDrawableResource(R.color.platform_transparent)
        setCancelable(cancelable)
        // Outside taps never close the dialog; back closes it only when cancelable is true.
        setCanceledOnTouchOutside(false)
    }


    override fun show() {
        // A null activity gives null == false, which is false, so nothing is shown; a finishing
        // activity is skipped as well.
        if (activity?.isFinishing == false) {
            super.show()
        }
    }

    /**
     * Returns this for chaining; it must come before the first show, since onCreate reads the data
     * only once.
     */
    fun withVersionData(versionData: VersionData?): UpdateDialog {
        this.versionData = versionData
        return this
    }

    fun withCancelable(cancelable: Boolean): UpdateDialog {
        this.cancelable = cancelable
        return this
    }
}
