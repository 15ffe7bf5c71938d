/*
 * A static check, needing no instance, that tells whether a team message names the logged-in
 * account in its member push option's force-push list.
 */
package com.welreno.uikit.business.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;

import java.util.List;

public final class TeamAitHelper {
    private TeamAitHelper() {
    }

    /** Whether a team message @-mentions the logged-in user (its force-push list names the user). */
    public static final class AitChecker {
        private AitChecker() {
        }

        public static boolean check(IMMessage message) {
            if (message.getSessionType() != SessionTypeEnum.Team) {
                return false;
            }
            MemberPushOption option = message.getMemberPushOption();
            List<String> list = option == null ? null : option.getForcePushList();
            String me = NIMClient.client().getAccount();
            // A missing push option, list or logged-in account gives false. The account must equal
            // a list entry exactly.
            return list != null && me != null && list.contains(me);
        }
    }
}
