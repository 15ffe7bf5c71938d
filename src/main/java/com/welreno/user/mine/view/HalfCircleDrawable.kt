/*
 * Paints a round background: a light-grey filled circle over the bounds, then a darker thin
 * outline on one half, picked by the constructor flag; alpha and colour-filter calls are ignored.
 */
package com.welreno.user.mine.view

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable

import com.welreno.common.tools.DensityUtils

/**
 * 半圆弧的背景
 */
class HalfCircleDrawable(isLeft: Boolean) : Drawable() {

    private var fillPaint: Paint? = null
    private var strokePaint: Paint? = null
    private var isLeft = false

    init {
        this.isLeft = isLeft
        initPaints()
    }

    @SuppressLint("WrongConstant")
    override fun getOpacity(): Int {
        return 0
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * 初始化画笔，填充和边框
     */
    private fun initPaints() {
        fillPaint = Paint()
        fillPaint!!.isAntiAlias = true
        fillPaint!!.color = Color.parseColor("#F0F0F0")
        fillPaint!!.style = Paint.Style.FILL

        strokePaint = Paint()
        strokePaint!!.isAntiAlias = true
        strokePaint!!.color = Color.parseColor("#E0E0E0")
        strokePaint!!.style = Paint.Style.STROKE
        // 0.5 dp converted to pixels, so the line scales with screen density.
        strokePaint!!.strokeWidth = DensityUtils.dp2px(0.5f).toFloat()
    }


    @SuppressLint("NewApi")
    override fun draw(canvas: Canvas?) {



        //画一个完整的圆，填充即可
        canvas!!.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.exactCenterX(), fillPaint)

        //半个圆的弧形，边界内缩0.5px
        if (isLeft) {
            // Canvas angles run clockwise from three o'clock, so -90 with a 180 sweep traces top,
            // right, bottom; twice the centre equals width and height only while bounds start at
            // 0,0.
            canvas.drawArc(0.5f, 0.5f, bounds.exactCenterX() * 2 - 0.5f, bounds.exactCenterY() * 2 - 0.5f, -90f, 180f, false, strokePaint)
        } else {
            // Starting at 90 instead traces bottom, left, top.
            canvas.drawArc(0.5f, 0.5f, bounds.exactCenterX() * 2 - 0.5f, bounds.exactCenterY() * 2 - 0.5f, 90f, 180f, false, strokePaint)
        }
    }

}
