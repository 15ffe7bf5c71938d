/*
 * Pairs one page of recent sessions with a flag saying whether more pages remain. The list is
 * stored by reference, not copied, so later changes to the caller's list show through
 * getSessionList.
 */
package com.netease.nimlib.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.sdk.msg.model.RecentSession;
import com.netease.nimlib.sdk.msg.model.RecentSessionList;

import java.util.List;

/**
 * 最近聊天列表封装
 */
public final class RecentSessionListImpl implements RecentSessionList {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final boolean moreAvailable;

    private final List<RecentSession> sessions;

    public RecentSessionListImpl(boolean moreAvailable, List<RecentSession> sessions) {
        this.moreAvailable = moreAvailable;
        this.sessions = sessions;
    }

    @Override
    public final boolean hasMore() {
        return moreAvailable;
    }

    @Override
    public final List<RecentSession> getSessionList() {
        return sessions;
    }
}
