/*
 * Builds a time picker from two or three wheels of zero-padded strings: hours, minutes and, when
 * the time type attribute is 1, seconds. The constructor reads the night-mode and time-type
 * attributes, inflates the matching layout, fills the three string lists and then wraps each list
 * in a wheel adapter. Adapters are built from array copies of the lists, so a change to a list
 * shows only once a new adapter is set, as setHourLimit does. getSelected and setSelected convert
 * between wheel positions and these same lists.
 */
package com.oblatix.ezdesign.modal

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.oblatix.ezdesign.R
import com.videogo.widget.selector.wheel.ArrayWheelAdapter
import com.videogo.widget.selector.wheel.WheelView

/**
 * 时间选择view
 *
 */
class EDSelectTimeView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : FrameLayout(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private val TAG: String = EDSelectTimeView::class.java.name
    /**
     * Every wheel is made cyclic from this flag in initView, so scrolling past the last entry
     * wraps to the first.
     */
    private val loop = true

    private val hourData = ArrayList<String>()
    private val minData = ArrayList<String>()
    private val secData = ArrayList<String>()

    private var hourAdapter: ArrayWheelAdapter<String>? = null
    private var minAdapter: ArrayWheelAdapter<String>? = null
    private var secAdapter: ArrayWheelAdapter<String>? = null

    /**
     * Set from the edIsNightMode attribute; true picks the night variant of the layout.
     */
    private var forLand = false

    // 0：时、分；1：时、分、秒
    private var timeType = 0

    /**
     * Wheels 1 to 3 show hours, minutes and seconds; all are assigned once in init from the
     * inflated layout.
     */
    val wheel1: WheelView
    val wheel2: WheelView
    val wheel3: WheelView

    val divider1Tv: TextView
    val divider2Tv: TextView

    /**
     * Highest hour offered; the hour list holds hourLimit + 1 entries starting at "00".
     */
    private var hourLimit = 23

    init {
        // Attributes are read before inflating because the layout choice depends on forLand.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.EDSelectTimeView)
            forLand = typedArray.getBoolean(R.styleable.EDSelectTimeView_edIsNightMode, false)
            timeType = typedArray.getInt(
                R.styleable.EDSelectTimeView_edTimeType,
                0
            )
            typedArray.recycle()
        }
        val view = LayoutInflater.from(context).inflate(
            if (forLand) {
                R.layout.ed_base_select_view_layout_night
            } else {
                R.layout.ed_base_select_view_layout
            }, null
        )
        addView(view)
        wheel1 = view.findViewById(R.id.wheel1)!!
        wheel2 = view.findViewById(R.id.wheel2)!!
        wheel3 = view.findViewById(R.id.wheel3)!!
        // Searched from this FrameLayout, which finds the dividers because the inflated view was
        // added just above.
        divider1Tv = findViewById(R.id.divider1)!!
        divider2Tv = findViewById(R.id.divider2)!!
        // initData must run first, since initView copies the filled lists into adapters.
        initData()
        initView()
    }

    /**
     * 小时上限（1-99）
     */
    fun setHourLimit(limit: Int) {
        // Values outside 1..99 are ignored and leave the hours unchanged; for example, limit 12
        // gives 13 entries "00" to "12".
        if (limit > 0 && limit < 100) {
            hourLimit = limit
            hourData.clear()
            for (i in 0..hourLimit) {
                hourData.add(if (i < 10) "0$i" else "$i")
            }
            // A new adapter is needed because the previous one holds an array copy of the old
            // list.
            hourAdapter = ArrayWheelAdapter(hourData.toTypedArray())
            wheel1.adapter = hourAdapter
        }
    }

    /**
     * desc：初始化数据
     */
    private fun initData() {
        // hourData is built from hourLimit, 23 by default, giving 24 entries "00" to "23";
        // setHourLimit rebuilds it.
        for (i in 0..hourLimit) {
            hourData.add(if (i < 10) "0$i" else "$i")
        }
        for (i in 0..59) {
            // Single digits get a leading zero, e.g. 7 becomes "07"; setSelected finds entries
            // only when given strings in this same form.
            val item = if (i < 10) "0$i" else "$i"
            minData.add(item)
            secData.add(item)
        }
    }

    /**
     * desc：初始化view
     */
    private fun initView() {
        hourAdapter = ArrayWheelAdapter(hourData.toTypedArray())
        minAdapter = ArrayWheelAdapter(minData.toTypedArray())
        secAdapter = ArrayWheelAdapter(secData.toTypedArray())
        wheel1.adapter = hourAdapter
        wheel2.adapter = minAdapter
        wheel3.adapter = secAdapter
        wheel1.setCyclic(loop)
        wheel2.setCyclic(loop)
        wheel3.setCyclic(loop)
        divider1Tv.visibility = View.VISIBLE
        // Time type 0 hides the seconds wheel and its divider; any other value shows them.
        wheel3.visibility = if (timeType == 0) View.GONE else View.VISIBLE
        divider2Tv.visibility = if (timeType == 0) View.GONE else View.VISIBLE
    }

    /**
     * desc：获取当前所选值
     */
    fun getSelected(): List<String> {
        val selectData = arrayListOf<String>()
        // Each wheel's current position indexes the list its adapter was built from.
        selectData.add(hourData[wheel1.currentItem])
        selectData.add(minData[wheel2.currentItem])
        // Seconds are added only when timeType is 1, so the result holds two or three strings.
        if (timeType == 1) {
            selectData.add(secData[wheel3.currentItem])
        }
        return selectData
    }

    /**
     * desc：设置选项
     * @param selected Array<String> 依次为时、分、秒
     */
    fun setSelected(selected: Array<String>) {
        // A missing or empty entry selects position 0; for example, ["08"] sets 08:00:00.
        val time1 = if (selected.size >= 1 && !TextUtils.isEmpty(selected[0])) {
            hourData.indexOf(selected[0])
        } else 0

        val time2 = if (selected.size >= 2 && !TextUtils.isEmpty(selected[1])) {
            minData.indexOf(selected[1])
        } else 0
        val time3 = if (selected.size >= 3 && !TextUtils.isEmpty(selected[2])) {
            secData.indexOf(selected[2])
        } else 0
        wheel1.currentItem = time1
        wheel2.currentItem = time2
        // The seconds wheel is positioned even while hidden.
        wheel3.currentItem = time3
    }
}
