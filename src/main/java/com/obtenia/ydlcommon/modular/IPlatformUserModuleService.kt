/*
 * Declares an ARouter provider whose getUser returns a UserInfo2 or null.
 */
package com.obtenia.ydlcommon.modular

import com.alibaba.android.arouter.facade.template.IProvider
import com.obtenia.ydlcommon.route.UserInfo2

interface IPlatformUserModuleService : IProvider {
    fun getUser(): UserInfo2?
}
