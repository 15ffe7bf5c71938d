/*
 * Shows a notice about a changed appointment time and opens a related H5 page on tap.
 * getContentResId picks different layouts for received and sent messages, and inflateContentView
 * caches the single title view. bindContentView copies userUrl, dsmId and title from a
 * CustomAttachModifyTime attachment into fields. onItemClick later joins userUrl and dsmId into
 * the page URL.
 */
package com.welreno.im.session.confide;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachModifyTime;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class MsgViewHolderModifyTime extends MessageViewHolderBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int dsmId;
    private String title;
    private TextView titleView;
    private String userUrl;

    public MsgViewHolderModifyTime(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        // Unlike the plain early returns elsewhere, a supported PatchProxy result carries the
        // layout id to return, boxed as an Integer.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13319, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (isReceivedMessage()) {
            return R.layout.im_ui_message_modify_time_rec;
        }
        return R.layout.im_ui_message_modify_time;
    }

    @Override
    public void inflateContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleView = (TextView) this.view.findViewById(R.id.tv_title);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MsgAttachment attachment = this.message.getAttachment();
        if (attachment instanceof CustomAttachModifyTime) {
            CustomAttachModifyTime customAttachModifyTime = (CustomAttachModifyTime) attachment;
            this.userUrl = customAttachModifyTime.getUserUrl();
            this.dsmId = customAttachModifyTime.getDsmId();
            this.title = customAttachModifyTime.getTitle();
            // The title is set only inside the type check, while hideItemBg below runs for any
            // attachment.
            this.titleView.setText(this.title);
        }
        hideItemBg();
    }

    @Override
    public void onItemClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No separator is added before the id, so userUrl must already end with one: userUrl
        // "page?a=1&" and dsmId 57 give "page?a=1&dsmId=57". The second H5Params argument is a
        // fixed page title.
        NewH5Activity.start(this.context, new H5Params(this.userUrl + "dsmId=" + this.dsmId, "预约时间修改"));
    }
}
