/*
 * Renders each ImMessage as a MsgListItemView and turns a tap into navigation plus a mark-read
 * request. A tap first tries handleJumpUrl on the message link. If that opened nothing, it
 * dispatches on the message's own type to H5 pages, intents or an ARouter route. It then sends
 * markRead through messageApi. The response either just flags the row read, or also picks a
 * destination from the server's returned type, depending on whether the type switch handled the
 * tap. Read state lives in each item's is_read field, which markAllRead and both success handlers
 * set to 2 before refreshing the list.
 */
package com.welreno.im.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.adapter.BaseListAdapter;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.base.lifecycle.LifecycleProvider;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.MoneyUtils;
import com.obtenia.ydlcommon.utils.ToastUtils;
import com.welreno.im.api.bean.InteractResponseBean;
import com.welreno.im.bean.ImMessage;
import com.welreno.im.common.MessageReadEvent;
import com.welreno.im.config.consult.InteractConfig;
import com.welreno.im.http.ImApi;
import com.welreno.im.http.ImMessageRepository;
import com.welreno.im.request.message.MessageIdRequest;
import com.welreno.im.service.ImServiceFacade;
import com.welreno.im.ui.view.MsgListItemView;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MessageListAdapter extends BaseListAdapter<ImMessage> {

    /**
     * Robust patch hook: when a patch is installed, the PatchProxy.proxy calls below run the
     * patched body, and the method returns early with that result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to every MsgListItemView this adapter creates; stays 0 when the one-argument
     * constructor is used.
     */
    private int itemType = 0;
    private Activity activity;

    private LifecycleProvider lifecycleProvider;
    /**
     * Left null by the one-argument constructor, which makes clicks skip the mark-read request
     * entirely.
     */
    private ImApi messageApi;

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only this constructor sets the lifecycle provider and fetches messageApi, so only adapters
     * built with it mark messages read on click.
     */
    public MessageListAdapter(Activity activity, int i, LifecycleProvider lifecycleProvider) {
        this.activity = activity;
        itemType = i;
        this.lifecycleProvider = lifecycleProvider;
        messageApi = ImMessageRepository.INSTANCE.getMsgHome();
    }

    /**
     * 消息导航跳转
     *
     * @param link 消息链接
     * @return 是否已打开页面
     */
    private boolean handleJumpUrl(String link) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{link}, this, changeQuickRedirect, false, 13407, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Keys absent from the parsed map read as null, which the constant-first equals calls
        // below treat as no match.
        Map<String, String> paramsMap = MoneyUtils.parseParams(link);//解析具体的参数

        // Returns true only for jump_type "url" together with url_page "experts". A link with
        // jump_type "url" but any other page still returns false, so the caller falls back to its
        // type switch.
        if ("url".equals(paramsMap.get("jump_type"))) {
            String url = paramsMap.get("url");
            if ("experts".equals(paramsMap.get("url_page"))) {
                H5Params params = new H5Params(url, null);
                NewH5Activity.start(activity, params);
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i, view, viewGroup}, this, changeQuickRedirect, false, 13405, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Only a null convertView gets a new item view; a recycled one is re-bound by setData and
        // given a fresh click listener below.
        if (view == null) {
            view = new MsgListItemView(activity, itemType);
        }

        MsgListItemView messageItemView = (MsgListItemView) view;

        ImMessage item = items.get(i);
        messageItemView.setData(item);

        // The listener re-reads items.get(position) when tapped, so it acts on whatever item sits
        // at this index at click time.
        final int position = i;
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13408, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ClickTracker.onClick(v);

                // When this returns true, the type switch is skipped, but the mark-read request
                // still goes out.
                boolean isOpen = handleJumpUrl(items.get(position).link); // 处理需要打开App的页面
                Intent intent = null;
                int type = items.get(position).type;
                // 为 false 时，标记已读后再按接口返回的类型跳转
                boolean handledByType = true;

                if (!isOpen) {
                    switch (type) {
                        // These types open the message link with its share data, then clear
                        // handledByType. The read request therefore goes through openMessage,
                        // which can start another page based on the server's type.
                        case 600:
                        case 1116:
                            H5Params params = new H5Params(items.get(position).link, null);

                            params.setShareData(items.get(position).share);
                            NewH5Activity.start(activity, params);
                            handledByType = false;
                            break;
                        case 1108:
                        case 1111:
                            intent = ImServiceFacade.INSTANCE.membersIntent(activity, items.get(position).relation_id);
                            activity.startActivity(intent);
                            break;
                        case 1109:
                        case 1113:
                            ImMessage message = items.get(position);

                            activity.startActivity(ImServiceFacade.INSTANCE.replayInfoIntent(activity, message.relation_id,message.relation_id2));

                            break;
                        case 1110:
                            // relation_id must parse as an integer; a non-numeric value throws
                            // NumberFormatException from Integer.valueOf.
                            intent = ImServiceFacade.INSTANCE.trendsDetailIntent(activity, Integer.valueOf(items.get(position).relation_id),true);
                            activity.startActivity(intent);
                            break;
                        case 1112:
                            String relationId2 = items.get(position).relation_id2;
                            // relation_id is required and trimmed, while relation_id2 is optional.
                            // For example, relation_id " 42" and relation_id2 "" give commentID 42
                            // and replyID 0.
                            int commentID = Integer.valueOf(items.get(position).relation_id.trim());

                            int replyID = TextUtils.isEmpty(relationId2) ? 0 : Integer.valueOf(relationId2.trim());
                            intent = ImServiceFacade.INSTANCE.trendsDetailIntent(activity, commentID, true, replyID);
                            activity.startActivity(intent);
                            break;
                        case 1400:
                            // Navigates by route path rather than an Intent, passing relation_id
                            // as intent_id.
                            ARouter.getInstance().build("/mine/MyFeedBackActivity")
                                    .withString("intent_id", items.get(position).relation_id)
                                    .navigation();
                            break;
                        default:
                            // Unknown types open nothing here; clearing handledByType defers
                            // navigation to the type in the server response.
                            handledByType = false;
                            break;
                    }
                }
                // Any navigation above has already happened; without messageApi, the item is never
                // marked read.
                if (messageApi == null) {
                    return;
                }
                Observable<InteractResponseBean> observable;
                Consumer<InteractResponseBean> consumer;
                ErrorConsumer errorConsumer;

                // The response drives navigation only when neither the link nor the type switch
                // fully handled the tap. Otherwise the success handler only updates read state.
                // Both request chains are identical and differ only in their handlers.
                if (!handledByType && !isOpen) {
                    observable = messageApi.markRead(new MessageIdRequest(items.get(position).id))
                            .compose(RxTransformers.applySchedulers(lifecycleProvider))
                            .compose(RxTransformers.resultData());
                    consumer = response -> openMessage(position, response);
                    errorConsumer = new ErrorConsumer(){
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void accept(@NotNull String s) {
                            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13412, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ((BaseActivity) activity).dismissProgressDialog();
                            ToastUtils.ImErrorHandler.INSTANCE.report(s);
                        }
                    };

                } else {
                    observable = messageApi.markRead(new MessageIdRequest(items.get(position).id))
                            .compose(RxTransformers.applySchedulers(lifecycleProvider))
                            .compose(RxTransformers.resultData());
                    consumer = response -> markRead(position, response);
                    errorConsumer = new ErrorConsumer(){
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void accept(@NotNull String s) {
                            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13411, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ToastUtils.ImErrorHandler.INSTANCE.report(s);
                        }
                    };
                }

                // Subscribing sends the request; its outcome reaches exactly one of the two
                // handlers chosen above.
                observable.subscribe(consumer, errorConsumer);

            }

            // Updates local read state, redraws the list, and posts MessageReadEvent so
            // subscribers elsewhere learn that a message was read.
            private void markRead(int position, InteractResponseBean cMessageResponse) throws Exception {
                if (PatchProxy.proxy(new Object[]{position, cMessageResponse}, this, changeQuickRedirect, false, 13410, new Class[]{int.class, InteractResponseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                items.get(position).is_read = 2;
                notifyDataSetChanged();
                EventBus.getDefault().post(new MessageReadEvent());
            }


            // Applies the same read-state update as markRead, then chooses a page from the
            // response's type, not the item's type.
            private void openMessage(int position, InteractResponseBean cMessageResponse) throws Exception {
                if (PatchProxy.proxy(new Object[]{position, cMessageResponse}, this, changeQuickRedirect, false, 13409, new Class[]{int.class, InteractResponseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                items.get(position).is_read = 2;
                notifyDataSetChanged();
                EventBus.getDefault().post(new MessageReadEvent());

                int msgType = cMessageResponse.type;

                // Types 1, 2, 501, 502 and 506 append relation_id1 to the reserve host. 504 and
                // 505 open the chat URL with no id. For example, type 510 with relation_id1 "77"
                // opens getTrialConsultUrl() + "77". Type 503 and any unlisted type open nothing.
                switch (msgType){
                    case 1:
                    case 2:

                        H5Params params1 = new H5Params(ImServiceFacade.INSTANCE.getReserveHost() + cMessageResponse.relation_id1, null);
                        NewH5Activity.start(activity, params1);
                        break;
                    case 504:
                    case 505:
                        H5Params params2 = new H5Params(InteractConfig.INSTANCE.getMyChatUrl(), null);
                        NewH5Activity.start(activity, params2);

                        break;
                    case 501:
                    case 502:
                    case 506:
                        H5Params params6 = new H5Params(ImServiceFacade.INSTANCE.getReserveHost() + cMessageResponse.relation_id1, null);
                        NewH5Activity.start(activity, params6);
                        break;
                    case 510:
                        H5Params params5 = new H5Params(InteractConfig.INSTANCE.getTrialConsultUrl() + cMessageResponse.relation_id1, null);
                        NewH5Activity.start(activity, params5);
                        break;
                    case 507:
                    case 508:
                    case 509:
                        H5Params params3 = new H5Params(InteractConfig.INSTANCE.getCommentUrl() + cMessageResponse.relation_id1, null);
                        NewH5Activity.start(activity, params3);
                        break;
                    case 503:
                        // 不跳转

                        break;
                    case 1003:
                        // Unlike the other cases, this calls the facade and starts no H5 page
                        // here.
                        ImServiceFacade.INSTANCE.myRedPockIntent(activity);
                        break;
                }

            }
        });
        return view;

    }

    /**
     * 全部标记已读
     */
    public void markAllRead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only local state changes: no request is sent and no MessageReadEvent is posted.
        for (ImMessage message : items) {
            message.is_read = 2;
        }
        notifyDataSetChanged();
    }

}
