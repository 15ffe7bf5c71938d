/*
 * Marks a tab label as the chosen one when run, setting the TextView in textRef to selected and
 * turning on fake bold in its paint.
 */
package com.welreno.consultant

import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Ref

class TabStyleRunnable13_2(val textRef: Ref.ObjectRef<TextView>) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12456, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        textRef.element.setSelected(true)
        val paint = textRef.element.getPaint()
        // Fake bold thickens the glyphs as they are drawn, without switching to a bold typeface.
        paint.setFakeBoldText(true)
    }


}
