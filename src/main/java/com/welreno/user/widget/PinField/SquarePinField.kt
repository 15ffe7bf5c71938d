/*
 * Draws a row of PIN cells as squares, each centred vertically in the view, using the sizes,
 * paints, text and hint from PinField. The corner radius is read once from XML in the
 * attribute-taking constructors. For each cell, onDraw fills the background, draws a border over
 * it, then the typed character or the hint. If the view has focus and the cell is the next empty
 * one, it draws the cursor, and finally it applies the current-field highlight.
 */
package com.welreno.user.widget.PinField

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import com.welreno.user.R
import `in`.srain.cube.util.LocalDisplay

class SquarePinField : PinField {
    /**
     * Stays 0 unless the layout sets the corner-radius attribute; 0 selects plain rectangles in
     * drawField.
     */
    private var cornerRadius = 0F
    /**
     * Converted from dp to pixels once; it pulls the cursor in from the cell's top and bottom
     * edges.
     */
    private val highlightInset = LocalDisplay.dp2px(5f)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(attrs)
    }

    private fun drawField(canvas: Canvas?, left: Float, top: Float, right: Float,
                          bottom: Float, paint: Paint) {
        // The float-argument drawRoundRect overload exists only from Lollipop on, so older devices
        // always get square corners.
        if (cornerRadius > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas?.drawRoundRect(left, top - 20, right + 20, bottom, cornerRadius, cornerRadius, paint)
        } else {
            canvas?.drawRect(left, top, right, bottom, paint)
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        val context = context
        // The current cornerRadius is the fallback when the attribute is absent, and recycle sits
        // in finally so the TypedArray is returned even if reading fails.
        val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.user_SquarePinField, 0, 0)
        try {
            setCornerRadius(a.getDimension(R.styleable.user_SquarePinField_user_cornerRadius, cornerRadius))
        } finally {
            a.recycle()
        }
    }

    private fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        for (i in 0 until getNumberOfFields()) {
            // Cell i spans i*w to (i+1)*w, and the gap is split half on each side; -1 means no
            // distance was set, so the default applies. With w=100 and a gap of 20, cell 1 runs
            // from 110 to 190.
            val start = i * getSingleFieldWidth()

            val startX = start + when (getDistanceInBetween()) {
                -1f -> getDefaultDistanceInBetween()
                else -> getDistanceInBetween()
            } / 2

            val stopX = start + getSingleFieldWidth() - when (getDistanceInBetween()) {
                -1f -> getDefaultDistanceInBetween()
                else -> getDistanceInBetween()
            } / 2

            val halfHeight = height / 2

            // The cell's height equals its drawn width, centred on the view's middle: height 200
            // and width 80 give startY 60 and stopY 140.
            val startY: Float = halfHeight - (stopX - startX) / 2
            val stopY: Float = halfHeight + (stopX - startX) / 2

            val textY = startY + (stopY - startY) / 2 + getLineThickness() + getTextPaint().textSize / 4

            val char = getCharAt(i)

            // The background goes first so the border painted next stays visible on top of it.
            drawField(canvas, startX, startY, stopX, stopY, getFieldBgPaint())

            drawField(canvas, startX, startY, stopX, stopY,
                    if (isHighlightEnabled() && this.hasFocus()) getHighlightPaint()
                    else getFieldPaint())

            if (char !== null && canvas !== null) {
                canvas.drawText(char.toString(), 10 + startX + (stopX - startX) / 2, textY, getTextPaint())
            }

            if(isHintEnabled() && char === null){
                val hintChar = getHint().getOrNull(i)

                if (hintChar !== null && canvas !== null) {
                    canvas.drawText(hintChar.toString(), startX + (stopX - startX) / 2, textY, getHintPaint())
                }
            }
            // The cursor goes only in the cell whose index equals the current text length, i.e.
            // the first empty cell.
            if (this.hasFocus() && i == (getText()?.length ?: 0) && shouldDrawCursor()) {
                val inset = highlightInset + getHighLightThickness()
                drawCursor(canvas, 10 + startX + (stopX - startX) / 2, startY + inset + 20 , stopY - inset - 30, getHighlightPaint())
            }

            // Drawn last, so any highlight border lands over the text and cursor.
            highlightCurrentField(i, getText()?.length) {
                drawField(canvas, startX, startY, stopX, stopY, getHighlightPaint())
            }
        }
    }
}
