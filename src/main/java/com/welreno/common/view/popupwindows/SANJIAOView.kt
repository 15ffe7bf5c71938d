/*
 * Draws a white triangle pointing down, for use as a tip arrow. Its top edge runs from startX to
 * startX + width along y = 0, and its apex sits at half that width, height below.
 */
package com.welreno.common.view.popupwindows

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class SANJIAOView : View {
    var startX :Float= 0.0f
    var width:Float = 40.0f
    var height:Float = 40.0f
    constructor(context: Context) : super(context) {
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val p =  Paint()
        p.color = Color.WHITE
        val path = Path()

        path.moveTo(startX, 0f)
        path.lineTo(startX + width, 0f)
        // With the defaults, startX 0 gives top corners at (0,0) and (40,0) and the apex at
        // (20,40).
        path.lineTo(startX + width / 2, height)

        path.lineTo(startX, 0f)
        path.close()
        canvas?.drawPath(path, p)

    }

}
