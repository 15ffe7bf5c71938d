package com.welreno.user.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

/**
 * Customer-service dialog built from a layout, with click listeners on views of that layout.
 */
class KefuDialog private constructor(activity: Activity, contentView: View, animation: Int) : Dialog(activity) {

    init {
        setContentView(contentView)
        window?.setBackgroundDrawable(ColorDrawable())
        if (animation != 0) {
            window?.setWindowAnimations(animation)
        }
    }

    class KefuDialogBuilder(private val activity: Activity) {
        private var layoutRes = 0
        private var animation = 0
        private val listeners = LinkedHashMap<Int, View.OnClickListener>()

        fun setContentView(layoutRes: Int): KefuDialogBuilder {
            this.layoutRes = layoutRes
            return this
        }

        fun setOnClickListener(viewId: Int, listener: View.OnClickListener): KefuDialogBuilder {
            listeners[viewId] = listener
            return this
        }

        /** Window animation style of the dialog; 0 keeps the default. */
        fun setAnimation(animation: Int): KefuDialogBuilder {
            this.animation = animation
            return this
        }

        fun show(): KefuDialog {
            val view = LayoutInflater.from(activity).inflate(layoutRes, null)
            for ((id, listener) in listeners) {
                view.findViewById<View>(id)?.setOnClickListener(listener)
            }
            val dialog = KefuDialog(activity, view, animation)
            if (!activity.isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
