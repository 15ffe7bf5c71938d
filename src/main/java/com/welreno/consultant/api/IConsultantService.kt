package com.welreno.consultant.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.welreno.consultant.bean.Keyworks

/**
 * The consultant module's service, found through ServiceLocator: opens the expert search, hands out
 * its fragment, keeps the hot search words and drives the consult assistant dialog.
 */
interface IConsultantService : IProvider {
    fun startExpertSearchActivity(mContext: Context, category: Int)

    fun startExpertSearchActivity(mContext: Context, category: Int, categoryName: String, showType: Int)

    fun expertSearchIntent(activity: Activity, category: Int, showType: Int, isInitShowHot: Boolean): Intent

    fun getExpertSearchFragment(): Fragment

    fun getHotSearch(): MutableList<Keyworks>

    fun setHotSearch(hotSearch: MutableList<Keyworks>)

    fun hideConsultAssistantDialog()

    fun resetConsultAssistantDialogStatus()

    fun showConsultAssistantDialog(activity: Activity)

    /** Hides the consult assistant shown on the user centre. */
    fun hideConsultAssistantMineDialog()

    /** Shows the consult assistant on the user centre (for a signed-in user it applies to). */
    fun showConsultAssistantMineDialog(activity: Activity)
}
