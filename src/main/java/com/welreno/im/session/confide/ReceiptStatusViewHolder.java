/*
 * Shows a payment-receipt status line for both received-success and received-timeout attachments.
 * The first match of a fixed two-character keyword is colored, and tapping opens the receipt order
 * page in an in-app web view. bindContentView stores orderId, and onItemClick appends it to the
 * page URL, so a tap uses the order from the last bind. The two branches do the same work on
 * different attachment classes.
 */
package com.welreno.im.session.confide;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.base.config.HttpConfig;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachmentReceivedSuccess;
import com.welreno.im.session.extension.CustomAttachmentReceivedTimeout;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class ReceiptStatusViewHolder extends MessageViewHolderBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ReceiptStatusViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private String fromContent;
    private String extraTextA,extraTextB;
    private String orderId;
    private TextView messageView;
    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_received_status;
    }

    @Override
    public void inflateContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13342, new Class[0], void.class).isSupported) {
            return;
        }
        messageView = (TextView) findViewById(R.id.message_receive_tv);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13343, new Class[0], void.class).isSupported) {
            return;
        }

        // Declared once so both attachment branches can share them.
        int indexOf;
        SpannableStringBuilder builder;
        ForegroundColorSpan span;
        if (message.getAttachment() instanceof CustomAttachmentReceivedSuccess) {
            CustomAttachmentReceivedSuccess attachment = (CustomAttachmentReceivedSuccess) message.getAttachment();
            orderId = attachment.getOrderid();
            // A null content becomes "", so indexOf and the builder get a real string; for ""
            // indexOf returns -1 and no span is added.
            fromContent = attachment.getFrom_content() == null ? "" : attachment.getFrom_content();
            indexOf = fromContent.indexOf("收款");
            builder = new SpannableStringBuilder(fromContent);
            // An ARGB literal whose alpha byte is ff, so the color is fully opaque.
            span = new ForegroundColorSpan( 0xff3e82f7 );
            // The span covers exactly the keyword's two characters. For example, with the keyword
            // at index 3 the span is [3, 5). A -1 (keyword missing) skips setSpan, which would
            // throw on a negative start.
            if (indexOf >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the keyword from
                // taking the color.
                builder.setSpan(span, indexOf, indexOf + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            messageView.setText(builder);
        }
        else if(message.getAttachment() instanceof CustomAttachmentReceivedTimeout){
            CustomAttachmentReceivedTimeout attachment = (CustomAttachmentReceivedTimeout) message.getAttachment();
            orderId = attachment.getOrderid();
            fromContent = attachment.getFrom_content() == null ? "" : attachment.getFrom_content();
            indexOf = fromContent.indexOf("收款");
            builder = new SpannableStringBuilder(fromContent);
            span = new ForegroundColorSpan( 0xff3e82f7 );
            if (indexOf >= 0) {
                builder.setSpan(span, indexOf, indexOf + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            messageView.setText(builder);
        }

        hideItemBg();
        hideHead();
    }

    @Override
    public void onItemClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13344, new Class[0], void.class).isSupported) {
            return;
        }
        // The URL is getSignKey() + "receipt/order?oid=" + orderId. With prefix P and orderId
        // "1001" it becomes P + "receipt/order?oid=1001". It uses the view's context rather than
        // the holder's context field.
        NewH5Activity.start(view.getContext(), new H5Params(HttpConfig.accessor.getSignKey() + "receipt/order?oid="+orderId, null));
    }

}
