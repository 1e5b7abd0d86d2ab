/*
 * Hour and minute picker built from two cyclic wheels. The initializer first fills zero-padded
 * label lists (00–23 and 00–59), then inflates the layout into this view and binds each wheel to
 * its list. Wheel changes reach selectedHour and selectedMinute only through the changing
 * listeners, and the getters return those values. setHour and setMinute move the wheels.
 */
package com.pelrorex.device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pelrorex.device.R
import com.videogo.widget.selector.wheel.ArrayWheelAdapter
import com.videogo.widget.selector.wheel.WheelView

class CustomTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleRes) {
    var selectedHour = 0
    var selectedMinute = 0
    private val hourData = ArrayList<String>()
    private val minData = ArrayList<String>()
    private var wheel1:WheelView? = null
    private var wheel2:WheelView? = null
    init {
        // The label lists must be filled before the wheels are built, because the adapters copy
        // them into arrays.
        initTimeData()
        initWheels()
    }
    private fun initTimeData() {
        // 小时
        for (i in 0..23) {
            // Single digits get a leading zero, so 7 becomes "07" and every label is two
            // characters wide.
            if (i < 10) {
                hourData.add("0$i")
            } else {
                hourData.add((i).toString())
            }
        }
        // 分钟
        for (i in 0..59) {
            if (i < 10) {
                minData.add("0$i")
            } else {
                minData.add((i).toString())
            }
        }
    }

    private fun initWheels() {
        // Inflating with this view as the root attaches the layout's children here, so the lookups
        // below search inside this picker.
        val view = LayoutInflater.from(context).inflate(R.layout.time_selelct_view,this)
        wheel1 = view.findViewById(R.id.wheel1)
        wheel2 = view.findViewById(R.id.wheel2)
        wheel1?.apply {
            setCyclic(true)
            setAdapter(ArrayWheelAdapter<String>(hourData.toTypedArray()))
            addChangingListener { wheel, oldValue, newValue -> onHourChanged(wheel, oldValue, newValue) }
        }

        wheel2?.apply {
            setCyclic(true)
            setAdapter(ArrayWheelAdapter<String>(minData.toTypedArray()))
            addChangingListener { wheel, oldValue, newValue -> onMinuteChanged(wheel, oldValue, newValue) }
        }
    }

    private fun onHourChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        // The wheel index is stored as the hour, because label i is hour i.
        selectedHour = newValue
    }

    private fun onMinuteChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        selectedMinute = newValue
    }

    fun getHour(): Int {
        return selectedHour
    }

    fun getMinute(): Int {
        return selectedMinute
    }

    fun setHour(hour: Int) {
        // Takes an index into the 0–23 list and passes it to the wheel without a range check.
        wheel1?.setCurrentItem(hour)
    }

    fun setMinute(minute: Int) {
        wheel2?.setCurrentItem(minute)
    }
}
