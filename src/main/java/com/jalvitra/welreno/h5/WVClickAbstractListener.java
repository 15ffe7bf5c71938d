/*
 * Turns commands sent from web-view pages into native Android actions, such as starting activities
 * with extras, opening another H5 page, showing a share sheet, copying to the clipboard, dialing,
 * or sending an IM message. Every method works through the one Activity held in mContext. That
 * Activity is the Context for intents and also the host whose UI thread, result, intent and finish
 * are used. Many commands just forward their params to openH5, which packs the URL, share data and
 * menu flag into H5Params for NewH5Activity. Login is checked before the service chat and before
 * publishing a shared result.
 */
package com.jalvitra.welreno.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.chengxuanzhang.lib.util.LogUtil;
import com.jalvitra.welreno.IM.IMUtil;
import com.jalvitra.welreno.IM.chatroom.activity.ChatRoomActivity;
import com.jalvitra.welreno.IM.chatroom.activity.LiveCreateTipActivity;
import com.jalvitra.welreno.IM.chatroom.model.ChatRoomExtra;
import com.jalvitra.welreno.IM.chatroom.model.ShareExtra;
import com.jalvitra.welreno.IM.session.MyP2PMoreListener;
import com.jalvitra.welreno.IM.session.SessionHelper;
import com.jalvitra.welreno.IM.session.extension.CustomAttachModifyTime;
import com.jalvitra.welreno.R;
import com.jalvitra.welreno.activity.ArticleActivity;
import com.jalvitra.welreno.activity.FMActivity;
import com.jalvitra.welreno.activity.FMDetailActivity;
import com.jalvitra.welreno.activity.SelectConversationActivity;
import com.jalvitra.welreno.common.dialog.CommonDialog;
import com.jalvitra.welreno.common.tool.NetStateUtils;
import com.jalvitra.welreno.common.tool.ShareMoreAction;
import com.jalvitra.welreno.common.tool.ShareMoreBean;
import com.jalvitra.welreno.common.tool.ShareUtils;
import com.jalvitra.welreno.common.tool.UMEventUtils;
import com.jalvitra.welreno.course.CourseActivity;
import com.jalvitra.welreno.course.coursePlay.CoursePlayActivity;
import com.jalvitra.welreno.course.coursePlay.CourseReplyListActivity;
import com.jalvitra.welreno.data.Constant;
import com.jalvitra.welreno.home.search.ExpertSearchActivity;
import com.jalvitra.welreno.manager.LoginHelper;
import com.jalvitra.welreno.me.activity.FeedBackActivity;
import com.jalvitra.welreno.pay.PayActivity;
import com.jalvitra.welreno.pay.activity.DownOrderActivity;
import com.jalvitra.welreno.phonecall.main.PhoneCallActivity;
import com.jalvitra.welreno.test.detail.TestDetailActivity;
import com.jalvitra.welreno.test.list.view.TestListActivity;
import com.jalvitra.welreno.trends.members.MembersActivity;
import com.jalvitra.welreno.trends.publishTrend.PublishTrendActivity;
import com.jalvitra.welreno.trends.topic.topicDetail.TopicDetailActivity;
import com.jalvitra.welreno.trends.trendsDetail.TrendsDetailActivity;
import com.jalvitra.welreno.user.view.ChooseLoginWayActivity;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.ArrayList;
import java.util.List;

/**
 * WebViewClick调用抽象类
 */
public class WVClickAbstractListener implements WebViewClientClickListener {
    /**
     * Wraps one IMMessage in a public field so it can be passed around as a single object.
     */
    public static class SendResult {
        public  IMMessage message;
        public SendResult(IMMessage m){
            message=m;
        }
    }
    /**
     * This must be an Activity and not a plain Context, because the methods below call
     * startActivityForResult, runOnUiThread, getIntent, setResult, finish and
     * overridePendingTransition on it. chat and chatSchedule go further and cast it to
     * AppCompatActivity.
     */
    public Activity mContext;
    public WVClickAbstractListener(Activity context) {
        mContext = context;
    }


    @Override
    public void openH5(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("openH5 params: " + params.toString());
        H5Params h5Params = new H5Params(params.getUrl(), null);
        h5Params.setShareData(params.getShare());
        h5Params.setShowMenu(params.getDot_flag());

        NewH5Activity.start(mContext, h5Params);
    }

    @Override
    public void courseList() {
        LogUtil.d("course_list");
        Intent intentCourse = new Intent(mContext, CourseActivity.class);
        // This is the only launch in the class that adds FLAG_ACTIVITY_NEW_TASK; every other
        // intent starts in the host's task.
        intentCourse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intentCourse);
    }

    @Override
    public void activeDetail(String id) {
        LogUtil.d("active_detail");
        // The id arrives as a String and is converted with Integer.valueOf. A null or non-numeric
        // id throws NumberFormatException before any screen opens.
        TrendsDetailActivity.start(mContext, Integer.valueOf(id), false, false, false, false, 0);
    }

    @Override
    public void contactYi() {
        LogUtil.d("contactYi");
        // A user who is not logged in is sent to the login chooser only. The service chat is not
        // opened afterwards, so the page must send the command again.
        if (!LoginHelper.getInstance().isLogin()) {
            mContext.startActivity(new Intent(mContext, ChooseLoginWayActivity.class));
        } else {
            // The session is opened with the service account's uid, with a display name from
            // resources and a fixed head image taken from Constant.
            SessionHelper.startP2PSession(mContext, -1, Constant.UID_SERVICE, null, new MyP2PMoreListener(Constant.UID_SERVICE, mContext.getString(R.string.service), Constant.HEAD_SERVICE));
        }
    }

    @Override
    public void openTopicDetail(String topicId) {
        LogUtil.d("OpenTopicDetail");
        Intent intents = new Intent();
        intents.setClass(mContext, TopicDetailActivity.class);
        intents.putExtra("topic_id", topicId);
        mContext.startActivity(intents);
    }

    @Override
    public void openMember(String userId) {
        LogUtil.d("OpenMember");
        Intent intentm = new Intent();
        intentm.setClass(mContext, MembersActivity.class);
        intentm.putExtra("user_id", userId);
        mContext.startActivity(intentm);
    }

    @Override
    public void sendTrend() {
        LogUtil.d("SendTrend");
        Intent intenta = new Intent();
        intenta.setClass(mContext, PublishTrendActivity.class);
        mContext.startActivity(intenta);
    }

    @Override
    public void sendResultTrend(final String cover, final String title, final String purl, final String shareUrl) {
        LogUtil.d("SendResultTrend");
        // The share sheet and its callbacks are UI work, so they are posted to the UI thread. If
        // the call already runs there, the Runnable executes at once.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<ShareMoreBean> shareMoreBeanList1 = new ArrayList<>();
                // This adds one extra entry to the share sheet. Its login check runs when the
                // entry is tapped, not when the sheet opens, so a logged-out user still sees the
                // sheet.
                shareMoreBeanList1.add(new ShareMoreBean(R.drawable.pop_dongtai, mContext.getString(R.string.trends), new ShareMoreAction() {
                    @Override
                    public void onClick() {
                        if (!LoginHelper.getInstance().isLogin()) {
                            mContext.startActivity(new Intent(mContext, ChooseLoginWayActivity.class));
                            return;
                        }
                        Intent intentp = new Intent();
                        intentp.setClass(mContext, PublishTrendActivity.class);
                        // These extras pass the shared result's URL, cover and title into
                        // PublishTrendActivity so the new trend can show them.
                        intentp.putExtra("Test_url", purl);
                        intentp.putExtra("Test_cover", cover);
                        intentp.putExtra("Test_title", title);
                        mContext.startActivity(intentp);
                    }
                }));

                // The title is passed twice, once as the share title and once as the text after
                // the URL. The cover is the share image and the list supplies the extra entry.
                ShareUtils.INSTANCE.share(mContext, title, shareUrl, title, cover, shareMoreBeanList1);
            }
        });
    }

    @Override
    public void sendInfo(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("SendInfo");
        // flag 1 is sent with the picker. params.getShare() must be non-null, because three of the
        // extras read from it.
        Intent intent = new Intent(mContext, SelectConversationActivity.class);
        intent.putExtra("flag", 1);
        intent.putExtra("title", params.getShare().getTitle());
        intent.putExtra("head", params.getShare().getCover());
        intent.putExtra("id", params.getId());
        intent.putExtra("url", params.getUrl());
        intent.putExtra("share_url", params.getShare().getShare_url());
        mContext.startActivity(intent);
    }

    @Override
    public void searchList(H5JsBean.H5JsCmd.Params params) {
        ExpertSearchActivity.Companion.start(mContext, 0, 0);
    }

    @Override
    public void openExpertsHome(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("OpenExpertsHome");
        openH5(params);
    }

    @Override
    public void openTest(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("OpenTest");
        openH5(params);
    }

    @Override
    public void chat(int type, int uid, int is_free, String user_name) {
        LogUtil.d("chat");
        // The int uid is turned into a string so it can be compared with the service uid. For
        // example, uid 123 becomes "123". A match goes through contactYi, so the login check and
        // the service profile apply.
        if ((""+uid).equals(Constant.UID_SERVICE)){
            contactYi();
            return;
        }
        // The type and user_name arguments are not used here. The session is opened with a fixed 1
        // and with is_free passed through.
        IMUtil.startChat((AppCompatActivity) mContext,String.valueOf(uid),1,is_free,null);
    }

    @Override
    public void chatTeam(final int teamId, int uid) {
        LogUtil.d("chatTeam");
        Log.e("js", "群聊直播---------");
        // A teamId of 0 is treated as missing group info. A toast asks the user to contact
        // support, and no session opens.
        if (teamId == 0) {
            ToastUtil.toastShort(mContext, "群信息有误，请联系客服");
            return;
        }
        // The team id and uid are passed as decimal strings, built by concatenating with "".
        SessionHelper.startTeamSession(mContext,  "" + teamId, null, new MyP2PMoreListener(""+uid));
    }

    @Override
    public void jumpLogin() {
        LogUtil.d("JumpLogin");
        mContext.startActivity(new Intent(mContext, ChooseLoginWayActivity.class));
    }


    @Override
    public void openFmDetail(int id) {
        LogUtil.d("OpenFmDetail");
        Intent intent = new Intent(mContext, FMDetailActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @Override
    public void openArticle() {
        LogUtil.d("OpenArticle");
        mContext.startActivity(new Intent(mContext, ArticleActivity.class));
    }

    @Override
    public void openFmList() {
        LogUtil.d("OpenFmList");
        mContext.startActivity(new Intent(mContext, FMActivity.class));
    }

    @Override
    public void sendSubscriptionTimeMessage(String time) {
        LogUtil.d("sendSubSriptTimeMessage");
    }

    @Override
    public void pay(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("pay");
        UMEventUtils.um_pay(mContext);
        Intent intent = new Intent(mContext, PayActivity.class);
        // needPay is sent as a String, built by concatenating the money value with "". successPage
        // carries the page to show after payment.
        intent.putExtra("payId", params.getPayId());
        intent.putExtra("needPay", "" + params.getMoney());
        intent.putExtra("type", PayActivity.ReceivedMoney);
        intent.putExtra("successPage", params.getSucc());
        // Request code 33 is shared by all three pay commands, so the host Activity's
        // onActivityResult cannot tell them apart by code.
        mContext.startActivityForResult(intent, 33);
    }

    @Override
    public void payReceipt(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("pay_receipt");
        UMEventUtils.um_pay(mContext);
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("payId", params.getPayId());
        intent.putExtra("needPay", "" + params.getMoney());
        intent.putExtra("type", PayActivity.ReceivedMoney);
        intent.putExtra("successPage", params.getSucc());
        mContext.startActivityForResult(intent, 33);
    }

    @Override
    public void payCourse(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("pay_course");
        UMEventUtils.um_pay(mContext);
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("payId", params.getPayId());
        intent.putExtra("needPay", "" + params.getMoney());
        // A literal course label is used as the type, in place of PayActivity.ReceivedMoney, which
        // the other two pay commands use.
        intent.putExtra("type", "课程");
        intent.putExtra("successPage", params.getSucc());
        mContext.startActivityForResult(intent, 33);
    }

    @Override
    public void ydlNative(H5JsBean.H5JsCmd cmd) {

        LogUtil.d("ydlNative");

    }

    @Override
    public void openOrderDetail(H5JsBean.H5JsCmd.Params params) {
        openH5(params);
    }

    @Override
    public void expertProduct(H5JsBean.H5JsCmd.Params params) {
        openH5(params);
    }

    @Override
    public void order(H5JsBean.H5JsCmd.Params params) {

        openH5(params);
    }

    @Override
    public void toOrderCt(H5JsBean.H5JsCmd.Params params) {
        openH5(params);
    }

    @Override
    public void goodExpert() {
    }

    @Override
    public void showDocList(H5JsBean.H5JsCmd.Params params) {

    }

    @Override
    public void copyWechat(H5JsBean.H5JsCmd.Params params) {
        String weixin_id = params.getWeixin();
        // The Weixin id from params is put on the system clipboard as plain text with the label
        // "Label".
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", weixin_id);
        cm.setPrimaryClip(mClipData);

    }

    @Override
    public void goWechat() {
        LogUtil.d("GoweChat");
        try {
            // getLaunchIntentForPackage returns null when the hard-coded package is not installed
            // or has no launcher activity. That case and ActivityNotFoundException at start both
            // show the same toast.
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent == null) {
                ToastUtil.toastLong(mContext, "您的手机尚未安装微信或者微信版本太低!");
                return;
            }
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastLong(mContext, "您的手机尚未安装微信或者微信版本太低!");
        }
    }

    @Override
    public void listenOrderDetail(H5JsBean.H5JsCmd.Params params) {
        openH5(params);
    }

    @Override
    public void detailSub(H5JsBean.H5JsCmd.Params params) {
        openH5(params);
    }

    @Override
    public void listenTel(H5JsBean.H5JsCmd.Params jsData) {

    }

    @Override
    public void openAgreement(H5JsBean.H5JsCmd.Params params) {
        openH5(params);
    }

    @Override
    public void modifyEval(H5JsBean.H5JsCmd.Params params) {
        openH5(params);
    }

    @Override
    public void visitEval(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("VistEval");
        openH5(params);
    }

    @Override
    public void playCourse(H5JsBean.H5JsCmd.Params jsData, int course_type) {
        LogUtil.d("playCourse");
        Intent intent = new Intent(mContext, CoursePlayActivity.class);
        intent.putExtra("course_id", jsData.getCourse_id());
        // course_type is fixed at 1 here, and the caller's course_type argument is forwarded as
        // play_type.
        intent.putExtra("course_type", 1);
        intent.putExtra("play_type", course_type);
        mContext.startActivity(intent);
    }

    @Override
    public void tryCourse(H5JsBean.H5JsCmd.Params jsData) {

        LogUtil.d("tryCourse");
        Intent intent = new Intent(mContext, CoursePlayActivity.class);
        intent.putExtra("course_id", jsData.getCourse_id());
        // course_type 2 is used here, against 1 in playCourse and in voiceBroadcast's status-4
        // path, and no play_type is sent.
        intent.putExtra("course_type", 2);
        mContext.startActivity(intent);
    }

    @Override
    public void courseComment(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("courseComment");
        Intent intent = new Intent(mContext, CourseReplyListActivity.class);
        intent.putExtra("course_id", params.getCourse_id());
        mContext.startActivity(intent);
    }

    @Override
    public void voiceBroadcast(H5JsBean.H5JsCmd.Params params) {

        // Only params itself is checked for null. params.getShare() and the logged-in user's info
        // must also be present, because they are read while building the extra.
        if (params == null) {
            ToastUtil.toastShort(mContext, "缺少参数");
            return;
        }
        // The extra is final because the dialog's click listener below captures it and may run
        // after this method returns.
        final ChatRoomExtra extra = new ChatRoomExtra();
        extra.roomId = params.getRoomid();
        extra.roomName = params.getRoomname();
        extra.httpPullUrl = params.getHttpPullUrl();
        extra.hlsPushUrl = params.getHlsPushUrl();
        extra.liveCid = params.getLive_cid();
        extra.hostUid = params.getHost_uid();
        extra.hostName = params.getHost_name();
        extra.hostHead = params.getHost_head();
        extra.liveStatus = params.getLive_status();
        extra.replayUrl = params.getReplay_url();
        extra.courseId = params.getCourse_id();
        extra.startTime = params.getStart_time();
        extra.openLong = params.getOpen_long();
        extra.share = new ShareExtra(params.getShare().getShare_url(), params.getShare().getCover(), params.getShare().getTitle(), params.getShare().getDesc());
        // isHost is true when the room's host uid equals the current user's uid. ChatRoomActivity
        // receives this through the extra.
        extra.isHost = params.getHost_uid() == LoginHelper.getInstance().getUserInfo().uid;
        extra.live_online_counter = params.getLive_online_counter();
        // The live status picks the action. Statuses 1 and 5 enter the room, 2 shows the start
        // time, 4 opens course playback, and 3 opens the live-create tip screen. Any other value
        // does nothing.
        switch (params.getLive_status()) {
            case 1:
            case 5:
                int networkType = NetStateUtils.getNetState(mContext);
                //非WiFi网络时先让用户确认
                if (networkType != NetStateUtils.WIFI) {
                    // The user must confirm before entering on any network other than WiFi. Only
                    // the right button has a listener, and it enters the room. The left button has
                    // a null listener and does not enter.
                    CommonDialog.create(mContext)
                            .setMessage("您正在使用手机流量，确定要进入课程吗？")
                            .setLeftOnclick("取消", null)
                            .setRightClick("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ChatRoomActivity.start(mContext, extra, new MyP2PMoreListener());
                                }
                            })
                            .show();
                } else {
                    ChatRoomActivity.start(mContext, extra, new MyP2PMoreListener());
                }
                break;
            case 2:
                // This toast tells the user the course starts on time at startTime. For example, a
                // startTime of "20:00" is shown as-is inside the message.
                ToastUtil.toastShort(mContext, "课程在" + extra.startTime + "准时开始");
                break;
            case 4:
                // The course is opened for playback with course_type 1, the same as playCourse,
                // but without a play_type.
                Intent intent = new Intent(mContext, CoursePlayActivity.class);
                intent.putExtra("course_id", extra.courseId);
                intent.putExtra("course_type", 1);
                mContext.startActivity(intent);
                break;
            case 3:
                LiveCreateTipActivity.Companion.start(mContext, extra);
                break;
        }
    }

    @Override
    public void tel(final H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("tel");
        final String tel = params.getPhoneNumber();
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call and needs
        // no call permission. A null number produces the URI "tel:null".
        Intent phoneIntent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        mContext.startActivity(phoneIntent);
    }

    @Override
    public void onOrderByApp(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("onorder_by_app");
        DownOrderActivity.Companion.start(mContext, params.getProduct_id());
    }

    @Override
    public void orderSetTime(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("order_set_time");
        // The Activity's own launching intent is reused as the result data. The schedule id and
        // time are added to it before the result is set.
        Intent in = mContext.getIntent();
        in.putExtra("schedule_id", params.getSchedule_id());
        in.putExtra("schedule_time", params.getSchedule_time());
        // -1 is Activity.RESULT_OK. The result reaches the caller only because finish follows.
        // overridePendingTransition is called after finish so that its animations apply to this
        // exit: 0 means no enter animation, and activity_open_down is used for the exit.
        mContext.setResult(-1, in);
        mContext.finish();
        mContext.overridePendingTransition(0, R.anim.activity_open_down);
    }

    @Override
    public void searchServiceDoc(int type) {
        ExpertSearchActivity.Companion.start(mContext,type);
    }

    @Override
    public void openTestDetail(H5JsBean.H5JsCmd.Params params) {
        TestDetailActivity.Companion.start(mContext,params.getTest_items_id());
    }

    @Override
    public void openTestList() {
        TestListActivity.Companion.start(mContext);
    }

    @Override
    public void feedBack() {
        // The custom animation slides the feedback screen in from the bottom and slides the
        // current one out to the top. It is passed as the options bundle when the activity starts.
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(
                mContext, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        ActivityCompat.startActivity(mContext,new Intent(mContext, FeedBackActivity.class), compat.toBundle());
    }

    @Override
    public void chatSchedule(final H5JsBean.H5JsCmd.Params params) {
            // A custom attachment built from params is sent as a P2P message to toUid.
            CustomAttachModifyTime customAttachModifyTime = new CustomAttachModifyTime(params);
            IMMessage message = MessageBuilder.createCustomMessage(String.valueOf(params.getToUid()), SessionTypeEnum.P2P,
                    customAttachModifyTime);
            // The chat is opened only after the send succeeds, and it opens with the same toUid. A
            // failure code or an exception shows the same load-failed toast, and no chat opens.
            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    IMUtil.startChat((AppCompatActivity) mContext,String.valueOf(params.getToUid()),1,0,null);
                }

                @Override
                public void onFailed(int code) {
                    ToastUtil.toastShort(mContext,"加载失败");


                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtil.toastShort(mContext,"加载失败");

                }
            });
    }

    @Override
    public void phoneCall() {
        // The phone-call screen opens with no parameters, so nothing from the page is passed to
        // it.
        PhoneCallActivity.Companion.start(mContext);
    }

}
