/*
 * When run, marks the TextView currently in the reference as selected and draws it fake bold.
 */
package com.welreno.consultant

import android.widget.TextView
import kotlin.jvm.internal.Ref

class TabSelectRunnable(private val textViewRef: Ref.ObjectRef<TextView>) : Runnable {
    override fun run() {
        this.textViewRef.element.isSelected = true
        this.textViewRef.element.paint.isFakeBoldText = true
    }
}
