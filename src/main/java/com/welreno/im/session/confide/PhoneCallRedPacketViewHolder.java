/*
 * Shows a phone-call red packet message in a chat list and opens a web page when it is tapped. The
 * adapter base calls inflateContentView to look up the three text views, then bindContentView to
 * copy the attachment's url, amount, title and type into fields and onto those views. onItemClick
 * later reads the stored url, so it only has a value after a bind. Each overridden method first
 * asks the patch proxy whether a patch replaces it and, if so, runs that instead of its own body.
 */
package com.welreno.im.session.confide;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachmentPhoneCallRedPacket;
import com.welreno.nimbase.common.ui.recyclerview.adapter.MessageAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class PhoneCallRedPacketViewHolder extends MessageViewHolderBase {
    /**
     * Patch hook shared by all instances; when a patch is installed, the isSupport checks below
     * route each method to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView moneyView;
    private TextView typeView;
    /**
     * Cached from the last bound attachment; of these, only url is read again, by onItemClick.
     */
    private String url; private String money;private String title;private String typeRedPacket;
    public PhoneCallRedPacketViewHolder(MessageAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.isSupport(new Object[0], this, PhoneCallRedPacketViewHolder.changeQuickRedirect, false, 13329, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, PhoneCallRedPacketViewHolder.changeQuickRedirect, false, 13329, new Class[0], Void.TYPE);
        } else {
            MsgAttachment attachment = this.message.getAttachment();
            // Any other attachment type leaves both the fields and the views as they were.
            if (attachment instanceof CustomAttachmentPhoneCallRedPacket) {
                CustomAttachmentPhoneCallRedPacket second = (CustomAttachmentPhoneCallRedPacket) attachment;
                this.url = second.getUrl();
                this.money = second.getMoeny();
                this.title = second.getTitle();
                this.typeRedPacket = second.getTypeRedPacket();
                this.titleView.setText(this.title);
                this.moneyView.setText(this.money);
                this.typeView.setText(this.typeRedPacket);

            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_phone_call_red_packet;
    }

    @Override
    public void inflateContentView() {
        if (PatchProxy.isSupport(new Object[0], this, PhoneCallRedPacketViewHolder.changeQuickRedirect, false, 13328, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, PhoneCallRedPacketViewHolder.changeQuickRedirect, false, 13328, new Class[0], Void.TYPE);
        } else {
            this.titleView = this.view.findViewById(R.id.tv_title);
            this.moneyView = this.view.findViewById(R.id.tv_money);
            this.typeView = this.view.findViewById(R.id.tv_type);
        }
    }

    @Override
    public void onItemClick() {
        if (PatchProxy.isSupport(new Object[0], this, PhoneCallRedPacketViewHolder.changeQuickRedirect, false, 13330, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, PhoneCallRedPacketViewHolder.changeQuickRedirect, false, 13330, new Class[0], Void.TYPE);
        } else {
            // Uses the url saved by the latest bindContentView; if no matching attachment was
            // bound yet, it is still null here.
            H5Params h5Params = new H5Params(url, "评价");
            NewH5Activity.start(this.context,h5Params);

        }
    }
}
