/*
 * Resets a tab label to its unselected look when run: the TextView in textRef loses its selected
 * state and its paint stops drawing fake bold.
 */
package com.welreno.consultant

import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Ref

class TabStyleRunnable13_1(val textRef: Ref.ObjectRef<TextView>) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12455, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // element is read at run time, so the change goes to whichever TextView the Ref holds
        // then.
        textRef.element.setSelected(false)
        val paint = textRef.element.getPaint()
        paint.setFakeBoldText(false)
    }


}
