/*
 * Renders a message that can carry a counselor-status notice and a horizontal row of recommended
 * experts. bindContentView reads a CustomRecommendExpertListMsg: its message type picks the
 * offline notice with a remind action, the busy notice, or neither. Its showExpertList flag
 * decides whether expertContainer is filled with one inflated item per entry. Tapping the remind
 * text calls onRemindClick, which fetches the chat uid on an io thread and passes it to
 * onChatUidLoaded on the main thread. Tapping an expert starts a chat with them through
 * ChatSessionManager.
 */
package com.welreno.im.session.confide;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.ydl_image.glide2.ImageLoader;
import com.obtenia.ydlcommon.data.http.ApiResult;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.welreno.im.R;
import com.welreno.im.bean.ChatInfo;
import com.welreno.im.helper.ExpertConsultHelper;
import com.welreno.im.http.ImRetrofitApi;
import com.welreno.im.session.extension.CustomRecommendExpertListMsg;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;
import com.welreno.uikit.custom.ChatSessionManager;
import com.welreno.uikit.custom.http.CommonQuestion;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MsgViewHolderRecommendExpertList extends MessageViewHolderBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HorizontalScrollView expertScrollView;
    private LinearLayout expertContainer;
    /**
     * Set to whatever getList returns on each bind that shows the list; null until then.
     */
    private ArrayList<CommonQuestion.Question> expertList = null;
    private TextView scrollTopText;
    private TextView offlineText;
    private TextView onlineRemindText;

    public MsgViewHolderRecommendExpertList(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_custom_recommand_expert_list;
    }

    @Override
    public void inflateContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.expertScrollView = (HorizontalScrollView) view.findViewById(R.id.recommend_ll_scroll_view);
        this.scrollTopText = (TextView) view.findViewById(R.id.recommend_ll_scroll_view_top_text);
        this.expertContainer = (LinearLayout) view.findViewById(R.id.recommend_ll_scroll);
        this.offlineText = (TextView) view.findViewById(R.id.tv_outline_left);
        this.onlineRemindText = (TextView) view.findViewById(R.id.tv_outline_right);
    }

    private void onRemindClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13350, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // toUid comes from the session info ChatSessionManager keeps for this message's session.
        // It is captured so the callback compares against the same value that was sent in the
        // request.
        final String toUid = ChatSessionManager.getInstance(this.message.getSessionId()).getSessionInfo().toUid;
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // onChatUidLoaded may open a chat screen. Errors go to an empty handler, so a failed
        // request changes nothing.
        ImRetrofitApi.instance.getApi().getChatUid(toUid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> onChatUidLoaded(toUid, apiResult), throwable -> { });
    }

    // Reopens the current session when the chat uid matches, otherwise starts a new consult chat
    private void onChatUidLoaded(String toUid, ApiResult apiResult) throws Exception {
        if (PatchProxy.proxy(new Object[]{toUid, apiResult}, this, changeQuickRedirect, false, 13351, new Class[]{String.class, ApiResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // chatUid is turned into a string because toUid is one. For example, chatUid 1024 matches
        // toUid "1024" and reopens this session, while any other value opens a new chat with
        // toUid.
        if (String.valueOf(((ChatInfo) apiResult.data).chatUid).equals(toUid)) {
            ChatSessionManager.getInstance(this.message.getSessionId()).openSession(this.message.getSessionId());
        } else {
            // The context is cast to AppCompatActivity, so this path needs the holder to be shown
            // inside one.
            ExpertConsultHelper.openChat((AppCompatActivity) this.context, toUid, 3, 0, null);
        }
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MsgAttachment attachment = this.message.getAttachment();
        if (attachment instanceof CustomRecommendExpertListMsg) {
            CustomRecommendExpertListMsg customRecommendExpertListMsg = (CustomRecommendExpertListMsg) attachment;
            // Type 1 means the counselor is offline and adds the remind-to-come-online action.
            // Type 2 only shows the busy notice.
            if (customRecommendExpertListMsg.getMessageType() == 1) {
                this.offlineText.setVisibility(View.VISIBLE);
                this.offlineText.setText("当前咨询师离线");
                this.onlineRemindText.setVisibility(View.VISIBLE);
                this.onlineRemindText.setText("提醒他上线");
                this.onlineRemindText.setOnClickListener(view -> onRemindClick(view));
            } else if (customRecommendExpertListMsg.getMessageType() == 2) {
                this.offlineText.setVisibility(View.VISIBLE);
                this.offlineText.setText("当前咨询师忙碌，可能无法及时回复");
                this.onlineRemindText.setVisibility(View.GONE);
            } else {
                // Any other message type hides both status texts, so a recycled row does not keep
                // a notice from an earlier message.
                this.offlineText.setVisibility(View.GONE);
                this.onlineRemindText.setVisibility(View.GONE);
            }
            // When the flag is off, the else branch hides the scroll view and its heading without
            // clearing expertContainer.
            if (customRecommendExpertListMsg.getShowExpertList()) {
                this.expertList = new ArrayList<>();
                this.expertList = customRecommendExpertListMsg.getList();
                ArrayList<CommonQuestion.Question> arrayList = this.expertList;
                // The container is cleared before rows are built, so a repeat bind never appends
                // a second set. A null or empty list hides the scroll view and its heading.
                this.expertContainer.removeAllViews();
                if (arrayList == null || arrayList.size() <= 0 || this.expertContainer.getChildCount() != 0) {
                    this.expertScrollView.setVisibility(View.GONE);
                    this.scrollTopText.setVisibility(View.GONE);
                } else {
                    this.expertScrollView.setVisibility(View.VISIBLE);
                    this.scrollTopText.setVisibility(View.VISIBLE);
                    for (int i = 0; i < this.expertList.size(); i++) {
                        final CommonQuestion.Question expertItem = this.expertList.get(i);
                        // Each entry gets a freshly inflated item. Its rating text is feedbackRate
                        // times 20, cast to int, which truncates: 4.87 gives "97%".
                        View expertView = View.inflate(this.context, R.layout.im_ui_message_custom_recommand_expert_list_item, null);
                        CircleImageView circleImageView = (CircleImageView) expertView.findViewById(R.id.recommmend_expert_head);
                        // An empty head URL skips the image load and leaves the view as inflated.
                        if (!TextUtils.isEmpty(expertItem.getHead())) {
                            ImageLoader.with(this.context).load(expertItem.getHead()).into(circleImageView);
                        }
                        ((TextView) expertView.findViewById(R.id.recommmend_expert_name)).setText(expertItem.getName());
                        ((TextView) expertView.findViewById(R.id.recommmend_expert_grade)).setText(expertItem.getTags());
                        ((TextView) expertView.findViewById(R.id.recommend_expert_help_number)).setText(expertItem.getHelpCount() + "人");
                        ((TextView) expertView.findViewById(R.id.recommend_expert_hour_number)).setText((Math.ceil((double) (expertItem.getHelpLong() / 60)) + "小时"));
                        ((TextView) expertView.findViewById(R.id.recommend_expert_good_number)).setText((((int) (expertItem.getFeedbackRate() * 20.0d)) + "%"));
                        if (!TextUtils.isEmpty(expertItem.getTag1())) {
                            LinearLayout linearLayout = (LinearLayout) expertView.findViewById(R.id.recommmend_expert_tags_ll);
                            // With "a|b|c|d", the split yields four pieces, but the loop adds only
                            // a, b and c to this item's own tag row.
                            String[] split = expertItem.getTag1().split("\\|");
                            // At most three tags are shown
                            int i2 = 0;
                            while (i2 < split.length && i2 < 3) {
                                View tagView = View.inflate(this.context, R.layout.im_ui_message_custom_recommand_expert_list_item_tag, null);
                                ((TextView) tagView.findViewById(R.id.recommand_expert_list_item_tag_tv)).setText(split[i2]);
                                linearLayout.addView(tagView);
                                i2++;
                            }
                        }
                        this.expertContainer.addView(expertView);
                        expertView.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13352, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The tap is recorded first. The chat then starts with the doctor
                                // id as a string, the name, and the cover from the item's share
                                // data.
                                ClickTracker.onClick(view);
                                ChatSessionManager.getInstance(MsgViewHolderRecommendExpertList.this.message.getSessionId()).startExpertChat(String.valueOf(expertItem.getDoctorId()), expertItem.getName(), expertItem.getDoctorSearchShare().getCover());
                            }
                        });
                    }
                }
            } else {
                this.expertScrollView.setVisibility(View.GONE);
                this.scrollTopText.setVisibility(View.GONE);
            }
        }
        // These run for every attachment type, including ones that skip the whole block above.
        hideHead();
        hideItemBg();
    }

    @Override
    public void onItemClick() {
    }
}
