/*
 * Gives the rest of the app one place to reach the IM, user, app and FM module services and to run
 * common actions on them. Each of the four properties has a getter that asks ServiceLocator for
 * the implementation on every read, so nothing is held here between calls. Every function forwards
 * in one line to the matching service method.
 */
package com.welreno.user.facade

import android.app.Activity
import android.content.Context
import com.welreno.fm.api.service.IFMService
import com.welreno.im.api.bean.ImCallback
import com.welreno.im.api.bean.ImLoginInfo
import com.welreno.im.api.service.IImService
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.service.IUserService
import com.obtenia.ydlcommon.modular.ServiceLocator

/**
 * 各模块服务的统一访问入口
 */
object ServiceFacade {
    val imService: IImService get() =ServiceLocator.getService(IImService::class.java)
    val userService: IUserService get() =ServiceLocator.getService(IUserService::class.java)
    val appService: IAppService get() =ServiceLocator.getService(IAppService::class.java)
    val fmService: IFMService get() =ServiceLocator.getService(IFMService::class.java)
    fun mainIntent(activity: Activity){
        appService.mainIntent(activity)
    }
    fun mainIntent(context: Context,selectTab:Int){
        // Always passes false as the third argument, and callers of this overload cannot change
        // it.
        appService.mainIntent(context, selectTab, false)
    }
    fun splashIntent(activity: Activity){
        appService.splashIntent(activity)
    }
    fun imSetAccount(account:String){
        imService.setAccount(account)
    }
    fun setChattingAccountAll(){
        imService.setChattingAccountAll()
    }

    fun setChattingAccountNone(){
        imService.setChattingAccountNone()
    }

    fun imLogin(info: ImLoginInfo, callback: ImCallback<ImLoginInfo>){
        imService.login(info,callback)
    }

    fun imLogout(){
        imService.logout()
    }

    fun closePlayer(){
        fmService.closePlayer()
    }

    fun clearImData(){
        imService.clear()
    }
}
