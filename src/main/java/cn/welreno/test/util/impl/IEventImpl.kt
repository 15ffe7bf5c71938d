/*
 * Forwards native actions to the React Native side: each method builds an empty bridge map and
 * hands it, with an event name, to a new EventUtil instance.
 */
package cn.welreno.test.util.impl

import cn.welreno.test.util.EventUtil
import cn.welreno.test.util.inter.IEvent

import com.facebook.react.bridge.Arguments

class IEventImpl : IEvent {
    override fun scrollToCategory() {
        val params = Arguments.createMap()
        EventUtil().initialEvent("SCROLL_TO_CATEGORY", params)
    }

    override fun firstTouchBackButtonEvent() {
        val params = Arguments.createMap()
        EventUtil().initialEvent("SCROLL_TO_TOP", params)
    }

    override fun selectHomeCategoryTab(index: Int) {
        val params = Arguments.createMap()
        // The tab index travels under the "index" key, so listeners must read that key.
        params.putInt("index", index)
        EventUtil().initialEvent("SELECT_HOME_CATEGORY_TAB", params)
    }
}
