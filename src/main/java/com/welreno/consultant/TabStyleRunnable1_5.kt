/*
 * Returns the tab label in textRef to its resting style when run, unselecting the TextView and
 * drawing its text without fake bold.
 */
package com.welreno.consultant

import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Ref

class TabStyleRunnable1_5(val textRef: Ref.ObjectRef<TextView>) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12466, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        textRef.element.setSelected(false)
        val paint = textRef.element.getPaint()
        paint.setFakeBoldText(false)
    }


}
