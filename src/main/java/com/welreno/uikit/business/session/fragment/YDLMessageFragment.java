/*
 * Hosts one chat session: it builds the message list and input panels, sends and receives messages
 * through the NIM SDK, and shows extra views whose presence depends on the session item that
 * SessionHelperHolder.ChatSessionManager holds for the account. onCreateView inflates rootView.
 * onActivityCreated then calls initPanels, which reads the arguments and registers observers,
 * before it wires the expert header, the comment banner, the bottom action bars, the
 * common-question panel and the info-collection popup. Network calls go through QuestionApi and
 * RxJava: work runs on the io scheduler and results come back on the main thread. Collapsing the
 * header on scroll relies on four fields shared by the scroll listener, the two animators and a
 * layout listener: isHeaderVisible, isAnimating, scrolledPastThreshold and topExpertHeight.
 */
package com.welreno.uikit.business.session.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.glide2.ImageLoader;
import com.obtenia.ydlcommon.data.http.ApiResult;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.obtenia.ydlcommon.utils.PushRegisterUtils;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import com.obtenia.ydlcommon.utils.LogUtils;
import com.obtenia.ydlcommon.utils.ToastHelper;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.R;
import com.welreno.im.ImNavigator;
import com.welreno.nimbase.api.UikitConfig;
import com.welreno.nimbase.api.model.main.PushInfoProvider;
import com.welreno.nimbase.api.model.session.SessionCallbacks;
import com.welreno.nimbase.api.model.session.SessionCustomization;
import com.welreno.nimbase.business.session.SessionModule;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.nimbase.common.MessageUtils;
import com.welreno.nimbase.common.fragment.TFragment;
import com.welreno.nimbase.impl.cache.UserCache;
import com.welreno.uikit.business.ait.AitManager;
import com.welreno.uikit.business.session.helper.SessionEventHelper;
import com.welreno.uikit.business.session.module.input.InputPanel;
import com.welreno.uikit.business.session.module.list.MessageListPanel;
import com.welreno.uikit.business.session.view.ChatPrivateTips;
import com.welreno.uikit.business.session.view.CollectUserInfoPopup;
import com.welreno.uikit.business.session.view.CommonQuestionView;
import com.welreno.uikit.business.session.view.ImCommentBannerView;
import com.welreno.uikit.business.session.view.ImRedStarGradeView;
import com.welreno.uikit.api.UIKit;
import com.welreno.uikit.custom.SessionHelperHolder;
import com.welreno.uikit.custom.http.CommonQuestion.CommonQuestionItem;
import com.welreno.uikit.custom.http.CommonQuestion.ConsultStatus;
import com.welreno.uikit.custom.http.CommonQuestion.UserInfoItem;
import com.welreno.uikit.custom.http.CommonQuestion.UserInfoRequest;
import com.welreno.uikit.custom.http.QuestionApi;
import com.welreno.uikit.custom.widget.ConfideOrderInfoView;
import com.welreno.uikit.custom.widget.ConsultInfoDialog;
import com.welreno.uikit.custom.widget.expertConsultService.view.ExpertConsultServiceListDialog;
import com.welreno.user.api.service.IUserService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class YDLMessageFragment extends TFragment implements SessionCallbacks {
    /**
     * Static hook that Robust's PatchProxy checks at the top of each method. When a loaded patch
     * reports isSupported for a call, the method returns the patch's result and skips its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;

    protected static final String TAG = "MessageActivity";

    // p2p对方Account或者群id
    protected String account;

    /**
     * Read from the "type" argument in initPanels together with account. Both must be set before
     * anything that passes account to getSession, which is why initPanels runs first in
     * onActivityCreated.
     */
    protected SessionTypeEnum sessionType;

    // modules
    protected MessageListPanel messageListPanel;
    protected InputPanel inputPanel;

    /**
     * Read from the "customization" argument and may be null. getActions, the input panel and the
     * list background all handle null, but isMessageAllowed calls it directly.
     */
    private SessionCustomization customization;
    private RecyclerView messageListView;
    protected RelativeLayout actionsLayout;// 悬浮按钮区域
    private LinearLayout actionsYiLayout;// 悬浮按钮区域
    private FrameLayout messageListContainer;

    /**
     * Makes sure the session item is marked loaded only once per fragment instance, even if
     * onActivityCreated runs again.
     */
    private boolean firstLoad = true;
    private ChatPrivateTips chatPrivateTips;
    /**
     * Tick counter for hideHandler. Each one-second message raises it by one until it reaches 5.
     */
    private int hideCountdown = 0;
    private LinearLayout constraintContainer;

    private CircleImageView smallHeadImage;
    private TextView helpNumText;
    private TextView serverNumText;
    private TextView goodNumText;
    private LinearLayout topViewContainer;
    private ConstraintLayout topExpertInfoLayout;
    private LinearLayout topExpertInfoContainer;
    /**
     * Height of the expert info container, kept current by the global layout listener. It stays 0
     * until the first layout pass, and while it is 0 the header animations leave the margin
     * untouched.
     */
    private int topExpertHeight = 0;
    private TextView followButton;
    private ImRedStarGradeView gradeView;
    private RelativeLayout consultLayout;

    /**
     * Created on the first header tap and reused after that, so it keeps the orderNum, serverNum
     * and feedbackRate values it was built with.
     */
    private ConsultInfoDialog consultInfoDialog;

    protected AitManager aitManager;

    /**
     * Header figures that refreshDoctorInfo caches so showConsultInfoDialog can pass them to the
     * dialog.
     */
    private String feedbackRate;
    private String orderNum;
    private String serverNum;

    /**
     * Scroll state shared by the scroll listener and both animators. isAnimating stops a second
     * animation from starting, and each animator's onAnimationEnd clears it and sets
     * isHeaderVisible.
     */
    private Boolean isHeaderVisible = true;
    private Boolean isAnimating = false;
    private int animDuration = 400;
    /**
     * Becomes true on the first upward scroll of more than 15 px and is not reset. Until then, a
     * downward scroll cannot start showAnimator.
     */
    private Boolean scrolledPastThreshold = false;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private LinearLayout commentBannerContainer;
    private TextView commentDescText;
    private ImageView commentGoImage;
    private ImCommentBannerView commentBannerView;

    private RelativeLayout commonQuestionLayout;
    /**
     * Cache of common questions. onQuestionListResponse fills it only when the server returns a
     * non-empty list; a null or empty cache makes a tap trigger a reload.
     */
    private List<CommonQuestionItem> questionList;
    private FrameLayout questionContainer;
    /**
     * Created in onActivityCreated only when the collect event is pending and the skip date
     * doesn't match. The user-list callbacks assume it has been created.
     */
    private CollectUserInfoPopup collectDialog;
    private ExpertConsultServiceListDialog expertConsultDialog;

    /**
     * Inflated layout root. Every findViewById here and both panels depend on it, so it must be
     * set in onCreateView before onActivityCreated runs.
     */
    private View rootView;


    /**
     * ***************************************life cycle*******************************************
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 16283, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // 加载布局
        rootView = inflater.inflate(R.layout.im_ydl_nim_message_fragment, container, false);
        return rootView;

    }

    /**
     * Wires the whole screen after the activity exists. Each block asks getSession(account) again,
     * so a missing session item skips every session-specific view and leaves only the panels and
     * the status request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 16271, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // Must run before any getSession(account) below, because it sets account and sessionType
        // from the arguments and builds the panels that later steps call into.
        initPanels();

        messageListContainer = rootView.findViewById(R.id.message_activity_list_view_container);
        chatPrivateTips = rootView.findViewById(R.id.v_chattips);
        actionsLayout = rootView.findViewById(R.id.lin_actions);
        actionsYiLayout = rootView.findViewById(R.id.ll_actions_yi);
        smallHeadImage = rootView.findViewById(R.id.small_head_img);
        helpNumText = rootView.findViewById(R.id.help_num_tv);
        serverNumText = rootView.findViewById(R.id.server_num_tv);
        goodNumText = rootView.findViewById(R.id.good_num_tv);
        topExpertInfoContainer = rootView.findViewById(R.id.top_expert_info_ll);
        topExpertInfoLayout = rootView.findViewById(R.id.top_expert_info_cl);
        commentBannerContainer = rootView.findViewById(R.id.comment_banner_view_ll);
        commentDescText = rootView.findViewById(R.id.tv_all_comment_desc);
        commentGoImage = rootView.findViewById(R.id.tv_all_comment_go);
        commentBannerView = rootView.findViewById(R.id.comment_banner_view);
        messageListView = rootView.findViewById(R.id.messageListView);
        topViewContainer = rootView.findViewById(R.id.top_view_container);
        constraintContainer = rootView.findViewById(R.id.constraint_ll);
        followButton = rootView.findViewById(R.id.im_focus_btn);
        gradeView = rootView.findViewById(R.id.good_num_icons);
        consultLayout = rootView.findViewById(R.id.rela_zixun);
        commonQuestionLayout = rootView.findViewById(R.id.rl_common_question);
        questionContainer = rootView.findViewById(R.id.fl_question_content);

        // Only type 3 sessions show the common-question entry. A null session item counts as false
        // here.
        boolean isDianling = SessionHelperHolder.ChatSessionManager.getSession(account) != null && SessionHelperHolder.ChatSessionManager.getSession(account).getType() == 3;
        commonQuestionLayout.setVisibility(isDianling ? View.VISIBLE : View.GONE);
        if (SessionHelperHolder.ChatSessionManager.getSession(account) != null &&
                SessionHelperHolder.ChatSessionManager.getSession(account).getType() == 3) {
            // The click shows cached questions or loads them, as onCommonQuestionClick decides.
            commonQuestionLayout.setOnClickListener(v -> onCommonQuestionClick(v));
            if (SessionEventHelper.hasEvent("chatEvent")) {
                if (questionList != null && questionList.size() > 0) {
                    // With cached questions, the panel opens after 300 ms instead of waiting for a
                    // network call.
                    commonQuestionLayout.postDelayed(this::showCommonQuestions, 300L);
                } else {
                    try {
                        PushRegisterUtils.logPushMessage("common_question_pager");
                    } catch (Exception ignored) {
                    }
                    // With no cache, the panel opens later in onQuestionListResponse, and only if
                    // the server returns a non-empty list.
                    loadCommonQuestions();
                }
                // Clearing the event makes a later onActivityCreated skip this branch until
                // someone posts "chatEvent" again.
                SessionEventHelper.clearEvent("chatEvent");
            }
            if (SessionEventHelper.hasEvent("collectEvent")) {
                // Built from Calendar's YEAR, MONTH and DAY_OF_MONTH fields, so its value changes
                // from day to day and matches only within the same day.
                String dateFlag = Calendar.getInstance().get(Calendar.YEAR) + "-" + Calendar.getInstance().get(Calendar.MONTH) + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                // onCollectAnswer stores dateFlag under this key when the user skips. A stored
                // value equal to today's flag suppresses the popup for the rest of that day.
                if (!TextUtils.equals(dateFlag, PreferenceUtils.getString("skip_time_" + ImNavigator.ImServiceFacade.INSTANCE.getUserInfo().getUid()))) {
                    // The lambda captures today's dateFlag, so a skip records the day the popup
                    // was shown.
                    collectDialog = new CollectUserInfoPopup(getActivity(), (s, stringStringMap) -> onCollectAnswer(dateFlag, s, stringStringMap));
                    loadUserList();
                    if (!getActivity().isFinishing()) {
                        try {
                            PushRegisterUtils.logPushMessage("user_collect_pager");
                        } catch (Exception ignored) {
                        }
                        // The popup is shown before loadUserList responds. onUserListResponse then
                        // fills it, or dismisses it on an empty list or an error.
                        collectDialog.show(topExpertInfoLayout);
                    }
                }
                SessionEventHelper.clearEvent("collectEvent");
            }
        }
        // Type 2 sessions with doctor info get the collapsible expert header and the comment
        // banner.
        if (SessionHelperHolder.ChatSessionManager.getSession(account) != null &&
                SessionHelperHolder.ChatSessionManager.getSession(account).getType() == 2 &&
                SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo() != null) {
            //显示顶部
            topExpertInfoLayout.setVisibility(View.VISIBLE);
            refreshDoctorInfo();
            commentBannerContainer.setVisibility(View.VISIBLE);
            initCommentBanner();
            // Must run before setupScrollListener, because the scroll listener starts showAnimator
            // and hideAnimator.
            initAnimators();
            // Records the header height so the animators know how far to shift the container.
            observeTopExpertLayout();
            setupScrollListener();

        }
        if (SessionHelperHolder.ChatSessionManager.getSession(account) != null) {
            int sessionType = SessionHelperHolder.ChatSessionManager.getSession(account).getType();
            int mode = SessionHelperHolder.ChatSessionManager.getSession(account).getMode();
            // The session type and mode pick the bottom bar: type 2 with mode 1 shows
            // actionsLayout with the consult entry, type -1 with mode 1 shows actionsYiLayout with
            // three action buttons, and any other combination hides both.
            if (sessionType == 2 && mode == 1) {
                //显示底部
                actionsLayout.setVisibility(View.VISIBLE);
                actionsYiLayout.setVisibility(View.GONE);

                setupConsultEntry();
            } else if (sessionType == -1 && mode == 1) {
                //显示底部
                actionsYiLayout.setVisibility(View.VISIBLE);
                actionsLayout.setVisibility(View.GONE);

                initActionButtons();
            } else {
                actionsYiLayout.setVisibility(View.GONE);
                actionsLayout.setVisibility(View.GONE);
            }
        }

        // 获取发送消息状态
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status -> logMessageStatus(status), true);

        //添加心音订单
        RelativeLayout llContain = rootView.findViewById(R.id.rl_contain);
        if (SessionHelperHolder.ChatSessionManager.getSession(account) != null &&
                SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo() != null) {
            // Adds the order card when hasAvailableListenOrder is 2 or listenOrderCommentStatus is
            // 1. Both fields are read from the same doctor info that the card then receives.
            if (SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().hasAvailableListenOrder == 2 ||
                    SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().listenOrderCommentStatus == 1) {
                ConfideOrderInfoView confideOrderInfoView = new ConfideOrderInfoView(getContext(), account);
                confideOrderInfoView.setData(SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo());
                llContain.addView(confideOrderInfoView);

            }
        }
        // Runs at most once per instance because firstLoad is cleared first, and it needs an
        // existing session item.
        if (firstLoad && SessionHelperHolder.ChatSessionManager.getSession(account) != null) {
            firstLoad = false;
            SessionHelperHolder.ChatSessionManager.getSession(account).setLoaded(true);
        }

        // Runs for every session type. Its response may set the input hint and hide the consult
        // entry.
        loadChatStatus();
    }

    /**
     * Passes each result to the @-mention manager (when @-mentions are on), then to the input
     * panel, then to the list panel, so whichever one owns the request code can handle it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 16301, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tears down in this order: banner timer, framework destroy, list release, observer removal,
     * input panel and @-mention state.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16286, new Class[0], void.class).isSupported) {
            return;
        }
        // commentBannerView is found for every session type, so this call does not depend on the
        // banner having been set up.
        commentBannerView.cancelSwitch();
        super.onDestroy();
        messageListPanel.release();
        // Unregisters the same observers that initPanels registered, so no more incoming messages
        // reach a released list panel.
        observeMessages(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    /**
     * Clears the SDK's current chat account so this session is no longer treated as the open chat
     * while the fragment is paused, and pauses both panels.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16284, new Class[0], void.class).isSupported) {
            return;
        }

        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.pause();
    }

    /**
     * Undoes onPause: it resumes the list, tells the SDK this account and session type are the
     * open chat again, and scrolls to the newest message.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16285, new Class[0], void.class).isSupported) {
            return;
        }

        super.onResume();
        messageListPanel.resume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType); // 设置当前聊天的对象
        // Makes the hardware volume keys control the voice-call stream while this chat is showing.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        messageListPanel.scrollToBottom();
    }

    /**
     * ************************************ 消息收发处理 ******************************************
     */

    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Called by the SDK with each batch of received messages; the work happens in
        // onIncomingMessages.
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 16342, new Class[]{List.class}, void.class).isSupported) {
                return;
            }
            onIncomingMessages(messages);
        }
    };

    /**
     * Adds a received batch to the list and redraws it.
     */
    private void onIncomingMessages(List<IMMessage> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, patchRedirect, false, 16293, new Class[]{List.class}, void.class).isSupported) {
            return;
        }

        // MessageUtils decides on the whole batch, so an ignorable batch adds none of its
        // messages.
        if (MessageUtils.isIgnorable(messages)) {
            return;
        }
        messageListPanel.addMessages(messages);
        messageListPanel.refreshView();
    }

    /**
     * Registered only when receipts are enabled in the UIKit config. Each batch of read receipts
     * makes the list panel refresh its receipt state; the receipts themselves are not passed on.
     */
    private Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            if (PatchProxy.proxy(new Object[]{messageReceipts}, this, changeQuickRedirect, false, 16330, new Class[]{List.class}, void.class).isSupported) {
                return;
            }
            messageListPanel.onReceipt();
        }
    };


    /**
     * Fills the expert header. Precondition: the session item and its DoctorBriefInfo are
     * non-null. The caller in onActivityCreated checks both.
     */
    private void refreshDoctorInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16277, new Class[0], void.class).isSupported) {
            return;
        }

        // Precondition as documented above: the session item and doctor info are non-null. An
        // empty image URL leaves the avatar unloaded, gives it no click handler and skips the
        // remote user-info refresh below.
        String headImgURL = SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().doctorBriefInfoSmallImage;
        if (!TextUtils.isEmpty(headImgURL)) {
            ImageLoader.with(getActivity()).load(headImgURL).into(smallHeadImage);
            // Avatar taps go by the current session type: 1 or 3 refresh the doctor info, 2 calls
            // onHeadImageClick, and any other type does nothing.
            smallHeadImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16338, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }

                    ClickTracker.onClick(view);
                    if (SessionHelperHolder.ChatSessionManager.getSession(account) != null) {
                        int type = SessionHelperHolder.ChatSessionManager.getSession(account).getType();
                        if (type == 1 || type == 3) {
                            SessionHelperHolder.ChatSessionManager.getSession(account).refreshDoctorInfo();
                        } else if (type == 2) {
                            SessionHelperHolder.ChatSessionManager.getSession(account).onHeadImageClick();
                        }
                    }
                }
            });
        }

        // String.valueOf turns the order count into text, and the "0" fallback covers an empty
        // result.
        orderNum = String.valueOf(SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().doctorBriefInfoOrderNum);
        if (TextUtils.isEmpty(orderNum)) {
            orderNum = "0";
        }
        helpNumText.setText(orderNum);


        // Divides doctorBriefInfoHelpLong by 60.0 and rounds up, so 125 gives 2.083 and then "3",
        // and 120 gives exactly "2".
        serverNum = String.valueOf((int) Math.ceil(SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().doctorBriefInfoHelpLong / 60.0));
        if (TextUtils.isEmpty(serverNum)) {
            serverNum = "0";
        }
        serverNumText.setText(serverNum);


        // feedbackRate falls back to "0.0" when empty. The same string then feeds both the text
        // and the star grade.
        feedbackRate = SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().doctorBriefInfoFeedbackRateForShow;
        if (TextUtils.isEmpty(feedbackRate)) {
            feedbackRate = "0.0";
        }
        goodNumText.setText(feedbackRate);

        // A value that is not a number, such as text with a percent sign, throws here. The error
        // is logged and the grade view keeps its previous state.
        try {
            gradeView.setGrade(Float.parseFloat(feedbackRate));
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }

        // A remote refresh of the peer's user info runs only when the cached avatar differs from
        // headImgURL. A missing cache entry skips it.
        if (!TextUtils.isEmpty(headImgURL)) {
            SessionHelperHolder.SessionItem.DoctorBriefInfo itemInfo = SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo();
            if (itemInfo != null) {
                NimUserInfo userInfo = UserCache.getInstance().getUserInfo(itemInfo.toUid);
                if (userInfo != null && !headImgURL.equals(userInfo.getAvatar())) {
                    UserCache.getInstance().getUserInfoFromRemote(itemInfo.toUid, null);
                }
            }
        }
        // Tapping the header opens the consult info dialog, which uses the three figures cached
        // above.
        topExpertInfoLayout.setOnClickListener(v -> showConsultInfoDialog(v));
    }

    /**
     * 刷新消息列表
     */
    public void refreshMessageList() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16288, new Class[0], void.class).isSupported) {
            return;
        }

        messageListPanel.refreshList();
    }

    // 是否允许发送消息
    public boolean isMessageAllowed(IMMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 16291, new Class[]{IMMessage.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Leaves the decision to the session customization.
        return customization.isAllowSendMessage(message);
    }

    // 发送消息
    @Override
    public boolean sendMessage(IMMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 16294, new Class[]{IMMessage.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // On the allowed path the message gets push options and is sent; on the other path a local
        // tip takes its place. Either way the list shows the result.
        if (isMessageAllowed(message)) {
            // For type 1 sessions in mode 1, the first message sent clears is_first and saves the
            // session item, so the flag changes at most once.
            if (SessionHelperHolder.ChatSessionManager.getSession(account) != null) {
                SessionHelperHolder.SessionItem sessionItem = SessionHelperHolder.ChatSessionManager.getSession(account);
                if (sessionItem.getType() == 1 && sessionItem.getMode() == 1) {
                    if (sessionItem.getDoctorBriefInfo() != null) {
                        if (sessionItem.getDoctorBriefInfo().is_first == 1) {
                            sessionItem.getDoctorBriefInfo().is_first = 0;
                            SessionHelperHolder.ChatSessionManager.getSession(account).save();
                        }
                    }
                }
            }
            // The team push option runs before the push info, and both must be set before
            // sendMessage hands the message to the SDK.
            attachTeamPushOption(message);
            attachPushInfo(message); // 消息附加推送属性
            // 发消息
            IMMessage msg = message;
            // msg holds the sent message, because message is reassigned in the else branch and so
            // cannot be captured by the callback. The second argument false means this is a first
            // send, not a resend.
            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Void status) {
                }

                @Override
                public void onFailed(int code) {
                    // Only failures are handled. onSuccess and onException do nothing, so an
                    // exception leaves the message status as the SDK set it.
                    if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 16331, new Class[]{int.class}, void.class).isSupported) {
                        return;
                    }

                    if (msg != null) {
                        handleSendFailure(code, msg);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        } else {
            // 在本地插入一条“无法发送”的提示消息
            message = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            message.setContent("该消息无法发送");
            message.setStatus(MsgStatusEnum.success);
            // The tip is stored locally only and shows up as successful. Nothing goes to the
            // server.
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        }
        // On the allowed path this adds the outgoing message, on the other path the tip. Resetting
        // the @-mention state clears mentions collected for this message.
        messageListPanel.addMessage(message);
        if (aitManager != null) {
            aitManager.reset();
        }
        // Returns true on both paths, so callers such as onSendQuestion always hide the question
        // panel after calling this.
        return true;
    }

    /**
     * Adds a forced push only for team sessions that have @-mention support and at least one
     * mentioned account. Those accounts get the message content as the push text.
     */
    private void attachTeamPushOption(IMMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 16296, new Class[]{IMMessage.class}, void.class).isSupported) {
            return;
        }

        if (aitManager == null) {
            return;
        }

        if (sessionType != SessionTypeEnum.Team) {
            return;
        }

        List<String> pushList = aitManager.getAitAccounts();
        if (pushList == null || pushList.isEmpty()) {
            return;
        }

        MemberPushOption option = new MemberPushOption();
        option.setForcePush(true);
        option.setForcePushContent(message.getContent());
        option.setForcePushList(pushList);
        message.setMemberPushOption(option);
    }

    /**
     * Takes the push text and payload from the UIKit push provider. An empty text or a null
     * payload leaves the message's own value alone, and without a provider nothing changes.
     */
    private void attachPushInfo(IMMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 16297, new Class[]{IMMessage.class}, void.class).isSupported) {
            return;
        }

        PushInfoProvider provider = UIKit.getPushProvider();
        if (provider == null) {
            return;
        }
        String pushContent = provider.getPushContent(message);
        Map<String, Object> payload = provider.getPushPayload(message);
        if (!TextUtils.isEmpty(pushContent)) {
            message.setPushContent(pushContent);
        }

        if (payload != null) {
            message.setPushPayload(payload);
        }
    }

    /**
     * Handles three cases. Code 404 shows a toast. Code 7101, which the toast reports as being
     * blocked by the peer, is handled locally. Any other code goes to the session item.
     */
    private void handleSendFailure(int code, IMMessage message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 16295, new Class[]{int.class, IMMessage.class}, void.class).isSupported) {
            return;
        }

        switch (code) {
            case 404:
                ToastHelper.LogWriter.INSTANCE.getProvider().logMessage("发送消息失败：对象不见了");
                ToastUtils.show(getActivity(), "对象不见了!");
                break;
            // Marks the failed message as successful, stores that status and refreshes the list,
            // then saves a local tip explaining the block. The tip is saved with notify true so
            // the list receives it, and enableUnreadCount false so it adds no unread count.
            case 7101:
                message.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                messageListPanel.refreshList();

                IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
                tip.setContent(getActivity().getString(R.string.im_black_list_send_tip));
                tip.setStatus(MsgStatusEnum.success);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                tip.setConfig(config);
                NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
                ToastHelper.LogWriter.INSTANCE.getProvider().logMessage("发送消息失败：已被对方拉黑");
                ToastUtils.show(getActivity(), "您已被对方拉黑!");
                break;
            // Needs a non-empty account and an existing session item; otherwise the failure is
            // dropped without notice.
            default:
                if (!TextUtils.isEmpty(account) && SessionHelperHolder.ChatSessionManager.getSession(account) != null) {
                    SessionHelperHolder.ChatSessionManager.getSession(account).onSendFailed(code);
                }
                break;
        }
    }


    /**
     * ****************************** 输入控制 ********************************
     */

    @Override
    public void shouldCollapseInputPanel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16299, new Class[0], void.class).isSupported) {
            return;
        }

        // Collapses both the input panel and the common-question panel when the session asks for
        // it, for example after a tap on the list.
        inputPanel.setPanelVisible(false);
        setQuestionPanelVisible(false);
    }

    /**
     * Long clicks on messages are allowed only while the input panel is not collapsed.
     */
    @Override
    public boolean isLongClickEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16300, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return !inputPanel.isCollapsed();
    }

    /**
     * Nothing happens on a tap on a message footer here.
     */
    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    /**
     * Scrolls the list to the bottom so the newest messages stay in view above the expanded input,
     * and closes the question panel.
     */
    @Override
    public void onInputPanelExpand() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16298, new Class[0], void.class).isSupported) {
            return;
        }

        messageListPanel.scrollToBottom();
        setQuestionPanelVisible(false);
    }

    /**
     * ****************************** 初始化 ********************************
     */

    private void initPanels() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16289, new Class[0], void.class).isSupported) {
            return;
        }

        // The argument keys "account", "type", "anchor" and "customization" must match the ones
        // the fragment's creator sets. A missing arguments bundle throws here.
        account = getArguments().getString("account"); // 获取p2p对方Account或者群id
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type"); // 获取sessionType
        IMMessage anchor = (IMMessage) getArguments().getSerializable("anchor");
        customization = (SessionCustomization) getArguments().getSerializable("customization");
        // 本类实现 SessionCallbacks，传给 session 模块
        SessionModule.Host callback = new SessionModule.Host(getActivity(), account, sessionType, this);
        // When the fragment is re-created on an existing instance, the panels are rebound to the
        // new host and anchor instead of being rebuilt.
        if (messageListPanel == null) {
            // The fifth MessageListPanel flag is true only when the preference stored under this
            // key is exactly "true".
            String skipKey = callback.SKIP_TIME_PREFIX + ServiceLocator.INSTANCE.getService(IUserService.class).getUserInfo().getUid();
            if (TextUtils.equals(PreferenceUtils.getString(skipKey), "true")) {
                messageListPanel = new MessageListPanel(callback, rootView, anchor, false, true);
                PreferenceUtils.putString(skipKey, "true");
            } else
                messageListPanel = new MessageListPanel(callback, rootView, anchor, false, false);
        } else {
            messageListPanel.updateHost(callback, anchor);
        }

        if (inputPanel == null) {
            // The input panel gets a copy of the customization actions when it is created; on
            // reuse, reset only passes the new host and customization.
            inputPanel = new InputPanel(getActivity(), callback, rootView, getActions());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reset(callback, customization);
        }

        // Must follow the input panel setup, because the @-mention manager and the input panel are
        // linked to each other.
        initAitManager();

        // 注册消息观察者
        observeMessages(true);

        // A null customization leaves the list with its default background.
        if (customization != null) {
            messageListPanel.setBackground(customization.backgroundUri, customization.backgroundColor);
        }
    }

    /**
     * Registers both observers when enable is true and removes them when it is false. The receipt
     * observer follows the current receiptEnabled flag, so that flag must have the same value at
     * registration and at removal.
     */
    private void observeMessages(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16292, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // 接收消息
        service.observeReceiveMessage(incomingMessageObserver, enable);
        if (UIKit.getConfig().receiptEnabled) {
            service.observeMessageReceipt(receiptObserver, enable);
        }
    }

    private void initAitManager() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16290, new Class[0], void.class).isSupported) {
            return;
        }

        UikitConfig options = UIKit.getConfig();
        if (options.aitEnabled) {
            // The account is passed as a team id only for team sessions with team @-mentions on;
            // otherwise null is passed.
            aitManager = new AitManager(getContext(), options.teamAitEnabled && sessionType == SessionTypeEnum.Team ? account : null);
            inputPanel.setAitManager(aitManager);
            aitManager.setInputPanel(inputPanel);
        }
    }

    /**
     * Returns a new list each time, so callers can change it without touching
     * customization.actions. It is empty when there is no customization or no actions.
     */
    public List<BaseAction> getActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16302, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<BaseAction> actions = new ArrayList<>();
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    public MessageListPanel getMessageListPanel() {
        return messageListPanel;
    }

    /**
     * The calls short-circuit: hasPending runs only if setPanelVisible(true) returns false, and
     * setQuestionPanelVisible(false) runs only if both return false. That last call hides the
     * question panel and returns whether it was showing.
     */
    public boolean hasPendingInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16287, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return inputPanel.setPanelVisible(true) || messageListPanel.hasPending() || setQuestionPanelVisible(false);
    }


    // 每秒计数一次，满 5 次后隐藏私聊提示
    @SuppressLint("HandlerLeak")
    private Handler hideHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Counts one tick per second. Starting from 0, ticks at 1–5 s raise the count to 5, and
        // the tick at 6 s sees 5 and hides the private-chat tip. The count is not reset, so a
        // later run hides the tip after the first tick.
        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 16329, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }

            super.handleMessage(message);
            if (hideCountdown == 5) {
                chatPrivateTips.setVisibility(View.GONE);
                return;
            } else {
                hideCountdown++;
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Returns a plain float ValueAnimator from start to end, with no duration or listeners yet.
     */
    private ValueAnimator createFloatAnimator(float start, float end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(start), new Float(end)}, this, patchRedirect, false, 16276, new Class[]{float.class, float.class}, ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }

        return ValueAnimator.ofFloat(start, end);
    }

    /**
     * Starts the hide countdown with a first tick one second from now.
     */
    private void scheduleHide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16280, new Class[0], void.class).isSupported) {
            return;
        }

        hideHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Asks the server for the chat status. The response sets the input hint and may hide the
     * consult entry; errors are ignored.
     */
    @SuppressLint({"CheckResult"})
    private void loadChatStatus() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16272, new Class[0], void.class).isSupported) {
            return;
        }

        QuestionApi.INSTANCE.getService().getChatStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onInputRequestResponse(it),
                        e -> ignoreHeaderError(e));
    }

    /**
     * Both animators last animDuration (400 ms).
     */
    private void initAnimators() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16275, new Class[0], void.class).isSupported) {
            return;
        }
        // showAnimator runs 0→1, moving the container's top margin from 0 to minus the header
        // height, and ends with isHeaderVisible false.
        showAnimator = createFloatAnimator(0, 1);
        showAnimator.setDuration(animDuration);

        // hideAnimator runs 1→0, moving the margin back to 0, and ends with isHeaderVisible true.
        hideAnimator = createFloatAnimator(1, 0);
        hideAnimator.setDuration(animDuration);
        hideAnimator.addUpdateListener(animation -> onHideAnimationUpdate(animation));
        hideAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            // Only the end callback changes state. A cancel leaves isAnimating true until another
            // run ends.
            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 16336, new Class[]{Animator.class}, void.class).isSupported) {
                    return;
                }

                isHeaderVisible = true;
                isAnimating = false;
            }
        });
        showAnimator.addUpdateListener(animation -> onShowAnimationUpdate(animation));
        showAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            // Ends the margin shift to minus the header height and marks the header as not
            // visible, so an upward scroll can start hideAnimator again.
            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 16337, new Class[]{Animator.class}, void.class).isSupported) {
                    return;
                }
                isHeaderVisible = false;
                isAnimating = false;
            }
        });

    }

    /**
     * The listener stays registered and runs on every layout pass, so topExpertHeight keeps up
     * with size changes.
     */
    private void observeTopExpertLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16274, new Class[0], void.class).isSupported) {
            return;
        }

        topExpertInfoContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateTopExpertHeight());
    }

    /**
     * Reads the height after layout; before the first layout pass it is 0.
     */
    private void updateTopExpertHeight() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16323, new Class[0], void.class).isSupported) {
            return;
        }

        this.topExpertHeight = this.topExpertInfoContainer.getHeight();
    }

    /**
     * Sets topMargin to minus topExpertHeight times the animated value. With a height of 200 px
     * and a value of 0.5 the margin is -100; at 1 it is -200. The value is read through toString
     * and parsed back to a float.
     */
    private void onShowAnimationUpdate(ValueAnimator animator) {
        if (PatchProxy.proxy(new Object[]{animator}, this, patchRedirect, false, 16321, new Class[]{ValueAnimator.class}, void.class).isSupported) {
            return;
        }

        if (topExpertHeight != 0 && constraintContainer != null) {
            LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) constraintContainer.getLayoutParams();
            int topMargin = (int) ((-topExpertHeight) * (Float.valueOf(animator.getAnimatedValue().toString())));
            params.topMargin = topMargin;
            constraintContainer.setLayoutParams(params);
        }

    }

    /**
     * Same formula as onShowAnimationUpdate. The 1→0 values here bring the margin back toward 0.
     */
    private void onHideAnimationUpdate(ValueAnimator animator) {
        if (PatchProxy.proxy(new Object[]{animator}, this, patchRedirect, false, 16322, new Class[]{ValueAnimator.class}, void.class).isSupported) {
            return;
        }

        if (topExpertHeight != 0 && constraintContainer != null) {
            LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) constraintContainer.getLayoutParams();
            int topMargin = (int) ((-topExpertHeight) * (Float.valueOf(animator.getAnimatedValue().toString())));
            params.topMargin = topMargin;
            constraintContainer.setLayoutParams(params);

        }
    }

    /**
     * Ignores scrolls of 15 px or less. Larger upward scrolls (dy < 0) run hideAnimator if the
     * header is marked not visible; larger downward scrolls run showAnimator only after an upward
     * scroll has happened at least once.
     */
    private void setupScrollListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16273, new Class[0], void.class).isSupported) {
            return;
        }

        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 16334, new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 16335, new Class[]{RecyclerView.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // scrolledPastThreshold is set even when the animation is skipped, so any large
                // upward scroll enables the downward case.
                if (dy < 0 && Math.abs(dy) > 15) {
                    scrolledPastThreshold = true;
                    if (isHeaderVisible || isAnimating) {
                        return;
                    }
                    isAnimating = true;
                    hideAnimator.start();
                    return;
                }
                // All four conditions must hold. For example, dy = 20 with the header visible, no
                // animation running and an earlier upward scroll starts showAnimator.
                if (dy > 0 && Math.abs(dy) > 15 && isHeaderVisible && !isAnimating && scrolledPastThreshold) {
                    isAnimating = true;
                    showAnimator.start();
                }
            }
        });
    }

    /**
     * Only attaches the click handler; onConsultClick decides whether to fetch services or reuse
     * the dialog.
     */
    @SuppressLint({"CheckResult"})
    private void setupConsultEntry() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16281, new Class[0], void.class).isSupported) {
            return;
        }

        consultLayout.setOnClickListener(v -> onConsultClick(v));
    }

    /**
     * Opens the page described by params in NewH5Activity; the clicked view is not used.
     */
    private void openH5Page(H5Params params, View v) {
        if (PatchProxy.proxy(new Object[]{params, v}, this, patchRedirect, false, 16319, new Class[]{H5Params.class, View.class}, void.class).isSupported) {
            return;
        }

        NewH5Activity.start(getActivity(), params);

    }

    /**
     * Posted with a delay from onActivityCreated; opens the question panel.
     */
    private void showCommonQuestions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16327, new Class[0], void.class).isSupported) {
            return;
        }

        setQuestionPanelVisible(true);
    }

    /**
     * Does anything only for type 3 sessions. Opening the panel also expands the input panel and
     * scrolls to the bottom, and the entry button is always shown opposite to the panel. Returns
     * the container's visibility before the change, so hasPendingInput can tell whether there was
     * a panel to close.
     */
    private boolean setQuestionPanelVisible(boolean newVisible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(newVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16303, new Class[]{boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (SessionHelperHolder.ChatSessionManager.getSession(account) != null && SessionHelperHolder.ChatSessionManager.getSession(account).getType() == 3) {
            if (newVisible) {
                inputPanel.setPanelVisible(true);
                messageListPanel.scrollToBottom();
            }
            if (commonQuestionLayout != null) {
                commonQuestionLayout.setVisibility(newVisible ? View.GONE : View.VISIBLE);
            }
            if (questionContainer != null) {
                boolean oldVisible = questionContainer.getVisibility() == View.VISIBLE;
                questionContainer.setVisibility(newVisible ? View.VISIBLE : View.GONE);
                // With a null container, or for other session types, it returns false.
                return oldVisible;
            }
        }
        return false;
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it shows one dialog per fragment.
     */
    private void showConsultInfoDialog(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16320, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        if (getActivity() != null) {
            if (consultInfoDialog == null) {
                consultInfoDialog = new ConsultInfoDialog(getActivity(), this.orderNum, this.serverNum, this.feedbackRate);
            }
            consultInfoDialog.show();

        }
    }

    /**
     * Expects the same non-null session item and doctor info as refreshDoctorInfo. An empty
     * comment list hides the banner and returns early, so the follow button is then left as the
     * layout defines it.
     */
    private void initCommentBanner() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16278, new Class[0], void.class).isSupported) {
            return;
        }

        if (SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().commentList.size() == 0) {
            commentBannerContainer.setVisibility(View.GONE);
            return;
        }
        int counter = SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().commentCounter;
        commentDescText.setText(String.valueOf(counter));
        // The comment count text and the arrow share one listener, which opens commentCounterUrl
        // with an empty second H5Params value.
        H5Params params = new H5Params(SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().commentCounterUrl, "");
        View.OnClickListener listener = v -> openH5Page(params, v);
        commentDescText.setOnClickListener(listener);
        commentGoImage.setOnClickListener(listener);

        commentBannerView.setTips(SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().commentList);

        // A doctor who is already followed gets a grey button with no click listener. Otherwise
        // the blue button calls onFollowClick.
        if (SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().isFollowed) {
            followButton.setText("已关注");
            followButton.setTextColor(Color.parseColor("#999999"));
            followButton.setBackgroundResource(R.drawable.im_unfocus_btn_bg);
        } else {
            followButton.setText("关注");
            followButton.setTextColor(Color.parseColor("#1DA1F2"));
            followButton.setBackgroundResource(R.drawable.im_focus_btn_bg);
            followButton.setOnClickListener(v -> onFollowClick(v));
        }
    }

    /**
     * Used for type -1 sessions in mode 1. Each of the three buttons tracks the click, logs a
     * message and calls the session item's help, feedback or hotline handler, and does nothing if
     * the session item is gone.
     */
    private void initActionButtons() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16282, new Class[0], void.class).isSupported) {
            return;
        }

        rootView.findViewById(R.id.action_help).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16339, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }

                ClickTracker.onClick(view);
                ToastHelper.LogWriter.INSTANCE.getProvider().logMessage("聊天界面点击常见问题");
                if (SessionHelperHolder.ChatSessionManager.getSession(account) != null) {
                    SessionHelperHolder.ChatSessionManager.getSession(account).openHelp(YDLMessageFragment.this.getActivity());
                }
            }
        });
        rootView.findViewById(R.id.action_feedback).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16340, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }

                ClickTracker.onClick(view);
                ToastHelper.LogWriter.INSTANCE.getProvider().logMessage("聊天界面点击投诉与反馈");
                if (SessionHelperHolder.ChatSessionManager.getSession(account) != null) {
                    SessionHelperHolder.ChatSessionManager.getSession(account).openFeedback(YDLMessageFragment.this.getActivity());
                }
            }
        });
        rootView.findViewById(R.id.action_call).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16341, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }

                ClickTracker.onClick(view);
                ToastHelper.LogWriter.INSTANCE.getProvider().logMessage("聊天界面点击免费热线");
                if (SessionHelperHolder.ChatSessionManager.getSession(account) != null) {
                    SessionHelperHolder.ChatSessionManager.getSession(account).callHotline(YDLMessageFragment.this.getActivity());
                }
            }
        });
    }

    /**
     * Static because it uses no fragment state; it only writes an error-level log line for each
     * status change.
     */
    private static void logMessageStatus(IMMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, null, patchRedirect, true, 16325, new Class[]{IMMessage.class}, void.class).isSupported) {
            return;
        }

        Log.e("hzs", "接收到消息状态变化-------MessageFragment");
    }

    /**
     * Wraps the collected answers in a UserInfoRequest, serializes it with fastjson and uploads
     * it; success and failure are both ignored.
     */
    @SuppressLint({"CheckResult"})
    private void uploadUserInfoList(List<UserInfoItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 16308, new Class[]{List.class}, void.class).isSupported) {
            return;
        }

        UserInfoRequest request = new UserInfoRequest();
        request.userInfoList = list;
        QuestionApi.INSTANCE.getService().uploadUserInfo(JSON.toJSONString(request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(it -> ignoreResult(it), e -> ignoreError(e));
    }


    /**
     * Builds a new question view from questionList, adds it to questionContainer and opens the
     * panel.
     */
    private void fillCommonQuestions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16305, new Class[0], void.class).isSupported) {
            return;
        }

        CommonQuestionView view = new CommonQuestionView(getActivity());
        view.setData(questionList);
        view.setListener(new CommonQuestionView.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClose() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16332, new Class[0], void.class).isSupported) {
                    return;
                }

                setQuestionPanelVisible(false);
            }

            // Sends the chosen question as a text message in this session, closes the panel and
            // then reports reportReminder, which happens whatever sendMessage returns.
            @Override
            public void onSendQuestion(@NotNull String q, String reportReminder) {
                if (PatchProxy.proxy(new Object[]{q, reportReminder}, this, changeQuickRedirect, false, 16333, new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }

                IMMessage message = MessageBuilder.createTextMessage(account, sessionType, q);
                if (sendMessage(message)) {
                    setQuestionPanelVisible(false);
                }
                reportAction(reportReminder);
            }
        });
        questionContainer.addView(view);
        setQuestionPanelVisible(true);
    }

    /**
     * Failures show the throwable's text in a toast. Success goes to onQuestionListResponse.
     */
    @SuppressLint({"CheckResult"})
    private void loadCommonQuestions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16304, new Class[0], void.class).isSupported) {
            return;
        }

        QuestionApi.INSTANCE.getService().getCommonQuestions().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(it -> onQuestionListResponse(it),
                e -> showErrorToast(e));
    }

    /**
     * Sends the action string to the server; the outcome is ignored.
     */
    @SuppressLint({"CheckResult"})
    private void reportAction(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, patchRedirect, false, 16306, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        QuestionApi.INSTANCE.getService().reportAction(action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> ignoreReportResult(it),
                        e -> ignoreReportError(e));
    }

    /**
     * A null or empty data list changes nothing, so the old cache and the closed panel stay as
     * they were. Otherwise the cache is replaced and the panel rebuilt. data is cast to List
     * without a check.
     */
    private void onQuestionListResponse(ApiResult it) throws Exception {
        if (PatchProxy.proxy(new Object[]{it}, this, patchRedirect, false, 16313, new Class[]{ApiResult.class}, void.class).isSupported) {
            return;
        }

        if (it.data != null && ((List) it.data).size() > 0) {
            if (this.questionList == null) {
                this.questionList = new ArrayList<>();
            } else {
                this.questionList.clear();
            }
            this.questionList.addAll((Collection) it.data);
            fillCommonQuestions();
        }
    }

    /**
     * Fetches the list that fills the collect popup, which is already on screen when the result
     * arrives.
     */
    @SuppressLint({"CheckResult"})
    private void loadUserList() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16307, new Class[0], void.class).isSupported) {
            return;
        }

        QuestionApi.INSTANCE.getService().getUserList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onUserListResponse(it),
                        e -> onUserListError(e));
    }

    /**
     * A non-empty list fills the popup; null or empty data dismisses it.
     */
    private void onUserListResponse(ApiResult it) throws Exception {
        if (PatchProxy.proxy(new Object[]{it}, this, patchRedirect, false, 16311, new Class[]{ApiResult.class}, void.class).isSupported) {
            return;
        }

        if (it.data != null && ((List) it.data).size() > 0) {
            collectDialog.setData((List) it.data);
        } else {
            collectDialog.dismiss();
        }
    }

    /**
     * A failed request dismisses the popup instead of leaving it empty.
     */
    private void onUserListError(Throwable throwable) throws Exception {
        if (PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, 16310, new Class[]{Throwable.class}, void.class).isSupported) {
            return;
        }

        collectDialog.dismiss();
    }

    /**
     * Follows optimistically: isFollowed is set before the request, so further taps send nothing
     * while it is pending. A non-200 response sets it back, and so does onFollowError while the
     * fragment is attached.
     */
    @SuppressLint({"CheckResult"})
    private void followDoctor() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16279, new Class[0], void.class).isSupported) {
            return;
        }

        if (SessionHelperHolder.ChatSessionManager.getSession(account) != null &&
                SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo() != null
                && !SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().isFollowed) {
            SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().isFollowed = true;
            QuestionApi.INSTANCE.getService().follow(SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().doctorId, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> onFollowResponse(it),
                            e -> onFollowError(e));
        }
    }

    /**
     * No-op handlers for fire-and-forget requests, so an error does not reach RxJava's default
     * error handler.
     */
    private static void ignoreResult(ApiResult it) throws Exception {
    }

    private static void ignoreError(Throwable e) throws Exception {
    }

    private static void ignoreReportResult(ApiResult it) throws Exception {
    }

    private static void ignoreReportError(Throwable e) throws Exception {
    }

    /**
     * Reuses cached questions when there are any; otherwise it loads them and the response opens
     * the panel.
     */
    private void onCommonQuestionClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16328, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        if (questionList != null && questionList.size() > 0) {
            setQuestionPanelVisible(true);
        } else {
            loadCommonQuestions();
        }
    }

    /**
     * Needs account, the session item and its doctor info, and shows a retry toast otherwise. The
     * first tap fetches the doctor's services and later taps reuse the dialog. An empty result
     * creates no dialog, so the next tap fetches again.
     */
    private void onConsultClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16314, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        if (account != null && SessionHelperHolder.ChatSessionManager.getSession(account) != null &&
                SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo() != null) {
            if (expertConsultDialog == null) {
                QuestionApi.INSTANCE.getService().getExpertServices(SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().doctorId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> onExpertServicesResponse(it),
                                e -> ignoreConsultError(e));
            } else {
                expertConsultDialog.show();
            }
        } else {
            ToastUtils.show("请退出聊天重试");
        }
    }

    /**
     * Ignores errors from the expert service request, so a failed fetch gives no feedback and the
     * next tap tries again.
     */
    private static void ignoreConsultError(Throwable e) throws Exception {

    }

    /**
     * Creates and shows the dialog only while the fragment is attached and no dialog exists yet,
     * so two quick taps still give a single dialog. Null or empty data shows a toast that no
     * services are published.
     */
    private void onExpertServicesResponse(ApiResult it) throws Exception {
        if (PatchProxy.proxy(new Object[]{it}, this, patchRedirect, false, 16315, new Class[]{ApiResult.class}, void.class).isSupported) {
            return;
        }

        if (it.data != null && ((List) it.data).size() > 0) {
            if (getActivity() != null) {
                if (expertConsultDialog == null) {
                    expertConsultDialog = new ExpertConsultServiceListDialog(getActivity(), (List) it.data);
                    expertConsultDialog.show();
                }
            }
        } else {
            ToastUtils.show("咨询师暂未发布服务");
        }
    }

    /**
     * Called only while the button shows the not-followed state; followDoctor checks isFollowed
     * again before sending.
     */
    private void onFollowClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16318, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        followDoctor();
    }

    /**
     * A success with the fragment detached falls through both branches, so isFollowed stays true
     * from followDoctor and only the button is left unchanged.
     */
    private void onFollowResponse(ApiResult it) throws Exception {
        if (PatchProxy.proxy(new Object[]{it}, this, patchRedirect, false, 16317, new Class[]{ApiResult.class}, void.class).isSupported) {
            return;
        }

        // Code "200" with the fragment attached updates the button and the flag; any other code
        // clears the flag.
        if ("200".equals(it.code) && getActivity() != null) {
            ToastUtils.show("关注成功");
            followButton.setText("已关注");
            followButton.setTextColor(Color.parseColor("#999999"));
            followButton.setBackgroundResource(R.drawable.im_unfocus_btn_bg);
            if (SessionHelperHolder.ChatSessionManager.getSession(account) != null &&
                    SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo() != null) {
                SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().isFollowed = true;
            }
        } else if (!"200".equals(it.code) && SessionHelperHolder.ChatSessionManager.getSession(account) != null &&
                SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo() != null) {
            SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().isFollowed = false;
        }
    }

    /**
     * Resets the flag only while the fragment is attached; after detaching, isFollowed stays true.
     */
    private void onFollowError(Throwable e) throws Exception {
        if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 16316, new Class[]{Throwable.class}, void.class).isSupported) {
            return;
        }

        if (getActivity() != null) {
            //关注失败，恢复未关注状态
            SessionHelperHolder.ChatSessionManager.getSession(account).getDoctorBriefInfo().isFollowed = false;
        }
    }

    /**
     * Both checks need code "200" and non-null data, which is cast to ConsultStatus.
     */
    private void onInputRequestResponse(ApiResult it) throws Exception {
        if (PatchProxy.proxy(new Object[]{it}, this, patchRedirect, false, 16324, new Class[]{ApiResult.class}, void.class).isSupported) {
            return;
        }

        if ("200".equals(it.code) && it.data != null && !TextUtils.isEmpty(((ConsultStatus) it.data).getInputBoxReminder())) {
            // The hint is applied only when the input is null or empty, so text the user has typed
            // is never replaced.
            if (getInputPanel().getText() == null || getInputPanel().getText().equals("")) {
                getInputPanel().setHint(((ConsultStatus) it.data).getInputBoxReminder());
            }
        }
        // Status 0 hides the consult entry, provided the fragment is still attached.
        if ("200".equals(it.code) && it.data != null && ((ConsultStatus) it.data).getStatus() == 0) {
            if (getActivity() != null && consultLayout != null) {
                consultLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Chat status errors are ignored, so the hint and the consult entry keep their defaults.
     */
    private static void ignoreHeaderError(Throwable e) throws Exception {
    }

    /**
     * Static and without fragment state; it shows the throwable's toString as a toast.
     */
    private static void showErrorToast(Throwable it) throws Exception {
        if (PatchProxy.proxy(new Object[]{it}, null, patchRedirect, true, 16312, new Class[]{Throwable.class}, void.class).isSupported) {
            return;
        }

        ToastUtils.show(it.toString());
    }

    /**
     * An empty answer counts as a skip and stores dateFlag, which suppresses the popup for the
     * rest of that day. A non-empty answer is sent as a text message, closes the question panel
     * and uploads the list, which is passed on unchecked.
     */
    private void onCollectAnswer(String dateFlag, String s, List stringStringMap) {
        if (PatchProxy.proxy(new Object[]{dateFlag, s, stringStringMap}, this, patchRedirect, false, 16326, new Class[]{String.class, String.class, List.class}, void.class).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(s)) {
            PreferenceUtils.putString("skip_time_" + ImNavigator.ImServiceFacade.INSTANCE.getUserInfo().getUid(), dateFlag);
        } else {
            if (sendMessage(MessageBuilder.createTextMessage(account, sessionType, s))) {
                setQuestionPanelVisible(false);
            }
            uploadUserInfoList(stringStringMap);
        }
    }
}
