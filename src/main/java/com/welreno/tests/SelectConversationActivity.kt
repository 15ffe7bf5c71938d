/*
 * Lets the user pick one of their recent experts and send a test result to that expert as an IM
 * message. initDataAndEvent reads the result details from intent extras into fields, then starts
 * loading experts. The request runs on the io scheduler, and its result is handled on the main
 * thread. A successful response fills expertList and then installs the list adapter. Tapping a row
 * opens a confirmation dialog, and confirming sends the stored fields through LoginManager. The
 * activity closes once the send reports back.
 */
package com.welreno.tests

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydl_image.transform.CircleTransform
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.route.ChannelConfig
import com.obtenia.ydlcommon.utils.HttpErrorUtils
import com.obtenia.ydlcommon.utils.NetworkParamsUtils
import android.app.AlertDialog
import com.welreno.common.tools.ToastUtils
import com.welreno.im.api.bean.ImCallback
import com.welreno.tests.home.param.RecentCmd
import com.welreno.tests.services.LoginManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

@Route(path = "/test/select_conversation")

 class SelectConversationActivity : BaseActivity() {

    /**
     * url, head, title and shareUrl are filled from intent extras in initDataAndEvent and are
     * passed unchanged to sendTestResultMessage when a row is confirmed.
     */
    var url: String? = null
    var head: String? = null
    var title: String? = null
    var shareUrl: String? = null
    var conversationId: Int = 0
    var flag: Int = 0
    /**
     * Filled only by fetchRecentExperts. The adapter reads this list directly by position, so it
     * must be populated before setupListView installs the adapter.
     */
    private var expertList = ArrayList<RecentExpert>()
    /**
     * Kept so that onDestroy can dispose the request, which stops its callbacks from touching the
     * UI after the activity is gone.
     */
    private var expertDisposable: Disposable? = null

    override fun onDestroy() {
        // Disposing before super.onDestroy means no progress dialog or list update runs against a
        // destroyed activity.
        expertDisposable?.dispose()
        super.onDestroy()
    }

    @SuppressLint("WrongConstant")
    private fun setupListView() {
        val emptyView = findViewById<TextView>(R.id.text_empty)
        // This runs only after a successful response. The empty text is shown only when the
        // server returns no experts.
        emptyView.visibility = if (expertList.isEmpty()) View.VISIBLE else View.INVISIBLE
        // The list becomes visible only here, after a response with code 0, so it stays hidden on
        // failures.
        val lv = findViewById<ListView>(R.id.select_lv)
        lv.visibility = View.VISIBLE

        lv.adapter = object : BaseAdapter() {

            override fun getCount(): Int {
                return expertList.size
            }

            override fun getItem(position: Int): Any {
                return expertList[position]
            }

            override fun getItemId(position: Int): Long {
                // Row ids are simply positions, because experts have no numeric id here.
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view = LayoutInflater.from(mContext).inflate(R.layout.tests_ui_select_conversation_item, null, false)
                val sdvHead = view.findViewById<ImageView>(R.id.sdv_head)
                val nameView = view.findViewById<TextView>(R.id.name)
                // The avatar URL from the expert is loaded with a circle transform and center crop
                // into the row's image view.
                ImageLoader.with(mContext).load(expertList[position].head).transform(CircleTransform(mContext)).centerCrop().into(sdvHead)
                nameView.text = expertList[position].name

                view.setOnClickListener(object : View.OnClickListener {
                    /**
                     * Called when a view has been clicked.
                     *
                     * @param v The view that was clicked.
                     */
                    override fun onClick(v: View?) {
                        ClickTracker.onClick(v)
                        val dialog = AlertDialog.Builder(mContext)
                        dialog.setTitle("")
                        // The confirmation message appends the chosen expert's name, so the user
                        // sees who will receive the result.
                        dialog.setMessage("确定将测试结果发送给：" + expertList[position].name + "？")
                        dialog.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                // The uid is read from expertList when the user confirms, using
                                // the position captured when the row was bound.
                                val uid = expertList[position].uid
                                // All three callbacks show a toast and call finish, so the
                                // activity closes whether the send succeeds, fails with a code or
                                // throws.
                                LoginManager.sendTestResultMessage(uid, "测试结果", title, head, url, conversationId, shareUrl, object : ImCallback<Void> {
                                    override fun onSuccess(result: Void?) {
                                        ChannelConfig.showToast("发送成功")
                                        finish()
                                    }

                                    override fun onFailed(errorCode: Int) {
                                        ChannelConfig.showToast("发送失败")
                                        finish()
                                    }

                                    override fun onException(e: Throwable?) {
                                        ChannelConfig.showToast("发送失败")
                                        finish()
                                    }
                                })
                                // The dialog is dismissed right after the send starts, without
                                // waiting for the callback.
                                dialog!!.dismiss()
                            }
                        })
                        dialog.setNegativeButton("取消", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog!!.dismiss()
                            }
                        })
                        dialog.create().show()
                    }
                })

                return view
            }
        }
    }

    override fun initDataAndEvent() {
        url = intent.getStringExtra("url")
        head = intent.getStringExtra("head")
        title = intent.getStringExtra("title")
        shareUrl = intent.getStringExtra("share_url")
        // If the extra is missing, conversationId falls back to 0 and is still sent.
        conversationId = intent.getIntExtra("id", 0)
        flag = intent.getIntExtra("flag", 0)

        loadExperts()
    }

    override fun layoutResId() = R.layout.tests_activity_select_conversation

    fun loadExperts() {
        fetchRecentExperts()
    }

    private fun fetchRecentExperts() {
        val recentCmd = RecentCmd()
        // Request parameters come from NetworkParamsUtils.getMaps applied to an empty RecentCmd.
        // The call runs on the io scheduler and is observed on the main thread.
        expertDisposable = TestRetrofitApi.getApi().getRecentExpertList(NetworkParamsUtils.getMaps(recentCmd))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> {
                    // The progress dialog opens on subscribe. doAfterTerminate closes it after
                    // either the success consumer or the error consumer runs.
                    showProgressDialog("")
                })
                .doAfterTerminate(Action {
                    dismissProgressDialog()
                })
                .subscribe(Consumer<HttpResponse<List<Recent>>> { it ->
                    if (it.code == 0) {
                        val recentList = it.data

                        for (recent: Recent in recentList) {
                            // The numeric uid becomes a string; for example, 42 becomes "42", and
                            // appending "" leaves it unchanged.
                            val expert = RecentExpert(recent.uid.toString()+"",recent.head,recent.name)
                            expertList.add(expert)
                        }

                        // This is called after the loop, so the adapter sees the whole list; with
                        // zero experts, only the empty text shows.
                        setupListView()
                    } else {
                        // A nonzero code shows the server's msg as a toast and leaves the list
                        // hidden.
                        ToastUtils.showToast(this@SelectConversationActivity, it.msg)
                    }
                }, Consumer<Throwable> {
                    // Network and parsing errors go to HttpErrorUtils instead of the code check.
                    HttpErrorUtils.ErrorHandler.handleError(mContext, it)
                })
    }

    companion object {
         /**
          * Starts at 1, and nothing in this class changes it. getFlag returns this shared value,
          * not the instance flag read from the intent.
          */
         private var defaultFlag:Int = 1

         fun getFlag():Int{
            return defaultFlag
         }
    }

}
