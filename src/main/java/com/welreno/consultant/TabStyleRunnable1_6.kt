/*
 * Highlights the tab label in textRef when run: the TextView becomes selected and its paint draws
 * the text in fake bold.
 */
package com.welreno.consultant

import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Ref

class TabStyleRunnable1_6(val textRef: Ref.ObjectRef<TextView>) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12467, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        textRef.element.setSelected(true)
        val paint = textRef.element.getPaint()
        paint.setFakeBoldText(true)
    }


}
