package com.welreno.consultant.modular.singlton

import android.annotation.SuppressLint
import android.app.Activity
import com.welreno.consultant.model.SearchApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The consult assistant's entry point: one shared instance in front of ConsultAssistantDialogUtils
 * (the dialogs), which also remembers whether the server has the assistant on for the expert list.
 */
class ConsultAssistantManager private constructor() {

    companion object {
        val instanceLazy: ConsultAssistantManager by lazy { ConsultAssistantManager() }

        /** The dialogs of the home page, the list page and the float button. */
        @get:JvmName("homeDialogUtils")
        val homeDialog: ConsultAssistantDialogUtils
            get() = ConsultAssistantDialogUtils.INSTANCE

        @JvmStatic
        fun getInstance(): ConsultAssistantManager = instanceLazy

        @JvmStatic
        fun getHomeDialog(): ConsultAssistantDialogUtils = homeDialog
    }

    /** The server's last answer on the assistant for the expert list; null before loadData answers. */
    var listAssistantOn: Boolean? = null
        private set

    /** Asks the server whether the assistant is on for the expert list ("doctor_list"). */
    @SuppressLint("CheckResult")
    fun loadData() {
        SearchApi.getSearchApi().getConsultAssistantRequest("doctor_list")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listAssistantOn = it.data == true }, { listAssistantOn = false })
    }

    fun handleOrigin(activity: Activity, origin: String, isShowDialog: Boolean = false) {
        // A list page known to have the assistant off asks nothing more.
        if (origin == "doctor_list" && listAssistantOn == false) {
            return
        }
        homeDialog.handleOrigin(activity, origin, isShowDialog)
    }

    fun hideFloatDialog() {
        homeDialog.hideFloatDialog()
    }

    fun dismissFloatDialog() {
        homeDialog.dismissFloatDialog()
    }
}

/** The same manager under the name the expert search activity uses. */
typealias ConsultantAssistantManager = ConsultAssistantManager
