/*
 * Supplies a fixed list of chat fragments as pager pages, one page per entry in list order. Both
 * overrides first pass through PatchProxy with the shared changeQuickRedirect field; when its
 * result is supported, that result is returned instead of the list-based answer.
 */
package com.welreno.im.ui.page.fragment.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *@desc: 聊天界面
 */
class ChatPagerAdapter(fm: FragmentManager,
                       private val fragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 13541, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // The page count equals the list size, so an empty list gives zero pages.
        return fragmentList.size
    }

    override fun getItem(index: Int): Fragment {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(
                index), this, changeQuickRedirect, false, 13540, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Fragment::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Fragment
        }
        // The pager asks only for indices below getCount, so the lookup stays within the list.
        return fragmentList[index]
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field on the class, with no companion getter or
         * setter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
