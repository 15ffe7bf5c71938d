/*
 * Collects feedback text, a contact phone and at most one picked image, then uploads them through
 * FeedBackApi. Construction reads the cached user phone and the global service info. onCreate then
 * sets the layout, and initView wires the phone field, the image grid and the commit button. On
 * commit the phone and text are checked, then the form is either submitted at once or its images
 * are first compressed on an io thread. Compressed files are collected in compressedFiles, and
 * submitFeedback is called once every image is done. A response with code 0 opens
 * FeedBackSuccessActivity and finishes this screen.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.u81eau56fdu7531u5f3au5584u548cu6587.u6587u7531u53cbu8c10u656c
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.actions.imagepicker.BrowsePicturesActivity
import com.obtenia.ydlcommon.actions.imagepicker.ImageCompress
import com.obtenia.ydlcommon.actions.imagepicker.ImagePickerLauncher
import com.obtenia.ydlcommon.adapter.publish.PublishImageAdapter
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.data.AppContext
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.ui.ParcelableImage
import com.obtenia.ydlcommon.utils.FastClickUtil
import com.obtenia.ydlcommon.utils.error.ErrorHandler
import com.obtenia.ydlcommon.view.dialog.CallDialog
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.user.R
import com.welreno.user.UserInfoCache

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.user_mine_activity_feed_back.*

import java.io.File
import java.util.ArrayList

import kotlin.properties.Delegates

/**
 * 意见反馈Activity
 */
@Route(path = "/mine/FeedBackActivity")
class FeedBackActivity : BaseActivity(), View.OnClickListener {
    /**
     * Request code for the preview screen opened from the image grid's onAction callback.
     */
    private val requestCode = 0x5211
    /**
     * Filled by compressImages and read by submitFeedback; while null, no files are uploaded.
     */
    private var compressedFiles: MutableList<File>? = null

    companion object {
        private val maxImageCount = 9

        private val maxImageDimension = 720
        var imageSuffix = ".jpg"
            private set
        /**
         * Builds an explicit intent for this screen; callers start it themselves.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, FeedBackActivity::class.java)
        }
    }

    override fun initDataAndEvent() {

    }

    override fun layoutResId(): Int = 0

    override fun getStatusViewOptions(): StatusViewOptions = StatusViewOptions(true, true)

    /**
     * Handles iv_add_imag, which opens the picker, and tv_phone, which opens the service call
     * dialog; every click is reported to ClickTracker first.
     */
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        when (v?.id) {
            R.id.iv_add_imag -> {
                pickImages()
            }
            R.id.tv_phone -> {
                CallDialog(this)
                        .setMessage("欢迎致电青禾客服热线\n" + servicePhone + "\n服务时间:" + workTime)
                        .setNegativeButton("取消", CancelClickListener)
                        .setPositiveButton("拨打", View.OnClickListener {
                            ClickTracker.onClick(it)
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone))
                            startActivity(intent)
                        }).show()
            }
        }
    }

    private var imageAdapter: PublishImageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set here directly, and initView must run after it because it reads the
        // synthetic view references.
        setContentView(R.layout.user_mine_activity_feed_back)
        initView()
    }

    /**
     * Backing list shared with imageAdapter and passed to the preview screen; addImage keeps it at
     * one entry at most.
     */
    private var selectedImages: ArrayList<ParcelableImage> = ArrayList()
    /**
     * Starts as the cached user phone and is kept equal to the phone field's text by the
     * TextWatcher; submitFeedback sends this value.
     */
    private var phone: String = ""
    private var phoneEditable = true

    /**
     * Shown in the call dialog; it is null when global info exists but has no work_time.
     */
    var workTime: String?
    var servicePhone: String?

    init {
        // Runs during construction, before onCreate, so it only reads cached data and touches no
        // views.
        val userResponse = UserInfoCache.getUserResponse()

        phone = userResponse?.userInfo?.phone ?: ""
        workTime = if (AppContext.ram.globalInfo == null) {
            "早8:30-凌晨2:00"
        } else {
            AppContext.ram.globalInfo?.info?.work_time
        }
        servicePhone = if (AppContext.ram.globalInfo == null) {
            "400-123-4567"
        } else {
            // Unlike workTime, the number falls back to the default both when global info is
            // missing and when its tel is null.
            AppContext.ram.globalInfo?.info?.tel ?: "400-123-4567"
        }
    }

    fun initView() {
        imageAdapter = PublishImageAdapter(selectedImages, this)
        feedback_img_rcv.layoutManager = GridLayoutManager(this, 3)
        feedback_img_rcv.adapter = imageAdapter
        // A known phone is prefilled, with the cursor placed at its end.
        if (!TextUtils.isEmpty(phone)) {
            phoneEditable = false
            et_input_phone.setText(phone)
            et_input_phone.setSelection(et_input_phone.text.length)
            et_input_phone.clearFocus()
        }
        // On any focus change, gaining or losing, text containing "*" is cleared entirely.
        et_input_phone.setOnFocusChangeListener { v, hasFocus ->
            if (et_input_phone.text.toString().contains("*")) {
                et_input_phone.setText("")
            }
        }
        et_input_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                phone = s.toString()
                LogUtils.log("final edit phone: $phone")

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                LogUtils.log("s: $s start: $start count: $count after: $after")
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                LogUtils.log("s: $s start: $start before: $before count: $count")
            }

        })
        tb_title.setLeftTextColor(resources.getColor(R.color.platform_main_theme))
        tb_title.setRightTextColor(resources.getColor(R.color.platform_main_theme))
        tv_commit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ClickTracker.onClick(view)
                // Checks run in order: phone field, then feedback text, then FastClickUtil. A
                // rapid second tap with valid input is therefore dropped without a message.
                if (TextUtils.isEmpty(et_input_phone.text.toString())) {
                    ToastUtils.show("请输入联系手机，以便我们及时反馈")
                    return
                } else if (TextUtils.isEmpty(et_feed_back.text.toString())) {
                    ToastUtils.show("请输入内容哦")
                    return
                } else {
                    if (FastClickUtil.isFastClick()) {
                        return
                    }
                    // With images, the upload waits for compression, which calls submitFeedback
                    // itself; otherwise it is sent at once.
                    if (selectedImages.size > 0) {
                        compressImages(selectedImages)
                    } else {
                        submitFeedback()
                    }
                }
            }
        })
        bindImageListeners()
    }

    private fun removeImage(position: Int) {
        // position must be a valid index; an empty list is left untouched.
        if (selectedImages.size > 0) {
            selectedImages.removeAt(position)
            imageAdapter!!.replaceImages(selectedImages)
        }
        // Once the list is empty, the grid is hidden and the add button shown again, the reverse
        // of addImage.
        if (selectedImages.size <= 0) {
            iv_add_imag.visibility = View.VISIBLE
            feedback_img_rcv.visibility = View.GONE
        }
    }

    private fun bindImageListeners() {
        imageAdapter!!.setActionListener(object : PublishImageAdapter.ItemActionListener {
            // Opens BrowsePicturesActivity in preview mode at the tapped position and passes the
            // whole list in a bundle; any exception while launching is ignored.
            override fun onAction(view: View, i: Int) {
                if (selectedImages.size > 0) {
                    try {
                        val openImage = Intent()
                        openImage.setClass(this@FeedBackActivity, BrowsePicturesActivity::class.java)
                        openImage.putExtra("browse_type", "preview")
                        openImage.putExtra("position", i)
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("allTrendImages", selectedImages)
                        openImage.putExtra("allTrendImages_bd", bundle)
                        startActivityForResult(openImage, requestCode)
                    } catch (e: Exception) {
                    }

                }
            }

            override fun onLongAction(view: View, i: Int) {
            }
        })
        imageAdapter!!.setItemClickListener(object : PublishImageAdapter.ItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // A tap on an item removes it; removeImage describes the index rule.
                removeImage(i)
            }

            override fun onItemLongClick(view: View, i: Int) {
            }
        })
        imageAdapter!!.setImageClickListener(object : PublishImageAdapter.ImageClickListener {
            override fun onImageClick(view: View, i: Int) {
                // With three or more entries, a third entry whose image_url isn't "default" blocks
                // the picker with a limit toast; otherwise the picker opens.
                if (selectedImages.size >= 3) {
                    if ("default" != selectedImages[2].image_url) {
                        Toast.makeText(this@FeedBackActivity, "最多选择" + 9 + "张照片", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                pickImages()
            }

            override fun onImageLongClick(view: View, i: Int) {
            }

        })

        iv_add_imag.setOnClickListener(this)

        tv_phone.setOnClickListener(this)


    }

    /**
     * 提交反馈信息到服务器
     */
    private fun submitFeedback() {
        showProgressDialog("")
        // phone comes from the TextWatcher, so it matches the field text at the time of commit.
        val feedBackParam = FeedBackParam(et_feed_back.text.toString(), phone)

        // compressedFiles is turned into an array; null or empty gives an empty array, so
        // text-only feedback is sent without files.
        val feedImages: Array<File> = compressedFiles?.let {
            if (it.size > 0) Array(it.size) { i -> it[i] } else arrayOf<File>()
        } ?: arrayOf<File>()
        FeedBackApi.Http.http.submit(feedBackParam, feedImages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<HttpResponse<Any>> {
                    dismissProgressDialog()
                    // Runs on the main thread because of observeOn. Code 0 opens the success
                    // screen and closes this one; any other code shows the server message and
                    // keeps the form.
                    if (it.code == 0) {
                        startActivity(Intent(this, FeedBackSuccessActivity::class.java))
                        finish()
                    } else {
                        ToastUtils.show(it.msg)
                    }
                }, Consumer<Throwable> {
                    // Network or parse failures go to ErrorHandler; the progress dialog is
                    // dismissed in both branches.
                    ErrorHandler.handle(this, it)
                    dismissProgressDialog()
                })
    }

    /**
     * 选择器库 Listener
     */
    private fun pickImages() {
        // Although pickSingleImage is used, every returned path is passed to addImage, so entries
        // past the first only trigger the limit toast.
        ImagePickerLauncher
                .pickSingleImage(this, object : u6587u7531u53cbu8c10u656c {
                    override fun onCancel() {

                    }

                    override fun onResult(list: List<LocalMedia>) {
                        // An empty result, like a cancel, changes nothing.
                        if (list.isEmpty()) {
                            return
                        }
                        val size = list.size
                        for (i in 0 until size) {
                            addImage(list[i].path)
                        }
                    }
                })
    }

    /**
     * 添加图片
     */
    private fun addImage(url: String) {
        LogUtils.log("PATH: $url")
        val image = ParcelableImage(url)
        // Only one image is kept: a second call shows a toast and leaves the list unchanged, but
        // the adapter and visibility updates below still run.
        if (selectedImages.size >= 1) {
            ToastUtils.show("最多上传一张图片")
        } else {
            selectedImages.add(image)
        }
        imageAdapter!!.replaceImages(selectedImages)


        // Swaps the add button for the grid; removeImage does the reverse when the list empties.
        if (feedback_img_rcv.visibility != View.VISIBLE) {
            feedback_img_rcv.visibility = View.VISIBLE
        }
        if (iv_add_imag.visibility == View.VISIBLE) {
            iv_add_imag.visibility = View.GONE
        }
    }

    @SuppressLint("WrongConstant")
    private fun compressImages(images: MutableList<ParcelableImage>) {
        // A fresh list is made for each run, so files from an earlier commit don't count toward
        // the completion check below.
        compressedFiles = ArrayList<File>()
        // With 2 or 3 entries, the last one is removed from the passed list itself, which is
        // selectedImages. Both compression and the completion count then skip it.
        if (images.size > 1 && images.size <= 3) {
            images.removeAt(images.size - 1);//最后个默认 不压缩了
        }
        Observable.fromIterable(images)
                .subscribeOn(Schedulers.io())
                .map<File>(Function<ParcelableImage, File> { parcelableImage ->
                    LogUtils.log("url: " + parcelableImage.image_url)
                    // The size argument is split over the images: one image gets 1500, and two get
                    // 750 each.
                    compressImage(parcelableImage.image_url, 1500 / images.size)
                })
                .subscribe(Consumer<File> {
                    // This callback runs on an io thread, hence runOnUiThread for the submit and the toast.
                    if (it != null) {
                        LogUtils.log("feedtest", "图片压缩后大小: ==>" + it.length() + " file path: " + it.absolutePath)

                        compressedFiles!!.add(it)
                        // Submission fires once the count of compressed files reaches the image
                        // count; for one image that is the first emission. A failure on any image
                        // ends the stream in the error consumer instead, so no upload happens.
                        if (compressedFiles!!.size == images.size) {// 提交
                            runOnUiThread { submitFeedback() }
                        }
                    } else {
                        runOnUiThread {
                            Toast.makeText(this@FeedBackActivity, "有图片已被删除", Toast.LENGTH_SHORT).show()
                        }
                    }
                }, Consumer<Throwable> {
                    runOnUiThread { ErrorHandler.handle(this@FeedBackActivity, it) }
                })
    }

    /**
     * 压缩单张图片，压缩失败时读取结果会抛出异常
     */
    @Synchronized
    private fun compressImage(path: String, size: Int): File {
        // Because the method is @Synchronized, compressions run one at a time for this activity
        // instance.
        var compressedFile: File by Delegates.notNull()
        try {
            compressedFile = ImageCompress.scal(this, path, size)
        } catch (e: Exception) {
        }

        try {
            // Each compression holds the lock for at least this extra 100 ms.
            Thread.sleep(100L)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // When scal failed, the read here throws IllegalStateException, which reaches
        // compressImages' error consumer through the map step.
        return compressedFile
    }
}
