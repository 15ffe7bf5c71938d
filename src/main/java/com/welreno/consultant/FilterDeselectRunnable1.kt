/*
 * Clears selection and fake bold on the TextView the shared reference holds at run time.
 */
package com.welreno.consultant

import android.widget.TextView
import kotlin.jvm.internal.Ref

class FilterDeselectRunnable1(private val textViewRef: Ref.ObjectRef<TextView>) : Runnable {

    override fun run() {
        this.textViewRef.element.isSelected  = false
        this.textViewRef.element.paint.isFakeBoldText = false
    }
}
