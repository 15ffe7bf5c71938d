/*
 * Builds the last page of a guide flow, showing the final configured guide image. Its next button
 * leaves the guide by one of three routes, chosen by GuideActivity.pageIndex, then finishes the
 * activity with a fade. The Intent passed in supplies the extras that each route reads. A lazily
 * built map from view id to found view is also kept.
 */
package com.obtenia.vestframework.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.obtenia.vestframework.activity.GuideActivity
import com.obtenia.vestframework.activity.MainActivity
import com.obtenia.vestframework.base.ConfigLoader
import com.obtenia.vestframework.image.AssetImageLoader
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.user.api.service.IUserService
import java.util.HashMap

class LastGuideItemView(private val activity: Activity, private val intent: Intent) : RelativeLayout(activity) {
    private val lastImageView: ImageView

    init {
        inflate(activity, R.layout.ui_item_last_guide, this)
        lastImageView = findViewById(R.id.last_img)
        // A missing splash config or guideImage list throws during construction. Example: with
        // three images the index is 2; with none it is -1 and the lookup fails.
        val guideImages = ConfigLoader.getSplash()?.guideImage ?: throw NullPointerException()
        AssetImageLoader.loadImage(context, guideImages[guideImages.size - 1]).into(lastImageView)
        findViewById<View>(R.id.rcb_next).setOnClickListener { view ->
            ClickTracker.onClick(view)
            handleNext()
        }
    }

    /**
     * Created on the first getCachedView call; clearCache empties it but keeps the map.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun getCachedView(resId: Int): View?{
        if(viewCache == null){
            viewCache = HashMap()
        }
        var view = viewCache?.get(resId)
        // Ids that findViewById could not resolve are stored as null, so they are searched again
        // on every call.
        if(view == null){
            view = findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }

    fun handleNext() {
        when {
            // The main activity is opened as a cold start without a URI.
            GuideActivity.pageIndex == GuideActivity.modeThree -> {
                MainActivity.setColdStart(true)
                MainActivity.startMainActivity(activity)
            }
            GuideActivity.pageIndex == GuideActivity.modeOne -> {
                MainActivity.setColdStart(true)
                // The main activity is opened as a cold start with the URI taken from the
                // GUIDE_URI extra.
                MainActivity.startMainActivityWithUri(activity, Uri.parse(intent.getStringExtra(GuideActivity.GUIDE_URI)))
            }
            GuideActivity.pageIndex == GuideActivity.modeTwo -> {
                try {
                    // The flags default to false and true when the extras are absent. An exception
                    // is swallowed and the guide still finishes.
                    ServiceLocator.getService(IUserService::class.java).startFromGuide(activity,
                            intent.getBooleanExtra(GuideActivity.mainUriKey, false),
                            intent.getBooleanExtra(GuideActivity.bindPhoneKey, true)
                    )
                } catch (e: Exception) {
                }
            }
            else -> {
                // An unknown pageIndex returns early, so the guide is neither animated away nor
                // finished.
                return
            }
        }
        // The fade is applied to the transition away from the guide.
        activity.overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
        activity.finish()
    }

    fun clearCache() {
        viewCache?.clear()
    }
}
