/*
 * Renders a consult-introduction card in the chat list and opens its link on tap.
 * inflateContentView caches the title, label and check text views from the layout. bindContentView
 * reads the title and URL from the message's CustomAttachConsult, writes the title and a fixed
 * label, and keeps the URL in a field. onItemClick passes that stored URL to NewH5Activity, so a
 * tap relies on bindContentView having run for the current message.
 */
package com.welreno.im.session.confide;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachConsult;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class MsgViewHolderConsult extends MessageViewHolderBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView checkView;
    private TextView flagView;
    private TextView titleView;
    private String title;
    private String url;

    public MsgViewHolderConsult(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_p2p_evaluate;
    }

    @Override
    public void inflateContentView() {
        // When PatchProxy reports the call as supported, the method returns at once and the views
        // are not looked up.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleView = (TextView) view.findViewById(R.id.evaluate_title);
        this.flagView = (TextView) view.findViewById(R.id.tv_flag);
        this.checkView = (TextView) view.findViewById(R.id.check);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomAttachConsult customAttachConsult = (CustomAttachConsult) this.message.getAttachment();
        // Kept in a field because onItemClick runs later and has no other way to reach the
        // attachment.
        this.url = customAttachConsult.getUrl();
        this.title = customAttachConsult.getTitle();
        this.titleView.setText(this.title);
        this.flagView.setText("咨询介绍");
    }

    @Override
    public void onItemClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NewH5Activity.start(this.view.getContext(), new H5Params(this.url, null));
    }
}
