/*
 * Shows the details of a red packet described by a ReceiveRedPacketParam from the launching
 * Intent. The param arrives as a Parcelable (built by newIntent) or as a JSON string.
 * initDataAndEvent fits the title bar under the status bar, reads the param, wires the click
 * listener and then calls showStatus, which fills the views according to param.status. The param
 * must be read before showStatus runs, or the lateinit access throws.
 */
package com.welreno.user.mine

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.data.http.JsonHelper
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.common.tools.DensityUtils
import com.welreno.router.app.ReceiveRedPacketParam
import com.welreno.user.R
import kotlinx.android.synthetic.main.activity_receive_redpacket.*

@Route(path = "/user/receiveRedPacket")    // 领取红包详情
class ReceiveRedPacketActivity : BaseActivity(), View.OnClickListener {

    // Set in initDataAndEvent and read only by showStatus; it stays uninitialized if the intent
    // carries neither extra.
    private lateinit var param: ReceiveRedPacketParam

    // On API 19 and above the status bar turns translucent, so the title bar grows by the status
    // bar height and is padded at the top. For example, at density 3 with a 72 px status bar it
    // becomes 135 + 72 = 207 px. The cast requires the title bar's parent to be a LinearLayout.
    private fun adjustTitleBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(this, null)
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
            val layoutParams = findViewById<TitleBar>(R.id.title_bar).layoutParams as LinearLayout.LayoutParams
            layoutParams.height = DensityUtils.dpToPx(45f) + statusBarHeight
            findViewById<TitleBar>(R.id.title_bar).setPadding(0, statusBarHeight, 0, 0)
        }
    }

    override fun initDataAndEvent() {
        adjustTitleBarHeight()

        if (intent.hasExtra(PARAM_KEY)) {
            param = intent.getParcelableExtra<Parcelable>(PARAM_KEY) as ReceiveRedPacketParam
        }

        // This check runs after the Parcelable one, so when both extras are present the JSON value
        // wins.
        if (intent.hasExtra(PARAM_STR_KEY)) {
            val json = intent.getStringExtra(PARAM_STR_KEY)
            param = JsonHelper.getGson().fromJson(json,ReceiveRedPacketParam::class.java)
        }
        receive_view?.setOnClickListener(this)

        showStatus()
    }

    override fun layoutResId(): Int {
        return R.layout.activity_receive_redpacket
    }

    // The click is recorded before dispatching, and only receive_view is handled.
    override fun onClick(view: View) {
        ClickTracker.onClick(view)
        when (view.id) {
            R.id.receive_view -> {
                val h5Params = H5Params(HttpConfig.authJavaKey + "consult/bonus", null)
                NewH5Activity.start(mContext ,h5Params)
            }
        }
    }

    // The head image loads for every status. A status other than 2, 3 or 4 changes nothing else in
    // the layout.
    fun showStatus(){
        val request = ImageLoader
                .with(mContext)
                .load(param.headUrl)
        request.into(receive_head)
        // The literal is a Long because it exceeds the Int range, so toInt() is needed to turn it
        // into an ARGB colour int.
        title_bar.setDivideBg(0xFFD3574C.toInt())

        when(param.status){
            // 2.待领取
            2 -> {
                // An empty name only hides the view; its text is still set on the next line.
                if(TextUtils.isEmpty(param.name)){
                    receive_name.visibility = View.GONE
                }
                receive_name.text = "${param.name} 的红包"
                receive_introduce.visibility = View.VISIBLE
                receive_unreceived.visibility = View.VISIBLE
                receive_unreceived.text = "红包金额"+param.money+"元，等待对方领取"
            }
            // 3.已领取
            3 ->{
                if(TextUtils.isEmpty(param.name)){
                    receive_name.visibility = View.GONE
                }
                receive_name.text = "${param.name} 的红包"

                receive_received.visibility = View.VISIBLE
                receive_money.text = "一个红包金额"+param.money+"元"
                // A second image load fills the avatar of the expert who received the packet.
                val request = ImageLoader
                        .with(mContext)
                        .load(param.expertUrl)
                request.into(expert_header)
                expert_name.text = param.expertName
                expert_time.text = param.expertTime
                expert_money.text = param.money +"元"
            }
            // 4.已退回
            4 -> {
                // This branch reuses receive_name for the timeout text and shows the amount in
                // receive_name_ instead.
                receive_name.text = "已超时（过期）"
                receive_name_.visibility = View.VISIBLE
                receive_name_.text = "金额"+param.money
                val str = "已退回账户余额，查看余额"
                val ssBuilder = SpannableStringBuilder(str)

                // The link covers the last four characters. start is 8 and the end is 12, the full
                // string length.
                val start = str.indexOf("查看余额")
                val clickableSpan = object : ClickableSpan(){
                    override fun onClick(widget: View) {
                        startActivity(Intent(mContext, AccountHistoryActivity::class.java))
                    }
                }
                val foregroundColorSpan = ForegroundColorSpan(0xFF62728B.toInt())
                ssBuilder.setSpan(clickableSpan,start, start+"查看余额".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                ssBuilder.setSpan(foregroundColorSpan,start, start+"查看余额".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                receive_mind.text = ssBuilder
                // 该方法必须调用，否则点击无效
                receive_mind.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    companion object {
        private const val PARAM_KEY = "param"
        private const val PARAM_STR_KEY = "paramStr"

        /**
         * Only the Parcelable extra is written here. The JSON form is read under PARAM_STR_KEY.
         */
        fun newIntent(activity: Activity, param: ReceiveRedPacketParam): Intent {
            val intent = Intent(activity, ReceiveRedPacketActivity::class.java)
            // The cast selects the Parcelable overload of putExtra and fails if the param does not
            // implement Parcelable.
            intent.putExtra(PARAM_KEY, param as Parcelable)
            return intent
        }
    }
}
