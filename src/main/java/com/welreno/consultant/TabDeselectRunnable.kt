/*
 * Deselects the TextView in the shared reference and clears its fake bold; the reference is read
 * when run.
 */
package com.welreno.consultant

import android.widget.TextView
import kotlin.jvm.internal.Ref

class TabDeselectRunnable(private val textViewRef: Ref.ObjectRef<TextView>) : Runnable {
    override fun run() {
        this.textViewRef.element.isSelected = false
        this.textViewRef.element.paint.isFakeBoldText = false
    }
}
