/*
 * Keeps the logged-in account's user-info time tag in one shared instance, reached through
 * Holder.INSTANCE. init loads the tag from UserInfoStore only while logged in. Otherwise it leaves
 * the current value, which is 0 on a new instance. setUserInfoTimeTag overwrites the tag directly.
 */
package com.netease.nimlib.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.store.UserInfoStore;

/**
 * 自身信息
 */
public final class SelfUserInfoCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long userInfoTimeTag;

    public static final class Holder {
        /**
         * The nested holder creates the instance only when Holder is first used, and class
         * initialisation makes that creation happen once.
         */
        public static final SelfUserInfoCache INSTANCE = new SelfUserInfoCache();
    }

    public final void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2478, new Class[0], void.class).isSupported) {
            return;
        }
        if (SdkContext.isLoggedIn()) {
            userInfoTimeTag = UserInfoStore.getTimeTag(SdkContext.getAccount());
            NimLog.logUserInfo("SelfUserInfoCache init userInfoTimeTag = " + userInfoTimeTag);
        }
    }

    public final void setUserInfoTimeTag(long userInfoTimeTag) {
        this.userInfoTimeTag = userInfoTimeTag;
    }

    public final long getUserInfoTimeTag() {
        return userInfoTimeTag;
    }
}
