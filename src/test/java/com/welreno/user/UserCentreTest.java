/*
 * Robolectric tests of the user centre that drive the app through a Driver and check the outcome
 * in both the UI and the stub server's store. Each test calls launch() itself instead of using a
 * @Before method, so a test can seed server data, such as a coupon or an order, before the app
 * signs in. launch resets the IM server and user client and starts the stub server. serverDown
 * closes the driver, clears the user and setting caches, resets the same singletons and stops the
 * server. The helpers sign in on the password page, wait for an activity opened off the main
 * thread, and draw gesture patterns with synthetic touch events.
 */
package com.welreno.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import com.welreno.im.service.ImServiceFacade;
import com.welreno.user.api.service.IAppService;
import com.welreno.user.mine.SendRedPacketActivity;
import com.welreno.user.safePrivate.CheckPasswordActivity;
import com.welreno.user.safePrivate.FingerprintLock;
import com.welreno.user.safePrivate.SetHandUnLockActivity;
import com.welreno.user.ui.login.VerificationCodeActivity;
import com.welreno.ydl_pay.pay.PayActivity;
import java.math.BigDecimal;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The user centre's jobs: signing out and in again, the notification switches, new coupons, the nickname, the password reset of 忘记密码 with the SMS
 * code, the gesture lock behind the password check, a paid recharge and the balance that pays a
 * page's order, and what the checks hold back. 13900000000 is the server's account with a password
 * (123456).
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        // What the app keeps in memory would outlive this test in the JVM, unlike in a new process.
        driver.close();
        UserInfoCache.INSTANCE.saveUserResponse(null);
        UserInfoCache.INSTANCE.saveUserSetting(null);
        // Reset here as well as in launch(), so a test that never calls launch() still leaves them
        // clean for the next class.
        com.netease.nimlib.sdk.local.ImServer.get().reset();
        com.welreno.user.http.UserHttpClient.Companion.reset();
        server.StubServer.stop();
    }

    private void launch() {
        // The IM server and the user client outlive earlier tests of the JVM (their accounts and host).
        com.netease.nimlib.sdk.local.ImServer.get().reset();
        com.welreno.user.http.UserHttpClient.Companion.reset();
        Driver.startServer();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
    }

    /** Signs in with the account's password, on the password page that the login page leads to. */
    private void signInWithPassword(String phone, String password) {
        driver.click("我的");
        driver.click("点击登录/注册");
        driver.type("@id/et_phone_number", phone);
        driver.click("@id/iv_next");
        driver.type("@id/user_pwd_input", password);
        driver.click("@id/user_pwd_submit");
    }

    @Test
    public void signingOutShowsTheUserCentreSignedOut() {
        launch();
        driver.signInWithSms("13800000001");
        driver.click("我的");
        driver.click("设置");
        driver.click("退出登录");
        assertFalse(UserInfoCache.INSTANCE.isLoggedIn());
        // Signing out must also end the session on the stub server, not only clear the app's
        // cache.
        assertTrue(server.StubServer.store().sessions.isEmpty());
        assertTrue(driver.texts().contains("点击登录/注册"));
    }

    @Test
    public void signingInAgainAsTheSameAccountStaysSignedIn() {
        launch();
        signInWithPassword("13900000000", "123456");
        driver.click("我的");
        driver.click("设置");
        driver.click("退出登录");
        signInWithPassword("13900000000", "123456");
        // Waits half a second so the IM login that follows the second sign-in can finish before
        // its status is read.
        driver.waitFor(500);
        assertTrue(UserInfoCache.INSTANCE.isLoggedIn());
        assertEquals(com.netease.nimlib.sdk.StatusCode.LOGINED, com.netease.nimlib.sdk.NIMClient.getStatus());
    }

    @Test
    public void aNewCouponMarksRedPacketCouponUntilTheCouponsAreRead() {
        launch();
        String uid = server.StubServer.store().usersByPhone.get("13900000000").uid;
        // Added before signing in, so the user centre sees the coupon as new on its first load.
        // The returned map is the server's own record, which the test watches below.
        Map<String, Object> coupon = server.StubServer.store().pay.addCoupon(uid, server.PayStore.SCOPE_TESTS, "测评券", 10f, "");
        signInWithPassword("13900000000", "123456");
        driver.click("我的");
        // The red dot is a sibling of the label, so it is looked up from the label's parent row.
        View item = (View) driver.find("红包优惠券").getParent();
        assertEquals(View.VISIBLE, item.findViewById(com.obtenia.vestframework.R.id.view_order_point).getVisibility());
        driver.click("红包优惠券");
        // Polls up to 20 times at 100 ms, 2 s in all. Integer.valueOf(0).equals avoids unboxing a
        // missing or non-Integer is_new, which could throw.
        for (int i = 0; i < 20 && (!Integer.valueOf(0).equals(coupon.get("is_new")) || !driver.texts().contains("测评券")); i++) {
            driver.waitFor(100);
        }
        assertEquals(0, coupon.get("is_new"));
        // 我的红包 lists the account's coupons.
        assertTrue(driver.current() instanceof com.jalvitra.welreno_atk4.homepage.activity.RedPacketListActivity);
        assertTrue(driver.texts().contains("测评券"));
    }

    @Test
    public void theSoundSwitchSetsThePushAndImNotifications() {
        launch();
        driver.signInWithSms("13800000001");
        driver.click("我的");
        driver.click("设置");
        driver.click("消息通知");
        driver.click("通知声音");
        // getDefaultPushNotificationBuilder gives null until the app sets a builder, so this line
        // also checks that the app installed one.
        int defaults = cn.jpush.android.api.JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults;
        // The mask keeps only the sound bit. It must be clear while the vibrate bit stays set: the
        // switch turns off sound and nothing else.
        assertEquals(0, defaults & android.app.Notification.DEFAULT_SOUND);
        assertEquals(android.app.Notification.DEFAULT_VIBRATE, defaults & android.app.Notification.DEFAULT_VIBRATE);
        assertFalse(com.netease.nimlib.sdk.NIMClient.getStatusBarNotificationConfig().ring);
        assertTrue(com.netease.nimlib.sdk.NIMClient.getStatusBarNotificationConfig().vibrate);
    }

    @Test
    public void aSavedNicknameShowsOnTheUserCentre() {
        launch();
        driver.signInWithSms("13800000001");
        driver.click("我的");
        driver.click("@id/img_head");
        driver.type("@id/user_info_nick", "小明");
        driver.click("保存");
        driver.back();
        // The nickname must be saved on the server as well as shown once the user is back on the
        // user centre.
        assertEquals("小明", server.StubServer.store().usersByPhone.get("13800000001").nickName);
        assertTrue(driver.texts().contains("小明"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        launch();
        driver.click("我的");
        driver.click("点击登录/注册");
        driver.type("@id/et_phone_number", "13900000000");
        driver.click("@id/iv_next");
        driver.click("忘记密码");
        // The verification page opens after a delay, so the test waits one second before asserting
        // it.
        driver.waitFor(1000);
        assertTrue(driver.current() instanceof VerificationCodeActivity);
        driver.typeSmsCode("13900000000");
        driver.type("@id/user_pwd_input", "654321");
        driver.click("@id/user_pwd_submit");
        assertTrue(UserInfoCache.INSTANCE.isLoggedIn());
        assertTrue(driver.current() instanceof MainActivity);
        // The server stores an MD5 hex of the new password. okio's hex() is lowercase, so the
        // comparison ignores case to accept either case stored.
        assertTrue(okio.ByteString.encodeUtf8("654321").md5().hex()
                .equalsIgnoreCase(server.StubServer.store().usersByPhone.get("13900000000").passwordMd5));
    }

    @Test
    public void theGestureLockIsSetAfterThePasswordCheck() {
        launch();
        signInWithPassword("13900000000", "123456");
        driver.click("我的");
        driver.click("隐私与安全");
        driver.click("@id/shoushi");
        driver.type("@id/user_check_pwd_input", "123456");
        driver.click("@id/user_check_pwd_submit");
        assertTrue(driver.current() instanceof SetHandUnLockActivity);
        View lock = driver.find("@id/lock9View");
        // The first pattern sets the gesture and the second, identical one confirms it.
        draw(lock, 0, 1, 2, 5);
        draw(lock, 0, 1, 2, 5);
        // Cells are numbered from 0 in draw but the stored password counts from 1, so cells 0, 1,
        // 2, 5 become 1236.
        assertEquals("1236", FingerprintLock.Companion.getMainInstance().getGesturePassword());

        // Back on the question to close the lock leaves the question up, so the switch can't show
        // off while the lock stays.
        driver.click("@id/shoushi");
        driver.back();
        assertTrue(driver.texts().contains("\n确认关闭手势密码？\n"));
    }

    @Test
    public void theChecksHoldBackAWrongPasswordAndAnEmptyAmount() {
        launch();
        signInWithPassword("13900000000", "123456");
        driver.click("我的");
        driver.click("隐私与安全");
        driver.click("@id/shoushi");
        // 000000 is not the account's password of 123456, so the check must refuse it and stay on
        // its page.
        driver.type("@id/user_check_pwd_input", "000000");
        driver.click("@id/user_check_pwd_submit");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof CheckPasswordActivity);

        // Opened directly through the IM facade, so the red packet page appears without any chat.
        // opened() waits for it because it comes up off the main thread.
        ImServiceFacade.INSTANCE.sendRedPacketIntent(driver.current(), "100001", 44);
        opened(SendRedPacketActivity.class);
        driver.click("塞钱进红包");
        // Submitting with no amount gives this message and creates no red packet on the server.
        assertTrue(driver.texts().contains("请输入正确的金额"));
        assertTrue(server.StubServer.store().redPackets.isEmpty());
    }

    @Test
    public void aPaidRechargeRaisesTheBalanceThatThenPaysAConsultationOfThePage() {
        launch();
        driver.signInWithSms("13800000001");
        String uid = UserInfoCache.INSTANCE.getUserResponse().getUid();
        ServiceLocator.INSTANCE.getService(IAppService.class).rechargeActivityIntent(driver.current());
        driver.settle();
        driver.click("100元");
        driver.click("立即充值");
        assertTrue(driver.current() instanceof PayActivity);
        driver.click("确认支付");
        // Takes the first recharge in the store, which the test expects to be the one just made.
        // Its money is the chosen 100 written with two decimals.
        Map.Entry<String, Map<String, Object>> recharge = server.StubServer.store().pay.recharges.entrySet().iterator().next();
        assertEquals("100.00", recharge.getValue().get("money"));
        // WeChat answers the app unpaid; the test plays it telling the server that the recharge is paid.
        server.StubServer.store().pay.rechargePaid(recharge.getKey());
        driver.back();
        driver.back();
        driver.click("我的");
        driver.click("余额");
        // The balance page reads the server, so it must show the 100 marked paid above.
        assertTrue(driver.texts().contains("￥100.00"));
        driver.back();

        // The page's script pays a consultation the user booked: 确认付款 takes it from the balance.
        String payId = server.StubServer.store().pay.addOrder(uid, "预约咨询", "30").payId;
        driver.click("帮助中心");
        // Posts the same JSON that the page's script sends to the native bridge, asking the app to
        // pay the order seeded above.
        driver.callJs("ydlNative.postMessage", "{\"method\":\"payConsult\",\"payId\":\"" + payId + "\",\"money\":\"30\"}");
        driver.settle();
        driver.click("（￥0.00）确认付款");
        assertTrue(server.StubServer.store().pay.orders.get(payId).paid);
        // The order is paid from the balance: 100.00 minus 30 leaves 70.00.
        assertEquals(new BigDecimal("70.00"), server.StubServer.store().pay.balance(uid));
    }

    /** The activity that ARouter opens, from its thread pool, once it is there. */
    private Activity opened(Class<? extends Activity> type) {
        // Polls up to 50 times at 100 ms, about 5 s. It returns whatever activity is current at
        // the end, so a caller must check the type if that matters.
        for (int i = 0; i < 50 && !type.isInstance(driver.current()); i++) {
            driver.waitFor(100);
        }
        return driver.current();
    }

    /** Draws a pattern through the given cells (0-8, row by row) of the gesture pad. */
    private void draw(View lock, int... cells) {
        // The pad is treated as a 3×3 grid sized by its shorter side. On a 300-pixel pad each cell
        // is 100 pixels.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long now = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Aims at the centre of each cell. For cell 5 on a 300-pixel pad, x = 100·2 + 50 = 250
            // and y = 100·1 + 50 = 150.
            x = cell * (cells[i] % 3) + cell / 2;
            y = cell * (cells[i] / 3) + cell / 2;
            // The first cell gets ACTION_DOWN and each later cell gets ACTION_MOVE, all with the
            // same timestamp, so the pad sees one continuous stroke.
            lock.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts the finger at the last cell, which ends the pattern. With no cells given, it lifts
        // at (0, 0).
        lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        driver.settle();
    }
}
