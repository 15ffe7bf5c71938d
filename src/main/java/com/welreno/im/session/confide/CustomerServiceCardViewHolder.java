/*
 * Shows a customer-service card that takes no data from the message; only its background depends
 * on direction. Tapping it runs the base click handling and then opens customer service through
 * ExpertConsultHelper with fixed arguments.
 */
package com.welreno.im.session.confide;

import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welreno.im.R;
import com.welreno.im.helper.ExpertConsultHelper;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class CustomerServiceCardViewHolder extends MessageViewHolderBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomerServiceCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    /**
     * Found in inflateContentView and given a new background on every bind.
     */
    private LinearLayout cardBg;

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_customer_serice;
    }

    @Override
    public void inflateContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13312, new Class[0], void.class).isSupported) {
            return;
        }
        cardBg = (LinearLayout) view.findViewById(R.id.customer_service_card_bg);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13313, new Class[0], void.class).isSupported) {
            return;
        }

        hideItemBg();
        // The background is set on each bind rather than at inflate, so a reused holder matches
        // the direction of the message it now shows: receive drawable for received messages, send
        // drawable for sent ones.
        cardBg.setBackgroundResource(isReceivedMessage() ? R.drawable.im_customer_service_card_receive_bg : R.drawable.im_customer_service_card_send_bg);
    }

    @Override
    public void onItemClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13314, new Class[0], void.class).isSupported) {
            return;
        }
        // The base click runs first, then customer service is opened.
        super.onItemClick();
        // Context must be an AppCompatActivity or the cast throws; the literal arguments are
        // passed through unchanged.
        ExpertConsultHelper.openCustomerService((AppCompatActivity) context,"14",3,0,null);
    }

}
