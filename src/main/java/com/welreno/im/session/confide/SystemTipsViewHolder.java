/*
 * Shows a system-tip message with its head and item background hidden, as either a fixed prompt or
 * nothing at all.
 */
package com.welreno.im.session.confide;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welreno.im.R;
import com.welreno.im.session.extension.CustomSystemTips;
import com.welreno.nimbase.common.ui.recyclerview.adapter.MultiItemAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class SystemTipsViewHolder extends MessageViewHolderBase {
    private TextView tipView;
    public SystemTipsViewHolder(MultiItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tipView = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    public void bindContentView() {
        CustomSystemTips customAttachTipMsg = (CustomSystemTips) message.getAttachment();
        // The prompt asking the user to download a newer version shows only when toContent is
        // non-empty and hiddenApp is neither 1 nor 3; the toContent text itself is never
        // displayed.
        if(!TextUtils.isEmpty(customAttachTipMsg.getToContent())&&customAttachTipMsg.getHiddenApp()!=1&&customAttachTipMsg.getHiddenApp()!=3) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("请下载新版本查看");
        }else {
            tipView.setVisibility(View.GONE);
        }
        hideHead();
        hideItemBg();
    }

    /**
     * Empty override, so taps on the tip have no effect.
     */
    @Override
    public void onItemClick() {
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_custom_system_tips;
    }
}
