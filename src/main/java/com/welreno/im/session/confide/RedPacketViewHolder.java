/*
 * Shows a red packet message bubble with its title and, when tapped, fetches the packet's details
 * from the server before opening the receive screen. inflateContentView finds the bubble
 * container, bindContentView reads the pocket id and title from the attachment into fields, and
 * onItemClick sends that id in a detail request. The response is handled on the main thread:
 * receiveRedPacket opens the receive screen only when the returned uid is the current user's, and
 * handleError passes any failure to the shared toast handler. Each method checks the patch proxy
 * first and skips its own body when a patch handles it.
 */
package com.welreno.im.session.confide;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.NetworkParamsUtils;
import com.obtenia.ydlcommon.utils.ToastUtils;
import com.obtenia.ydlcommon.utils.UserManager;
import com.welreno.common.tools.LogUtils;
import com.welreno.im.ImNavigator;
import com.welreno.im.R;
import com.welreno.router.app.ReceiveRedPacketParam;
import com.welreno.im.bean.RedPacketDetailCmd;
import com.welreno.im.bean.RedPacketReceiveCmd;
import com.welreno.im.http.ImRetrofitApi;
import com.welreno.im.session.extension.CustomAttachRedPacket;
import com.welreno.nimbase.common.ui.recyclerview.adapter.MessageAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;
import com.welreno.user.api.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RedPacketViewHolder extends MessageViewHolderBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by bindContentView and read on tap, so a click uses the packet of the message last bound
     * to this holder.
     */
    private String pocketId;
    private String title;

    /**
     * Container found once at inflate; bindContentView looks up the title view inside it on every
     * bind.
     */
    private View redPacketView;

    public RedPacketViewHolder(MessageAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {

        if (PatchProxy.isSupport(new Object[0], this, RedPacketViewHolder.changeQuickRedirect, false, 13353, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, RedPacketViewHolder.changeQuickRedirect, false, 13353, new Class[0], Void.TYPE);
        } else {
            redPacketView = findViewById(R.id.message_red_packet);
        }
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.isSupport(new Object[0], this, RedPacketViewHolder.changeQuickRedirect, false, 13354, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, RedPacketViewHolder.changeQuickRedirect, false, 13354, new Class[0], Void.TYPE);
        } else {
            // Unchecked cast: binding a message whose attachment is not a CustomAttachRedPacket
            // throws ClassCastException.
            CustomAttachRedPacket customAttachRedPacket = (CustomAttachRedPacket) message.getAttachment();
            pocketId = customAttachRedPacket.getPocket_id();
            title = customAttachRedPacket.getTitle();
            LogUtils.d("get title: "+title);
            TextView titleTxt = redPacketView.findViewById(R.id.packet_title);
            titleTxt.setText(title);
            hideItemBg();
        }
    }


    @Override
    public void onItemClick() {
        if (PatchProxy.isSupport(new Object[0], this, RedPacketViewHolder.changeQuickRedirect, false, 13355, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, RedPacketViewHolder.changeQuickRedirect, false, 13355, new Class[0], Void.TYPE);
        } else {
            // The request runs on the io scheduler, the resultData transformer yields a
            // RedPacketReceiveCmd, and both callbacks run on the main thread because they touch
            // the UI.
            RedPacketDetailCmd cmd = new RedPacketDetailCmd(pocketId);
            (ImRetrofitApi.Companion.getImRetrofitApi().redPacketDetail(NetworkParamsUtils.getMaps(cmd)))
                    .subscribeOn(Schedulers.io())
                    .compose(RxTransformers.INSTANCE.<RedPacketReceiveCmd>resultData())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(receiveCmd -> receiveRedPacket(receiveCmd),
                            throwable -> handleError(throwable));
        }
    }


    /**
     * 领取红包
     */
    private void receiveRedPacket(RedPacketReceiveCmd cmd) throws Exception {
        if (PatchProxy.isSupport(new Object[]{cmd}, this, RedPacketViewHolder.changeQuickRedirect, false, 13357, new Class[]{RedPacketReceiveCmd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cmd}, this, RedPacketViewHolder.changeQuickRedirect, false, 13357, new Class[]{RedPacketReceiveCmd.class}, Void.TYPE);
        } else {
            // Details of the to_uid user come from the local UserManager cache and supply the last
            // avatar and nick name arguments below.
            UserManager.UserInfo mUserInfo = UserManager.getInstance().getUser(cmd.to_uid);
            // Appending an empty string turns the uid into text so it can be compared with
            // cmd.uid.
            String selfUid = ImNavigator.ImServiceFacade.INSTANCE.getUserInfo().getUid() + "";
            // When the response uid belongs to anyone else, nothing happens and no message is
            // shown.
            if (selfUid.equals(cmd.uid)) {
                UserApi.UserInfo2.UserInfo selfInfo = ImNavigator.ImServiceFacade.INSTANCE.getUserInfo();
                ReceiveRedPacketParam param = new ReceiveRedPacketParam(cmd.status, cmd.money, selfInfo.getNick_name(), selfInfo.getHead(), mUserInfo.getAvatar(), mUserInfo.getNickName(), cmd.get_time);
                // context must be an Activity here, or the cast throws ClassCastException.
                ImNavigator.ImServiceFacade.INSTANCE.receiveRedPacketIntent((Activity) context, param);
            }
        }
    }

    /**
     * 错误处理
     */
    private void handleError(Throwable throwable) throws Exception {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, RedPacketViewHolder.changeQuickRedirect, false, 13356, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, RedPacketViewHolder.changeQuickRedirect, false, 13356, new Class[]{Throwable.class}, Void.TYPE);
        } else {
            // Any error from the detail stream ends here and is passed, together with the context,
            // to the shared toast handler.
            ToastUtils.ErrorHandler.Companion.handle(context, throwable);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_red_packet;
    }

    private void resetState() {
    }

    private void releaseState() {
    }

}
