package com.welreno.consultant.modular

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.welreno.consultant.api.IConsultantService
import com.welreno.consultant.bean.Keyworks
import com.welreno.consultant.modular.singlton.ConsultAssistantManager
import com.welreno.consultant.search.SearchProvider

/**
 * ARouter looks this service up by this path, so the path must match what callers request.
 */
@Route(path = "/consultant/ConsultantService")
class ConsultantServiceImp : IConsultantService {


    /**
     * Nothing to set up; every call below forwards to another singleton or activity.
     */
    override fun init(context: Context?) {
    }

    override fun startExpertSearchActivity(mContext: Context, category: Int) {
        // The search screen (/consult/list) is reached by its route: it takes the same extras as
        // ExpertSearchActivity.startWithCategory.
        ARouter.getInstance().build("/consult/list").withInt("category", category).navigation(mContext)
    }

    override fun startExpertSearchActivity(mContext: Context, category: Int, categoryName: String, showType: Int) {
        ARouter.getInstance().build("/consult/list").withInt("category", category)
                .withString("category_name", categoryName).withInt("showType", showType).navigation(mContext)
    }

    override fun expertSearchIntent(activity: Activity, category: Int, showType: Int, isInitShowHot: Boolean): Intent {
        // The same Intent as ExpertSearchActivity.createIntent, naming the screen by class name.
        return Intent().setClassName(activity, "com.welreno.consultant.ExpertSearchActivity")
                .putExtra("category", category).putExtra("showType", showType).putExtra("isInitShowHot", isInitShowHot)
    }

    override fun getExpertSearchFragment(): Fragment {
        // A new fragment instance on each call; callers own it.
        // The expert search fragment's route; where it is not routed, the expert list tab.
        return (ARouter.getInstance().build("/consultant/consultant").navigation()
                ?: ARouter.getInstance().build("/main/consultant").navigation()) as Fragment
    }

    override fun getHotSearch(): MutableList<Keyworks> {
        // Hot keywords live in SearchProvider.ram, shared with setHotSearch.
        return SearchProvider.getRam().hotSearch.toMutableList()
    }

    override fun hideConsultAssistantDialog() {
        ConsultAssistantManager.homeDialog.hideHomeDialog()
    }

    override fun resetConsultAssistantDialogStatus() {
        ConsultAssistantManager.homeDialog.reset()
    }

    override fun setHotSearch(hotSearch: MutableList<Keyworks>) {
        SearchProvider.getRam().hotSearch = hotSearch
    }

    override fun showConsultAssistantDialog(activity: Activity) {
        // "home_index" is passed as the origin for the home page dialog.
        ConsultAssistantManager.homeDialog.handleOrigin(activity, "home_index")
    }

    override fun hideConsultAssistantMineDialog() {
        ConsultAssistantManager.homeDialog.hideHomeDialog()
    }

    override fun showConsultAssistantMineDialog(activity: Activity) {
        // The user centre shows the assistant as the home page does (not the list page's one).
        ConsultAssistantManager.homeDialog.handleOrigin(activity, "home_index")
    }
}
