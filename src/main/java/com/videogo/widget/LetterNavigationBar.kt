/*
 * Draws a vertical column of letters along the right edge of the view and lets the user pick one
 * by touch. onSizeChanged and the wordList setter call adjustLayout, which builds one row
 * rectangle per entry and places the bubble beside the column. dispatchTouchEvent passes touches
 * to selectByTouch, which updates selectedIndex, moves the bubble to the touched row and calls the
 * listener. onDraw then paints the letters, the highlighted letter, a circle behind the touched
 * row and, while a touch lasts, a bubble bitmap showing the letter enlarged. All draw steps share
 * textPaint, so each sets size and color before use.
 */
package com.videogo.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.oblatix.library.view.R
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

class LetterNavigationBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    var barWordTextColor = Color.parseColor("#FF999999")
    var barSelectBgColor = Color.parseColor("#FFE5E5E5")
    var selectedWordTextColor = Color.parseColor("#FF0FC7D4")
    var selectedWordBgColor = Color.parseColor("#FFE5E5E5")
    private var selectTouchRectF: RectF? = null

    /**
     * The fallback passed here for selectedWordTextColor is not the same string as its field
     * initializer, so that initializer only survives when context is null.
     */
    init {
        context?.let {
            val ta = it.obtainStyledAttributes(
                attrs,
                R.styleable.LetterNavigationBar,
                defStyleAttr,
                defStyleRes
            )
            barWordTextColor = ta.getColor(
                R.styleable.LetterNavigationBar_barWordTextColor,
                Color.parseColor("#FF999999")
            )
            barSelectBgColor = ta.getColor(
                R.styleable.LetterNavigationBar_barSelectBgColor,
                Color.parseColor("#FFe5e5e5")
            )
            selectedWordTextColor = ta.getColor(
                R.styleable.LetterNavigationBar_selectedWordTextColor,
                Color.parseColor("#FFFFFFFF")
            )
            selectedWordBgColor = ta.getColor(
                R.styleable.LetterNavigationBar_selectedWordBgColor,
                Color.parseColor("#FFe5e5e5")
            )
            // The TypedArray must be recycled once read.
            ta.recycle()
        }
    }

    /**
     * Holds one rectangle per wordList entry and is rebuilt by adjustLayout; hit-testing and
     * drawing both index it alongside wordList, so the two must stay the same length.
     */
    private val barWordRectF = mutableListOf<RectF>()
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val selectedBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
    }

    var selectedIndex: Int = 0

    /**
     * Width of the letter column in pixels; barPadding is its gap from the right edge.
     */
    var barWidth = 60
    val barPadding = 10f

    /**
     * 字母文字大小
     */
    var textSize = 30f

    /**
     * 是否正在选择
     */
    var isSelecting = false

    /**
     * 每个字母所占的高度
     */
    var itemHeight = 40f

    /**
     * 字母列表
     */
    var wordList: List<String> = mutableListOf("#").apply {
        // Codes 65..90 add A to Z after "#", giving 27 entries by default.
        for (code in 65..90) {
            add(code.toChar().toString())
        }
    }
        set(value) {
            field = value
            // An empty list gives the range 0..0, so the index becomes 0.
            selectedIndex = selectedIndex.coerceIn(0, (value.size - 1).coerceAtLeast(0))
            // Before the first measure both sizes are zero, and onSizeChanged does the layout
            // instead.
            if (measuredWidth > 0 && measuredHeight > 0) {
                adjustLayout(measuredWidth, measuredHeight)
            }
            requestLayout()
        }

    var selectedTextSize = 45f

    var selectedBgOffset = 40

    val selectedBgSize = 100f
    /**
     * sin(PI/4) rounded to four decimals, 0.7071.
     */
    private val diagonalScale = (sin(PI / 4) * 10000).roundToInt() * 0.0001f
    /**
     * Sized so a 100 px shape rotated 45 degrees fits: 100 / 0.7071 = 141.4, truncated to 141 by
     * 141. It is also the source rect in drawBitmap.
     */
    private val selectedWordBgSizeRecF = Rect(0, 0,
        (selectedBgSize / diagonalScale).toInt(),
        (selectedBgSize / diagonalScale ).toInt()
    )
    /**
     * Created in adjustLayout, so layout must run before a touch draws the bubble; selectByTouch
     * moves only its top and bottom.
     */
    lateinit var selectedWordBgRectF : Rect
    private var selectedHalfHeight = 0f

    /**
     * Built once on first use, so later changes to selectedWordBgColor do not recolor it.
     */
    private val selectedWordBitmapBg:Bitmap by lazy<Bitmap> {
        val bitmapWidth :Int = selectedWordBgSizeRecF.right
        val bitmapHeight :Int = selectedWordBgSizeRecF.bottom
        val cx: Float = bitmapWidth * 0.5f
        val cy: Float = bitmapHeight * 0.5f
        // The radius is 50 and cx is 70.5, so the unrotated shape spans 20.5 to 120.5.
        val radius = (selectedBgSize ) * 0.5f
        val leftX: Float = cx - radius
        val rightX: Float = cx + radius
        val topY: Float = cy - radius
        val bottomY: Float = cy + radius

        // circle 控制点的偏移量，大约是半径的 0.551784 倍
        val controlOffset = radius * 0.551784f
        val rect = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(rect)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            isDither = true
            color = selectedWordBgColor
        }


        canvas.save()
        // Rotating -135 degrees about the centre turns the path's square corner, which starts
        // down-left, to point toward +x, the side facing the column.
        canvas.rotate(-135f,cx,cy)
        // Three arcs run from the left point over the top and right to the bottom, and straight
        // edges return through the bottom-left corner: a teardrop with one square corner.
        val path = Path().apply {
            // 起点设为左端点
            moveTo(leftX, cy)
            cubicTo(leftX, cy - controlOffset, cx - controlOffset, topY, cx, topY)
            cubicTo(cx + controlOffset, topY, rightX, cy - controlOffset, rightX, cy)
            cubicTo(rightX, cy + controlOffset, cx + controlOffset, bottomY, cx, bottomY)
            lineTo(leftX,bottomY)
            close()
        }
        canvas.translate(0f,0f)
        canvas.drawPath(path, paint)
        canvas.restore()
        path.reset()
        paint.reset()
        rect
    }


    var barTextCenterX = 0f
    private lateinit var tempRectF: RectF
    private var wordSelectedListener: ((String, Int) -> Unit)? = null

    fun setWordSelectedListener(wordSelectedListener: (String, Int) -> Unit) {
        this.wordSelectedListener = wordSelectedListener
    }

    private fun adjustLayout(w: Int, h: Int) {
        val left = w - barWidth - barPadding
        val right = w - barPadding
        barTextCenterX = right - barWidth * 0.5f
        // Centres the column vertically: with h = 1920 and 27 rows of 40, top = (1920 - 1080) / 2
        // = 420. A list taller than the view gives a negative top.
        val top = (h - itemHeight * wordList.size) / 2
        Log.d("adjustLayout", "${wordList.toString()}")
        barWordRectF.clear()
        for (index in wordList.indices) {
            barWordRectF.add(RectF(left, index * itemHeight + top, right, index * itemHeight + top + itemHeight))
        }
        selectedHalfHeight = selectedWordBitmapBg.height * 0.5f
        // The bubble sits selectedBgOffset left of the column; with w = 1080, left is 1010 and the
        // bubble spans x 829 to 970.
        selectedWordBgRectF = Rect(left.toInt() - selectedWordBitmapBg.width - selectedBgOffset,
            0,
            left.toInt()  - selectedBgOffset,
            selectedWordBitmapBg.height)
    }

    private fun drawSelectedWord(canvas: Canvas) {
        textPaint.color = selectedWordTextColor
        // centerTextY reads the text size that drawWordList has just set.
        canvas.drawText(wordList[selectedIndex],barTextCenterX, centerTextY(barWordRectF[selectedIndex].bottom - itemHeight * 0.5f), textPaint)
    }
    private fun drawSelectCircle(canvas: Canvas) {
        if (isSelecting && selectTouchRectF != null) {
            selectedBgPaint.color = barSelectBgColor
            val radius = itemHeight * 0.5f
            // The circle has the row height as its diameter and is centred on the touched row.
            canvas.drawCircle(barTextCenterX,selectTouchRectF!!.top + radius, radius, selectedBgPaint)
        }
    }

    private fun drawWordList(canvas: Canvas) {
        textPaint.textSize = textSize
        textPaint.color = barWordTextColor
        for (index in barWordRectF.indices) {
            canvas.drawText(wordList[index],barTextCenterX, centerTextY(barWordRectF[index].bottom - itemHeight * 0.5f), textPaint)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Touches outside the column's horizontal band end selection and return false; per Android
        // dispatch, a down rejected this way means the rest of that gesture is not delivered here.
        if (event!!.x < width - barWidth - barPadding|| event.x > width - barPadding) {
            isSelecting = false
            invalidate()
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isSelecting = true
                selectByTouch(event)
            }
            MotionEvent.ACTION_MOVE -> {
                selectByTouch(event)
            }
            // Clearing selectTouchRectF lets the next gesture fire the listener again, even on the
            // same row.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isSelecting = false
                selectTouchRectF = null
            }
            else -> {

            }
        }
        this.invalidate()
        return true
    }

    private fun drawSelectedWordBg(canvas: Canvas) {
        if (isSelecting && selectTouchRectF != null) {
            canvas.drawBitmap(selectedWordBitmapBg, selectedWordBgSizeRecF, selectedWordBgRectF,null)
            textPaint.textSize = selectedTextSize
            textPaint.color = selectedWordTextColor
            // Centred in the bubble's destination rect at selectedTextSize, which centerTextY
            // reads from textPaint.
            canvas.drawText(wordList[selectedIndex], (selectedWordBgRectF.left + selectedWordBgRectF.right) * 0.5f, centerTextY((selectedWordBgRectF.top + selectedWordBgRectF.bottom) * 0.5f), textPaint)
        }
    }

    private fun selectByTouch(event: MotionEvent):Boolean {
        // There is nothing to hit-test before the first layout.
        if (barWordRectF.isEmpty()) { return false}
        for (index in barWordRectF.indices) {
            tempRectF = barWordRectF[index]
            if (tempRectF.left <= event.x && event.x <= tempRectF.right && tempRectF.top <= event.y && event.y <= tempRectF.bottom) {
                selectedIndex = index
                break
            }
        }
        // If no row held the point, tempRectF is left as the last row checked, and this rejects
        // the touch when y lies outside it.
        if (event.y < tempRectF.top || event.y > tempRectF.bottom) { return false}
        // A hit on the same row as before is skipped, so a drag fires the listener once per row
        // entered.
        if (selectTouchRectF != null && tempRectF.top == selectTouchRectF!!.top) {
            return false
        }
        selectTouchRectF = tempRectF
        ((selectTouchRectF!!.top + selectTouchRectF!!.bottom) * 0.5f).run {
            // Centres the bubble on the row: a row spanning 420 to 460 has centre 440, and with
            // half-height 70.5 the bubble spans 369 to 510.
            this@LetterNavigationBar.selectedWordBgRectF.top = (this - selectedHalfHeight).toInt()
            this@LetterNavigationBar.selectedWordBgRectF.bottom = (this + selectedHalfHeight).toInt()
        }
        wordSelectedListener?.invoke(wordList[selectedIndex],selectedIndex)
        return true
    }

    private fun centerTextY(top: Float): Float {
        val fontMetricsInt = textPaint.fontMetrics
        // fontMetrics.top is negative and bottom positive, so subtracting their mean puts the
        // baseline where the glyph box centres on the given y at the current text size.
        return top - fontMetricsInt.top * 0.5f - fontMetricsInt.bottom * 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Later steps paint over earlier ones and leave textPaint at the selected size and color;
        // drawWordList resets both on the next frame.
        drawWordList(canvas)
        drawSelectedWord(canvas)
        drawSelectCircle(canvas)
        drawSelectedWordBg(canvas)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        adjustLayout(w,h)
    }

    companion object
}
