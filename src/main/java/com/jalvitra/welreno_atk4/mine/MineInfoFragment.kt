/*
 * Runs the "mine" tab: on every resume it fills the header's name and avatar from the stored user,
 * and its row clicks lead to red packets, test records, settings, customer service and sharing.
 * Most actions check YDLTestUtils.getToken() and send a user with an empty token to LoginActivity,
 * while onResume checks YDLTestUtils.getUserInfo() instead. Logging out goes from the settings
 * bottom sheet to loginOut, which runs the logout request on the io scheduler. On the main thread
 * it then resets the header, clears the stored login and switches MainActivity to position 0. Each
 * view lookup uses view!!, so these methods need the fragment's view to exist.
 */
package com.jalvitra.welreno_atk4.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.jalvitra.welreno_atk4.MainActivity
import com.jalvitra.welreno_atk4.R
import com.jalvitra.welreno_atk4.bean.UserInfoBean
import com.jalvitra.welreno_atk4.common.utils.PreferenceDataUtil
import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils
import com.jalvitra.welreno_atk4.common.widget.CommonBottomSheetDialog
import com.jalvitra.welreno_atk4.homepage.activity.RedPacketListActivity
import com.jalvitra.welreno_atk4.http.TestRequestUtils
import com.jalvitra.welreno_atk4.http.api.LoginOutCommand
import com.jalvitra.welreno_atk4.login.LoginActivity
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.base.BaseFragment
import com.welreno.ydlcommon.dialog.CommonDialog
import com.welreno.ydlcommon.h5.H5Params
import com.welreno.ydlcommon.h5.NewH5Activity
import com.welreno.ydlcommon.http.ThrowableConsumer
import com.welreno.ydlcommon.remind.ToastHelper
import com.welreno.ydlcommon.router.YdlCommonOut
import com.welreno.ydlcommon.share.ShareUtils
import com.welreno.ydlcommon.view.JumpTextView
import com.welreno.ydlcommon.view.widgets.BorderCircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MineInfoFragment : BaseFragment(), View.OnClickListener {

    /**
     * Reloaded in every onResume. Null means the header shows the login prompt and the default
     * avatar.
     */
    private var userInfo: UserInfoBean? = null
    private var isDiscoverHide:String? = null

    override fun layoutResId(): Int = R.layout.fragment_mine

    /**
     * Makes this fragment the one click listener for the avatar and five rows; onClick tells them
     * apart by view id.
     */
    override fun initDataAndEvent() {
        isDiscoverHide = PreferenceDataUtil.getPreferenceDataString("test_hide_discover","")
        view!!.findViewById<BorderCircleImageView>(R.id.img_head).setOnClickListener(this)
        view!!.findViewById<JumpTextView>(R.id.jtv_my_test).setOnClickListener(this)
        view!!.findViewById<JumpTextView>(R.id.jtv_share).setOnClickListener(this)
        view!!.findViewById<JumpTextView>(R.id.jtv_setting).setOnClickListener(this)
        view!!.findViewById<JumpTextView>(R.id.jtv_service_call).setOnClickListener(this)
        view!!.findViewById<JumpTextView>(R.id.jtv_my_red_pecket).setOnClickListener(this)
    }

    override fun initDataAndEventLazy() {
    }


    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // The user is read again on each resume, so a login or logout finished on another screen
        // shows up when this fragment comes back to the foreground.
        userInfo = YDLTestUtils.getUserInfo()

        if (userInfo == null){
            view!!.findViewById<TextView>(R.id.tv_name).text = "登录"
            view!!.findViewById<BorderCircleImageView>(R.id.img_head).setImageResource(R.mipmap.head_mine_default)

        }else{
            // With a bound WeChat account, the header shows the nickname, and Glide loads the
            // avatar with the default image on error. Otherwise the name shows the masked phone,
            // and the avatar is not changed in this branch.
            if (userInfo!!.bind_weixin == 1){
                view!!.findViewById<TextView>(R.id.tv_name).text = userInfo!!.nick_name
                GlideApp.with(activity!!)
                        .load(userInfo!!.head)
                        .error(R.mipmap.head_mine_default)
                        .into(view!!.findViewById<BorderCircleImageView>(R.id.img_head))
            }else{
                var bindMobile = userInfo!!.phone
                // Keeps the first 3 characters and everything from index 7, e.g. 11 digits
                // "13812345678" become "138****5678". A missing phone or one shorter than 7
                // characters is shown as stored.
                if (bindMobile != null && bindMobile.length >= 7) {
                    bindMobile = bindMobile.substring(0, 3) + "****" + bindMobile.substring(7, bindMobile.length)
                }
                view!!.findViewById<TextView>(R.id.tv_name).text = bindMobile

            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // With a token, opens RedPacketListActivity. Without one, shows a toast and then opens
            // LoginActivity.
            R.id.jtv_my_red_pecket -> {
                if (!TextUtils.isEmpty(YDLTestUtils.getToken())){
                    startActivity(Intent(activity, RedPacketListActivity::class.java))
                }else{
                    ToastHelper.show("您还未登录，请先登录")
                    startActivity(Intent(activity,LoginActivity::class.java))
                }
            }
            // Tapping the avatar while logged in does nothing, since only the empty-token case is
            // handled.
            R.id.img_head -> { //登录
                    if (TextUtils.isEmpty(YDLTestUtils.getToken())){
                        ToastHelper.show("您还未登录，请先登录")
                        startActivity(Intent(activity, LoginActivity::class.java))

                    }
            }
            // Opens the test-record H5 page for a logged-in user. Without a token it goes straight
            // to login, with no toast.
            R.id.jtv_my_test -> { //我的测试
                if (!TextUtils.isEmpty(YDLTestUtils.getToken())){
                    val h5Param = H5Params("https://h5.obtenia.com/orderList","测试记录")
                    NewH5Activity.start(activity,h5Param)
                }else{
                    startActivity(Intent(activity, LoginActivity::class.java))
                }
            }

            R.id.jtv_service_call -> //客服热线
                serviceCallClick()

            R.id.jtv_setting -> { //设置
                if (TextUtils.isEmpty(YDLTestUtils.getToken())){
                    ToastHelper.show("您还未登录，请先登录")
                    startActivity(Intent(activity, LoginActivity::class.java))
                }else{
                    // The sheet has one item. Choosing it calls loginOut, which checks the token
                    // again.
                    val dialog = CommonBottomSheetDialog(activity).builder()
                    dialog.addSheetItem("退出登录", CommonBottomSheetDialog.SheetItemColor.Main) { _, _ ->
                        loginOut()
                    }
                    dialog.show()
                }
            }
            R.id.jtv_share -> { //分享

                // Sharing needs no login. Only a missing share bean stops it, and then only a
                // toast is shown.
                val shareBean = YDLTestUtils.getShareBean()
                if (shareBean == null){
                    ToastHelper.show("分享参数错误")
                }else{
                    ShareUtils.share(activity!!,
                            shareBean.title,
                            shareBean.share_url,
                            shareBean.desc,
                            shareBean.cover)
                }
            }
        }
    }

    /**
     * The dialog message uses the global info's tel and work_time and falls back to a fixed number
     * and hours. The number dialed is chosen separately, as tel. Any exception thrown while
     * building or showing the dialog is printed and swallowed, so then no dialog appears.
     */
    fun serviceCallClick() {
        try {
            //拨打电话
            val tel = if (YdlCommonOut.getGlobalInfo() == null) {
                "400-114-1010"
            } else {
                YdlCommonOut.getGlobalInfo()!!.info.tel
            }
            var con = "400-114-1010" + "\n" + "早8:30-凌晨2:00"
            if (YdlCommonOut.getGlobalInfo() != null && null != YdlCommonOut.getGlobalInfo()!!.info) {
                con = YdlCommonOut.getGlobalInfo()!!.info.tel + "\n" + YdlCommonOut.getGlobalInfo()!!.info.work_time
            }
            CommonDialog(activity)
                    .setTitle("欢迎致电客服热线")
                    .setMessage(con)
                    .setLeftOnclick("取消",
                            View.OnClickListener {

                            })
                    .setRightClick("拨打",
                            View.OnClickListener {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call, so no call permission is needed.
                                val phoneIntent = Intent("android.intent.action.DIAL",
                                        Uri.parse("tel:$tel"))
                                activity?.startActivity(phoneIntent)
                            })
                    .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun loginOut() {

        if (TextUtils.isEmpty(YDLTestUtils.getToken())){
            ToastHelper.show("您还未登录")
        }else{
            // The progress dialog shows on subscribe and is dismissed after the request ends,
            // whether it succeeds or fails.
            TestRequestUtils.logout(LoginOutCommand())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {showProgressDialog("")}
                    .doAfterTerminate { dismissProgressDialog()
                    }
                    .subscribe({
                        ToastHelper.show(
                                "已退出登录")
                        // The header is reset here by hand because onResume does not run again
                        // while this fragment stays resumed.
                        view!!.findViewById<TextView>(R.id.tv_name).text = "登录"
                        view!!.findViewById<BorderCircleImageView>(R.id.img_head).setImageResource(R.mipmap.head_mine_default)
                        // The stored login is cleared only after the header reset, and then the
                        // host is switched to position 0. The cast assumes the host is
                        // MainActivity.
                        YDLTestUtils.loginOut()
                        (activity as MainActivity).setPosition(0)
                    }, object : ThrowableConsumer() {
                        // ThrowableConsumer hands over a message string, which is shown as a
                        // toast.
                        override fun accept(msg: String) {
                            ToastHelper.show(msg)
                        }
                    })
        }
    }

    /**
     * Opens the stored download URL in an app that can browse it. A null URL falls back to a fixed
     * site address.
     */
    private fun downLoad() {
        var downLoadUrl = YDLTestUtils.getDownLoadUrl()
        val intent = Intent()
        if (downLoadUrl == null){
            downLoadUrl = "http://www.welreno.com/"
        }
        intent.data = Uri.parse(downLoadUrl)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.action = Intent.ACTION_VIEW
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
