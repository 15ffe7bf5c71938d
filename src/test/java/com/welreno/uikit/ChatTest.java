/*
 * Robolectric tests that drive the app's chat screens through a Driver while a second IM client,
 * other, on the in-process ImServer plays the other side. Each test starts from signIn, which
 * resets the IM server and user client, starts the stub server, launches the app and signs in by
 * SMS. Tests then check what the app sends through the received list, what it shows through
 * driver.texts(), and what reached the stub server's store. Tests that expect the app's messages
 * to arrive log other in first, as the account the chat is opened with. serverDown closes the
 * driver, clears the cached user and stops the stub server so the next test starts signed out.
 */
package com.welreno.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvitra.welreno_atk4.Driver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.local.ImClient;
import com.netease.nimlib.sdk.local.ImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import com.welreno.user.UserInfoCache;
import com.welreno.uikit.business.session.activity.YDLP2PMessageActivity;
import com.welreno.im.api.service.IImService;
import com.welreno.im.ui.activity.CmsExamQuestionPaperActivity;
import com.welreno.im.session.extension.CustomAttachParser;
import com.welreno.im.session.extension.CustomAttachRedPacket;
import com.welreno.user.mine.ReceiveRedPacketActivity;
import com.welreno.user.mine.SendRedPacketActivity;
import com.welreno.ydl_pay.pay.PayActivity;
import com.obtenia.ydlcommon.modular.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The chat screen: messages to and from the other side, its "+" actions and menu, cards. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final Driver driver = new Driver();
    /** The other side of the chat, a client of the in-process IM server. */
    private final ImClient other = ImServer.get().newClient();
    /**
     * Filled by the observer registered in signIn, in arrival order. JUnit builds a new ChatTest
     * for each test, so it starts empty every time. Tests read it by index: the first text sent is
     * at 0 and the picked image at 1.
     */
    private final List<IMMessage> received = new ArrayList<>();

    @Before
    public void signIn() {
        // The IM server and the user client outlive the tests in this JVM (their accounts and host).
        ImServer.get().reset();
        com.welreno.user.http.UserHttpClient.Companion.reset();
        Driver.startServer();
        // Both values are written before launch() so the app already finds them when it starts.
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        driver.signInWithSms("13800000000");
        // Registered only after the app has signed in, so the list holds just what the tests send.
        // The true argument registers the observer, and each batch the client delivers is appended
        // as a whole.
        other.observeReceiveMessage(received::addAll, true);
    }

    @After
    public void serverDown() {
        driver.close();
        // The cache is a singleton that outlives the test. Clearing it keeps the next test's me()
        // and sign-in state from seeing this user.
        UserInfoCache.INSTANCE.saveUserResponse(null);
        server.StubServer.stop();
    }

    /**
     * The app user's uid, taken from the cache that the sign-in fills. It is the session id that
     * other writes to, and the from-account expected on what the app sends.
     */
    private String me() {
        return UserInfoCache.INSTANCE.getUserResponse().getUid();
    }

    private void otherSays(String text) {
        IMMessage m = MessageBuilder.createTextMessage(me(), SessionTypeEnum.P2P, text);
        other.sendMessage(m, false);
        // The message reaches the app on the IM client's own thread.
        driver.waitFor(300);
    }

    @Test
    public void textAndImageReachTheOtherSideAndItsReplyShows() throws Exception {
        // The messages the app sends below reach received only if the 在线客服 chat is with the
        // account other is signed in as, so this login comes before the chat opens.
        other.login(new LoginInfo("14", "service"));
        driver.click("找专家");
        driver.click("在线客服");
        assertTrue(driver.current() instanceof YDLP2PMessageActivity);
        assertTrue(driver.texts().contains("客服小壹"));

        driver.type("@id/editTextMessage", "你好，我想咨询");
        driver.click("@id/buttonSendMessage");
        assertEquals("你好，我想咨询", received.get(0).getContent());
        assertEquals(me(), received.get(0).getFromAccount());

        // Only the file's length is checked later, against the size of the image attachment that
        // the app sends.
        File picture = new File(driver.app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        driver.click("@id/buttonMoreFuntionInText");
        Activity chat = driver.current();
        // The label itself may not take clicks. The loop climbs to the nearest clickable ancestor,
        // the view that holds the action's listener.
        View action = driver.find("图片");
        while (!action.isClickable()) {
            action = (View) action.getParent();
        }
        action.performClick();
        // The picker is started for result from the chat activity captured before the click. Its
        // intent is read from that activity's shadow rather than from driver.current().
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Hands the file URI back as RESULT_OK, as a system picker would. The chat then builds and
        // sends the image message, which settle() waits for.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        driver.settle();
        IMMessage image = received.get(1);
        assertEquals(MsgTypeEnum.image, image.getMsgType());
        // The attachment size must equal the bytes written above, 8 here, so the app sent the
        // picked file unchanged.
        assertEquals(picture.length(), ((ImageAttachment) image.getAttachment()).getSize());

        otherSays("您好，请问有什么可以帮您？");
        assertTrue(driver.texts().contains("您好，请问有什么可以帮您？"));
    }

    @Test
    public void blankTextIsNotSent() {
        other.login(new LoginInfo("14", "service"));
        driver.click("找专家");
        driver.click("在线客服");
        driver.type("@id/editTextMessage", "   ");
        driver.click("@id/buttonSendMessage");
        // The whitespace-only text produces no message at all, so nothing reaches received.
        assertTrue(received.isEmpty());
    }

    @Test
    public void aMessageSentWhileSignedOutOfImFailsAndIsReported() throws Exception {
        driver.click("找专家");
        driver.click("在线客服");
        // other never logs in in this test, and the app's own IM session is ended after the chat
        // opens. That makes the next send fail.
        NIMClient.getService(AuthService.class).logout();
        driver.type("@id/editTextMessage", "还在吗");
        driver.click("@id/buttonSendMessage");
        // The failed send shows a "!" mark in the chat's texts.
        assertTrue(driver.texts().contains("!"));
        // The error report reaches the stub server asynchronously, so the test polls up to 50
        // times at 20 ms, about one second, before reading the first log.
        for (int i = 0; i < 50 && server.StubServer.store().errorLogs.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("nim", server.StubServer.store().errorLogs.get(0).get("tag"));
    }

    /** The chat with the expert 1001 of the expert list, opened as the app's pages open it. */
    private void openExpertChat() {
        other.login(new LoginInfo("1001", "expert"));
        // The chat is opened through the IM service with the same arguments the app's pages pass,
        // rather than by clicking through a page.
        ServiceLocator.INSTANCE.getService(IImService.class).startChat(driver.current(), "1001", 1, 0);
        driver.settle();
        assertTrue(driver.current() instanceof YDLP2PMessageActivity);
    }

    @Test
    public void olderHistoryKeepsLoadingPastAPageWithAHiddenTip() {
        // An expert that no other case writes to, so the history holds these 41 alone.
        other.login(new LoginInfo("1003", "expert"));
        // With 41 messages in pages of 20, the opened chat shows 22-41, the first older page holds
        // 2-21, and 第1条 arrives only with the third page. That takes at least two loads, within
        // the five swipes allowed below.
        for (int i = 1; i <= 41; i++) {
            // The tip that the chat's menu hides lies in the second page of 20.
            other.sendMessage(i == 10
                    ? MessageBuilder.createCustomMessage(me(), SessionTypeEnum.P2P,
                            new CustomAttachParser().parse("{\"type\":24,\"data\":{\"hidden_app\":1}}"))
                    : MessageBuilder.createTextMessage(me(), SessionTypeEnum.P2P, "第" + i + "条"), false);
        }
        // The 41 arrivals come to rest before the chat opens.
        driver.waitFor(1000);
        ServiceLocator.INSTANCE.getService(IImService.class).startChat(driver.current(), "1003", 1, 0);
        driver.settle();
        // The chat opens once the server has answered, which the arrivals above can hold up.
        for (int i = 0; i < 50 && !(driver.current() instanceof YDLP2PMessageActivity); i++) {
            driver.waitFor(100);
        }
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) driver.find("@id/messageListView");
        // Each swipe to the top loads the page before; rows loaded above the shown ones wait for the next swipe.
        for (int swipe = 0; swipe < 5 && !driver.texts().contains("第1条"); swipe++) {
            list.smoothScrollToPosition(0);
            driver.waitFor(1000);
        }
        assertTrue(driver.texts().contains("第1条"));
    }

    @Test
    public void anExpertsChatOffersItsActionsAndItsMenuBlocksTheExpert() {
        openExpertChat();
        assertTrue(driver.texts().contains("林静"));
        driver.click("@id/buttonMoreFuntionInText");
        // All six labels must be present once the "+" panel is open. Each label is passed as the
        // assertion message, so a failure names the missing action.
        for (String action : new String[]{"图片", "视频", "语音通话", "订单", "帮助", "发红包"}) {
            assertTrue(action, driver.texts().contains(action));
        }
        driver.click("发红包");
        assertTrue(driver.current() instanceof SendRedPacketActivity);
        driver.back();
        // The title bar's more button opens the menu that holds 拉黑. The toast confirms that the
        // block took effect.
        driver.click("@id/title_bar_more");
        driver.click("拉黑");
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        IMMessage refused = MessageBuilder.createTextMessage(me(), SessionTypeEnum.P2P, "在吗");
        // A one-element array so the anonymous callback can store the failure code in it.
        final int[] code = {0};
        other.sendMessage(refused, false).setCallback(new com.netease.nimlib.sdk.RequestCallback<Void>() {
            @Override public void onSuccess(Void v) { }
            @Override public void onFailed(int c) { code[0] = c; }
            @Override public void onException(Throwable t) { }
        });
        // Read straight after setCallback, so the test relies on the refusal being delivered
        // before this line runs. RES_IN_BLACK_LIST shows that the server now rejects other's
        // messages to the app user.
        assertEquals(ResponseCode.RES_IN_BLACK_LIST, code[0]);
    }

    @Test
    public void aRedPacketSentFromTheChatIsPaidAndItsCardReachesTheOtherSide() {
        // Without this parser, other could not decode the red packet card, and the cast to
        // CustomAttachRedPacket below would fail.
        other.registerCustomAttachmentParser(new CustomAttachParser());
        openExpertChat();
        // Seeds the app user's balance on the stub server before paying, so the 5-yuan packet can
        // be paid from it.
        server.StubServer.store().pay.balances.put(me(), new BigDecimal("20.00"));
        driver.click("@id/buttonMoreFuntionInText");
        driver.click("发红包");
        driver.type("@id/user_red_packet_money", "5");
        driver.click("塞钱进红包");
        assertTrue(driver.current() instanceof PayActivity);
        driver.click("（￥0.00）确认付款");
        assertTrue(driver.current() instanceof YDLP2PMessageActivity);
        // 20.00 minus the 5 typed above gives 15.00. BigDecimal.equals also compares scale, so the
        // expected value is written with two decimals.
        assertEquals(new BigDecimal("15.00"), server.StubServer.store().pay.balance(me()));

        // The card is the last message other received, after the text and image traffic of earlier
        // steps, if any.
        IMMessage card = received.get(received.size() - 1);
        assertEquals(me(), card.getFromAccount());
        assertEquals("恭喜发财", ((CustomAttachRedPacket) card.getAttachment()).getTitle());
        driver.click("@id/buttonMoreFuntionInText");
        // The sender tapping its own card opens the receive page, which shows the amount still
        // waiting to be claimed.
        driver.click("恭喜发财");
        assertTrue(driver.current() instanceof ReceiveRedPacketActivity);
        assertTrue(driver.texts().contains("红包金额5.00元，等待对方领取"));
    }

    @Test
    public void aReceiptNoticeWithoutTheWordForCollectingShowsInTheChat() {
        openExpertChat();
        // A custom attachment parsed from JSON, as the server would deliver it. The test checks
        // that the chat keeps showing and displays from_content as text.
        IMMessage notice = MessageBuilder.createCustomMessage(me(), SessionTypeEnum.P2P,
                new CustomAttachParser().parse("{\"type\":14,\"data\":{\"from_content\":\"对方已确认服务完成\",\"orderid\":\"7\"}}"));
        other.sendMessage(notice, false);
        driver.settle();
        assertTrue(driver.current() instanceof YDLP2PMessageActivity);
        assertTrue(driver.texts().contains("对方已确认服务完成"));
    }

    @Test
    public void tappingASessionOfTheMessageTabOpensThatChat() {
        other.login(new LoginInfo("1001", "expert"));
        otherSays("你好，我是林静");
        driver.click("消息");
        driver.click("林静");
        assertTrue(driver.current() instanceof YDLP2PMessageActivity);
        assertTrue(driver.texts().contains("你好，我是林静"));
        // The opened chat's session must be the account that wrote, not just a screen that shows
        // its text.
        assertEquals("1001", ((YDLP2PMessageActivity) driver.current()).getMessageFragment().getSessionInfo().getSession().sessionId);
    }

    @Test
    public void aDeletedSessionStaysOffTheListUntilANewMessageComes() {
        other.login(new LoginInfo("1001", "expert"));
        otherSays("你好，我是林静");
        driver.click("消息");
        assertTrue(driver.texts().contains("你好，我是林静"));
        // Deleting from the long-click menu removes the row at once. The next message from the
        // same account brings it back with that message's text.
        driver.longClick("林静");
        driver.click("删除");
        assertFalse(driver.texts().contains("林静"));
        otherSays("还在吗");
        assertTrue(driver.texts().contains("林静"));
        assertTrue(driver.texts().contains("还在吗"));
    }

    @Test
    public void signedOutTheMessageTabListsNoSession() {
        other.login(new LoginInfo("1001", "expert"));
        otherSays("你好，我是林静");
        driver.click("我的");
        driver.click("设置");
        driver.click("退出登录");
        driver.click("消息");
        assertFalse(driver.texts().contains("你好，我是林静"));
        // After sign-out, the message tab must not show the earlier session from cache; it shows
        // its empty-list text instead.
        assertTrue(driver.texts().contains("暂无消息"));
    }

    @Test
    public void theQuestionnaireSubmitsItsAnswersAndOpensTheAssistantsChat() throws Exception {
        CmsExamQuestionPaperActivity.launch(driver.current(), 1, "11");
        driver.settle();
        driver.click("情绪压力");
        driver.click("半年以内");
        assertTrue(driver.texts().contains("感谢你的回答，正在为你安排咨询助理"));
        // Two pauses of 1.5 s, 3 s in all, give the app time to submit the answers and open the
        // assistant's chat before anything is checked.
        driver.waitFor(1500);
        driver.waitFor(1500);
        server.ChatStore chat = server.StubServer.store().chat;
        // Polls up to 50 times at 20 ms for both answers to reach the stub server, since they
        // arrive off the test thread.
        for (int i = 0; i < 50 && chat.submittedAnswers.size() < 2; i++) {
            Thread.sleep(20);
        }
        // The exam stored on the server must hold both answers given, one per click above.
        assertEquals(2, ((List<?>) chat.exams.get("1").get("answers")).size());
        assertTrue(String.join("", chat.submittedAnswers).contains("半年以内"));
        assertTrue(driver.current() instanceof YDLP2PMessageActivity);
        assertTrue(driver.texts().contains("陈思"));
    }
}
