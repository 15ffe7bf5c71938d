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
import com.netease.nimlib.sdk.ResponseCode;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The chat screen: messages to and from the other side, its "+" actions and menu, cards. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final Driver driver = new Driver();
    /** The other side of the chat, a client of the in-process IM server. */
    private final ImClient other = ImServer.get().newClient();
    private final List<IMMessage> received = new ArrayList<>();

    @Before
    public void signIn() {
        // The IM server outlives the tests in this JVM; each test registers its accounts anew.
        ImServer.get().reset();
        Driver.startServer();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        driver.signInWithSms("13800000000");
        other.observeReceiveMessage(received::addAll, true);
    }

    @After
    public void serverDown() {
        driver.close();
        UserInfoCache.INSTANCE.saveUserResponse(null);
        server.StubServer.stop();
    }

    private String me() {
        return UserInfoCache.INSTANCE.getUserResponse().getUid();
    }

    private void otherSays(String text) {
        IMMessage m = MessageBuilder.createTextMessage(me(), SessionTypeEnum.P2P, text);
        other.sendMessage(m, false);
        driver.settle();
    }

    @Test
    public void textAndImageReachTheOtherSideAndItsReplyShows() throws Exception {
        other.login(new LoginInfo("14", "service"));
        driver.click("找专家");
        driver.click("在线客服");
        assertTrue(driver.current() instanceof YDLP2PMessageActivity);
        assertTrue(driver.texts().contains("客服小壹"));

        driver.type("@id/editTextMessage", "你好，我想咨询");
        driver.click("@id/buttonSendMessage");
        assertEquals("你好，我想咨询", received.get(0).getContent());
        assertEquals(me(), received.get(0).getFromAccount());

        File picture = new File(driver.app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        driver.click("@id/buttonMoreFuntionInText");
        Activity chat = driver.current();
        View action = driver.find("图片");
        while (!action.isClickable()) {
            action = (View) action.getParent();
        }
        action.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        driver.settle();
        IMMessage image = received.get(1);
        assertEquals(MsgTypeEnum.image, image.getMsgType());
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
        assertTrue(received.isEmpty());
    }
}
