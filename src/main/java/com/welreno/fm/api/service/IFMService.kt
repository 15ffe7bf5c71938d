package com.welreno.fm.api.service

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Services of the audio (FM) module: its pages and the player that keeps playing across pages.
 */
interface IFMService : IProvider {
    /** Stops the player and removes its floating view (e.g. on logout). */
    fun closePlayer()

    fun fmDetailIntent(activity: Activity, id: Int): Intent?

    fun fmListIntent(activity: Activity): Intent?
}
