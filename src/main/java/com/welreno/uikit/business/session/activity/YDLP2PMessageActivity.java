package com.welreno.uikit.business.session.activity;

import android.os.Bundle;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.welreno.im.R;
import com.welreno.im.cache.ImSessionConfig;
import com.welreno.uikit.business.session.fragment.YDLMessageFragment;

/**
 * The chat screen of one session (opened by SessionApi.startSession with the extras "account",
 * "type", "customization" and "anchor"): the title bar and the message fragment; while it is in
 * front, its session is the current one.
 */
public class YDLP2PMessageActivity extends YDLBaseMessageActivity {

    @Override
    public int getLayoutId() {
        return R.layout.im_p2p_message_activity;
    }

    @Override
    public void initViews() {
        setToolBar(R.id.title_bar);
    }

    @Override
    public YDLMessageFragment createFragment() {
        YDLMessageFragment fragment = new YDLMessageFragment();
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        if (arguments.getSerializable("type") == null) {
            arguments.putSerializable("type", SessionTypeEnum.P2P);
        }
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImSessionConfig.setSessionId(account);
        ImSessionConfig.setFlag(getIntent().getSerializableExtra("type") != SessionTypeEnum.Team);
    }

    @Override
    public void onPause() {
        super.onPause();
        ImSessionConfig.setSessionId(null);
    }
}
