/*
 * Shows a card asking the user to book a consult time, with the attachment's title as text;
 * tapping the card opens the attachment's URL in an in-app web page. bindContentView copies url
 * and title into fields, and onItemClick reads url from them later, so a tap uses whatever the
 * most recent bind stored. The card's background is chosen once in inflateContentView from the
 * message direction.
 */
package com.welreno.im.session.confide;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachPleaseSubscribeConsultDate;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class ConsultSubscribeDateViewHolder extends MessageViewHolderBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ConsultSubscribeDateViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private TextView titleView;

    /**
     * Written only by bindContentView and read by onItemClick, so it carries the link from binding
     * to click.
     */
    private String url;
    private String title;

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_custom_consult_subscribe_date;
    }

    @Override
    public void inflateContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13336, new Class[0], void.class).isSupported) {
            return;
        }
        View root = view.findViewById(R.id.rela_root);
        titleView = (TextView) view.findViewById(R.id.tv_content);

        // Received messages get the first drawable and sent messages get the second; the choice is
        // made at inflate time, not on each bind.
        root.setBackgroundResource(
                isReceivedMessage() ? R.drawable.im_bg_radius_no_topleft_white_8 : R.drawable.im_bg_radius_no_topright_white_8);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13337, new Class[0], void.class).isSupported) {
            return;
        }
        MsgAttachment attachment = message.getAttachment();
        // The instanceof check guards the cast, and url and title are updated only for this
        // attachment type.
        if (attachment instanceof CustomAttachPleaseSubscribeConsultDate) {
            CustomAttachPleaseSubscribeConsultDate pleaseSubscribe = (CustomAttachPleaseSubscribeConsultDate) attachment;
            url = pleaseSubscribe.url;
            title = pleaseSubscribe.title;
        }
        titleView.setText(title);
        hideItemBg();

    }

    @Override
    public void onItemClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13338, new Class[0], void.class).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so a card without a link ignores taps.
        if(TextUtils.isEmpty(url)){
            return;
        }
       // Only the URL is passed; the second H5Params argument is null.
       NewH5Activity.start(context,new H5Params(url,null));

    }
}
