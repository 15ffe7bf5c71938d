/*
 * Shows a version update prompt and drives ApkInstallTool from it. setData and setCancle must be
 * called before the first show, because onCreate reads the version text and the cancel setting
 * when the dialog is first shown. The listener passed to the installer gets its callbacks on the
 * download thread, so each one posts its view change to the activity's UI thread. startLoad
 * disables the confirm button, progress shows the percent on it, and loadFailed re-enables it with
 * its original label.
 */
package com.welreno.ydlcommon.utils

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welreno.common.tools.RxDeviceTool
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.data.VersionData

class ApkUpdateDialog(private var activity: Activity?) : Dialog(activity) {

    private var updateData: VersionData? = null
    private var listener: ApkInstallTool.UpdateProgressListener? = null
    private var apkIns: ApkInstallTool? = null
    private var isCancleAble = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super<Dialog>.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_layout)
        findViewById<TextView>(R.id.tv_title).text = updateData?.title
        findViewById<TextView>(R.id.tv_update_content).text = updateData?.content
        listener = object : ApkInstallTool.UpdateProgressListener {
            override fun startLoad() {
                activity?.runOnUiThread { findViewById<TextView>(R.id.tv_confirm).isEnabled = false }
            }

            override fun progress(progress: Int) {
                activity?.runOnUiThread { findViewById<TextView>(R.id.tv_confirm).text = "$progress%" }
            }

            override fun loadFailed() {
                activity?.runOnUiThread {
                    findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                    findViewById<TextView>(R.id.tv_confirm).setText(R.string.platform_update_now)
                }
            }
        }
        apkIns = ApkInstallTool()
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Without an install link, a tap does nothing.
            if (updateData?.installLink != null) {
                apkIns?.start(activity, updateData, listener)
            }
        }
        if (!isCancleAble) {
            findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        } else{
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                // Stops the download and detaches the listener before closing, so the closed
                // dialog gets no further updates.
                apkIns?.cancleDown()
                dismiss()
            }
        }
    }

    fun setData(data: VersionData?): ApkUpdateDialog {
        updateData = data
        return this
    }

    fun setCancle(cancleable:Boolean): ApkUpdateDialog {
        isCancleAble = cancleable
        return this
    }
    override fun onStart() {
        super<Dialog>.onStart()
        val c = context
        val endAndStartPadding = c.resources.getDimensionPixelSize(R.dimen.default_dis_size_big)
        // The dialog spans the screen width minus one default_dis_size_big padding value. Outside
        // touches never close it, and the back button closes it only when it is cancellable.
        window.setLayout(RxDeviceTool.getScreenWidth(c) - endAndStartPadding,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(R.color.transparent)

        setCancelable(isCancleAble)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        // Showing is skipped when the activity is gone or finishing, so the dialog is never
        // attached to a dead window.
        if (activity != null && activity?.isFinishing==false) {
            super<Dialog>.show()
        }
    }
}
