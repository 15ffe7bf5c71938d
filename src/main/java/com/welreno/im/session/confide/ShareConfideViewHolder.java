/*
 * Shows a shared private-message card and, when tapped, checks the sender's confide status before
 * opening the shared page. bindContentView reads the URL, price and share type from a
 * CustomAttachmentShareMsg, and only share type 3 shows the price. onItemClick throttles fast taps
 * and cancels any pending status request. It then calls getPushConfideStatus on an io thread and
 * handles the reply on the main thread. The reply either shows a toast for the first failed check
 * or opens shareUrl when every check passes.
 */
package com.welreno.im.session.confide;

import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.utils.FastClickUtil;
import com.obtenia.ydlcommon.utils.error.ErrorHandler;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.R;
import com.welreno.im.bean.ConfideStatus;
import com.welreno.im.http.ImRetrofitApi;
import com.welreno.im.service.ImServiceFacade;
import com.welreno.im.session.extension.CustomAttachmentShareMsg;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享私信
 */
public class ShareConfideViewHolder extends MessageViewHolderBase {
    private TextView priceView;
    private TextView titleView;
    private int shareType;
    public String shareUrl;
    public String sharePrice;
    /**
     * Holds the in-flight status request so that a later tap can cancel it.
     */
    private Disposable statusDisposable;

    public ShareConfideViewHolder(BaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        priceView = view.findViewById(R.id.tv_confide_money);
        titleView = view.findViewById(R.id.tv_confide);
    }

    @Override
    public void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        // If the attachment is some other type, shareUrl, sharePrice and shareType keep the values
        // they held before.
        if (attachment instanceof CustomAttachmentShareMsg) {
            CustomAttachmentShareMsg share = (CustomAttachmentShareMsg) attachment;
            shareUrl = share.getShareUrl();
            sharePrice = share.getSharePrice();
            shareType = share.getShareType();
        }
        // Calls setAvatarRightInVisibity for received messages and setAvatarLeftInVisibity for
        // sent ones.
        if (isReceivedMessage()) {
            setAvatarRightInVisibity();
        } else {
            setAvatarLeftInVisibity();
        }
        // Type 3 with a price of 9.9 shows 9.9. Every other type sets empty text, so the view
        // never keeps a price from an earlier bind.
        switch (shareType) {
            case 3:
                priceView.setText(sharePrice);
                break;
            default:
                priceView.setText("");
                break;
        }
    }

    @Override
    public int getContentResId() {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof CustomAttachmentShareMsg) {
            // Every case and the fallback return the same layout, so the result does not depend on
            // the share type.
            switch (((CustomAttachmentShareMsg) attachment).getShareType()) {
                case 0:
                    return R.layout.im_ui_message_custom_confide;
                case 1:
                    return R.layout.im_ui_message_custom_confide;
                case 2:
                    return R.layout.im_ui_message_custom_confide;
                case 3:
                    return R.layout.im_ui_message_custom_confide;
            }
        }
        return R.layout.im_ui_message_custom_confide;
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        // When isFastClick reports true, the tap is dropped before any request starts.
        if (FastClickUtil.isFastClick()) return;
        //查询私信状态
        if (statusDisposable != null && !statusDisposable.isDisposed()) {
            statusDisposable.dispose();
        }
        // The request sends the current user's uid and the account of the message sender.
        statusDisposable = ImRetrofitApi.instance.getService().getPushConfideStatus(ImServiceFacade.INSTANCE.getUserResponse().getUid(), message.getFromAccount()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
            // Only code "200" is acted on; any other code is ignored without feedback.
            if ("200".equals(apiResult.code)) {
                ConfideStatus status = (ConfideStatus) apiResult.data;
                // Checks run in order: open, online, reducible, then status, and each must equal
                // 1. For example, isOpen 1 with isOnline 0 shows the offline toast whatever the
                // later flags are.
                if (status.getIsOpen() != 1) {
                    ToastUtils.show(view.getContext().getString(R.string.im_push_confide_msg_unopened));
                } else if (status.getIsOnline() != 1) {
                    ToastUtils.show(view.getContext().getString(R.string.im_push_confide_msg_offline));
                } else if (status.getIsReducible() != 1) {
                    ToastUtils.show(view.getContext().getString(R.string.im_push_confide_msg_busy));
                } else if (status.getIsStatus() != 1) {
                    ToastUtils.show(view.getContext().getString(R.string.im_push_confide_msg_calling));
                } else {
                    NewH5Activity.start(view.getContext(), new H5Params(shareUrl, null));
                }
            }
        }, throwable -> {
            // Request failures go to ErrorHandler with the holder's context.
            ErrorHandler.INSTANCE.handleError(context, throwable);
        });
    }
}
