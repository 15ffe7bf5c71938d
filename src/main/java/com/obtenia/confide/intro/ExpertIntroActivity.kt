/*
 * Shows a vertically swiped pager of expert videos. It is seeded from a JSON list passed in
 * through the router and extended page by page from the server. loadMore fetches ten bodies at a
 * time, turns each into a VideoViewModel and appends them to the data list that IntroAdapter
 * shares. It then reports the inserted range. Paging starts when the seed list is empty and again
 * when the user swipes forward onto the last item.
 */
package com.obtenia.confide.intro

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import android.support.v7.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.databinding.ActivityExpertIntroBinding
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.http.ConfideHomeApi
import com.obtenia.confide.utils.LoginHelper
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.modular.ModularServiceManager
import com.obtenia.ydlcommon.utils.BuryPointUtils
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlnet.ApiClient
import com.welreno.common.tools.ToastUtils
import com.welreno.user.api.service.IUserService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 倾诉老师视频介绍
 */

@Route(path = "/confide/expert_video")
class ExpertIntroActivity : AppCompatActivity() {
    private val tag = javaClass.simpleName
    private lateinit var binding: ActivityExpertIntroBinding
    private var page: Int = 1
    private val confideApi = ApiClient.obtainApi(ConfideHomeApi::class.java)
    private val data = mutableListOf<VideoViewModel>()
    /**
     * Position selected before the current one, used to tell forward swipes from backward ones.
     */
    private var lastSelectPos: Int = 0
    /**
     * Holds the in-flight request; a live, undisposed value makes loadMore return early, so only
     * one page is requested at a time.
     */
    private var disposable: Disposable? = null
    /**
     * Set once a successful response brings a null or empty list, which stops all further paging.
     */
    private var noMoreData = false
    private lateinit var adapter: IntroAdapter

    private fun loadMore() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                return
            }
        }
        if (noMoreData) {
            return
        }
        disposable = confideApi.recommendDoctor(HttpConfig.getApiBaseUrl() + "auth/listen/nsearch?", page, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // A non-200 code shows the server message and leaves page unchanged, so the same page
            // is requested next time.
            if (it.code == "200") {
                page++
                val list = it.data.body
                val isLogin = ModularServiceManager.provide(IUserService::class.java).isLogin()
                val viewModels = list?.map { body ->
                    VideoViewModel().mapOf(body).apply {
                        // The free tag is shown only to users who are not logged in, checked once
                        // per response.
                        this.showFreeTag.set(!isLogin)
                    }
                }
                viewModels?.apply {
                    data.addAll(this)
                    // The new rows start where the old list ended: with 10 rows already present
                    // and 10 added, size is 20, so the range starts at 20 - 10 = 10.
                    adapter.notifyItemRangeInserted(data.size - this.size, this.size)
                }
                if (list == null || list.size == 0) {
                    noMoreData = true
                }
            } else {
                ToastUtils.showToast(it.msg)
            }
        }, {
            // Failures are only logged; page and noMoreData stay unchanged, so the next trigger
            // retries the same page.
            LogUtils.log(tag, it.message)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_expert_intro)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        // The router-supplied JSON fills the list before the adapter exists, so no change
        // notification is needed here.
        initData?.also {
            val list = JSON.parseArray(it, ConfideHomeBodyBean::class.java)
            val isLogin = ModularServiceManager.provide(IUserService::class.java).isLogin()
            data.addAll(list.map { body ->
                VideoViewModel().mapOf(body).apply {
                    this.showFreeTag.set(!isLogin)
                }
            })
        }
        if (data.isEmpty()) {
            loadMore()
        }
        binding.ivBack.setOnClickListener {
            ClickTracker.onClick(it)
            onBackPressed()
        }
        binding.tvConfideRecord.setOnClickListener {
            ClickTracker.onClick(it)
            if (!LoginHelper.loginByOneKeyLogin(this, true)) {
                return@setOnClickListener
            }
            BuryPointUtils.getInstance().newEvent().put("mine_name", "倾诉记录").report("mine")
            val param = H5Params(HttpConfig.getH5BaseUrl() + "confideOrderList", null)
            NewH5Activity.start(this, param)
        }
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.offscreenPageLimit = 1
        adapter = IntroAdapter(this, data, this)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                adapter.onSelect(position, lastSelectPos)
                // Loads only on a forward move onto the last item: with 10 items, a swipe from 8
                // to 9 triggers a load.
                if (position == data.size - 1 && lastSelectPos < position) {
                    //加载下一页数据
                    loadMore()
                }
                lastSelectPos = position
            }
        })
        adapter.checkNetwork()
        // Jumps to the injected start position without animation once the adapter is attached.
        binding.viewPager.setCurrentItem(initPos, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending request keeps its callbacks from reaching the adapter after the
        // screen is destroyed.
        disposable?.dispose()
    }


    /**
     * Injected by ARouter in onCreate as a JSON array of ConfideHomeBodyBean used as the first
     * items.
     */
    @JvmField
    @Autowired
    var initData: String? = null

    @JvmField
    @Autowired
    var initPos: Int = 0

    companion object {
        private const val SOURCE_VIDEO = 10
    }
}
