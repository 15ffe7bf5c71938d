/*
 * Shows a full-screen red packet promotion whose content is chosen by an integer type extra, and
 * sends the user elsewhere when part of it is tapped. createIntent and createIntentWithData in the
 * companion write the type under "status" and, optionally, a RedPackDataForRegister under "data".
 * handleIntent reads both back, sets view visibility for the type and binds every click listener.
 * It runs on first setup and again for each non-null onNewIntent, so a reused instance is redrawn
 * and its listeners are replaced. The close buttons leave through finishWithTransition, while taps
 * that route elsewhere call finish directly.
 */
package com.obtenia.vestframework.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.obtenia.vestframework.bean.RedPackDataForRegister
import com.obtenia.ydl_router.manager.UrlRouter
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.AnalyticsTracker

class RedPacketActivity : BaseActivity() {

    override fun initDataAndEvent() {
        handleIntent(intent)
    }

    override fun layoutResId(): Int {
        return R.layout.activity_red_pocket
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            handleIntent(intent)
        }
    }

    /**
     * Types 1 and 2 show the same content area with a different image. Type 3 hides that area and
     * shows the new-user coupon layout. Any other value matches no branch and leaves visibility as
     * inflated.
     */
    fun handleIntent(intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val relativeLayout = findViewById<RelativeLayout>(R.id.pocket)
            // Naming the root view "share" lets a shared-element transition keyed on that name
            // animate into and out of it.
            relativeLayout.transitionName = "share"
        }

        val type = intent.getIntExtra(STATUS_KEY, TYPE_DEFAULT)
        // A missing extra gives null, and casting null to this non-null type throws, as does an
        // extra of another type. The catch turns both cases into null, so type 3 without data
        // shows unfilled coupons with no click handling.
        val registerData = try {
            intent.getSerializableExtra(DATA_KEY) as RedPackDataForRegister
        } catch (e: Exception) {
            null
        }

        when (type) {
            TYPE_DEFAULT -> {
                findViewById<LinearLayout>(R.id.rl_content).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_red_packet).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.packet_detail).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_red_packet).setImageDrawable(resources.getDrawable(R.drawable.img_hb))
            }
            TYPE_HB2 -> {
                findViewById<LinearLayout>(R.id.rl_content).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_red_packet).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.packet_detail).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_red_packet).setImageDrawable(resources.getDrawable(R.drawable.hb2))
            }
            TYPE_NEW_REDPACK -> {
                findViewById<LinearLayout>(R.id.rl_content).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_red_packet).visibility = View.GONE
                findViewById<LinearLayout>(R.id.packet_detail).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rl_content_newredpack).visibility = View.VISIBLE
                // Prices and coupon links come only from the bean. Each coupon tap routes to its
                // own link and then closes the page.
                registerData?.let {
                    findViewById<TextView>(R.id.text_price1).text = registerData.listenCouponMoney
                    findViewById<TextView>(R.id.text_price2).text = registerData.courseCouponMoney
                    findViewById<RelativeLayout>(R.id.img_redpack1).setOnClickListener {
                        ClickTracker.onClick(it);
                        UrlRouter.router(registerData.listenLinkUrl)
                        finish()
                    }
                    findViewById<RelativeLayout>(R.id.img_redpack2).setOnClickListener {
                        ClickTracker.onClick(it);
                        UrlRouter.router(registerData.courseLinkUrl)
                        finish()
                    }
                }
            }
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            ClickTracker.onClick(it);
            finishWithTransition()
        }

        findViewById<ImageView>(R.id.iv_close2).setOnClickListener {
            ClickTracker.onClick(it);
            finishWithTransition()
        }
        // type is captured when the listener is bound. For example, type 2 routes to the confide
        // home URL and finishes, while type 3 falls to else and returns without finishing.
        findViewById<ImageView>(R.id.iv_red_packet).setOnClickListener {
            ClickTracker.onClick(it);
            when (type) {
                typeDefault -> {
                    AnalyticsTracker.getInstance().tracker.putParam("type", "大").track("New_gift_click")
                    ARouter.getInstance().build("/user/login").navigation()
                }
                typeHb2 -> {
                    UrlRouter.router("ydl-user://confide/home")
                }
                else -> return@setOnClickListener
            }
            finish()
        }
        findViewById<ImageView>(R.id.iv_confide).setOnClickListener {
            ClickTracker.onClick(it);
            UrlRouter.router("ydl-user://confide/home")
            finish()
        }
        findViewById<ImageView>(R.id.iv_course).setOnClickListener {
            ClickTracker.onClick(it);
            ARouter.getInstance().build("/course/home").navigation()
            finish()
        }
    }

    /**
     * The runtime version check below guards finishAfterTransition, which is why the API-level
     * lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private fun finishWithTransition() {
        // From Lollipop on, this plays the return transition before closing; older versions finish
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAfterTransition()
        else
            super.finish()
    }

    /**
     * The type codes are private vars exposed through read-only getters, so callers pass those
     * values to the intent builders.
     */
    companion object Launcher {
        val typeDefault: Int
            get() = TYPE_DEFAULT

        val typeHb2: Int
            get() = TYPE_HB2

        val typeNewRedpack: Int
            get() = TYPE_NEW_REDPACK

        private var TYPE_DEFAULT = 1
        private var TYPE_HB2 = 2
        private var TYPE_NEW_REDPACK = 3

        private var STATUS_KEY = "status"
        private var DATA_KEY = "data"

        /**
         * Only the type is stored, so this builder suits types 1 and 2; a type 3 intent built here
         * has no bean to fill the coupons.
         */
        fun createIntent(context: Context, type: Int): Intent {
            val intent = Intent(context, RedPacketActivity::class.java)
            intent.putExtra(STATUS_KEY, type)
            return intent
        }

        /**
         * 根据传过来的数据Bean
         */
        fun createIntentWithData(context: Context, type: Int, redPackData: RedPackDataForRegister): Intent {
            // Type 3 needs this builder, because its branch reads prices and link URLs from the
            // bean stored under "data".
            val intent = Intent(context, RedPacketActivity::class.java)
            intent.putExtra(STATUS_KEY, type)
            intent.putExtra(DATA_KEY, redPackData)
            return intent
        }
    }


}
