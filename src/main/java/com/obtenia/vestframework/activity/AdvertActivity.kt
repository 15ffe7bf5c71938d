/*
 * Shows a launch advert screen, then hands off to MainActivity. initDataAndEvent binds the three
 * views and goes full screen, then initGlobalInfo either passes the GlobalInfo extra to showAdvert
 * or goes straight to the main screen. showAdvert loads the advert image and starts a short
 * countdown whose completion opens MainActivity. It also makes the image and the ad layout tap
 * targets that stop the countdown first. The countdownDisposable field is shared by the countdown,
 * both click handlers and onStop, so showAdvert must run before either view can be tapped.
 */
package com.obtenia.vestframework.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.bean.ShareData
import com.obtenia.ydlcommon.route.ChannelConfig
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.vestframework.functions.UserInfoHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Description 启动广告页
 */
class AdvertActivity : BaseActivity() {

    private var splashImage: ImageView? = null
    private var adLayout: LinearLayout? = null
    private var countdownText: TextView? = null
    /**
     * Set only in showAdvert and disposed by onStop or either click handler, so it stays null
     * until showAdvert has run.
     */
    private var countdownDisposable: Disposable? = null


    /**
     * 设置全屏
     */
    private fun setFullScreen() {
        // 去掉信息栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        ChannelConfig.getChannelName()
    }

    /**
     * Description 解析对应启动页
     *
     * @param link_type
     * @param startingPage
     */
    private fun handleStartingPageLink(link_type: String, startingPage: GlobalInfo.GlobalData.StartingPage) {
        MainActivity.setGuideEnabled(true)
        // TextUtils.isEmpty treats null and "" alike, so either value sends the user to the main
        // screen with the fade transition.
        if (TextUtils.isEmpty(link_type)) {
            MainActivity.start(this@AdvertActivity)
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
            finish()
            return
        }
        // Builds share details from the starting page's share URL, title, image URL and
        // description.
        val shareData = ShareData(startingPage.share_url, startingPage.title, startingPage.image_url, startingPage.desc)
    }

    /**
     * Description 这里可以移到application中，decode后保存下来
     */
    private fun initGlobalInfo() {
        // The advert is shown only when a GlobalInfo arrives under the "info" extra; otherwise the
        // advert is skipped entirely.
        if (intent != null && intent.hasExtra("info")) {
            val serializableExtra = intent.getSerializableExtra("info")
            // The cast throws when the extra holds anything other than a GlobalInfo.
            showAdvert(serializableExtra as GlobalInfo)
        } else {
            skipToMain()
        }
    }

    private fun skipToMain() {
        MainActivity.setGuideEnabled(true)
        MainActivity.start(this@AdvertActivity)
        overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
        finish()
    }

    override fun initDataAndEvent() {
        MainActivity.setGuideEnabled(true)
        // 初始化控件
        splashImage = findViewById(R.id.iv_splash)
        adLayout = findViewById(R.id.ll_adv)
        countdownText = findViewById(R.id.tv_adver_num)
        setFullScreen()
        initGlobalInfo()
        val intent = intent
        // When an existing task was brought forward, this launch screen closes rather than staying
        // on top; by this point initGlobalInfo has already run.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_ad
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Coming back after the activity was stopped, for example after Home, goes straight to
     * MainActivity, since onStop already disposed the countdown and its completion will not
     * navigate.
     */
    override fun onRestart() {
        super.onRestart()
        // 禁止用户点击home键后再回到启动页
        MainActivity.start(this@AdvertActivity)
        overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Disposing stops the interval so its completion action cannot start MainActivity while
        // the screen is hidden.
        if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
            countdownDisposable!!.dispose()
        }
    }

    fun showAdvert(info: GlobalInfo?) {
            // The layout is shown even when there is no image, so the skip tap target stays
            // available.
            adLayout!!.setVisibility(View.VISIBLE)
            if (isFinishing || info?.info?.startingPage == null
                    || TextUtils.isEmpty(info.info.startingPage.image_url)) {
                //没有广告图片
            } else {
                ImageLoader.load(this@AdvertActivity, info.info.startingPage.image_url, splashImage, IntArray(0))
            }
            // interval emits 0 at once and 1 a second later, and take(2) then completes. The text
            // reads "2" then "1", and completion fires about one second after start, running the
            // exit action on the main thread.
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).take(2).map(object : Function<Long, String> {
                @Throws(Exception::class)
                override fun apply(aLong: Long): String {
                    return (2 - aLong).toString()
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<String> {
                @Throws(Exception::class)
                override fun accept(s: String) {
                    countdownText!!.setText(s)
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {}
            }, object : Action {
                @Throws(Exception::class)
                override fun run() {
                    val userInfo = UserInfoHolder.getUserInfo()
                    // A missing user is reported with an empty uid.
                    val uid = if (userInfo != null) userInfo.uid else ""
                    AnalyticsTracker.getInstance().track().addParam("startup_page_silent", uid)
                            .report("startup_page_silent")
                    MainActivity.setGuideEnabled(true)
                    MainActivity.start(this@AdvertActivity)
                    overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
                    finish()
                }
            })
            splashImage!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ClickTracker.onClick(v)
                    // Without startingPage data the tap is ignored and the countdown keeps
                    // running.
                    if (info?.info?.startingPage == null) {
                        return
                    }
                    // Disposing first keeps the countdown's completion from also starting
                    // MainActivity.
                    countdownDisposable!!.dispose()
                    val userInfo = UserInfoHolder.getUserInfo()
                    val uid = if (userInfo != null) userInfo.uid else ""
                    AnalyticsTracker.getInstance().track().addParam("startup_page_click", uid)
                            .report("startup_page_click")

                   // info!! cannot fail here because the null check above already returned.
                   handleStartingPageLink(info!!.info.startingPage.link_type, info.info.startingPage)
                }
            })
            // A tap anywhere on the ad layout stops the countdown, reports a skip event and hands
            // off to MainActivity with the same fade.
            adLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ClickTracker.onClick(v)
                    countdownDisposable!!.dispose()
                    val userInfo = UserInfoHolder.getUserInfo()
                    val uid = if (userInfo != null) userInfo.uid else ""
                    AnalyticsTracker.getInstance().track().addParam("startup_page_skip", uid)
                            .report("startup_page_skip")
                    MainActivity.setGuideEnabled(true)
                    MainActivity.start(this@AdvertActivity)
                    overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
                    finish()
                }
            })

    }
}
