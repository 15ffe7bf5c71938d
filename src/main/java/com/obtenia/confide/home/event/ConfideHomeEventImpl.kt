/*
 * Carries out what the confide home rows report. Links go to the H5 page or the router, listeners
 * open in the confide bottom sheet, and a voice sample plays in one MediaPlayer at a time. The
 * filter tabs open popups that work on copies of the chosen values. Confirming a popup writes
 * those values back into ConfideHomeAllFiltersBean and asks the page for page 1 again. Only one
 * sample and one popup are held, in player/playingRow and popup. release() lets both go when the
 * page goes.
 */
package com.obtenia.confide.home.event

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.support.v4.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.obtenia.confide.api.ConfideApi
import com.obtenia.confide.home.ConfideBottomSheetDialogFragment
import com.obtenia.confide.home.adapter.ConfideHomeAdapter
import com.obtenia.confide.home.bean.ConfideHomeAllFiltersBean
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.bean.ConfideHomeFiterItemBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.modular.service.ConfideModularService
import com.obtenia.confide.home.popwindow.ConfideSortPopWindow
import com.obtenia.confide.home.popwindow.adapter.ConfideHomeGoodAdapter
import com.obtenia.confide.home.popwindow.adapter.ConfideHomeSortAdapter
import com.obtenia.confide.home.widget.ConfideHomeFilterView
import com.obtenia.confide.utils.LoginHelper
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.config.ConfigUrl
import com.obtenia.ydlcommon.utils.statistics.UmengUtils
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.ToastUtils

/**
 * The confide home page's handler of what its rows report: links open in the H5 page (or through
 * the router for app paths), listeners open in the confide sheet, voice samples play in a
 * MediaPlayer, and the filter tabs open their choices and reload the list with them.
 */
class ConfideHomeEventImpl(
    private val activity: FragmentActivity,
    private val view: ConfideHomeContract.ConfideHomeView
) : ConfideHomeEvent {

    /**
     * The single player of a sample, null while nothing plays. Each new sample replaces it through
     * stopPlaying, so there are never two at once.
     */
    private var player: MediaPlayer? = null
    /** The row whose sample is playing, -1 when none. */
    private var playingRow = -1
    /**
     * The filter popup now shown. showPopup dismisses it before showing another, and reload and
     * release dismiss it.
     */
    private var popup: PopupWindow? = null

    private fun openUrl(url: String?) {
        // Null or blank links do nothing. Links with an http or https scheme open in
        // NewH5Activity. Text starting with "/" is a router path. Anything else is parsed as a Uri
        // and handed to the router.
        if (url.isNullOrBlank()) return
        when {
            url.startsWith("http://") || url.startsWith("https://") -> NewH5Activity.start(activity, H5Params(url, null))
            url.startsWith("/") -> ARouter.getInstance().build(url).navigation(activity)
            else -> ARouter.getInstance().build(android.net.Uri.parse(url)).navigation(activity)
        }
    }

    override fun onBannerClick(url: String?, position: Int, title: String?) {
        // The banner position goes to the analytics event as text, e.g. 2 becomes "2".
        UmengUtils.trackEventWithParam("listen_counselor_list_page", "banner_click", position.toString())
        openUrl(url)
    }

    override fun onMoreClick(url: String?) = openUrl(url)

    override fun onCategoryClick(url: String?) = openUrl(url)

    override fun onRecentItemClick(url: String?) = openUrl(url)

    override fun onListenAndFoundItemClick(url: String?) = openUrl(url)

    override fun onFooterClick(url: String?) = openUrl(url)

    /**
     * Tapping an offline listener saves a reminder, as remindOnline does.
     */
    override fun onOfflineClick(uid: String) = remindOnline(uid)

    /**
     * A head tap takes the same path as the confide button.
     */
    override fun onHeadClick(doctorId: String?, confideId: String?, uid: String?) = confideClick(doctorId, confideId, uid)

    override fun onVideoClick(position: Int, body: List<ConfideHomeBodyBean>?) {
        // Stops the sample first so it does not go on under the video page. A null row is sent as
        // an empty JSON array.
        stopPlaying()
        ARouter.getInstance().build("/confide/expert_video")
            .withString("initData", JSON.toJSONString(body ?: emptyList<ConfideHomeBodyBean>()))
            .withInt("initPos", position)
            .navigation(activity)
    }

    /** Opens the listener's confide page in the bottom sheet. */
    override fun confideClick(doctorId: String?, confideId: String?, uid: String?) {
        stopPlaying()
        // The page address is the H5 base followed by the confide path. An empty or null confideId
        // gives the quick consult path instead of a listener's page.
        val url = ConfigUrl.getH5Url() + ConfideApi.getConfidePath(confideId)
        // A null doctorId is passed to the sheet as "0".
        ConfideBottomSheetDialogFragment().showDialog(activity, url, doctorId ?: "0", false, uid)
    }

    /** Starts a confide with the listener once their line allows it. */
    override fun toConfide(doctorId: String?, confideId: String?, uid: String?) {
        // A missing or non-numeric doctorId ends here silently, e.g. "12a" gives null. The sheet
        // opens only from checkConfideStatus's callback.
        val id = doctorId?.toIntOrNull() ?: return
        ConfideModularService().checkConfideStatus(id, 3, activity, null) {
            confideClick(doctorId, confideId, uid)
        }
    }

    /** Keeps the listener in the user's reminders (told when they come online). */
    override fun remindOnline(uid: String) {
        // Nothing is saved unless the user is logged in or logs in here.
        if (!LoginHelper.loginByOneKeyLogin(activity, true)) return
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Builds a new HashSet from the stored one, so the stored set is replaced rather than
        // changed in place. A uid already present stays a single entry.
        val set = HashSet(prefs.getStringSet(KEY_REMIND, emptySet()) ?: emptySet())
        set.add(uid)
        prefs.edit().putStringSet(KEY_REMIND, set).apply()
        ToastUtils.showToast(activity, "对方已离线，上线后会提醒你")
    }

    override fun trackUid(uid: String) {
        // Records the tap before saving the reminder.
        UmengUtils.trackEventWithParam("listen_counselor_list_page", "offline_counselor_click", uid)
        remindOnline(uid)
    }

    /**
     * The row position is passed as startPlay's section, and that is the row that gets marked as
     * playing. The position argument is fixed at 0.
     */
    override fun playVoice(type: Int, position: Int, url: String?) = startPlay(type, position, 0, url, null, null)

    override fun startPlay(type: Int, section: Int, position: Int, url: String?, name: String?, icon: String?) {
        if (url.isNullOrBlank()) return
        // Stops and unmarks any sample already playing before the new one is set up.
        stopPlaying()
        val mp = MediaPlayer()
        player = mp
        playingRow = section
        try {
            mp.setDataSource(url)
            // prepareAsync returns before the data is ready, so playback starts from the prepared
            // callback.
            mp.setOnPreparedListener { it.start() }
            mp.setOnCompletionListener { stopPlaying() }
            // Returning true marks the error as handled, so the completion listener is not also
            // called.
            mp.setOnErrorListener { _, _, _ ->
                stopPlaying()
                true
            }
            mp.prepareAsync()
            // The row shows as playing (1) as soon as preparing begins, not when sound starts.
            view.updateItemState(1, section, 0, false)
        } catch (e: Exception) {
            // If setDataSource or the listener setup throws, the half-built player is released and
            // the row is unmarked.
            stopPlaying()
            ToastUtils.showToast(activity, "播放失败")
        }
    }

    override fun stopVoice() = stopPlaying()

    override fun stopPlay() = stopPlaying()

    override fun stopPlaying() {
        val mp = player ?: return
        // The field is cleared before stop and release, so a second call, for example from a
        // listener during release, returns at once.
        player = null
        try {
            // stop throws IllegalStateException on a player that has not been prepared yet. It is
            // swallowed so that release still runs.
            mp.stop()
        } catch (e: IllegalStateException) {
        }
        mp.release()
        val row = playingRow
        playingRow = -1
        // The row is marked stopped (0) only while the activity is not finishing.
        if (!activity.isFinishing) view.updateItemState(0, row, 0, false)
    }

    // ---- filters ----

    private fun options(data: ConfideHomeBodyBean?, group: Int): ArrayList<ConfideHomeFiterItemBean> =
        data?.group?.getOrNull(group)?.data ?: ArrayList()

    private fun showPopup(anchor: View, window: PopupWindow) {
        // Only one filter popup is kept open at a time.
        popup?.dismiss()
        popup = window
        window.showAsDropDown(anchor)
    }

    override fun showSortFilter(anchor: View, filterView: ConfideHomeFilterView, data: ConfideHomeBodyBean?,
                                filters: ConfideHomeAllFiltersBean, adapter: ConfideHomeAdapter) {
        // With no sort chosen yet, an empty item is passed as the selection.
        val selected = filters.selectSort ?: ConfideHomeFiterItemBean()
        showPopup(anchor, ConfideSortPopWindow(activity, options(data, 0), selected,
            object : ConfideSortPopWindow.OnSortItemSelectedListener {
                override fun onItemSelected(item: ConfideHomeFiterItemBean) {
                    // The sort is written into the filters as soon as it is picked, with no
                    // confirm step, and the list reloads.
                    filters.selectSort = item
                    (anchor as? TextView)?.text = item.name
                    reload()
                }
            }))
    }

    override fun showSexAgeFilter(anchor: View, filterView: ConfideHomeFilterView, data: ConfideHomeBodyBean?,
                                  filters: ConfideHomeAllFiltersBean, adapter: ConfideHomeAdapter) {
        // The sex and age tab reads its sex options from group 0 and its age options from group 1.
        val sexOptions = options(data, 0)
        val ageOptions = options(data, 1)
        var sex = filters.selectSex ?: ConfideHomeFiterItemBean()
        // Works on a copy of the chosen ages, so closing the popup without confirming leaves the
        // filters as they were.
        val ages = ArrayList(filters.selectAgeData ?: ArrayList())
        val box = panel()
        // lateinit lets the listener build a new adapter that refers back to itself.
        lateinit var sexAdapter: ConfideHomeSortAdapter
        val sexListener = object : ConfideSortPopWindow.OnSortItemSelectedListener {
            override fun onItemSelected(item: ConfideHomeFiterItemBean) {
                sex = item
                // Each pick builds a new adapter with the new selection. Child 1 of box is the sex
                // grid, because addGroup added the title TextView first.
                sexAdapter = ConfideHomeSortAdapter(activity, sexOptions, sex, this)
                (box.getChildAt(1) as RecyclerView).adapter = sexAdapter
            }
        }
        sexAdapter = ConfideHomeSortAdapter(activity, sexOptions, sex, sexListener)
        addGroup(box, data?.group?.getOrNull(0)?.title ?: "性别", sexAdapter)
        val ageAdapter = ConfideHomeGoodAdapter(activity, ageOptions, ages)
        addGroup(box, data?.group?.getOrNull(1)?.title ?: "年龄", ageAdapter)
        // Reset sets sex to an item with id "-1" and an empty name, and clears the age grid.
        // Confirm stores the sex and copies the ages into the existing list in the filters.
        addButtons(box, onReset = {
            sex = ConfideHomeFiterItemBean().apply { id = "-1"; name = "" }
            sexListener.onItemSelected(sex)
            ageAdapter.clearSelection()
        }, onConfirm = {
            filters.selectSex = sex
            filters.selectAgeData?.apply { clear(); addAll(ages) }
            reload()
        })
        showPopup(anchor, window(box))
    }

    override fun showGoodFilter(anchor: View, filterView: ConfideHomeFilterView, data: ConfideHomeBodyBean?,
                                filters: ConfideHomeAllFiltersBean, adapter: ConfideHomeAdapter) {
        // The specialties tab follows the same copy-then-confirm pattern, with its options in
        // group 0.
        val goods = ArrayList(filters.selectGoodData ?: ArrayList())
        val box = panel()
        val goodAdapter = ConfideHomeGoodAdapter(activity, options(data, 0), goods)
        addGroup(box, data?.group?.getOrNull(0)?.title ?: "擅长", goodAdapter)
        addButtons(box, onReset = { goodAdapter.clearSelection() }, onConfirm = {
            filters.selectGoodData?.apply { clear(); addAll(goods) }
            reload()
        })
        showPopup(anchor, window(box))
    }

    /** The list again from its first page, with the filters as now chosen. */
    private fun reload() {
        // The popup is closed before the first page of the list is asked for.
        popup?.dismiss()
        view.loadPage(1)
    }

    private fun panel(): LinearLayout = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        val pad = DensityUtils.dp2px(12f)
        setPadding(pad, pad, pad, pad)
    }

    private fun addGroup(box: LinearLayout, title: String, adapter: RecyclerView.Adapter<*>) {
        box.addView(TextView(activity).apply { text = title })
        box.addView(RecyclerView(activity).apply {
            // Options are laid out four to a row.
            layoutManager = GridLayoutManager(activity, 4)
            this.adapter = adapter
        })
    }

    private fun addButtons(box: LinearLayout, onReset: () -> Unit, onConfirm: () -> Unit) {
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        // Reset and confirm share the row equally, each with width 0 and weight 1.
        for ((label, action) in listOf("重置" to onReset, "确定" to onConfirm)) {
            row.addView(TextView(activity).apply {
                text = label
                gravity = Gravity.CENTER
                val pad = DensityUtils.dp2px(10f)
                setPadding(pad, pad, pad, pad)
                setOnClickListener { action() }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        box.addView(row)
    }

    /**
     * The popup is focusable and as wide as the screen.
     */
    private fun window(content: View): PopupWindow = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        isOutsideTouchable = true
        // The transparent background together with isOutsideTouchable lets a tap outside close the
        // popup.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun release() {
        // Closes the popup and stops any sample, which unmarks its row unless the activity is
        // finishing.
        popup?.dismiss()
        popup = null
        stopPlaying()
    }

    companion object {
        /**
         * The file and key under which reminder uids are kept.
         */
        private const val PREFS = "confide_home"
        private const val KEY_REMIND = "remind_online_uids"
    }
}
