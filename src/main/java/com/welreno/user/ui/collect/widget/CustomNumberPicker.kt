/*
 * Extends NumberPicker so that any EditText added as a child gets 22sp text, and changes the
 * selection divider by writing NumberPicker's private fields through reflection. All four addView
 * overloads add the child first and then pass it to updateView. setDividerColor,
 * setNumberPickerDividerHeight and hideDivider each change one field. findCachedView keeps
 * findViewById results by id until clearViewCache empties the map.
 */
package com.welreno.user.ui.collect.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker

class CustomNumberPicker : android.widget.NumberPicker {
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun addView(child: View) {
        super.addView(child)
        updateView(child)
    }

    override fun addView(child: View, width: Int, height: Int) {
        super.addView(child, width, height)
        updateView(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        updateView(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        updateView(child)
    }

    fun updateView(view: View) {
        if (view is EditText) {
            // The single-argument textSize setter reads the value as scaled pixels.
            view.textSize=22f
        }
    }

    /**
     * NumberPicker中间insert的颜色
     *
     * @param colorString
     */
    fun setDividerColor(colorString: String) {
        // getDeclaredField throws NoSuchFieldException when this platform's NumberPicker has no
        // field of that name.
        val pf = android.widget.NumberPicker::class.java.getDeclaredField("mSelectionDivider")
        if (pf != null) {
            pf.isAccessible = true
            // parseColor throws IllegalArgumentException on a string it can't parse.
            pf.set(this, ColorDrawable(Color.parseColor(colorString)))
        }
    }

    /**
     * 中间insert的高度
     *
     * @param height
     */
    fun setNumberPickerDividerHeight(height: Int) {
        // Scans the declared fields instead of naming one, so a missing field is skipped quietly
        // instead of throwing.
        val pickerFields = NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDividerHeight") {
                pf.isAccessible = true
                // The value is stored as given, with no unit conversion.
                pf.set(this, height)
                break
            }
        }
    }

    fun findCachedView(rId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cacheView: View? = viewCache!![rId]
        if (cacheView == null) {
            cacheView = findViewById(rId)
            viewCache!!.put(rId, cacheView)
        }
        return cacheView
    }

    //隐藏分割线
    fun hideDivider() {
        val pickerFields = android.widget.NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    // Swaps in a transparent drawable and leaves the divider height as it was; the
                    // listed exceptions are printed, not rethrown.
                    pf.set(this, ColorDrawable(resources.getColor(android.R.color.transparent)))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

                break
            }
        }
    }
    //其他清除资源
    fun clearViewCache() {
        // Does nothing if no lookup has created the map yet.
        viewCache?.run { clear() }
    }
}
