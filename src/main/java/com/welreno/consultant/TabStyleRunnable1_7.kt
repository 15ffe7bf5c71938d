/*
 * Undoes the highlight on the tab label referenced by textRef: when run, the TextView is
 * deselected and fake bold is switched off on its paint.
 */
package com.welreno.consultant

import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Ref

class TabStyleRunnable1_7(val textRef: Ref.ObjectRef<TextView>) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12468, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        textRef.element.setSelected(false)
        val paint = textRef.element.getPaint()
        paint.setFakeBoldText(false)
    }


}
