/*
 * Clears the selected look of the tab label held by textRef: selected is set false and the label's
 * paint goes back to regular-weight drawing.
 */
package com.welreno.consultant

import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Ref

class TabStyleRunnable1_1(val textRef: Ref.ObjectRef<TextView>) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12462, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        textRef.element.setSelected(false)
        val paint = textRef.element.getPaint()
        // getPaint returns the TextView's own paint, so this alters it in place.
        paint.setFakeBoldText(false)
    }


}
