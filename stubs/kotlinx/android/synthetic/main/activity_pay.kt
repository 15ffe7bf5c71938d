// Stand-in for the Kotlin Android Extensions accessors of layout activity_pay (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_pay

import com.jalvitra.welreno_atk4.R

/**
 * The plugin's Activity accessors keep found views in a per-Activity cache, but these call
 * findViewById on every read, so each read repeats the lookup.
 */
val android.app.Activity.iv_alipay: android.widget.ImageView
    get() = findViewById(R.id.iv_alipay)

val android.app.Activity.iv_wechat: android.widget.ImageView
    get() = findViewById(R.id.iv_wechat)

val android.app.Activity.ll_Balance: android.widget.LinearLayout
    get() = findViewById(R.id.ll_Balance)

val android.app.Activity.ll_alipay: android.widget.LinearLayout
    get() = findViewById(R.id.ll_alipay)

val android.app.Activity.ll_kefu: android.widget.LinearLayout
    get() = findViewById(R.id.ll_kefu)

val android.app.Activity.ll_redPacket: android.widget.LinearLayout
    get() = findViewById(R.id.ll_redPacket)

val android.app.Activity.ll_select_pay: android.widget.LinearLayout
    get() = findViewById(R.id.ll_select_pay)

val android.app.Activity.ll_wechat: android.widget.LinearLayout
    get() = findViewById(R.id.ll_wechat)

val android.app.Activity.rcb_pay: com.obtenia.ydlcommon.view.RoundCornerButton
    get() = findViewById(R.id.rcb_pay)

val android.app.Activity.rl_RestPay: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_RestPay)

val android.app.Activity.tvBalanceTitle: android.widget.TextView
    get() = findViewById(R.id.tvBalanceTitle)

val android.app.Activity.tvRedPacketMoney: android.widget.TextView
    get() = findViewById(R.id.tvRedPacketMoney)

val android.app.Activity.tvRedPacketMore: android.widget.ImageView
    get() = findViewById(R.id.tvRedPacketMore)

val android.app.Activity.tvRestPay: android.widget.TextView
    get() = findViewById(R.id.tvRestPay)

val android.app.Activity.tvType: android.widget.TextView
    get() = findViewById(R.id.tvType)

val android.app.Activity.tvTypeMoney: android.widget.TextView
    get() = findViewById(R.id.tvTypeMoney)

val android.app.Activity.tvUseBalance: android.widget.TextView
    get() = findViewById(R.id.tvUseBalance)

val android.app.Activity.tv_hint_content: android.widget.TextView
    get() = findViewById(R.id.tv_hint_content)

val android.app.Activity.tv_hint_title: android.widget.TextView
    get() = findViewById(R.id.tv_hint_title)

val android.app.Activity.v_balanceTop: android.view.View
    get() = findViewById(R.id.v_balanceTop)

val android.app.Activity.v_redPacketAndBalance: android.view.View
    get() = findViewById(R.id.v_redPacketAndBalance)
