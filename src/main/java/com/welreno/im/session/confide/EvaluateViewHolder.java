/*
 * Shows a user-evaluation card in a chat and opens a web page when it is tapped. bindContentView
 * copies the user URL, doc URL and order id from the message's CustomAttachmentEvaluate into
 * fields. onItemClick later reads userUrl and orderId from those fields, so it relies on bind
 * having run for the current message.
 */
package com.welreno.im.session.confide;

import android.widget.TextView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachmentEvaluate;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

/**
 * 用户评价
 */

public class EvaluateViewHolder extends MessageViewHolderBase {
    private TextView checkView;
    private TextView flagView;
    private TextView titleView;
    private String userUrl;
    private String docUrl;
    private String orderId;

    public EvaluateViewHolder(BaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        titleView = view.findViewById(R.id.evaluate_title);
        flagView=view.findViewById(R.id.tv_flag);
        checkView=view.findViewById(R.id.check);
    }

    @Override
    public void bindContentView(){
        // The cast assumes the attachment is a CustomAttachmentEvaluate; any other type throws
        // ClassCastException.
        CustomAttachmentEvaluate attachment = (CustomAttachmentEvaluate) message.getAttachment();
        userUrl=attachment.getUser_url();
        docUrl=attachment.getDoc_url();
        orderId=attachment.getOrderid();
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_p2p_evaluate;
    }

    @Override
    public void onItemClick() {
        // The order id is added as a query parameter, so a userUrl of a/eval and an orderId of 9
        // open a/eval?orderid=9.
        NewH5Activity.start(view.getContext(),new H5Params(userUrl+"?orderid="+orderId,null));
    }
}
