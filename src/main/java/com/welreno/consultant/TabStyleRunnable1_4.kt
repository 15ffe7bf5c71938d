/*
 * Selects the tab label held in textRef when run and thickens its text by enabling fake bold on
 * the label's paint.
 */
package com.welreno.consultant

import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Ref

class TabStyleRunnable1_4(val textRef: Ref.ObjectRef<TextView>) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12465, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        textRef.element.setSelected(true)
        val paint = textRef.element.getPaint()
        paint.setFakeBoldText(true)
    }


}
