package com.welreno.fm.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.media.audio.MusicPlayer
import com.obtenia.media.view.PlayerFloatManager
import com.welreno.fm.api.service.IFMService

/**
 * IFMService: the audio (FM) module's service. Its player is the app's media player: closing it
 * stops what plays and releases the floating player view. The FM list and detail pages are not
 * part of this app, so no intent leads to them.
 */
@Route(path = "/fm/FMService")
class FMServiceImpl : IFMService {

    override fun init(context: Context?) {
    }

    override fun closePlayer() {
        MusicPlayer.getInstance().stop()
        PlayerFloatManager.releaseFloat()
    }

    override fun fmDetailIntent(activity: Activity, id: Int): Intent? = null

    override fun fmListIntent(activity: Activity): Intent? = null
}
