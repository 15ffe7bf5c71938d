package com.welreno.nimbase.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.welreno.nimbase.api.model.session.SessionCallbacks;
import com.welreno.nimbase.business.session.SessionModule;

/**
 * Base of the chat kit's fragments: the view they are put in (containerId, see UI.switchContent)
 * and the session their arguments name ("account", "type").
 */
public abstract class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /** The session shown: the host activity, the other side's account, the session type and this fragment. */
    public SessionModule getSessionInfo() {
        Bundle args = getArguments();
        return new SessionModule(new SessionModule.Host(getActivity(), args.getString("account"),
                (SessionTypeEnum) args.getSerializable("type"), this instanceof SessionCallbacks ? (SessionCallbacks) this : null));
    }
}
