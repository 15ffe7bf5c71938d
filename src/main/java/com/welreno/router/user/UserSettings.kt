/*
 * Holds one user's preference and state flags in memory and saves them whenever any of them
 * changes. Every property setter runs the same two steps. First it asks PatchProxy, passing the
 * shared changeQuickRedirect and a numeric id unique to that setter, whether a patch takes over
 * the call. Otherwise it stores the new value only if it differs from the old one, then hands the
 * whole object to RouterManager.userRouter for saving.
 */
package com.welreno.router.user

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welreno.router.RouterManager

class UserSettings {
    companion object {
        /**
         * Shared by all instances and null by default. While it stays null, PatchProxy reports no
         * support and every setter runs its own body.
         */
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
    }

    /**
     * 指纹状态
     */
    var fingerPrintStatus: Boolean = false
        set(value) {
            // Returning early skips both the field write and the save, so a patch that reports
            // support owns the whole assignment.
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15282, arrayOf(Boolean::class.java), Void.TYPE).isSupported){
                 return
            }
            // Assigning the current value, for example false onto false, writes nothing and
            // triggers no save, so repeated identical sets cost nothing.
            if (field != value) {
                field = value
                // The safe call means a null userRouter leaves the change in memory only. Because
                // this passes the whole object, each save carries every property, not just this
                // one.
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }

    /**
     * 解锁成功时间
     */
    var unLockCheckSuccessTime: Long = 0
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15283, arrayOf(Long::class.java), Void.TYPE).isSupported){
                return
            }
            if (field != value) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }

    /**
     * 指纹出错的时间
     */
    var fingerErrorTime: Long = 0
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15284, arrayOf(Long::class.java), Void.TYPE).isSupported){
                return
            }
            if (field != value) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }

    /**
     * 手势密码
     */
    var gesturePassword: String = ""
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15285, arrayOf(String::class.java), Void.TYPE).isSupported){
                return
            }
            // Kotlin's != compares strings by content, so assigning a different String instance
            // with the same characters does not trigger a save.
            if (value != field) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }

    /**
     * 安全隐私是否点击
     */
    var meSafePrivateIsClick: Boolean = false
        set(value) {
            // The ids here are not in declaration order (15288, 15287, 15286). Each id stays
            // paired with its own setter, so moving code must keep each pair together.
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15288, arrayOf(Boolean::class.java), Void.TYPE).isSupported){
                return
            }
            if (field != value) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }

    /**
     * 动态是否点击
     */
    var trendsIsClick: Boolean = false
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15287, arrayOf(Boolean::class.java), Void.TYPE).isSupported){
                return
            }
            if (field != value) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }
    /**
     * 讨论组记录显示标记
     */
    var chatTeamHisShowed: Boolean = false
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15286, arrayOf(Boolean::class.java), Void.TYPE).isSupported){
                return
            }
            if (field != value) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }

    /**
     * 最后使用的版本号
     */
    var lastVersionCode: Int = 0
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15289, arrayOf(Int::class.java), Void.TYPE).isSupported){
                return
            }
            if (field != value) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }
    /**
     * 是否有声音
     */
    var hasVoice: Boolean = true
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15290, arrayOf(Boolean::class.java), Void.TYPE).isSupported){
                return
            }
            // Unlike the other flags, this one defaults to true. On a fresh instance only
            // assigning false causes a save.
            if (field != value) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }

    /**
     * 是否有震动
     */
    var hasShake: Boolean =true
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15291, arrayOf(Boolean::class.java), Void.TYPE).isSupported){
                return
            }
            if (field != value) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }

    /**
     * This property has no description in the code. Its setter follows the same patch-check,
     * compare and save steps as the others.
     */
    var time: Long = 0
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15292, arrayOf(Long::class.java), Void.TYPE).isSupported){
                return
            }
            if (field != value) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }

    /**
     * 电话权限申请框是否已弹出
     */
    var phoneStatusPermissionIsShow: Boolean = false
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15293, arrayOf(Boolean::class.java), Void.TYPE).isSupported){
                return
            }
            // This follows the same pattern as every other setter: once the flag is true,
            // assigning true again saves nothing.
            if (field != value) {
                field = value
                RouterManager.userRouter?.updateUserSetingSp(this)
            }
        }
}
