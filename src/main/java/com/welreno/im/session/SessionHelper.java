/*
 * Configures the chat-session screens and opens them. init registers a custom attachment parser
 * with the NIM message service, maps custom attachment classes to the view holders that draw them,
 * and installs an avatar-click listener; it needs to run before any session opens so that custom
 * messages can be parsed and shown. startP2PChat first logs in to IM when the client is unlogged,
 * then opens one of two one-to-one chats. If the account is the current user's own uid, it uses an
 * audio/video customization. Otherwise it uses a customization whose plus-panel actions depend on
 * the peer's user type and on the logged-in user's type. startTeamChat picks the normal or the
 * advanced team customization by looking the team up in TeamDataCache. The customizations live in
 * static fields and are built lazily, so later calls reuse them. Each method first asks Robust's
 * PatchProxy whether a hot patch handles the call, and returns early or returns the patched result
 * if it does.
 */
package com.welreno.im.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.obtenia.ydlcommon.data.http.ErrorLogUploader;
import com.obtenia.ydlcommon.utils.logs.LogWriter;
import com.obtenia.ydlcommon.view.dialog.CallDialog;
import com.welreno.avchatkit.AVChatKit;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.R;
import com.welreno.im.service.ImServiceFacade;
import com.welreno.im.session.action.AVChatAction;
import com.welreno.im.session.action.H5VideoAction;
import com.welreno.im.session.action.HelpAction;
import com.welreno.im.session.action.MakeCollectionsAction;
import com.welreno.im.session.action.OrderAction;
import com.welreno.im.session.action.RedPacketAction;
import com.welreno.im.session.action.SendCardAction;
import com.welreno.im.session.action.TeamAVChatAction;
import com.welreno.im.session.extension.CustomAttachChatTipMsg;
import com.welreno.im.session.extension.CustomAttachConsult;
import com.welreno.im.session.extension.CustomAttachConsultPerfectData;
import com.welreno.im.session.extension.CustomAttachConsultSubScript;
import com.welreno.im.session.extension.CustomAttachModifyTime;
import com.welreno.im.session.extension.CustomAttachParser;
import com.welreno.im.session.extension.CustomAttachPleaseSubscribeConsultDate;
import com.welreno.im.session.extension.CustomAttachReceivedMoney;
import com.welreno.im.session.extension.CustomAttachRedPacket;
import com.welreno.im.session.extension.CustomAttachSubScriptTime;
import com.welreno.im.session.extension.CustomAttachTipMsg;
import com.welreno.im.session.extension.CustomAttachment;
import com.welreno.im.session.extension.CustomAttachmentEvaluate;
import com.welreno.im.session.extension.CustomAttachmentOrderStatus;
import com.welreno.im.session.extension.CustomAttachmentPhoneCallRedPacket;
import com.welreno.im.session.extension.CustomAttachmentPhoneCallSystemNotice;
import com.welreno.im.session.extension.CustomAttachmentReceivedSuccess;
import com.welreno.im.session.extension.CustomAttachmentReceivedTimeout;
import com.welreno.im.session.extension.CustomAttachmentRecommendAssistant;
import com.welreno.im.session.extension.CustomAttachmentRedStatus;
import com.welreno.im.session.extension.CustomAttachmentShareMsg;
import com.welreno.im.session.extension.CustomAttachmentTest;
import com.welreno.im.session.extension.CustomCustomerServiceCardAttachment;
import com.welreno.im.session.extension.CustomRecommendExpertListMsg;
import com.welreno.im.session.extension.CustomSystemTips;
import com.welreno.im.session.extension.DefaultCustomAttachment;
import com.welreno.im.session.extension.StickerAttachment;
import com.welreno.im.session.confide.AVChatViewHolder;
import com.welreno.im.session.confide.CallRecordViewHolder;
import com.welreno.im.session.confide.ChatTipViewHolder;
import com.welreno.im.session.confide.CustomerServiceCardViewHolder;
import com.welreno.im.session.confide.PhoneCallRedPacketViewHolder;
import com.welreno.im.session.confide.RedPacketViewHolder;
import com.welreno.im.session.confide.RedPacketStatusView;
import com.welreno.im.session.confide.PhoneCallSystemNoticeView;
import com.welreno.im.session.confide.SubscriptTimeView;
import com.welreno.im.session.confide.OrderStatusViewHolder;
import com.welreno.im.session.confide.ReceiptStatusViewHolder;
import com.welreno.im.session.confide.ConsultSubscribeDateViewHolder;
import com.welreno.im.session.confide.RecommendAssistantViewHolder;
import com.welreno.im.session.confide.ConsultSubscribeViewHolder;
import com.welreno.im.session.confide.TestMessageViewHolder;
import com.welreno.im.session.confide.StickerViewHolder;
import com.welreno.im.session.confide.TipViewHolder;
import com.welreno.im.session.confide.SystemTipsViewHolder;
import com.welreno.im.session.confide.ShareConfideViewHolder;
import com.welreno.im.session.confide.ReceivedMoneyViewHolder;
import com.welreno.im.session.confide.EvaluateViewHolder;
import com.welreno.im.session.confide.DefaultCustomViewHolder;
import com.welreno.im.session.confide.MsgViewHolderRecommendExpertList;
import com.welreno.im.session.confide.MsgViewHolderConsult;
import com.welreno.im.session.confide.MsgViewHolderConsultPerfectData;
import com.welreno.im.session.confide.MsgViewHolderModifyTime;
import com.welreno.nimbase.api.model.session.SessionCustomization;
import com.welreno.nimbase.api.model.session.SessionEventListener;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.nimbase.impl.cache.TeamDataCache;
import com.welreno.uikit.api.SessionApi;
import com.welreno.uikit.business.session.actions.ImageAction;
import com.welreno.uikit.business.session.actions.VideoAction;
import com.welreno.uikit.custom.session.ChatSessionManager;
import com.welreno.uikit.custom.session.SessionMessageHolder;
import com.welreno.user.api.UserApi.UserInfo2;

import java.util.ArrayList;

/**
 * 会话窗口的定制项与启动入口
 */
public class SessionHelper {
    /**
     * Robust redirect handle passed to every PatchProxy.proxy call made from the static methods
     * below.
     */
    public static ChangeQuickRedirect quickRedirect;
    // 个人聊天自定义
    private static SessionCustomization p2pCustomization;
    /**
     * Customization used when the chat's account is the current user's own uid; the object is
     * created once, but its actions and buttons are replaced on every getAvChatCustomization call.
     */
    private static SessionCustomization avChatCustomization;

    // 群聊自定义（讨论组、高级群）
    private static SessionCustomization teamCustomization;
    /**
     * Separate customization returned for teams whose cached type is Advanced; it is built
     * together with teamCustomization on the first team lookup.
     */
    private static SessionCustomization advancedTeamCustomization;
    private static SessionCustomization defaultCustomization;

    /**
     * Peer user type the current p2pCustomization was built for; the starting value -2 matches no
     * caller value (including -1, which getP2PCustomization treats specially), so the first call
     * always builds it.
     */
    private static int cachedUserType = -2;

    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, quickRedirect, true, 13189, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The parser is registered before the view holders so that incoming custom attachments are
        // decoded into the classes that registerCustomAttachments maps.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerCustomAttachments();

        registerAvatarListener();
    }


    /**
     * When logged out, the session opens only from the login callback, after success; on failure
     * or exception, no chat is started.
     */
    public static void startP2PChat(final Context context, final int userType, final String account, final IMMessage anchor, final SessionMessageHolder sessionMessageHolder) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(userType), account, anchor, sessionMessageHolder}, null, quickRedirect, true, 13190, new Class[]{Context.class, Integer.TYPE, String.class, IMMessage.class, SessionMessageHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The user type and account are written to the local log before any login or session work.
        LogWriter.Companion.getInstance().logMessage("开启聊天：user_type = " + userType + ", account = " + account);
        // Only UNLOGIN triggers a login here; any other status goes straight to opening the
        // session with the current user info.
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            RequestCallback callback = new RequestCallback() {
                public static ChangeQuickRedirect quickRedirect;

                // Same own-account versus peer choice as the logged-in branch below, run once
                // login succeeds.
                public void handleLogin(LoginInfo param) {
                    if (PatchProxy.proxy(new Object[]{param}, this, quickRedirect, false, 13198, new Class[]{LoginInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Concatenating an empty string turns the uid into a String so it can be
                    // compared with account, whatever the uid's type.
                    if ((ImServiceFacade.INSTANCE.getUserInfo().getUid() + "").equals(account)) {
                        SessionApi.startSession(context, account, SessionTypeEnum.P2P, getAvChatCustomization(), anchor, null);
                    } else {
                        // In the peer branch the holder must not be null, since setUserType is
                        // called on it; in the own-account branch it is never touched and null is
                        // passed on.
                        sessionMessageHolder.setUserType(userType);
                        SessionApi.startSession(context, account, SessionTypeEnum.P2P, getP2PCustomization(userType), anchor, sessionMessageHolder);
                    }
                }

                // Casts the callback result to LoginInfo; a result of any other type would throw
                // ClassCastException before a session opens.
                @Override
                public void onSuccess(Object param) {
                    handleLogin((LoginInfo) param);
                }


                @Override
                public void onFailed(int code) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, quickRedirect, false, 13199, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each login failure code is uploaded to the error log before the user sees
                    // anything.
                    ErrorLogUploader.INSTANCE.upLoadLog("WYYXLogin", code, "login IM failed");
					// Codes 408 and 415 show a non-cancelable dialog asking the user to switch
					// network; any other code is shown raw as a toast, so code 500 would display
					// "500".
					if (code == 408 || code == 415) {
                        new CallDialog(context).setMessage("连接超时，请切换网络(4G/wifi)尝试")
                                .setPositiveButton("知道了", null)
                                .setCancelable(false).show();
                    } else {
                        ToastUtils.showToast(context, code + "");
                    }
                }

                // Exceptions are only uploaded, with code -1 and the exception text; the user gets
                // no message and no chat opens.
                @Override
                public void onException(Throwable exception) {
                    if (PatchProxy.proxy(new Object[]{exception}, this, quickRedirect, false, 13200, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Upload errors are swallowed so the login callback itself never throws.
                    try {
                        ErrorLogUploader.INSTANCE.upLoadLog("IMLogin", -1, exception.toString());
                    } catch (Exception ignored) {
                    }
                }
            };

            // Credentials come from the cached user response; when it is null, empty strings are
            // passed to loginIm.
            UserInfo2 userResponse = ImServiceFacade.INSTANCE.getUserResponse();
            String uid = "", hxpwd = "";
            if (userResponse != null) {
                uid = userResponse.getUid();
                hxpwd = userResponse.getHxpwd();
            }
            ImServiceFacade.INSTANCE.loginIm(uid, hxpwd, callback);
        } else {
            // Already logged in: the own account gets the audio/video customization and no holder,
            // while any other account gets the per-user-type customization.
            if ((ImServiceFacade.INSTANCE.getUserInfo().getUid() + "").equals(account)) {
                SessionApi.startSession(context, account, SessionTypeEnum.P2P, getAvChatCustomization(), anchor, null);
            } else {
                sessionMessageHolder.setUserType(userType);
                SessionApi.startSession(context, account, SessionTypeEnum.P2P, getP2PCustomization(userType), anchor, sessionMessageHolder);
            }
        }
    }

    /**
     * 启动群聊
     *
     * @param tid     群Id
     */
    public static void startTeamChat(Context context, String tid) {
        if (PatchProxy.proxy(new Object[]{context, tid}, null, quickRedirect, true, 13191, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Opens the team without an anchor message or a message holder.
        startTeamChatWithMessage(context, tid, null, null);
    }

    /**
     * 启动群聊
     *
     * @param tid     群Id
     * @param anchor  锚点消息
     */
    public static void startTeamChatWithMessage(Context context, String tid, IMMessage anchor, SessionMessageHolder holder) {
        if (PatchProxy.proxy(new Object[]{context, tid, anchor, holder}, null, quickRedirect, true, 13192, new Class[]{Context.class, String.class, IMMessage.class, SessionMessageHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // The team id serves as the session id, and the customization is chosen per team by
        // getTeamCustomization.
        SessionApi.startSession(context, tid, SessionTypeEnum.Team, getTeamCustomization(tid), anchor, holder);
    }


    // 设置个人聊天界面的定制项
    private static SessionCustomization getP2PCustomization(final int userType) {
        // A patched result, when present, replaces the whole method, including the cache logic
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(userType)}, null, quickRedirect, true, 13193, new Class[]{Integer.TYPE}, SessionCustomization.class);
        if (proxyResult.isSupported) {
            return (SessionCustomization) proxyResult.result;
        }
        // The cache is keyed only on the peer user type, so calls with 2, 2, then 1 build, reuse,
        // then rebuild.
        if (cachedUserType != userType) {
            cachedUserType = userType;
            p2pCustomization = null;

            // The anonymous class overrides only the sticker factory, and its onActivityResult
            // just defers to the base class.
            p2pCustomization = new SessionCustomization() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 13201, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                // Sticker picks become StickerAttachment objects built from the category and item,
                // unless a patch supplies another attachment.
                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{category, item}, this, changeQuickRedirect, false, 13202, new Class[]{String.class, String.class}, MsgAttachment.class);
                    return result.isSupported ? (MsgAttachment) result.result : new StickerAttachment(category, item);
                }
            };
            // Image and video actions come first and are always present; the rest depend on the
            // peer type and on the logged-in user's type.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new ImageAction());
            actions.add(new VideoAction());
            // Audio is offered unless the logged-in user is type 3, or the peer is type -1, or the
            // logged-in user is type 1 and the peer is type 1 or 3. For example, logged-in type 2
            // with peer 1 gets audio, while logged-in type 1 with peer 3 does not.
            if ((!(ImServiceFacade.INSTANCE.getUserInfo().getUser_type() == 1 && (userType == 1 || userType == 3)) && userType != -1) && ImServiceFacade.INSTANCE.getUserInfo().getUser_type() != 3) {
                actions.add(new H5VideoAction(AVChatType.AUDIO));
            }
            // Booking and red-packet actions appear only when the peer is type 2.
            if (userType == 2) {
                actions.add(new OrderAction()); //预约
            }
            // Help is offered to every logged-in user type except 3.
            if (ImServiceFacade.INSTANCE.getUserInfo().getUser_type() != 3) {
                actions.add(new HelpAction());
            }
            if (userType == 2) {
                actions.add(new RedPacketAction());//发红包
            }
            // Logged-in users of type 3 get collect-money and send-card actions instead of help
            // and audio.
            if (ImServiceFacade.INSTANCE.getUserInfo().getUser_type() == 3) {
                actions.add(new MakeCollectionsAction());//收款
                actions.add(new SendCardAction());//发送名片
            }

            // The list is assigned only when the customization is rebuilt, so it keeps reflecting
            // the logged-in user type read at that time.
            p2pCustomization.actions = actions;


            // 定制加号点击事件
            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            // The single options button opens the session's options panel when a session is
            // registered for that id.
            SessionCustomization.OptionsButton nimOptions = new SessionCustomization.OptionsButton() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(Context context, View view, String sessionId) {
                    if (PatchProxy.proxy(new Object[]{context, view, sessionId}, this, changeQuickRedirect, false, 13203, new Class[]{Context.class, View.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Sessions are looked up by id on each click; with no registered session, the
                    // click does nothing instead of throwing.
                    if (ChatSessionManager.getSession(sessionId) != null)
                        ChatSessionManager.getSession(sessionId).showOptions();
                }
            };

            // The p2p screen uses the platform_common_more icon, while the own-account screen uses
            // im_more12x.
            nimOptions.iconId = R.drawable.platform_common_more;
            buttons.add(nimOptions);

            // Buttons and sticker support are set inside the rebuild block, so they are created
            // together with the actions for each new user type.
            p2pCustomization.buttons = buttons;
            // 启用Sticker（贴图）
            p2pCustomization.withSticker = true;
        }

        return p2pCustomization;
    }

    /**
     * Unlike the p2p customization, this has no per-type cache key; only the customization object
     * itself is reused across calls.
     */
    private static SessionCustomization getAvChatCustomization() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 13194, new Class[0], SessionCustomization.class);
        if (proxyResult.isSupported) {
            return (SessionCustomization) proxyResult.result;
        }
        // The anonymous customization is created once; its onActivityResult handles the
        // team-creation result.
        if (avChatCustomization == null) {
            avChatCustomization = new SessionCustomization() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 13204, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only request code 4 with RESULT_OK is handled; a RESULT_EXTRA_REASON of
                    // RESULT_EXTRA_REASON_CREATE together with a non-empty RESULET_EXTRA_DATA team
                    // id opens that team chat.
                    if (requestCode == 4) {
                        if (resultCode == Activity.RESULT_OK) {
                            // A missing reason or a missing team id ends handling quietly, and any
                            // other reason string is ignored.
                            String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                            if (reason == null)
                                return;
                            if (reason.equals("RESULT_EXTRA_REASON_CREATE")) {
                                String tid = data.getStringExtra("RESULET_EXTRA_DATA");
                                if (TextUtils.isEmpty(tid))
                                    return;

                                // The team chat is started from this activity before it finishes,
                                // so the new team screen replaces the one-to-one screen.
                                startTeamChat(activity, tid);//启动新群聊
                                activity.finish();
                            }
                        }
                    }
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{category, item}, this, changeQuickRedirect, false, 13205, new Class[]{String.class, String.class}, MsgAttachment.class);
                    return result.isSupported ? (MsgAttachment) result.result : new StickerAttachment(category, item);
                }
            };
        }


        // New audio and video call actions and a new options button are built on every call and
        // overwrite the previous ones on the shared object.
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new AVChatAction(AVChatType.AUDIO));
        actions.add(new AVChatAction(AVChatType.VIDEO));
        avChatCustomization.actions = actions;

        // 定制加号点击事件
        ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
        // Behaves the same as the p2p options button: it shows the options panel of the session
        // registered under sessionId, if any.
        SessionCustomization.OptionsButton nimOptions = new SessionCustomization.OptionsButton() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(Context context, View view, String sessionId) {
                if (PatchProxy.proxy(new Object[]{context, view, sessionId}, this, changeQuickRedirect, false, 13206, new Class[]{Context.class, View.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (ChatSessionManager.getSession(sessionId) != null)
                    ChatSessionManager.getSession(sessionId).showOptions();
            }
        };

        nimOptions.iconId = R.drawable.im_more12x;
        buttons.add(nimOptions);

        avChatCustomization.buttons = buttons;
        // 启用Sticker（贴图）
        avChatCustomization.withSticker = true;

        // The same static instance is returned each time, carrying the lists just assigned.
        return avChatCustomization;
    }


    // 设置群聊界面的定制项
    private static SessionCustomization getTeamCustomization(String tid) {
        // Both team customizations are built on the first call, whether or not tid is empty.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tid}, null, quickRedirect, true, 13195, new Class[]{String.class}, SessionCustomization.class);
        if (proxyResult.isSupported) {
            return (SessionCustomization) proxyResult.result;
        }
        // Each team customization owns its own TeamAVChatAction, and its listener forwards
        // account-selection results to that action.
        if (teamCustomization == null) {
            final TeamAVChatAction avChatAction = new TeamAVChatAction(AVChatType.VIDEO);
            // AVChatKit's config is enabled before the team video-call action is placed in the
            // actions list.
            AVChatKit.getConfig().setEnabled(true);
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new ImageAction());
            actions.add(new VideoAction());
            actions.add(avChatAction);

            // Member-selection success passes the chosen account list to the video-call action;
            // failure is passed on as well, so the action can react either way.
            SessionTeamCustomization.SessionTeamCustomListener listener = new SessionTeamCustomization.SessionTeamCustomListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelectedAccountsResult(ArrayList<String> accounts) {
                    if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 13207, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    avChatAction.onSelectedAccountsResult(accounts);
                }

                @Override
                public void onSelectedAccountFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13208, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    avChatAction.onSelectedAccountFail();
                }
			};
            // The listener is handed to SessionTeamCustomization at construction, which ties
            // selection results from the team screen to this action.
            teamCustomization = new SessionTeamCustomization(listener);
            teamCustomization.actions = actions;
        }

        // Built the same way as the normal team customization but kept as a separate instance with
        // its own video-call action.
        if (advancedTeamCustomization == null) {
            final TeamAVChatAction avChatAction = new TeamAVChatAction(AVChatType.VIDEO);
            AVChatKit.getConfig().setEnabled(true);
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new ImageAction());
            actions.add(new VideoAction());
            actions.add(avChatAction);

            SessionTeamCustomization.SessionTeamCustomListener listener = new SessionTeamCustomization.SessionTeamCustomListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelectedAccountsResult(ArrayList<String> accounts) {
                    if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 13209, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    avChatAction.onSelectedAccountsResult(accounts);
                }

                @Override
                public void onSelectedAccountFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13210, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    avChatAction.onSelectedAccountFail();
                }
			};
            advancedTeamCustomization = new SessionTeamCustomization(listener);
            advancedTeamCustomization.actions = actions;
        }
        // An empty tid skips the cache lookup and gets the normal team customization.
        if (TextUtils.isEmpty(tid))
            return teamCustomization;

        // 是否高级群
        Team team = TeamDataCache.getInstance().getTeamById(tid);
        // Only a cached team of type Advanced gets the advanced customization; a team missing from
        // TeamDataCache falls back to the normal one.
        if (team != null && team.getType() == TeamTypeEnum.Advanced) {
            return advancedTeamCustomization;
        }

        return teamCustomization;
    }

    // 注册自定义消息对应的ViewHolder
    private static void registerCustomAttachments() {
        // Maps each custom attachment class to the view holder that renders it in the message
        // list.
        if (PatchProxy.proxy(new Object[0], null, quickRedirect, true, 13196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // AVChatAttachment comes from the NIM SDK and the other attachment classes from this
        // module's extension package; CallRecordViewHolder is registered as a common holder
        // instead of against an attachment class.
        SessionApi.registerViewHolder(AVChatAttachment.class, AVChatViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachment.class, DefaultCustomViewHolder.class);
        SessionApi.registerViewHolder(StickerAttachment.class, StickerViewHolder.class);
        SessionApi.registerCommonViewHolder(CallRecordViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachmentTest.class, TestMessageViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachmentEvaluate.class, EvaluateViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachConsult.class, MsgViewHolderConsult.class);
        SessionApi.registerViewHolder(CustomAttachmentRecommendAssistant.class, RecommendAssistantViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachRedPacket.class, RedPacketViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachmentRedStatus.class, RedPacketStatusView.class);
        SessionApi.registerViewHolder(CustomAttachReceivedMoney.class, ReceivedMoneyViewHolder.class);
        // The received-success and received-timeout attachments share one view holder,
        // ReceiptStatusViewHolder.
        SessionApi.registerViewHolder(CustomAttachmentReceivedSuccess.class, ReceiptStatusViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachmentReceivedTimeout.class, ReceiptStatusViewHolder.class);
        // DefaultCustomAttachment uses the UI kit's DefaultMessageViewHolder, while the
        // CustomAttachment base class maps to DefaultCustomViewHolder.
        SessionApi.registerViewHolder(DefaultCustomAttachment.class, com.welreno.uikit.business.session.viewholder.DefaultMessageViewHolder.class);
        SessionApi.registerCommonViewHolder(CallRecordViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachSubScriptTime.class, SubscriptTimeView.class);
        SessionApi.registerViewHolder(CustomAttachTipMsg.class, TipViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachmentOrderStatus.class, OrderStatusViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachChatTipMsg.class, ChatTipViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachModifyTime.class, MsgViewHolderModifyTime.class);
        SessionApi.registerViewHolder(CustomAttachmentPhoneCallRedPacket.class, PhoneCallRedPacketViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachmentPhoneCallSystemNotice.class, PhoneCallSystemNoticeView.class);
        SessionApi.registerViewHolder(CustomSystemTips.class, SystemTipsViewHolder.class);
        SessionApi.registerViewHolder(CustomRecommendExpertListMsg.class, MsgViewHolderRecommendExpertList.class);
        SessionApi.registerViewHolder(CustomAttachConsultSubScript.class, ConsultSubscribeViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachConsultPerfectData.class, MsgViewHolderConsultPerfectData.class);
        SessionApi.registerViewHolder(CustomAttachPleaseSubscribeConsultDate.class, ConsultSubscribeDateViewHolder.class);
        SessionApi.registerViewHolder(CustomCustomerServiceCardAttachment.class, CustomerServiceCardViewHolder.class);
        SessionApi.registerViewHolder(CustomAttachmentShareMsg.class, ShareConfideViewHolder.class);
    }

    // 注册头像点击事件监听
    private static void registerAvatarListener() {

        // Installs the listener that reacts to avatar taps in chat sessions.
        if (PatchProxy.proxy(new Object[0], null, quickRedirect, true, 13197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only single taps are handled; long-press and ack-message callbacks are left empty.
        SessionApi.registerAvatarListener(new SessionEventListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onAvatarClicked(Context context, IMMessage imMessage) {
                if (PatchProxy.proxy(new Object[]{context, imMessage}, this, quickRedirect, false, 13211, new Class[]{Context.class, IMMessage.class}, Void.TYPE).isSupported) {
                    return;
                }
				// 处理头像点击事件
                if (imMessage.getDirect() == MsgDirectionEnum.In) {
                    // Only incoming messages reach this point; taps with no registered session for
                    // the message's session id are ignored.
                    if (ChatSessionManager.getSession(imMessage.getSessionId()) != null) {
                        // The action follows the session's user type: types 1 and 3 refresh the
                        // consult time, type 2 refreshes the consult date, and any other type does
                        // nothing.
                        switch (ChatSessionManager.getSession(imMessage.getSessionId()).getUserType()) {
                            case 1:
                            case 3:
                                ChatSessionManager.getSession(imMessage.getSessionId()).refreshConsultTime();
                                break;
                            // User type 2 refreshes the consult date instead of the consult time.
                            case 2:
                                ChatSessionManager.getSession(imMessage.getSessionId()).refreshConsultDate();
                                break;
                        }
                    }
                }
            }

            // Long presses on an avatar are deliberately ignored.
            @Override
            public void onAvatarLongClicked(Context context, IMMessage imMessage) {
            }

            // Taps on message acknowledgements are ignored as well.
            @Override
            public void onAckMsgClicked(Context mContext, IMMessage imMessage) {
            }
        });
    }
}
