package com.obtenia.confide.home.event

import android.view.View
import com.obtenia.confide.home.adapter.ConfideHomeAdapter
import com.obtenia.confide.home.bean.ConfideHomeAllFiltersBean
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.widget.ConfideHomeFilterView

/**
 * What the parts of the confide home screen report when the user acts on them: links to open,
 * listeners to call or remind, and voice samples to play or stop. The home screen handles them
 * (ConfideHomeEventImpl).
 */
interface ConfideHomeEvent {
    /** A banner was tapped: its link, its position in the banner and its title. */
    fun onBannerClick(url: String?, position: Int, title: String?)

    /** The "more" link of a section header was tapped. */
    fun onMoreClick(url: String?)

    fun onCategoryClick(url: String?)

    fun onRecentItemClick(url: String?)

    fun onListenAndFoundItemClick(url: String?)

    fun onFooterClick(url: String?)

    /** A listener who is offline was tapped. */
    fun onOfflineClick(uid: String)

    /** A head in the recent listeners row was tapped. */
    fun onHeadClick(doctorId: String?, confideId: String?, uid: String?)

    /** A video card was tapped: its index in the row and the row's entries. */
    fun onVideoClick(position: Int, body: List<ConfideHomeBodyBean>?)

    /** The confide button of a recommended listener was tapped. */
    fun confideClick(doctorId: String?, confideId: String?, uid: String?)

    fun toConfide(doctorId: String?, confideId: String?, uid: String?)

    /** Asks to be told when the listener comes online. */
    fun remindOnline(uid: String)

    fun trackUid(uid: String)

    /** Plays a listener's voice sample: the kind of section it is in, its position and the sample's address. */
    fun playVoice(type: Int, position: Int, url: String?)

    /** Plays a recommended listener's voice sample, with the name and head shown while it plays. */
    fun startPlay(type: Int, section: Int, position: Int, url: String?, name: String?, icon: String?)

    fun stopVoice()

    fun stopPlay()

    fun stopPlaying()

    /** The sort tab was tapped: offers the sort orders of [data] under [anchor]. */
    fun showSortFilter(anchor: View, filterView: ConfideHomeFilterView, data: ConfideHomeBodyBean?,
                       filters: ConfideHomeAllFiltersBean, adapter: ConfideHomeAdapter)

    /** The sex and age tab was tapped. */
    fun showSexAgeFilter(anchor: View, filterView: ConfideHomeFilterView, data: ConfideHomeBodyBean?,
                         filters: ConfideHomeAllFiltersBean, adapter: ConfideHomeAdapter)

    /** The specialties tab was tapped. */
    fun showGoodFilter(anchor: View, filterView: ConfideHomeFilterView, data: ConfideHomeBodyBean?,
                       filters: ConfideHomeAllFiltersBean, adapter: ConfideHomeAdapter)

    /** The page is going: stops playing and closes what is open. */
    fun release()
}
