/*
 * Main screen that pairs a two-page ViewPager with a two-item bottom navigation bar and keeps them
 * in step. TestBaseActivity's onCreate calls initView after the layout is inflated; initView
 * builds the pages, wires both listeners, styles the bar and records the "main" status. Each
 * listener moves the other control only when the positions differ, so a change does not bounce
 * back. Reselecting the first tab twice within 500 ms fires an IEventImpl event. Two back presses
 * within 3 s exit the app, and an intent with action CATEGORY_SCROLL_TOP returns to page 0.
 */
package com.jalvitra.welreno_atk4;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.welreno.test.ui.fragment.TestsRNFragment;
import cn.welreno.test.util.impl.IEventImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.jalvitra.welreno_atk4.common.utils.AppExitUtils;
import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils;
import com.jalvitra.welreno_atk4.login.LoginActivity;
import com.jalvitra.welreno_atk4.login.PasswordLoginActivity;
import com.jalvitra.welreno_atk4.login.RegisteredActivity;
import com.jalvitra.welreno_atk4.mine.MineInfoFragment;
import com.welreno.ydlcommon.remind.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter resolves the path "/test/main" to this activity.
 */
@Route(path = "/test/main")
public class MainActivity extends TestBaseActivity {

    private AHBottomNavigation ahBottomNavigation;
    private ViewPager mViewPager;
    private List<Fragment> fragments;

    public static final String CHOOSE_CATEGORY_TAB = "CHOOSE_CATEGORY_TAB";

    @Override
    protected int layoutResId() {
        return R.layout.atk4_activity_main;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        ahBottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);

        // Page order must match the order of the tabs added below: index 0 is TestsRNFragment and
        // index 1 is MineInfoFragment, and the adapter reads this list by position.
        fragments = new ArrayList<>();
        testsRNFragment = new TestsRNFragment();
        fragments.add(testsRNFragment);
        fragments.add(new MineInfoFragment());
        final FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
        // With two pages the limit is 2, so both fragments stay alive and swiping does not rebuild
        // them.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // A swipe updates the bar only when the bar shows a different tab, which stops the
                // bar's listener from setting the pager again.
                if (position != ahBottomNavigation.getCurrentItem()) {
                    currentIdex = position;
                    ahBottomNavigation.setCurrentItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        AHBottomNavigationItem homeItem = new AHBottomNavigationItem(R.string.tab_home, R.drawable.tab_home_selector, R.color.white);
        AHBottomNavigationItem mineItem = new AHBottomNavigationItem(R.string.tab_mine, R.drawable.tab_mine_selector, R.color.white);


        ahBottomNavigation.addItem(homeItem);
        ahBottomNavigation.addItem(mineItem);

        ahBottomNavigation.setAccentColor(Color.parseColor("#108EE9"));
        ahBottomNavigation.setInactiveColor(Color.parseColor("#AEB6BD"));
        ahBottomNavigation.setForceTint(true);
        ahBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        ahBottomNavigation.setColored(false);
        ahBottomNavigation.setNotificationBackgroundColor(Color.parseColor("#FF0000"));
        ahBottomNavigation.setNotificationTextColor(Color.parseColor("#FFFFFF"));
        ahBottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            // The same guard in the other direction. currentIdex tracks the last index switched to
            // from either side.
            if (mViewPager.getCurrentItem() != position) {
                currentIdex = position;
                mViewPager.setCurrentItem(position);
            }
            // Trace with home already selected: a tap at t=1000 stores lastTime=1000. A tap at
            // t=1300 comes 300 ms later, so the event fires and lastTime resets to 0, and a third
            // tap starts a new pair. Selecting another tab, or first switching to home, also
            // resets it.
            if (position == 0 && wasSelected) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastTime) < 500) {//500ms 内再次点击首页标签时触发事件
                    new IEventImpl().firstTouchBackButtonEvent();
                    lastTime = 0;
                } else {
                    lastTime = currentTime;
                }
            } else {
                lastTime = 0;
            }
            // Returning true lets the bar accept the selection.
            return true;
        });
        YDLTestUtils.saveFirstStatus("main");
        AppExitUtils.getInstance().removeActivity(LoginActivity.class.getName());//移除测试的登录界面
        AppExitUtils.getInstance().removeActivity(RegisteredActivity.class.getName());
        AppExitUtils.getInstance().removeActivity(PasswordLoginActivity.class.getName());
    }

    /**
     * Sets both controls directly, for callers outside the listeners.
     */
    public void setPosition(int position) {
        mViewPager.setCurrentItem(position);
        ahBottomNavigation.setCurrentItem(position);
    }

    private TestsRNFragment testsRNFragment;
    private int currentIdex;
    /**
     * Time in ms of the last first-tab reselect; 0 means no tap is waiting for a second one.
     */
    private long lastTime = 0;

    /**
     * Time of the last back press that showed the exit prompt.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Trace: a press at t=10000 shows the prompt and stores exitTime=10000. A press at
            // t=11500 is 1500 ms later, under 3000, so the app exits. A press at t=14000 would
            // only show the prompt again.
            if ((System.currentTimeMillis() - exitTime) < 3000) {
                AppExitUtils.getInstance().exitApp(0);
                this.finish();
            } else {
                exitTime = System.currentTimeMillis();
                ToastHelper.Companion.show("再按一次退出程序");
            }
            // The back key is always consumed here, so the default back handling does not run.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both the intent and the pager are checked before any page switch.
        if (intent != null && mViewPager != null) {
            String action = intent.getAction();
            if ("CATEGORY_SCROLL_TOP".equals(action)) {
                mViewPager.setCurrentItem(0);
                ahBottomNavigation.setCurrentItem(0);
                new IEventImpl().scrollToCategory();
            }
        }
    }
}
