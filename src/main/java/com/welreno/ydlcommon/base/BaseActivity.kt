/*
 * Gives activities a common lifecycle. onCreate sets mContext, sets the layout only when
 * layoutResId is non-zero, adds the activity to the ActivityManager stack, and only then calls
 * initDataAndEvent, so subclasses can rely on their views already existing. onDestroy removes the
 * activity from the stack and clears InputMethodManager references. Resume and pause are reported
 * to the analytics agent. One cached loading dialog is shared by the show and dismiss methods.
 */
package com.welreno.ydlcommon.base

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.welreno.ydlcommon.ActivityManager
import com.welreno.ydlcommon.ui.LoadingDialogFragment
import kotlin.properties.Delegates

abstract class BaseActivity : AppCompatActivity() {

    /**
     * The field is null until the first show, and it is set back to null after a successful
     * dismiss.
     */
    private var loadingDialogFragment: LoadingDialogFragment? = null

    /**
     * Reading this before onCreate throws, because the delegate has not been assigned yet.
     */
    var mContext: Activity by Delegates.notNull()

    @LayoutRes
    protected abstract fun layoutResId(): Int

    protected abstract fun initDataAndEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("TAG", javaClass.name)
        mContext = this
        if (layoutResId() != 0)
            setContentView(layoutResId())
        ActivityManager.getInstance().addStack(this)
        initDataAndEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityManager.getInstance().removeStack(this)
        fixInputMethodManagerLeak()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * RxPermissions emits one Boolean for the whole set, so onGranted runs only when every
     * permission is granted.
     */
    protected fun requestPermissions(callback: PermissionCallback, vararg permissions: String) {
        RxPermissions(this).request(*permissions).subscribe { granted ->
            if (granted) callback.onGranted() else callback.onDenied()
        }
    }

    fun showProgressDialog() {
        showProgressDialog("", true)
    }

    fun showProgressDialog(isCancel: Boolean) {
        showProgressDialog("", isCancel)
    }

    /**
     * The text is used only when a new instance is built. A second show with different text keeps
     * the old text until a dismiss clears the instance. The isAdded check stops the same dialog
     * from being shown twice.
     */
    open fun showProgressDialog(str: String?, isCancel: Boolean) {
        if (loadingDialogFragment == null) {
            loadingDialogFragment = LoadingDialogFragment.newInstance(str)
        }
        if (!loadingDialogFragment?.isAdded!!) {
            loadingDialogFragment?.isCancelable = isCancel
            loadingDialogFragment?.show(supportFragmentManager, BaseActivity::class.java.simpleName)
        }

    }

    /**
     * Any exception from dismiss is ignored, and in that case the reference is kept.
     */
    open fun dismissProgressDialog() {
        try {
            if (loadingDialogFragment != null && loadingDialogFragment?.isAdded!!) {
                loadingDialogFragment?.dismiss()
                loadingDialogFragment = null
            }
        } catch (e: Exception) {

        }
    }


    /**
     * fix：InputMethodManager 导致的内存泄漏
     */
    private fun fixInputMethodManagerLeak() {
        // Runs only on API level 23 and below. It looks up each named field by reflection and
        // nulls it when its view belongs to this activity. The loop stops at the first field that
        // holds a view from another context.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val arr = arrayOf<String>("mCurRootView", "mServedView", "mNextServedView")
        for (param in arr) {
            try {
                val f = imm.javaClass.getDeclaredField(param)
                if (!f.isAccessible) {
                    f.isAccessible = true
                }
                var objGet: Any? = f.get(imm)
                if (objGet != null && objGet is View) {
                    val vGet = objGet as View?

                    // 被InputMethodManager持有引用的context是想要目标销毁的
                    if (vGet!!.context === this@BaseActivity) {
                        // 置空，破坏掉path to gc节点
                        f.set(imm, null)
                    } else {
                        break
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

        }
    }
}
