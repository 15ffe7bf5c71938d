package com.welreno.uikit.custom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.welreno.im.R;
import com.welreno.uikit.custom.SessionHelperHolder.SessionItem.DoctorBriefInfo;

/**
 * The card of the user's confide order with the expert of the chat ([account]): what it is, the
 * time left, and a button to the order (or, when it waits for a comment, to the comment page).
 */
public class ConfideOrderInfoView extends LinearLayout {
    private final String account;

    public ConfideOrderInfoView(Context context, String account) {
        super(context);
        this.account = account;
        inflate(context, R.layout.im_confide_order_info_view, this);
    }

    public void setData(DoctorBriefInfo info) {
        boolean comment = info.listenOrderCommentStatus == 1;
        ((TextView) findViewById(R.id.confide_order_desc)).setText(info.listenOrderDesc);
        ((TextView) findViewById(R.id.confide_order_remain)).setText(info.listenOrderRemainTime);
        TextView button = findViewById(R.id.confide_order_button);
        button.setText(comment ? R.string.im_confide_order_comment : R.string.im_confide_order_use);
        String url = comment ? info.listenOrderCommentUrl : info.listenOrderUrl;
        button.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(url)) {
                NewH5Activity.start(getContext(), new H5Params(url + (url.contains("?") ? "&" : "?") + "toUid=" + account, ""));
            }
        });
    }
}
