/*
 * When run, selects the referenced TextView and turns on fake bold for its paint.
 */
package com.welreno.consultant

import android.widget.TextView
import kotlin.jvm.internal.Ref

class FilterSelectRunnable4(private val textViewRef: Ref.ObjectRef<TextView>) : Runnable {
    override fun run() {
        this.textViewRef.element.isSelected = true
        this.textViewRef.element.paint.isFakeBoldText = true
    }
}
