/*
 * Shows a full-width, vertically centered confirm dialog with either a title plus description or a
 * description alone, and cancel and confirm buttons that report to a listener. Callers chain the
 * setters before the dialog is first shown, because onCreate reads the stored fields only once, on
 * creation; setters called afterwards don't change the visible text. Each button click goes to
 * ClickTracker first, then to the listener if one is set.
 */
package com.obtenia.ydlcommon.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.R
import com.obtenia.ydlcommon.route.ChannelConfig

class CommonDialog(private val context: Context, private var listener: OnDialogClickListener?) : Dialog(context,R.style.platform_dialog_default_style){

    /**
     * Each text field starts empty, so any setter not called leaves its view blank.
     */
    private var title  = ""
    private var desc = ""
    /**
     * True uses the separate title and description views; false hides both and puts desc in the
     * no-title view instead.
     */
    private var showTitle = true
    private var cancelText = ""
    private var sureText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.platform_ydl_common_dialog_layout)
        // The window is resized before the attributes object is assigned back below, which makes
        // the window apply the new size.
        window.attributes.apply{
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window.setGravity(Gravity.CENTER)
        window.setAttributes(window.attributes)
        if (showTitle){
            findViewById<TextView>(R.id.ydl_common_dialog_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ydl_common_dialog_desc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ydl_common_dialog_title).text = title
            findViewById<TextView>(R.id.ydl_common_dialog_desc).text = desc
            findViewById<TextView>(R.id.ydl_common_dialog_null_title_desc).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.ydl_common_dialog_title).visibility = View.GONE
            findViewById<TextView>(R.id.ydl_common_dialog_desc).visibility = View.GONE
            findViewById<TextView>(R.id.ydl_common_dialog_null_title_desc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ydl_common_dialog_null_title_desc).text = desc
        }
        findViewById<TextView>(R.id.ydl_common_dialog_cancel).text=cancelText
        findViewById<TextView>(R.id.ydl_common_dialog_sure).text=sureText
        // the confirm button background depends on the host app
        when(ChannelConfig.app.packageName){
            "com.jalvitra.welreno" ->findViewById<TextView>(R.id.ydl_common_dialog_sure).setBackgroundResource(R.drawable.platform_ydl_common_dialog_sure_btn_ydl_bg)
            "com.jalvitra.xinlizixun" ->findViewById<TextView>(R.id.ydl_common_dialog_sure).setBackgroundResource(R.drawable.platform_ydl_common_dialog_sure_btn_xlzx_bg)
        }
        findViewById<TextView>(R.id.ydl_common_dialog_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                ClickTracker.onClick(view)
                // Neither button dismisses the dialog here, so the listener must call dismiss
                // itself if the dialog should close.
                listener?.onCancel()
            }
        })
        findViewById<TextView>(R.id.ydl_common_dialog_sure).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                ClickTracker.onClick(view)
                listener?.onSure()
            }
        })
    }

    /**
     * Each setter stores its value and returns this so calls can be chained.
     */
    fun setTitleText(title: String) : CommonDialog{
        this.title=title
        return this
    }

    fun setDesc(desc: String) : CommonDialog{
        this.desc= desc
        return this
    }

    fun setCancelText(cancelText: String) : CommonDialog{
        this.cancelText = cancelText
        return this
    }

    fun setSureText(sureText: String) : CommonDialog{
        this.sureText = sureText
        return this
    }

    /**
     * Once called, the title stays hidden even if setTitleText is called later, since nothing sets
     * showTitle back to true.
     */
    fun setDescWithoutTitle(desc: String): CommonDialog {
        this.desc= desc
        this.showTitle = false
        return this
    }

    interface OnDialogClickListener{
        fun onCancel()
        fun onSure()
    }
}
