/*
 * A bottom-anchored dialog for entering one line of text, with emoji filtered out of the input. It
 * hands the cancel and confirm taps, along with the typed text, to a CallBack. The setters return
 * the dialog so calls can be chained. The callback is read at tap time, so it can be set before or
 * after showing. The hint is stored and reapplied when the views are created.
 */
package com.welreno.ydlcommon.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.welreno.common.tools.RxDeviceTool
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.emoji.EmojiFilterUtil
import com.welreno.ydlcommon.utils.InputMethonUtils

class InputTextDialog(context: Activity?) : Dialog(context, R.style.commonDialog) {
    private var activity: Activity? = null
    private var text_cancel: TextView? = null
    private var text_sure: TextView? = null
    private var edit_content: EditText? = null
    private var call: CallBack? = null
    private var hintText: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_input_text)
        initView()
        // Stretches the dialog to the full screen width so that it spans the bottom edge.
        window.attributes.width = RxDeviceTool.getScreenWidth(context)
        window.setGravity(Gravity.BOTTOM)
        // Clearing these flags lets the dialog window take focus and talk to the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    fun initView() {
        text_cancel = findViewById(R.id.text_cancel)
        text_sure = findViewById(R.id.text_sure)
        edit_content = findViewById(R.id.edit_content)
        // Applies a hint that was set before the views existed.
        edit_content?.hint = hintText
        EmojiFilterUtil.filterEmoji(context, edit_content)
        text_cancel?.setOnClickListener {
            call?.cancel(this@InputTextDialog)
        }
        text_sure?.setOnClickListener {
            // Passes the text untrimmed and does not dismiss the dialog, so the callback decides
            // whether to close it. The cancel button does not dismiss it either.
            call?.commit(this@InputTextDialog,edit_content?.text.toString())
        }
    }

    fun setCallBackListener(call: CallBack): InputTextDialog {
        this.call = call
        return this
    }

    fun setHintText(hint: String): InputTextDialog {
        this.hintText = hint
        edit_content?.hint = hint
        return this
    }

    interface CallBack {
        fun cancel(dia: Dialog)
        fun commit(dia: Dialog,content:String)
    }

    /**
     * Wraps the caller's listener so that the keyboard is requested after it runs. The keyboard
     * call happens only if this method has been called, even with null.
     */
    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        super.setOnShowListener(DialogInterface.OnShowListener { dialog ->
            listener?.onShow(dialog)
            InputMethonUtils.showSoftInputFromWindow(context,edit_content)
        })
    }

    /**
     * Keeps the activity so that show() can check whether it is finishing.
     */
    init {
        activity = context
    }

    /**
     * When the activity is null or finishing, show() returns without displaying anything.
     */
    override fun show() {
        if (activity != null) {
            if (activity!!.isFinishing) {
                return
            }
            super.show()
        }
    }
}
