/*
 * Shows a payment prompt card with a title, an amount line and a paid or unpaid icon, all taken
 * from a CustomAttachReceivedMoney. bindContentView also stores the order id, which onItemClick
 * later uses to build the receipt page address. A tap opens that page only when the message was
 * received.
 */
package com.welreno.im.session.confide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.base.config.HttpConfig;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachReceivedMoney;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

/**
 * 收款提示
 */

public class ReceivedMoneyViewHolder extends MessageViewHolderBase {
    private ImageView iconView;
    private TextView amountText;
    private TextView titleText;
    private View messageView;
    private String title;//title
    private int payState;//是否支付（1 已支付 0 未支付）
    private String amount;//金额
    private String orderId;//订单id
    public ReceivedMoneyViewHolder(BaseAdapter adapter) {
        super(adapter);
    }
    @Override
    public void inflateContentView() {
        messageView=findViewById(R.id.message_received);
        titleText = findViewById(R.id.packet_title);
        amountText = findViewById(R.id.text_content);
        iconView = findViewById(R.id.packte_im);
    }

    @Override
    public void bindContentView() {
        // The cast assumes the attachment is a CustomAttachReceivedMoney; any other type throws
        // ClassCastException.
        CustomAttachReceivedMoney attachment = (CustomAttachReceivedMoney) message.getAttachment();
        orderId= attachment.getOrderId();
        amount= attachment.getNum();
        title = attachment.getTitle();
        payState = attachment.getOrPay();
        amount = attachment.getNum();
        // A null title or amount skips setText, so the view keeps whatever text it already shows.
        if(title!=null){
            titleText.setText(title);
        }
        // Only the value 1 counts as paid, and every other value takes the unpaid branch. With
        // amount 50 and payState 1 the line reads 您支付了50元 with the im_zhifu icon; with payState 0
        // it reads 您需要支付50元 with im_weifu.
        if(payState == 1){
            if(amount!=null){
               amountText.setText("您支付了"+amount+"元");
            }
            iconView.setImageDrawable(view.getResources().getDrawable(R.mipmap.im_zhifu));
        }else {
            if(amount!=null){
                amountText.setText("您需要支付"+amount+"元");
            }
            iconView.setImageDrawable(view.getResources().getDrawable(R.mipmap.im_weifu));
        }
         hideItemBg();
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_received_money;
    }

    @Override
    public void onItemClick() {
        //跳转网页
        if(isReceivedMessage()) {
            // The address is the H5 base URL followed by receipt/order?oid= and the order id
            // stored at bind time, so orderId 77 ends the address in receipt/order?oid=77.
            NewH5Activity.start(view.getContext(),new H5Params(HttpConfig.Companion.getH5Url() + "receipt/order?oid=" + orderId, null));
        }
    }
}
