/*
 * Applies the highlighted tab style when run, selecting the TextView held by textRef and enabling
 * fake bold on its paint so that the label reads heavier.
 */
package com.welreno.consultant

import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Ref

class TabStyleRunnable1_8(val textRef: Ref.ObjectRef<TextView>) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12469, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        textRef.element.setSelected(true)
        val paint = textRef.element.getPaint()
        paint.setFakeBoldText(true)
    }


}
