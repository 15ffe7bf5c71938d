/*
 * Drives the app's H5 screen end to end under Robolectric, through a Driver against the stub
 * server and the in-process IM server. Each test first calls start(), then reaches an H5 screen by
 * a tap or a route. It then checks the address the screen was given, or plays the page's script
 * with command() or callJs and checks the screen that follows. serverDown undoes the state that
 * outlives a test: the driver, the cached user, the IM server's accounts and the stub server.
 */
package com.obtenia.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.media.audio.MusicPlayer;
import com.obtenia.media.view.PlayerFloatManager;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.local.ImClient;
import com.netease.nimlib.sdk.local.ImServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import com.welreno.consultant.modular.router.UrlRouter;
import com.welreno.im.session.extension.CustomAttachParser;
import com.welreno.im.session.extension.CustomAttachmentTest;
import com.welreno.tests.SelectConversationActivity;
import com.welreno.user.UserInfoCache;
import com.welreno.ydl_pay.R;
import com.welreno.ydl_pay.common.CommonPayDialog;
import com.welreno.ydl_pay.common.widget.CouponInfoDetailView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * The H5 screen as the app opens it (from the user centre and by its routes), and the commands of its page's script
 * (JsCommandHandler's sendDataToOC) reaching their screens: a chat, the pay dialog, the float player; an
 * interaction of the message tab opening its page; a test result's page sharing the result to a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ScreenTest {
    /**
     * JUnit builds a new instance for every test method, so each test drives its own Driver.
     */
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        driver.close();
        // Hands null to the user cache so a sign-in made by this test does not carry into the next
        // one.
        UserInfoCache.INSTANCE.saveUserResponse(null);
        com.netease.nimlib.sdk.local.ImServer.get().reset();
        server.StubServer.stop();
    }

    /**
     * The order matters: the IM server is reset before the stub server starts and the app
     * launches, so the app never meets a token left by an earlier test.
     */
    private void start() {
        // The IM server replacement outlives each test: an account another test signed in holds another token.
        com.netease.nimlib.sdk.local.ImServer.get().reset();
        Driver.startServer();
        // These two values mark the guide page as shown and the agreement as accepted, so launch
        // goes straight to the main screen.
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        // Accepts the permission prompt that launch raises; later taps would otherwise land on the
        // dialog.
        driver.click("允许");
    }

    @Test
    public void aPageOfTheUserCentreShowsUnderItsTitleAndBackReturns() {
        start();
        driver.signInWithSms("13800000021");
        driver.click("测评订单");
        assertTrue(driver.current() instanceof NewH5Activity);
        assertTrue(driver.texts().contains("测试记录"));
        // Only the end of the address is checked, so the stub server's host and port need not be
        // pinned.
        assertTrue(((NewH5Activity) driver.current()).getParams().getUrl().endsWith("ceshi/my-test"));
        driver.back();
        assertTrue(driver.current() instanceof MainActivity);
    }

    @Test
    public void thePagesChatCommandOpensTheChat() {
        start();
        driver.signInWithSms("13800000022");
        driver.click("帮助中心");
        command("chat", "{\"toUid\":1001}");
        // The chat screen is matched by its class name, and 林静 is the name the stub server gives
        // uid 1001.
        assertEquals("com.welreno.uikit.business.session.activity.YDLP2PMessageActivity", driver.current().getClass().getName());
        assertTrue(driver.texts().contains("林静"));
    }

    @Test
    public void aShareCommandWithoutItsShareDataLeavesThePageOpen() {
        start();
        driver.click("我的");
        driver.click("帮助中心");
        // With empty params the command has no share data, so nothing opens and NewH5Activity
        // stays on top.
        command("active_send_share", "{}");
        assertTrue(driver.current() instanceof NewH5Activity);
    }

    @Test
    public void anH5RouteOpensItsAddressAndOneWithoutAnyOpensNothing() {
        start();
        String page = server.StubServer.url("/h5/expert/1?from=list");
        com.obtenia.ydl_router.manager.UrlRouter.Companion.router(page);
        driver.settle();
        // getParams() holds the address exactly as routed; the theme parameters appear only in the
        // url the web view loaded.
        assertEquals(page, ((NewH5Activity) driver.current()).getParams().getUrl());
        // the page keeps its query, and the theme of assets/modules.json comes as parameters after it
        assertEquals(page + "&themeColor=4D86FF&textColor=182238&subTextColor=999999",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) ((NewH5Activity) driver.current()).webView.getView()).getLastLoadedUrl());
        driver.back();
        // The address travels as the url field of a JSON params value. Uri.encode keeps its own ?
        // and & from splitting the outer query.
        UrlRouter.INSTANCE.routeUrl("ydl-user://h5/h5?params=" + Uri.encode("{\"url\":\"" + page + "\"}"));
        driver.settle();
        assertEquals(page, ((NewH5Activity) driver.current()).getParams().getUrl());
        driver.back();

        // A route with no params carries no address. Both routers then open no screen, and
        // MainActivity stays current.
        UrlRouter.INSTANCE.routeUrl("ydl-user://h5/h5");
        driver.settle();
        assertTrue(driver.current() instanceof MainActivity);
        com.obtenia.ydl_router.manager.UrlRouter.Companion.router("ydl-user://h5/h5");
        driver.settle();
        assertTrue(driver.current() instanceof MainActivity);
    }

    @Test
    public void aCouponChosenInThePagesPayDialogLowersTheAmountDue() {
        start();
        driver.signInWithSms("13800000022");
        // The coupon is added for the signed-in user's uid before the page opens, so the pay
        // dialog can offer it. Worked amounts: the price is 99.00 and the coupon is worth 20, so
        // 79.00 is due with the coupon and 99.00 without it.
        server.StubServer.store().pay.addCoupon(com.obtenia.vestframework.functions.UserInfoHolder.INSTANCE.getUserInfo().getUid(), server.PayStore.SCOPE_COURSE, "课程券", 20f, "");
        driver.click("帮助中心");
        command("common_pay", "{\"goodsId\":\"101\"}");
        Dialog dialog = null;
        // Keeps the last CommonPayDialog shown. If none was shown, dialog stays null and the
        // findViewById below throws, failing the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof CommonPayDialog) dialog = shown;
        }
        TextView due = dialog.findViewById(R.id.tv_rest_pay);
        assertEquals("￥79.00", due.getText().toString());

        // The coupon page offers the coupon chosen: tapping it drops it, tapping it again takes it.
        for (String expected : new String[] {"￥99.00", "￥79.00"}) {
            // Each pass opens the coupon page, taps its one coupon row, and waits for the amount
            // to refresh. The first pass drops the coupon (99.00) and the second takes it again
            // (79.00).
            dialog.findViewById(R.id.rl_coupon).performClick();
            driver.waitFor(100);
            // The row is searched for in the dialog's whole window, from the decor view down.
            couponRow(dialog.getWindow().getDecorView()).performClick();
            driver.waitFor(400);
            assertEquals(expected, due.getText().toString());
        }
    }

    @Test
    public void aReplayPlaysInTheFloatUntilThePageClosesIt() {
        start();
        driver.click("我的");
        driver.click("帮助中心");
        command("voice_broadcast", "{\"replay_url\":\"" + server.StubServer.url("/h5/course/replay.mp3") + "\",\"roomname\":\"第一课\"}");
        assertTrue(MusicPlayer.Companion.getInstance().isPlaying());
        // The float is looked up for the activity now current, the H5 screen that issued the
        // command.
        assertTrue(PlayerFloatManager.PlayerFloatController.isFloatVisibleFor(driver.current()));

        command("course_close_float_view", "{}");
        assertFalse(MusicPlayer.Companion.getInstance().isPlaying());
        assertFalse(PlayerFloatManager.PlayerFloatController.isFloatVisibleFor(driver.current()));
    }

    @Test
    public void anInteractionOfTheMessageTabOpensItsPage() {
        start();
        driver.signInWithSms("13800000023");
        driver.click("消息");
        driver.click("互动");
        driver.click("做一个测评，更了解自己的情绪状态。");
        assertEquals(server.StubServer.url("/h5/ceshi/home"), ((NewH5Activity) driver.current()).getParams().getUrl());
    }

    @Test
    public void aResultSharedFromItsPageReachesAnExpertTheUserChattedWith() {
        start();
        // A second IM client, signed in as uid 1001, plays the expert. It is logged in before the
        // user signs in, and its parser turns the incoming card into a CustomAttachmentTest.
        ImClient expert = ImServer.get().newClient();
        expert.login(new LoginInfo("1001", "expert"));
        expert.registerCustomAttachmentParser(new CustomAttachParser());
        List<IMMessage> received = new ArrayList<>();
        expert.observeReceiveMessage(received::addAll, true);
        driver.signInWithSms("13800000024");
        driver.click("帮助中心");
        command("chat", "{\"toUid\":1001}");
        // This first message makes 1001 a past conversation, so the picker lists it. It also
        // becomes received.get(0), which is why the card is read from index 1.
        driver.type("@id/editTextMessage", "你好");
        driver.click("@id/buttonSendMessage");
        driver.back();

        UrlRouter.INSTANCE.routeUrl("ydl-user://ceshi/result?params=" + Uri.encode("{\"test_items_id\":1}"));
        driver.settle();
        // The result page's own bridge, ydlNative, not javascriptHandler. The card's url is
        // expected to end in ceshi/result/5, which follows testResultId 5 rather than share_url.
        driver.callJs("ydlNative.postMessage", "{\"method\":\"selectConversation\",\"test_items_id\":1,\"testResultId\":5,"
                + "\"share\":{\"title\":\"抑郁自评量表\",\"cover\":\"\",\"share_url\":\"http://m.example/ceshi/5\"}}");
        assertTrue(driver.current() instanceof SelectConversationActivity);
        driver.click("林静");
        driver.click("确定");
        CustomAttachmentTest card = (CustomAttachmentTest) received.get(1).getAttachment();
        assertEquals("抑郁自评量表", card.getTitle());
        assertTrue(card.getUrl().endsWith("ceshi/result/5"));
    }

    /** The page's script sending the command [action] with [params] through javascriptHandler. */
    private void command(String action, String params) {
        driver.callJs("javascriptHandler.sendDataToOC", "{\"url\":\"ydl_app://cmd\",\"cmd\":{\"action_name\":\"" + action + "\",\"params\":" + params + "}}");
    }

    /**
     * Depth-first search for the first CouponInfoDetailView at or under view; returns null if
     * there is none. For a view that is not a ViewGroup the loop condition fails at once, so
     * leaves end the recursion.
     */
    private static View couponRow(View view) {
        if (view instanceof CouponInfoDetailView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = couponRow(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
