/*
 * Builds the user's personal page: a header with avatar, name and a tag card, plus up to four item
 * lists whose items, icons, colors and actions all come from the mine section of ConfigLoader.
 * initHeader reads that config once, keeps each group's list in a field and wraps it in an
 * adapter, and every tapped item sends its action string through openAction, which opens a native
 * screen, an in-app web page or the share dialog, mostly behind a login check. User details come
 * from UserInfoCache: refreshPage redraws them on resume, on pull-to-refresh after a user-info
 * request, and on a login event. A count request sets the hasUnread flag that drives a dot on the
 * order list. EventBus registration in onViewReady is paired with unregistration in onDestroyView.
 */
package com.obtenia.vestframework.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.course.api.ICourseService;
import com.obtenia.vestframework.R;
import com.obtenia.vestframework.base.ConfigLoader;
import com.obtenia.vestframework.bean.MainConfig;
import com.obtenia.vestframework.image.AssetImageLoader;
import com.obtenia.vestframework.view.SpacingItemDecoration;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.glide2.ImageLoader;
import com.obtenia.ydlcommon.adapter.LayoutRecyclerAdapter;
import com.obtenia.ydlcommon.base.BaseFragment;
import com.obtenia.ydlcommon.base.config.HttpConfig;
import com.obtenia.ydlcommon.data.GlobalInfoHolder;
import com.obtenia.ydlcommon.data.http.BaseCommand;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.HttpResponse;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.obtenia.ydlcommon.utils.AnalyticsTracker;
import com.obtenia.ydlcommon.utils.FastClickUtil;
import com.obtenia.ydlcommon.view.CommonViewHolder;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog;
import com.obtenia.ydlcommon.view.widgets.BorderCircleImageView;
import com.welreno.dynamic.api.IDynamicService;
import com.welreno.im.ImRequests;
import com.welreno.im.api.service.IImService;
import com.welreno.user.UserInfoCache;
import com.welreno.user.api.UserApi;
import com.welreno.user.api.event.UserEvent;
import com.welreno.user.api.service.IAppService;
import com.welreno.user.mine.AboutUsActivity;
import com.welreno.user.mine.AccountHistoryActivity;
import com.welreno.user.mine.AccountSettingActivity;
import com.welreno.user.mine.LoginEvent;
import com.welreno.user.mine.PersonalInfoActivity;
import com.welreno.user.mine.UpdateHelper;
import com.welreno.user.mine.bean.CountInfo;
import com.welreno.user.mine.http.MineHttp;
import com.welreno.user.safePrivate.PrivacyActivity;
import com.welreno.user.ui.login.RegisterAndLoginActivity;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the fragment under this route path, so the routing library can create it by path
 * rather than by class reference.
 */
@Route(path = "/main/mine")
public class VestMineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    /**
     * Shared by three methods: handleCountInfo sets it when the server count is above zero,
     * handleUnreadResult clears it on a zero response code, and the order adapter reads it on each
     * bind to show the dot on the RedPacketCoupon item.
     */
    private boolean hasUnread;
    /**
     * Each of the four lists is the list object taken straight from a config group in initHeader,
     * and the matching adapter is built on that same object; it stays null when the config has no
     * group of that type.
     */
    private ArrayList<MainConfig.MineConfig.GroupConfig.GroupItem> headerItems;
    private ArrayList<MainConfig.MineConfig.GroupConfig.GroupItem> orderItems;
    private ArrayList<MainConfig.MineConfig.GroupConfig.GroupItem> settingItems;
    private ArrayList<MainConfig.MineConfig.GroupConfig.GroupItem> otherItems;
    /**
     * An adapter exists exactly when its list is non-null and non-empty, because initHeader
     * creates it only in that branch; refreshAdapters relies on this by checking only the list
     * before calling notifyDataSetChanged.
     */
    private LayoutRecyclerAdapter headerAdapter;
    private LayoutRecyclerAdapter orderAdapter;
    private LayoutRecyclerAdapter settingAdapter;
    private LayoutRecyclerAdapter otherAdapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The views with no access modifier are bound in onViewReady and must not be touched before it
     * runs.
     */
    BorderCircleImageView avatarView;
    TextView userNameText;
    private TextView durationText;
    private CardView durationCard;
    private Button changeButton;
    ImageView bgImage;
    /**
     * Default share texts, cover and link; loadShareInfo replaces all four when the global info
     * carries an app_share block, and showShareDialog passes whatever values are current.
     */
    String  shareTitle = "知心坊-专业心理咨询平台";
    String  shareDesc = "帮您解决各种恋爱情感、婚姻、生活烦恼";
    String  shareCover = "http://static.mindcare-cdn.example/v1/images/logo320.png";
    String shareUrl = "http://m.mindcare.example/app";
    //用户信息
    UserApi.UserInfo2.UserInfo userInfo;




    @Override
    public void onLazyLoad() {

    }


    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment; every id looked up in onViewReady and initHeader must
        // exist in it.
        return R.layout.user_mine_fragment_vest_mine;
    }

    @Override
    public void onViewReady() {
        // Needed for the onEvent and onEventBackgroundThread methods below to receive posts;
        // onDestroyView undoes this.
        EventBus.getDefault().register(this);
        swipeRefresh = (SwipeRefreshLayout) getRootView().findViewById(R.id.swipe_refresh_layout);
        // The refresh spinner uses the app's dark gray, and its progress view moves from offset 0
        // to 200 pixels while pulled, with no scaling.
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(),R.color.color_3D3D3D));
        swipeRefresh.setProgressViewOffset(false, 0, 200);
        bgImage = getRootView().findViewById(R.id.img_bg);
        avatarView = getRootView().findViewById(R.id.img_head);
        userNameText = getRootView().findViewById(R.id.text_userName);
        changeButton = getRootView().findViewById(R.id.btn_change);
        durationText = getRootView().findViewById(R.id.tv_duration);
        durationCard  = getRootView().findViewById(R.id.cv_duration);            //加入多少天

        // Avatar, change button and user name all share onClick, which picks the branch by view
        // id; the duration card is wired separately in initHeader.
        avatarView.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);

        // The edit icon has no field because it is only needed once, to attach the shared click
        // handler.
        getRootView().findViewById(R.id.iv_edit_info).setOnClickListener(this);


        //准备数据
        loadShareInfo();
        // initHeader must run after the views above are bound, since it styles bgImage,
        // userNameText and durationText and may set the card's click listener. The user texts
        // themselves are filled later by refreshPage, which onResume calls.
        initHeader();

        //加载用户信息
        fetchCountInfo();
    }

     /**
      * All three levels of the global info are checked before any field is read; once app_share is
      * present, each of its four values is copied as is, including a null one.
      */
     void loadShareInfo() {
        if (GlobalInfoHolder.Companion.getInstance().getGlobalInfo() != null && GlobalInfoHolder.Companion.getInstance().getGlobalInfo().info != null && GlobalInfoHolder.Companion.getInstance().getGlobalInfo().info.app_share != null) {

            shareTitle = GlobalInfoHolder.Companion.getInstance().getGlobalInfo().info.app_share.title;
            shareDesc = GlobalInfoHolder.Companion.getInstance().getGlobalInfo().info.app_share.descrip;
            shareCover = GlobalInfoHolder.Companion.getInstance().getGlobalInfo().info.app_share.cover_url;
            shareUrl = GlobalInfoHolder.Companion.getInstance().getGlobalInfo().info.app_share.dl_url;
        }
    }


    @Override
    public void onClick(View v) {
        // The click is reported to the tracker before any branch runs, so even ignored taps are
        // recorded.
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.img_head) {
            // Only the avatar branch is debounced; repeated taps that FastClickUtil treats as too
            // quick are dropped.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                RegisterAndLoginActivity.Companion.start(getActivity());
                return;
            }
            // userInfo is set by bindUserInfo or by the background user-info event, so a logged-in
            // user can open the profile screen only after one of those has supplied details.
            if (userInfo == null) return;
            startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
        } else if (id == R.id.iv_edit_info) {
            if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                RegisterAndLoginActivity.Companion.start(getActivity());
                return;
            }
            if (userInfo == null) return;
            startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
        } else if (id == R.id.cv_duration || id == R.id.text_userName) {
            if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        }
    }

    /**
     * Url打开
     *
     */
    private void openAction(String tagAction) {
        // Dispatches a config action name. Every case except HelpCenter, Introduction, AboutUs,
        // Share and ExpertsIn first checks login and, when logged out, opens the login screen and
        // returns before any tracking or navigation. An action matching no case does nothing.
        switch (tagAction) {
            //我的动态
            case "MyDynamic":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                // Only MyDynamic, MyTestsOrder, BookingOrder and TalkToRecord log an analytics
                // event: the item name under the key mine_name, committed to the mine event.
                AnalyticsTracker.getInstance().getEvent().put("mine_name", "我的动态").commit("mine");
                // Any exception from the service lookup or from building the intent is swallowed,
                // so the tap then simply does nothing.
                try {
                    startActivity(ServiceLocator.INSTANCE.getService(IDynamicService.class).getMyTrendsActivityIntent(getActivity()));
                } catch (Exception e) {
                }
                break;
            //关注
            case "MyFocus":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                // Web pages are addressed by appending a path to the prefix returned from
                // HttpConfig.accessor; a null title leaves the choice of heading to the web
                // screen.
                NewH5Activity.start(getActivity(), new H5Params(HttpConfig.accessor.getSignKey() + "mine/follow-per", null));
                break;
            //粉丝
            case "MyFans":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                NewH5Activity.start(getActivity(), new H5Params(HttpConfig.accessor.getSignKey() + "mine/fans-list", null));
                break;
            //测试记录
            case "MyTestsOrder":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                AnalyticsTracker.getInstance().getEvent().put("mine_name", "测试记录").commit("mine");
                // This page is built from the getOsType prefix instead of getSignKey and passes an
                // explicit title.
                NewH5Activity.start(getActivity(), new H5Params(HttpConfig.accessor.getOsType() + "ceshi/my-test", "测试记录"));
                break;
                //余额
            case "AccountBalance":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), AccountHistoryActivity.class));
                break;
            //红包优惠券
            case "RedPacketCoupon": {
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                // Sends the unread-count request, which may clear hasUnread when it answers with
                // code 0, and opens the red packet screen without waiting for that reply.
                fetchUnreadCount();
                ServiceLocator.INSTANCE.getService(IAppService.class).myRedPockIntent(getActivity());
            }
            break;
            case "PromoteTheRebate":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                NewH5Activity.start(getActivity(), new H5Params(HttpConfig.accessor.getSignKey() + "course/invite-record", null));
                break;
                //预约订单对应
            case "BookingOrder":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                AnalyticsTracker.getInstance().getEvent().put("mine_name", "预约订单").commit("mine");
                H5Params initParams = new H5Params(HttpConfig.accessor.getSignKey() + "order", null);
                // BookingOrder and HelpCenter are the only pages opened with the menu shown.
                initParams.setShowMenu(true);
                NewH5Activity.start(getActivity(), initParams);
                break;
                //倾诉记录对应
            case "TalkToRecord":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                AnalyticsTracker.getInstance().getEvent().put("mine_name", "倾诉记录").commit("mine");
                // This page uses the getSuccessCode prefix; the path is appended directly to it.
                NewH5Activity.start(getActivity(), new H5Params(HttpConfig.accessor.getSuccessCode() + "confideOrderList", null));
                break;
                //我的课程对应我的课程
            case "MyCourses":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                ServiceLocator.INSTANCE.getService(ICourseService.class).startMyCourseActivity(getActivity());
                break;
                //帮助与反馈 相对应            帮助与反馈
            case "HelpCenter":
                H5Params params = new H5Params(HttpConfig.accessor.getSignKey() + "help/", "");
                params.setShowMenu(true);
                NewH5Activity.start(getActivity(), params);
                break;
                //隐私安全   对应
            case "PrivacySecurity":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                // Records in the user settings that the privacy entry was opened, before the
                // privacy screen starts.
                UserInfoCache.INSTANCE.getUserSetting().setMeSafePrivateIsClick(true);


                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                startActivity(intent);
                break;
                //设置  对应
            case "Setting":
                if (!UserInfoCache.INSTANCE.isLoggedIn()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), AccountSettingActivity.class));
                break;
                //网站介绍    对应
            case "Introduction":
                NewH5Activity.start(getActivity(), new H5Params("https://m.mindcare.example/about","网站介绍"));
                break;
                //关于我们
            case "AboutUs":
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
                //分享
            case "Share":
                showShareDialog();
                break;
            case "ExpertsIn": {
                // The join link from global info is used only when the info exists and the link is
                // non-empty; a missing info object or an empty link both fall back to the fixed
                // entry page.
                if (GlobalInfoHolder.Companion.getInstance().getGlobalInfo() != null && GlobalInfoHolder.Companion.getInstance().getGlobalInfo().info != null) {
                    if (!TextUtils.isEmpty(GlobalInfoHolder.Companion.getInstance().getGlobalInfo().info.join_doctor_url)) {
                        NewH5Activity.start(getActivity(), new H5Params(GlobalInfoHolder.Companion.getInstance().getGlobalInfo().info.join_doctor_url, null));
                    } else {
                        NewH5Activity.start(getActivity(), new H5Params("http://m.mindcare.example/enter?", null));
                    }
                } else {
                    NewH5Activity.start(getActivity(), new H5Params("http://m.mindcare.example/enter?", null));
                }
            }
                break;
        }
    }

    private void showShareDialog() {
        // Uses the current share fields, so loadShareInfo must already have run. The dialog is
        // shown through the activity's fragment manager under the tag "lose", and this needs
        // getActivity() to be non-null.
        YDLShareDialog.Companion.newInstance(getActivity(),shareTitle, shareUrl, shareDesc, shareCover).show(getActivity().getFragmentManager(), "lose");
    }

    @SuppressLint("CheckResult")
    private void fetchCountInfo() {
        // With no cached user response there is nothing to count, so no request is sent and
        // hasUnread keeps its value.
        if (UserInfoCache.INSTANCE.getUserResponse() == null) {
            return;
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because handleCountInfo calls notifyDataSetChanged on an adapter.
        MineHttp.INSTANCE.getService().getCountInfo(new BaseCommand()
        ).compose(RxTransformers.netCheck())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::handleCountInfo
                , VestMineFragment::onCountError);
    }

    /**
     * Maps an action to the matching number in the cached user info. Logged-out users and actions
     * with no case get "0". Example: MyFans with a fans count of 12 returns "12"; Setting returns
     * "0".
     */
    private String getCountByType(String action) {
        if (!UserInfoCache.INSTANCE.isLoggedIn()) {
            return "0";
        }
        // This local userInfo shadows the field and is read fresh from the cache on every call, so
        // header counts follow the cache even when the field is stale.
        UserApi.UserInfo2.UserInfo userInfo = UserInfoCache.INSTANCE.getUserResponse().getUserInfo();
        switch (action) {
            case "MyDynamic":
                return String.valueOf(userInfo.getTrendNum());
            case "MyFocus":
                return String.valueOf(userInfo.getAttentionNum());
            case "MyFans":
                return String.valueOf(userInfo.getFansNum());
            case "MyTestsOrder":
                return String.valueOf(userInfo.getTestRecordNum());
        }
        return "0";
    }

    /**
     * 加载设置选项
     *
     * @param holder     ViewHolder
     * @param groupItem  纵向Item
     * @param isLastItem 是否是最后一个
     */
    private void bindSettingItem(Context context, CommonViewHolder holder, MainConfig.MineConfig.GroupConfig.GroupItem groupItem, boolean isLastItem) {

        // Shared by the setting and other lists, which both use the same row layout containing
        // this view.
        JumpTextView jumpTextView = holder.getView(R.id.jtv_setting_content);

        // The icon and the right-hand text are set only when the config gives them; otherwise the
        // view keeps whatever its layout or an earlier bind left.
        if (!TextUtils.isEmpty(groupItem.getIcon()))
            AssetImageLoader.loadImage(getContext(), groupItem.getIcon()).into(jumpTextView.getTvIcon());

        jumpTextView.setLeftText(groupItem.getTitle());
        if (!TextUtils.isEmpty(groupItem.getRightContent()))
            jumpTextView.setRightText(groupItem.getRightContent());


        // Only the AboutUs row shows a red dot, and only while the update checker reports an
        // available update.
        if ("AboutUs".equals(groupItem.getAction())) {
            jumpTextView.setLeftRedDotVisibility(UpdateHelper.UpdateChecker.INSTANCE.getLocal().hasUpdate() ? View.VISIBLE : View.GONE);
        }

        // Color.parseColor throws on an unrecognised string; the exception is caught and printed,
        // so that row keeps its default color instead of failing the bind.
        if (!TextUtils.isEmpty(groupItem.getTextColor())) {
            try {
                jumpTextView.setLefttextColor(Color.parseColor(groupItem.getTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(groupItem.getRightTextColor())) {
            try {
                jumpTextView.setRighttextColor(Color.parseColor(groupItem.getRightTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The bottom divider is hidden on the last row so the card does not end with a line.
        // Example: with three items, only index 2 gets isLastItem true.
        if (isLastItem) {
            holder.setVisibility2(R.id.view_setting_line, View.GONE);
        }

        // The whole row area is clickable and forwards the item's action to openAction through
        // onSettingClick.
        holder.setOnClickListener2(R.id.ll_setting, v -> onSettingClick(groupItem, v));

    }

    //设置点击事件
    private void onSettingClick(MainConfig.MineConfig.GroupConfig.GroupItem groupItem, View view) {
        // The view argument is ignored; only the item's action string matters.
        openAction(groupItem.getAction());
    }

    //顶部head 设置点击事件
    private void onHeaderClick(MainConfig.MineConfig.HeaderConfig groupItem, View view) {
        // Used by the duration card when the header config has a tag action; the header's
        // tagAction goes to the same dispatcher as the list items.
        openAction(groupItem.getTagAction());
    }

    /**
     * Providing this consumer means a failed count request reaches this empty handler instead of
     * RxJava's global error handler; the page keeps its last state.
     */
    private static void onCountError(Throwable throwable) throws Exception {

    }

    /**
     * When logged out it shows placeholder name and prompt texts with the default avatar, then
     * rebinds the lists so getCountByType shows "0" everywhere.
     */
    private void refreshUserViews() {
        if (UserInfoCache.INSTANCE.isLoggedIn()) {
            bindUserInfo(UserInfoCache.INSTANCE.getUserResponse().getUserInfo());
        }else {
            userNameText.setText("未登录");
            durationText.setText("点击登录/注册");
            avatarView.setImageResource(R.drawable.platform_head_place_hold_pic);

            refreshAdapters();
        }
    }

    private void bindUserInfo(UserApi.UserInfo2.UserInfo userInfo) {
        // The field is assigned before the null check, so a null argument also clears the stored
        // user and blocks the profile click in onClick.
        this.userInfo = userInfo;

        if (userInfo == null) return;

        // Rebinding first makes the header counts read the cache that was just bound.
        refreshAdapters();

        //设置用户基本信息
        String nick_name = userInfo.getNick_name();
        if (!TextUtils.isEmpty(nick_name)) {
            userNameText.setText(nick_name);
        } else {
            userNameText.setText("昵称未设置");
        }

        //入住天数
        MainConfig.MineConfig.HeaderConfig headConfig = ConfigLoader.INSTANCE.getMine().getHeader();
        // With a tag text the card shows that text, a space and the count for the tag action;
        // otherwise it shows the registration time. Example: tag text "Posts" and action MyDynamic
        // with 5 trends gives "Posts 5".
        if (headConfig != null && !TextUtils.isEmpty(headConfig.getTagText())) {
            String count = getCountByType(headConfig.getTagAction());
            durationText.setText(headConfig.getTagText() + " " + count);

        } else {
            durationText.setText(userInfo.getRegistTime());
        }
        // The card is redrawn and made visible only on this logged-in path; the logged-out path
        // leaves its visibility unchanged.
        durationCard.invalidate();
        durationCard.setVisibility(View.VISIBLE);
        //设置用户头像
        if (userInfo.getHead() != null) {
            ImageLoader.with(this)
                    .load(userInfo.getHead())
                    .dontAnimate()
                    .placeholder(R.drawable.platform_head_place_hold_pic)
                    .error(R.drawable.platform_head_place_hold_pic)
                    .into(avatarView);
        }

    }

    private void onUserInfoLoaded(UserApi.UserInfo2 userInfo2) throws Exception {
        // The spinner is stopped before anything else, so it stops even when the cache update
        // below fails.
        swipeRefresh.setRefreshing(false);
        try {
            // Writes the fresh details into the cached response and then redraws. Any exception,
            // such as a null cached response, ends the method quietly with the cache and views
            // unchanged.
            UserInfoCache.INSTANCE.getUserResponse().setUserInfo(userInfo2.getUserInfo());
            refreshPage();
        } catch (Exception e) {
            return;
        }

    }

    private void handleCountInfo(HttpResponse<CountInfo> countInfoHttpResponse) throws Exception {
        // A response with no data leaves hasUnread as it was. Example: count 3 sets it true and
        // count 0 sets it false, then the order rows rebind to show or hide the dot.
        if (countInfoHttpResponse.data != null) {
            hasUnread = countInfoHttpResponse.data.count > 0;
            if (orderAdapter != null)
                orderAdapter.notifyDataSetChanged();
        }

    }

    @SuppressLint("CheckResult")
    private void fetchUnreadCount() {
        // Uses the same network check and thread switching as fetchCountInfo; the result only ever
        // clears the flag.
        MineHttp.INSTANCE.getService().getUnreadCount(new ImRequests.MessageRequests.PageRequest("1", 1)
        ).compose(RxTransformers.netCheck())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::handleUnreadResult
                , VestMineFragment::onUnreadError);
    }

    private void handleUnreadResult(HttpResponse httpResponse) throws Exception {
        if (httpResponse != null) {
            // Only code 0 clears the flag, and nothing rebinds here, so the dot disappears on the
            // next order-list rebind, for example from refreshAdapters or handleCountInfo.
            if (httpResponse.code == 0) {
                hasUnread = false;
            }
        }
    }

    /**
     * Failures are dropped, so hasUnread keeps its current value.
     */
    private static void onUnreadError(Throwable throwable) throws Exception {

    }

    /**
     * Each non-empty list is copied into a scratch list, cleared and refilled with the same items.
     * The adapter holds the same list object, so its contents do not change; the notify that
     * follows rebinds every row, which re-reads getCountByType and hasUnread. Only the order and
     * header lists are refreshed here.
     */
    private void refreshAdapters() {
       //刷新所有
        ArrayList newData = new ArrayList();
        if (orderItems != null && orderItems.size() != 0) {
            newData.clear();
            newData.addAll(orderItems);
            orderItems.clear();
            orderItems.addAll(newData);
            orderAdapter.notifyDataSetChanged();
        }

        if (headerItems != null && headerItems.size() != 0) {
            newData.clear();
            newData.addAll(headerItems);
            headerItems.clear();
            headerItems.addAll(newData);
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from onResume and after a successful user-info reload; it redraws the user area, then
     * hides the change button.
     */
    public void refreshPage() {
        refreshUserViews();
        hideChangeButton();
    }

    private void hideChangeButton() {
        // Nothing in this class shows the button again, so it stays hidden once refreshPage has
        // run.
        changeButton.setVisibility(View.GONE);
    }

    /**
     * Inner item decoration that shifts each cell right in proportion to its column. Example:
     * offset 10 and 4 columns put position 6 in column 2, with a left inset of 20.
     */
    public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int offset;

        private final int columns;

        public ColumnSpacingDecoration(int offset, int columns) {
            this.offset = offset;
            this.columns = columns;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            int column = position % columns;
            outRect.left = column * offset;
        }
    }


    /**
     * Styles the header from config, then sorts the config groups into the four lists by type and
     * builds one RecyclerView setup per non-empty list. Adapters created here are the ones that
     * refreshAdapters and handleCountInfo notify later.
     */
    private void initHeader() {
        ArrayList<MainConfig.MineConfig.GroupConfig> configs = ConfigLoader.INSTANCE.getMine().getGroups();
        MainConfig.MineConfig.HeaderConfig headConfig = ConfigLoader.INSTANCE.getMine().getHeader();
        if (headConfig != null) {
            if (!TextUtils.isEmpty(headConfig.getTitleBg())) {
                AssetImageLoader.loadImage(getContext(), headConfig.getTitleBg()).into(bgImage);
            }
            if (!TextUtils.isEmpty(headConfig.getUserNameTextColor())) {
                userNameText.setTextColor(Color.parseColor(headConfig.getUserNameTextColor()));
            }
            if (!TextUtils.isEmpty(headConfig.getTagTextColor())) {
                durationText.setTextColor(Color.parseColor(headConfig.getTagTextColor()));
            }
            if (!TextUtils.isEmpty(headConfig.getTagBgColor())) {
                durationText.setBackgroundColor(Color.parseColor(headConfig.getTagBgColor()));
            }
            // With a tag action the card opens that action through openAction; without one it
            // falls back to onClick, which only offers login.
            if (!TextUtils.isEmpty(headConfig.getTagAction())) {
                durationCard.setOnClickListener((view)-> onHeaderClick(headConfig,view));
            }else {
                durationCard.setOnClickListener(this);
            }
        }
        // Groups are matched by exact type string; a later group of the same type replaces an
        // earlier one, and unknown types are ignored.
        for (int i = 0; i < configs.size(); i++) {
            MainConfig.MineConfig.GroupConfig groupConfig = configs.get(i);
            if ("Header".equals(groupConfig.getType())) {
                headerItems = groupConfig.getList();
            } else if ("Orders".equals(groupConfig.getType())) {
                orderItems = groupConfig.getList();
            } else if ("Setting".equals(groupConfig.getType())) {
                settingItems = groupConfig.getList();
            } else if ("Other".equals(groupConfig.getType())) {
                otherItems = groupConfig.getList();
            }
        }
        RecyclerView recyclerView = (RecyclerView) getRootView().findViewById(R.id.rv_header);                 //四个顶部的入口的平铺
        RecyclerView order_recyclerView = (RecyclerView) getRootView().findViewById(R.id.rv_order);                   //经常服务的平铺
        RecyclerView setting_recyclerView = (RecyclerView) getRootView().findViewById(R.id.rv_setting);            //设置等的平铺
        RecyclerView other_recyclerView = (RecyclerView) getRootView().findViewById(R.id.rv_other);                //关于我们等的平铺
        CardView cardView_order = (CardView) getRootView().findViewById(R.id.cv_order);
        CardView cardView_setting = (CardView) getRootView().findViewById(R.id.cv_setting);
        CardView cardView_other = (CardView) getRootView().findViewById(R.id.cv_other);

        // For the header, only the RecyclerView is hidden, while the other groups hide their whole
        // card.
        if (headerItems == null || headerItems.size() == 0) {
            recyclerView.setVisibility(View.GONE);                                         //隐藏入口平铺区域
        } else {
            // A grid with four spans laid out vertically places items in rows of four. Example:
            // six items give one full row and a second row of two.
            LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);               //四个平铺
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);                               //设置为垂直
            recyclerView.setLayoutManager(layoutManager);                                             //设置为平铺的布局          代表四个平铺

            headerAdapter = new LayoutRecyclerAdapter<MainConfig.MineConfig.GroupConfig.GroupItem>(                   //最上面的点击区域  我的测试 我的粉丝
                    getContext(),                                       //Context
                    headerItems,                              //数据源
                    R.layout.user_item_mine_header) {                          //layout
                @Override
                public void bindItem(Context context, CommonViewHolder holder, MainConfig.MineConfig.GroupConfig.GroupItem item, int index) {
                    holder.setText2(R.id.tv_header_title, item.getTitle());                               //得到标题
                    // The number under each title comes from getCountByType on every bind, so a
                    // rebind after new user info shows the new counts.
                    holder.setText2(R.id.tv_header_content, getCountByType(item.getAction()));
                    if (!TextUtils.isEmpty(item.getTextColor())) {
                        try {
                            holder.setTextColor2(R.id.tv_header_title, Color.parseColor(item.getTextColor()));              //我的动态
                            holder.setTextColor2(R.id.tv_header_content, Color.parseColor(item.getTextColor()));            //0
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Compares against the adapter's own item count so that only the last cell
                    // hides its divider line.
                    if (index == getItems().size() - 1) {
                        holder.setVisibility2(R.id.view_header_line, View.GONE);
                    }
                    //点击事件
                    holder.setOnClickListener2(
                            R.id.ll_header, v ->handleItemClick(item,v)
                    );
                }

                private void handleItemClick(MainConfig.MineConfig.GroupConfig.GroupItem groupItem, View v) {
                    openAction(groupItem.getAction());
                }
            };
            recyclerView.setAdapter(headerAdapter);
        }


        //经常服务的item里面的经常服务
        if (orderItems == null || orderItems.size() == 0) {
            // An empty or missing order group hides the whole order card, including its title
            // area.
            cardView_order.setVisibility(View.GONE);
        } else {
            LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);                //4列
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);                               //垂直
            order_recyclerView.setLayoutManager(layoutManager);                                     //设置为平铺的布局              显示四个
            orderAdapter = new LayoutRecyclerAdapter<MainConfig.MineConfig.GroupConfig.GroupItem>(    //普通的Adapter的子类
                    getContext(),
                    orderItems,                                    //经常服务
                    R.layout.user_item_mine_order) {                         //布局文件
                @Override
                public void bindItem(Context context, CommonViewHolder holder, MainConfig.MineConfig.GroupConfig.GroupItem item, int i) {
                    //设置每一个
                    holder.setText2(R.id.tv_order_title, item.getTitle());
                    if (!TextUtils.isEmpty(item.getTextColor())) {
                        try {
                            holder.setTextColor2(R.id.tv_order_title, Color.parseColor(item.getTextColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The dot view is visible only when hasUnread is true and the item's action is
                    // RedPacketCoupon; otherwise this item's dot is hidden.
                    holder.setVisibility2(R.id.view_order_point, hasUnread && "RedPacketCoupon".equals(item.getAction()) ? View.VISIBLE : View.GONE);
                    if (!TextUtils.isEmpty(item.getIcon())) {
                        ImageView imageView = (ImageView) holder.getView(R.id.iv_order_icon);                   // 多张图片的View

                        AssetImageLoader.loadImage(context, item.getIcon()).into(imageView);
                    }
                    // The tap is attached to the child with id rv_order inside the item layout,
                    // not to the outer order RecyclerView.
                    holder.setOnClickListener2(R.id.rv_order, v -> handleItemClick(item, v));                    //这里点击事件实现的
                }

                private void handleItemClick(MainConfig.MineConfig.GroupConfig.GroupItem item, View v) {             //设置点击事件
                    openAction(item.getAction());
                }
            };
            // Spacing for the order grid comes from the project's SpacingItemDecoration with the
            // arguments 10 and false.
            order_recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 10, false));             //设置间隔
            order_recyclerView.setAdapter(orderAdapter);                                                                     //设置为平铺布局显示
        }


        // 3. 换行的item
        if (settingItems == null || settingItems.size() == 0) {
            cardView_setting.setVisibility(View.GONE);
        } else {
            // Setting items are drawn one per row in a vertical list, each bound by
            // bindSettingItem with a flag for the last position.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            setting_recyclerView.setLayoutManager(layoutManager);
            settingAdapter = new LayoutRecyclerAdapter<MainConfig.MineConfig.GroupConfig.GroupItem>(
                    getContext(),
                    settingItems,
                    R.layout.user_item_mine_setting) {
                @Override
                public void bindItem(Context context, CommonViewHolder holder, MainConfig.MineConfig.GroupConfig.GroupItem groupItem, int i) {
                    bindSettingItem(context, holder, groupItem, i == getItems().size() - 1);
                }
            };
            setting_recyclerView.setAdapter(settingAdapter);
        }


        if (otherItems == null || otherItems.size() == 0) {
            cardView_other.setVisibility(View.GONE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            other_recyclerView.setLayoutManager(layoutManager);
            // The other group reuses the setting row layout and binder, so both lists look and
            // behave the same.
            otherAdapter = new LayoutRecyclerAdapter<MainConfig.MineConfig.GroupConfig.GroupItem>(
                    getContext(),
                    otherItems,
                    R.layout.user_item_mine_setting) {
                @Override
                public void bindItem(Context context, CommonViewHolder holder, MainConfig.MineConfig.GroupConfig.GroupItem groupItem, int i) {
                    bindSettingItem(context, holder, groupItem, i == getItems().size() - 1);
                }
            };
            other_recyclerView.setAdapter(otherAdapter);
        }

    }


    @Override
    public void onRefresh() {
        // Both requests start together; only loadMineData's callbacks stop the spinner, and the
        // count result does not touch it.
        loadMineData();
        fetchCountInfo();
    }

    @SuppressLint("CheckResult")
    private void loadMineData() {
        UserApi.UserInfo2 userResponse = UserInfoCache.INSTANCE.getUserResponse();
        // With no cached response, or one lacking a uid or access token, there is no one to
        // reload, so the spinner is stopped right away and no request is sent.
        if (userResponse == null) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        if (userResponse.getUid() == null || userResponse.getAccessToken() == null) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        // On success onUserInfoLoaded updates the cache and redraws; on failure the error consumer
        // stops the spinner and leaves the cache unchanged.
        UpdateHelper.UpdateChecker.INSTANCE.getHttp().getUserInfo().compose(RxTransformers.resultJavaData()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::onUserInfoLoaded,
                new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String e) {
                        swipeRefresh.setRefreshing(false);

                    }
                }
        );
    }

    /**
     * EventBus calls plain onEvent methods on the posting thread; any user event triggers a new
     * count request.
     */
    public void onEvent(UserEvent event){
        fetchCountInfo();
    }

    public void onEvent(LoginEvent loginEvent) {
        // Failed logins are ignored. On success the user area is redrawn from the cache, then the
        // new avatar URL is passed to the IM service; any exception there, such as a missing
        // service or user, is swallowed.
        if (loginEvent.isSuccess()) {
            refreshUserViews();

            try {
                ServiceLocator.INSTANCE.getService(IImService.class).updateUserHead(UserInfoCache.INSTANCE.getUserResponse().getUserInfo().getHead());
            } catch (Exception e) {
            }

        }
    }

    /**
     * EventBus runs this method on a background thread, so it only stores the user details and
     * touches no views; a null response or null inner info leaves the field as it was.
     */
    public void onEventBackgroundThread(UserApi.UserInfo2 userInfoUserInfo) {
        if (userInfoUserInfo != null) {
            if (userInfoUserInfo.getUserInfo() != null) {
                this.userInfo = userInfoUserInfo.getUserInfo();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in onViewReady; without it EventBus would
        // keep delivering events that touch the views of a destroyed layout.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the user area each time the page becomes visible, so changes made on the
        // profile, login or settings screens show up on return.
        refreshPage();
    }
}
