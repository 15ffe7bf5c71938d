/*
 * Declares the event notifications that IEventImpl sends, on top of BaseEvent.
 */
package cn.welreno.test.util.inter

import cn.welreno.test.base.BaseEvent

interface IEvent : BaseEvent {

    fun firstTouchBackButtonEvent()
    fun scrollToCategory()

    fun selectHomeCategoryTab(index: Int)
}
