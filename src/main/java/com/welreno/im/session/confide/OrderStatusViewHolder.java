/*
 * Shows a plain status line for an order-status custom message, without the item background or
 * avatar. bindContentView reads the attachment's content into a field and into the text view.
 * Tapping does nothing.
 */
package com.welreno.im.session.confide;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachmentOrderStatus;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class OrderStatusViewHolder extends MessageViewHolderBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderStatusViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private String fromContent;
    private String extraTextA,extraTextB;
    private String orderId;
    private TextView messageView;
    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_common_tip;
    }

    @Override
    public void inflateContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13323, new Class[0], void.class).isSupported) {
            return;
        }
        // Uses the holder's own findViewById, not view.findViewById as the other holders here do.
        messageView = (TextView) findViewById(R.id.message_receive_tv);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13324, new Class[0], void.class).isSupported) {
            return;
        }

        // The instanceof check guards the cast; for other attachment types the text is not
        // touched.
        if (message.getAttachment() instanceof CustomAttachmentOrderStatus) {
            CustomAttachmentOrderStatus attachment = (CustomAttachmentOrderStatus) message.getAttachment();
            fromContent = attachment.getFrom_content();

            if (fromContent != null) {
                messageView.setText(fromContent);
            }
        }
        // These run whatever the attachment type.
        hideItemBg();
        hideHead();
    }

    /**
     * The empty override replaces the base click handling, so taps do nothing, and there is no
     * patch hook here.
     */
    @Override
    public void onItemClick() {
    }

}
