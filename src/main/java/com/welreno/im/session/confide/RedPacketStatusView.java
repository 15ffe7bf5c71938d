/*
 * Shows a red-packet status line in the chat and, on tap, loads the packet's details and may open
 * the receive screen. bindContentView takes the text and pocket_id from the attachment and keeps
 * the id in pocketId for onItemClick. The detail request runs on the io scheduler and delivers its
 * result on the main thread. The receive screen opens only when the returned uid matches the
 * current user; failures go to ErrorHandler.
 */
package com.welreno.im.session.confide;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.NetworkParamsUtils;
import com.obtenia.ydlcommon.utils.UserManager;
import com.obtenia.ydlcommon.utils.error.ErrorHandler;
import com.welreno.common.tools.LogUtils;
import com.welreno.im.R;
import com.welreno.router.app.ReceiveRedPacketParam;
import com.welreno.im.bean.RedPacketDetailCmd;
import com.welreno.im.bean.RedPacketReceiveCmd;
import com.welreno.im.http.ImRetrofitApi;
import com.welreno.im.service.ImServiceFacade;
import com.welreno.im.session.extension.CustomAttachmentRedStatus;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;
import com.welreno.user.api.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RedPacketStatusView extends MessageViewHolderBase {

    private TextView receiveTextView;
    /**
     * Filled in by bindContentView; a click before any bind sends a request with a null id.
     */
    private String pocketId;

    public RedPacketStatusView(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_red_status;
    }

    @Override
    public void inflateContentView() {
        receiveTextView = findViewById(R.id.message_receive_tv);
    }

    @Override
    public void bindContentView() {
        // The cast is unconditional, so any other attachment type throws ClassCastException here.
        CustomAttachmentRedStatus attachment = (CustomAttachmentRedStatus) message.getAttachment();
        // A null text becomes "", so indexOf returns -1 and the builder gets a valid empty string.
        String from_content = attachment.getFrom_content() == null ? "" : attachment.getFrom_content();
        LogUtils.d("from content: " + from_content);
        pocketId = attachment.getPocket_id();
        // Without 红包 in from_content the text shows uncoloured. The span covers just those two
        // characters: index 3 colours 3 to 5.
        int cursorIndex = from_content.indexOf("红包");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(from_content);
        if (cursorIndex >= 0) {
            // 0xffd3574c is a fully opaque ARGB colour; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge of the span uncoloured.
            stringBuilder.setSpan(new ForegroundColorSpan(0xffd3574c), cursorIndex, cursorIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        receiveTextView.setText(stringBuilder);

        hideItemBg();
        hideHead();
    }

    @Override
    public void onItemClick() {
        RedPacketDetailCmd redPacketDetailCmd = new RedPacketDetailCmd(pocketId);
        // The command is turned into request parameters by NetworkParamsUtils.getMaps, and the
        // unwrapped result arrives as a RedPacketReceiveCmd.
        ImRetrofitApi.INSTANCE.api().redPacketDetail(NetworkParamsUtils.getMaps(redPacketDetailCmd))
                .compose(RxTransformers.INSTANCE.resultData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(receiveCmd -> {
                    handleDetail(receiveCmd);
                }, throwable -> {
                    handleError(throwable);
                });
    }

    private void handleError(Throwable throwable) throws Exception {
        ErrorHandler.INSTANCE.handle(context, throwable);
    }

    private void handleDetail(RedPacketReceiveCmd receiveCmd) throws Exception {
        // The user record is looked up by to_uid and supplies the avatar and nickname of the other
        // party for the receive screen.
        UserManager.UserData userData = UserManager.getInstance().getUser(receiveCmd.to_uid);
        // The current uid is turned into a string and compared with receiveCmd.uid; when they
        // differ, the tap ends silently.
        if (String.valueOf(ImServiceFacade.INSTANCE.getUserInfo().getUid()).equals(receiveCmd.uid)) {
            UserApi.UserInfo2.UserInfo userInfo = ImServiceFacade.INSTANCE.getUserInfo();
            ReceiveRedPacketParam receiveRedPacketParam = new ReceiveRedPacketParam(receiveCmd.status,
                    receiveCmd.money,
                    userInfo.getNick_name(),
                    userInfo.getHead()
                    , userData.getAvatar()
                    , userData.getNickName(), receiveCmd.get_time);
            // The holder's context is cast to Activity, so it must be one for this call to work.
            ImServiceFacade.INSTANCE.receiveRedPacketIntent((Activity) context, receiveRedPacketParam);
        }
    }
}
