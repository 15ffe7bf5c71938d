/*
 * Lets the user pick focus categories from a server list and submits them before moving on to a
 * web page. loadFocusItems fetches the categories, keeps those with a description in focusItems
 * and lays them out two per row. Each tap flips an item's isFocus flag and adjusts selectedCount,
 * which gates the upload and the submit button's background. A successful upload calls
 * submitAndOpenPage, which fetches a jump URL and, after one second, opens it with the selected
 * ids and then finishes this activity. The exit dialog's confirm path also calls
 * submitAndOpenPage, but skips the upload.
 */
package com.welreno.user.ui.collect

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.user.R
import com.welreno.user.bean.FocusCategory
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.request.UserInfoCollectParam
import com.welreno.user.http.request.UserInfoCollectUploadParam
import com.welreno.user.ui.collect.dialog.CompleteCollectDialog
import com.welreno.user.ui.collect.widget.CollectFocusView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CollectFocusActivity : BaseActivity() {
    /**
     * Filled once by loadFocusItems; each item's isFocus flag is the selection state that
     * uploadFocusInfo and submitAndOpenPage read.
     */
    private var focusItems: ArrayList<FocusCategory> = ArrayList()
    private var exitDialog: CommonDialog? = null
    /**
     * Set from the launch extra in initDataAndEvent.
     */
    private var isYfd = false
    /**
     * 当前选中个数
     */
    private var selectedCount = 0

    /**
     * 弹框
     */
    private var loadingDialog: CompleteCollectDialog? = null

    override fun layoutResId(): Int = R.layout.user_activity_focus_layout

    /**
     * 创建 关注项行组件
     */
    private fun createRow(context: Context): LinearLayout {
        // LinearLayout.LayoutParams extends MarginLayoutParams, so the cast below succeeds and
        // gives each row a 20dp top gap.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return LinearLayout(context).apply {
            layoutParams = lp
            val marginParams = this.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.setMargins(0, DensityUtils.dp2px(20f), 0, 0)
            layoutParams = marginParams
            orientation = LinearLayout.HORIZONTAL
        }
    }


    /**
     * Swallowing the back key leaves submit or the exit dialog as the only ways out.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("CheckResult")
    private fun uploadFocusInfo() {
        // selectedCount is kept by updateSubmitButton, so this blocks an upload with nothing
        // selected.
        if (selectedCount > 0) {
            // The dialog is created on the first submit and shown on every submit.
            if (loadingDialog == null) {
                loadingDialog = CompleteCollectDialog(this)
            }
            loadingDialog?.show()
            val param = UserInfoCollectUploadParam()
            param.userInfoList = ArrayList()
            // Joins the ids of selected items in list order; for example, selected ids 3 and 7
            // give "3,7".
            val focusItemStr = focusItems.filter { it.isFocus }.map { it.id }.joinToString(",")
            param.userInfoList.add(UserInfoCollectParam(focusItemStr, "consultAttention"))
            UserHttpClient.instance
                    .uploadUserInfo(param)
                    .compose(RxTransformers.resultJavaData())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // On success the loading dialog stays visible; submitAndOpenPage dismisses
                        // it after its delay.
                        if (!isFinishing) {
                            submitAndOpenPage()
                        }
                    }, Consumer {
                        loadingDialog?.dismiss()
                        ToastUtils.showToast("提交失败，请重试")
                    })
        } else {
            ToastUtils.showToast("至少选择1项")
        }
    }

    /**
     * Called after a toggle with the item's new state. Any selection sets the active background,
     * and the inactive one returns only when the count drops back to 0.
     */
    private fun updateSubmitButton(add: Boolean){
        if (add) {
            selectedCount++
            findViewById<TextView>(R.id.upload_focus_info_btn).setBackgroundResource(R.drawable.user_collect_bottom_btn_bg)
        } else {
            selectedCount--
            if (selectedCount != 0) return
            findViewById<TextView>(R.id.upload_focus_info_btn).setBackgroundResource(R.drawable.user_collect_bottom_btn_un_bg)
        }
    }

    @SuppressLint("CheckResult")
    private fun submitAndOpenPage() {
        // Built before the request, so it reflects the selection at call time. From the exit
        // dialog it may be an empty string when nothing is selected.
        val cateId = focusItems.filter { it.isFocus }.map { it.id }.joinToString (",")
        UserHttpClient.instance.getNewUserJumpUrl2()
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { url ->
                    if (!isFinishing) {
                        // Posting on the button delays navigation by 1000 ms. isFinishing is
                        // checked again inside because the activity may close during the wait.
                        findViewById<TextView>(R.id.upload_focus_info_btn).postDelayed({
                            loadingDialog?.dismiss()
                            if (!isFinishing) {
                                // For example, url "u", ids "3,7" and a status bar height of 60
                                // give "u?cateIds=3,7&barHeight=60".
                                val h5Params = H5Params(url + "?cateIds=" + cateId + "&barHeight=" + StatusBarUtils.getStatusBarHeight(this),
                                        H5Params.BackLimit.NEW_USER_PAGE, true)
                                NewH5Activity.start(this, h5Params)
                                // Finishing removes this page from the back stack, so the user
                                // cannot return to it from the web page.
                                finish()
                            }
                        }, 1000)
                    }
                }, Consumer {
                    loadingDialog?.dismiss()
                    ToastUtils.showToast("提交失败，请重试")
                })
    }

    /**
     * 创建 关注view 左侧
     */
    private fun createFocusView(): CollectFocusView {
        // The cast relies on CollectFocusView already holding margin-capable layout params when it
        // is constructed. The left cell gets a 20dp start margin.
        return CollectFocusView(this)
                .apply {
                    val marginParams = this.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(DensityUtils.dp2px(20f), 0, 0, 0)
                    layoutParams = marginParams
                }
    }

    /**
     * 创建关注view 右侧
     */
    private fun createSecondFocusView(): CollectFocusView {
        // Same as createFocusView, except the right cell gets a 19dp left margin.
        return CollectFocusView(this)
                .apply {
                    val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(DensityUtils.dp2px(19f), 0, 0, 0)
                    layoutParams = marginParams
                }
    }

    /**
     * Only even indices build a row, holding item index and index+1. Odd items are placed with the
     * even item before them, so 5 items give the rows (0,1), (2,3) and (4).
     */
    private fun addFocusRows() {
        if (!this.isFinishing) {
            focusItems.forEachIndexed { index, item ->
                val rightIndex = index + 1
                when(index%2==0){
                    true-> {
                        val itemRow = createRow(this)
                        val leftView = createFocusView()
                        leftView.setTitleAndDesc(item.cateName, item.des)
                        leftView.setOnClickListener {
                            // The flag is flipped before updateSubmitButton, so true means one
                            // more selected item and false means one fewer.
                            item.isFocus = !item.isFocus
                            leftView.setFocus(item.isFocus)
                            updateSubmitButton(item.isFocus)
                            AnalyticsUtils.track("collect_topic_page|collect_topic_click", item.cateName)
                        }
                        itemRow.addView(leftView)
                        // Skipped for the last row when the item count is odd.
                        if (focusItems.lastIndex >= rightIndex) {
                            val rightView = createSecondFocusView()
                            rightView.setTitleAndDesc(focusItems[rightIndex].cateName, focusItems[rightIndex].des)
                            rightView.setOnClickListener {
                                // The closure captures rightIndex, the index of the right-hand item,
                                // not the row's own item.
                                focusItems[rightIndex].isFocus = !focusItems[rightIndex].isFocus
                                rightView.setFocus(focusItems[rightIndex].isFocus)
                                updateSubmitButton(focusItems[rightIndex].isFocus)
                                AnalyticsUtils.track("collect_topic_page|collect_topic_click", focusItems[rightIndex].cateName)
                            }
                            itemRow.addView(rightView)
                        }
                        // Rows are appended in order, so the visual order matches focusItems.
                        findViewById<LinearLayout>(R.id.focus_scrollview_ll).addView(itemRow)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 加载关注项数据
     */
    @SuppressLint("CheckResult")
    private fun loadFocusItems() {
        UserHttpClient.instance.getFocusData()
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { data ->
                    if (data.isNotEmpty()) {
                        // Items with an empty description are dropped before layout, so every
                        // index used in addFocusRows points to a placed item. An empty response or
                        // an error adds nothing.
                        focusItems.addAll(data.filter { it.des.isNotEmpty() })
                        addFocusRows()
                    }
                }, Consumer { })

    }

    override fun initDataAndEvent() {
        // The request starts before the click listeners are set, and rows are appended whenever it
        // returns.
        isYfd = intent.getBooleanExtra(EXTRA_IS_YFD, false)
        AnalyticsUtils.track("collect_topic_page|collect_topic_page_visit")
        loadFocusItems()
        // The tracking event fires even when the upload is refused for having no selection.
        findViewById<TextView>(R.id.upload_focus_info_btn).setOnClickListener {
            uploadFocusInfo()
            AnalyticsUtils.track("collect_topic_page|collect_topic_submit_click")
        }
        findViewById<TextView>(R.id.collect_focus_out_btn).setOnClickListener {
            AnalyticsUtils.track("collect_topic_page|collect_topic_info_exit_click")
            if (exitDialog == null) {
                // The button labels are swapped: the cancel button reads "确定" (confirm exit) and
                // runs onCancel, while the sure button reads "取消" and only closes the dialog.
                exitDialog = CommonDialog(this@CollectFocusActivity,object : CommonDialog.OnDialogClickListener {
                    override fun onCancel() {
                        exitDialog?.dismiss()
                        // The exit path navigates without uploading. loadingDialog may still be
                        // null here, in which case its dismiss calls do nothing.
                        submitAndOpenPage()
                    }

                    override fun onSure() {
                        exitDialog?.dismiss()
                    }
                })
                        .setDescWithoutTitle("确定要退出吗？\n很多人在这里得到了帮助哦")
                        .setCancelText("确定")
                        .setSureText("取消")
            }
            // The dialog is built on the first tap and reused on later taps.
            exitDialog?.show()
        }

    }

    companion object Launcher{
        private const val EXTRA_IS_YFD = "is_yfd"
        /**
         * Puts isYfd into the intent under EXTRA_IS_YFD, which initDataAndEvent reads back with a
         * default of false.
         */
        fun start(context: Context,isYfd: Boolean) {
            val intent = Intent(context, CollectFocusActivity::class.java)
            intent.putExtra(EXTRA_IS_YFD, isYfd)
            context.startActivity(intent)
        }
    }
}
