/*
 * Shared click listener that only hands the clicked view to ClickTracker. A PatchProxy redirect
 * through quickRedirect can take over the call instead.
 */
package com.welreno.user.ui.login

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.burypointlib.ClickTracker

object RegisterAndLoginClickListener2 : View.OnClickListener {
    @kotlin.jvm.JvmField
    var quickRedirect: ChangeQuickRedirect? = null
    override fun onClick(v: View?) {
        // When the redirect reports isSupported, tracking is skipped and nothing else runs.
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 18495, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        ClickTracker.onClick(v)
    }
}
