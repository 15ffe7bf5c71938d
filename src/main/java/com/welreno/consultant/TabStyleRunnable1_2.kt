/*
 * Gives the tab label in textRef its selected appearance when run: the view is marked selected,
 * which can switch state-based drawables or colours, and its text is drawn fake bold.
 */
package com.welreno.consultant

import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Ref

class TabStyleRunnable1_2(val textRef: Ref.ObjectRef<TextView>) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12463, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        textRef.element.setSelected(true)
        val paint = textRef.element.getPaint()
        paint.setFakeBoldText(true)
    }


}
