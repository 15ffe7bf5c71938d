/*
 * Full-width popup that shows the given styled text in the text_tip view of its layout and dims
 * the screen through the base class.
 */
package com.welreno.common.view.popupwindows

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.welreno.common.R
import com.welreno.common.view.popupwindow.BasePopupWindow

class TipsPopupWindow : BasePopupWindow{

    var text: SpannableString? = null

    constructor(activity: Activity, content: SpannableString) : super(activity) {
        // The text must be stored before initPopupwindow runs, because initView copies it into the
        // TextView only once, so later changes to text are not shown.
        this.text = content
        initPopupwindow()
    }


    override fun initPopupwindow() {
        super.initPopupwindow()
        initView()
    }

    fun initView(){
        mView = LayoutInflater.from(mContext!!).inflate(R.layout.popupwindow_kefutips_layout, null, false)
        popupWindow!!.width = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow!!.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        // Registers this object as dismiss listener again, so the base class still restores the
        // window alpha when the popup closes.
        popupWindow!!.setOnDismissListener(this)

        popupWindow!!.contentView = mView

        val textView = mView?.findViewById<TextView>(R.id.text_tip)
        if(textView != null)textView.text = text

    }
}
