/*
 * Renders a card that charts a strength value over a time window and opens a web page when its
 * info icon is tapped. initData does all the work: it sizes the x-axis in minutes from startTime,
 * fixes the y-axis at 0 to 100 with guide lines at 50 and 100, splits the samples into
 * gap-separated line segments, and marks the highest and lowest samples with dots and integer
 * labels. The create...DataSet helpers only style data sets for initData, and getFillBaseline
 * supplies the gradient fill's baseline. setRecoverTime is independent of the chart and can be
 * called in any order.
 */
package com.pelrorex.home.view.sports

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.oblatix.xrouter.XRouter
import com.pelrorex.home.R
import com.pelrorex.home.databinding.ItemSportStrengthCardBinding
import com.pelrorex.home.widget.mpandroidchart.components.LimitLine
import com.pelrorex.home.widget.mpandroidchart.components.ValuePoint
import com.pelrorex.home.widget.mpandroidchart.components.XAxis
import com.pelrorex.home.widget.mpandroidchart.components.YAxis
import com.pelrorex.home.widget.mpandroidchart.data.Entry
import com.pelrorex.home.widget.mpandroidchart.data.LineData
import com.pelrorex.home.widget.mpandroidchart.data.LineDataSet
import com.pelrorex.home.widget.mpandroidchart.formatter.ValueFormatter
import com.pelrorex.home.widget.mpandroidchart.interfaces.dataprovider.LineDataProvider
import com.pelrorex.home.widget.mpandroidchart.interfaces.datasets.ILineDataSet
import com.videogo.constant.UrlManager
import com.videogo.model.v3.sport.SportStrengthInfo
import com.videogo.util.SpannableStringUtils
import com.videogo.xrouter.navigator.WebNavigator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

class SportStrengthCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created once in init with attachToParent true, so the inflated layout becomes this view's
     * child; every other method reaches its widgets through this binding.
     */
    var mViewBinding: ItemSportStrengthCardBinding

    /**
     * Chart ranges: x runs from 0 minutes to xAxisMaximum, which initData recomputes on each call;
     * y stays fixed at 0..100, the span covered by the 50 and 100 limit lines.
     */
    private var xAxisMinimum = 0f
    private var xAxisMaximum = 0f
    private var yAxisMinimum = 0f
    private var yAxisMaximum = 100f
    /**
     * Minutes per x unit; with 1, a sample 90,000 ms after startTime lands at x = 1.5.
     */
    private var timeScale = 1
    /**
     * initData divides the window length in minutes by this before rounding up and multiplying by
     * 10.
     */
    private var timeRangeDivisor = 10
    /**
     * Forced label count for the x-axis; on a 0..30 range the labels fall at 0, 6, 12, 18, 24 and
     * 30.
     */
    private var labelCount = 6
    /**
     * Measured in x units, so with timeScale 1 a pause longer than 1.1 minutes between consecutive
     * kept samples breaks the line.
     */
    private val segmentBreakGap = 1.1f

    init {
        mViewBinding =
            ItemSportStrengthCardBinding.inflate(LayoutInflater.from(getContext()), this, true)

        mViewBinding.ivDescribe.setOnClickListener { view: View? -> onMoreInfoClick() }
    }

    /**
     * Styles the set that holds both extremes: its line is transparent and no values are drawn, so
     * only white radius-5 dots appear at those points; initData adds it before the green limit
     * sets.
     */
    fun createPrimaryDataSet(entries: ArrayList<Entry>): LineDataSet {
        LineDataSet(entries, "").let { set ->
            set.setDrawCircles(true)
            set.setDrawCircleHole(false)
            set.setCircleColor(Color.WHITE)
            set.setCircleRadius(5f)
            set.setDrawValues(false)
            set.color = Color.TRANSPARENT
            set.fillAlpha = 100
            set.axisDependency = YAxis.AxisDependency.LEFT
            set.setDrawFilled(false)
            set.setDrawHighlightIndicators(false)
            set.setDrawHorizontalHighlightIndicator(false)
            set.setDrawVerticalHighlightIndicator(false)
            return set
        }
    }

    /**
     * Styles a set for one extreme, the highest or lowest sample: a green radius-3 dot plus a
     * value label, and the transparent line leaves only the dot and the text visible.
     */
    fun createLimitDataSet(entries: ArrayList<Entry>): LineDataSet {
        LineDataSet(entries, "").let { set ->
            set.setDrawCircles(true)
            set.setDrawCircleHole(false)
            set.setCircleColor(Color.parseColor("#1CCA95"))
            set.setCircleRadius(3f)
            set.valueTextColor = context.getColor(R.color.more_dark_text)
            set.valueTextSize = 14f
            // Truncates rather than rounds, so 87.9 is labelled "87".
            set.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString()
                }
            }
            set.color = Color.TRANSPARENT
            set.fillAlpha = 100
            set.axisDependency = YAxis.AxisDependency.LEFT
            set.setDrawFilled(false)
            set.setDrawHighlightIndicators(false)
            set.setDrawHorizontalHighlightIndicator(false)
            set.setDrawVerticalHighlightIndicator(false)
            return set
        }
    }

    /**
     * Styles one continuous segment as a thin green straight-line path with a gradient fill
     * beneath it; circles and values stay off because the extremes are marked by the other sets.
     */
    fun createGradientDataSet(entries: ArrayList<Entry>): LineDataSet {
        LineDataSet(entries, "").let { set ->
            set.mode = LineDataSet.Mode.LINEAR
            set.setDrawFilled(true)
            set.fillDrawable =
                context?.let { AppCompatResources.getDrawable(it, R.drawable.chart_bg_fill_green_gradient) }
            // The fill reaches down to whatever getFillBaseline returns, the left axis minimum.
            set.setFillFormatter { dataSet: ILineDataSet?, dataProvider: LineDataProvider? ->
                this.getFillBaseline(
                    dataSet,
                    dataProvider
                )
            }
            set.setDrawCircles(false)
            set.lineWidth = 1f
            set.color = Color.parseColor("#1CCA95")
            set.fillAlpha = 100
            set.setDrawHorizontalHighlightIndicator(false)
            set.setDrawVerticalHighlightIndicator(false)
            set.axisDependency = YAxis.AxisDependency.LEFT
            set.setDrawValues(false)
            return set
        }
    }

    /**
     * Rebuilds the chart's settings and data on every call. Samples must be in time order, because
     * segmenting compares each x with the previous one and the header number comes from the list's
     * last element. A null or empty list leaves the header text untouched and installs an empty
     * LineData.
     */
    fun initData(sourceInfoList: List<SportStrengthInfo>?, startTime: Long, endTime: Long) {
        // Window length in minutes, rounded up to a multiple of 10: 23 minutes gives 23 / 10 =
        // 2.3, ceil 3, times 10 = 30.
        xAxisMaximum =
            ceil((endTime - startTime) / 60000f / timeRangeDivisor) * 10f
        with(mViewBinding.lineChart) {
            setTouchEnabled(false)
            isDragEnabled = false
            setScaleEnabled(false)
            isDoubleTapToZoomEnabled = false
            setDrawGridBackground(false)
            if (legend != null) {
                legend.isEnabled = false
            }
            setDrawBorders(false)
            description.isEnabled = false
            axisRight.isEnabled = false
            // Raises the entry-count cap on value labels to its maximum so the extreme labels are
            // not suppressed when many samples are plotted.
            maxVisibleValueCount = Int.MAX_VALUE
            setMinOffset(25.0F)
        }

        var xAxis: XAxis? = null
        with(mViewBinding.lineChart.xAxis) {
            axisLineColor = Color.parseColor("#EDEDED")
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 12.toFloat()
            textColor = this@SportStrengthCardView.context.getColor(R.color.more_light_text)
            axisLineWidth = 1f
            // true forces exactly labelCount evenly spaced labels across the minimum..maximum
            // range.
            setLabelCount(labelCount, true)
            setDrawGridLines(false)
            isGranularityEnabled = true
            // An inner class, so it can read this view's context for the zero-minute string.
            valueFormatter = Formatter()
            axisMinimum = xAxisMinimum
            axisMaximum = xAxisMaximum
            yOffset = 3f
            xAxis = this
        }

        var leftAxis: YAxis? = null
        // Line, labels and grid are hidden; this axis only fixes the 0..100 scale and carries the
        // two limit lines.
        with(mViewBinding.lineChart.axisLeft) {
            axisMinimum = yAxisMinimum;
            axisMaximum = yAxisMaximum;
            setDrawAxisLine(false);
            setDrawLabels(false);
            setDrawGridLines(false);
            setDrawZeroLine(false);
            xOffset = 3f;
            setLabelCount(2, false);
            leftAxis = this;
        }

        var limitLine: LimitLine? = null
        with(LimitLine(100f, "100")) {
            lineWidth = 1f
            lineColor = Color.parseColor("#EDEDED")
            labelPosition = LimitLine.LimitLabelPosition.RIGHT_CENTER
            textSize = 12f
            textColor = context.getColor(R.color.more_light_text)
            xOffset = 10f
            limitLine = this
        }

        var limitLine2: LimitLine? = null
        with(LimitLine(50f, "50")) {
            lineWidth = 1f
            lineColor = Color.parseColor("#EDEDED")
            labelPosition = LimitLine.LimitLabelPosition.RIGHT_CENTER
            textSize = 12f
            textColor = context.getColor(R.color.more_light_text)
            xOffset = 10f
            limitLine2 = this
        }

        // Limit lines are drawn behind the data, so the green line and dots cover them where they
        // cross.
        with(leftAxis!!) {
            setDrawLimitLinesBehindData(true)
        }

        with(xAxis!!) {
            setDrawLimitLinesBehindData(true)
        }

        with(leftAxis!!) {
            addLimitLine(limitLine)
            addLimitLine(limitLine2)
        }

        val segments = ArrayList<ArrayList<Entry>>()
        val entries2 = ArrayList<Entry>()
        val highestValueEntry = ArrayList<Entry>()
        val lowestValueEntry = ArrayList<Entry>()
        val lineData = LineData()

        if (!sourceInfoList.isNullOrEmpty()) {
            var isFirst = true
            var maxY: Entry? = null
            var minY: Entry? = null
            var lastX: Float
            lastX = -1.0f
            // The value of the list's last element, read before any filtering by startTime, so it
            // can come from a sample the chart skips.
            val maxValue = sourceInfoList[sourceInfoList.size - 1].value
            with(mViewBinding.tvSportValue) {
                text = SpannableStringUtils.getBuilder(this@SportStrengthCardView.context.getString(R.string.strength_data_prefix))
                    .append(maxValue.toString()).setProportion(2.25f).setBold().setForegroundColor(
                        this@SportStrengthCardView.context.getColor(R.color.dark_text)
                    )
                    .append(this@SportStrengthCardView.context.getString(R.string.common_ratio_unit)).create()
            }

            // The first segment is registered before the loop, so when every sample is earlier
            // than startTime one empty segment still gets a gradient set.
            var currentSegment = ArrayList<Entry>();
            segments.add(currentSegment);
            for (info in sourceInfoList) {
                val value = info.value.toFloat()
                val time = info.time

                // Only samples earlier than startTime are dropped; later ones, including any past
                // endTime, are kept.
                if (time < startTime) {
                    continue
                }

                // Minutes since startTime: a sample 150,000 ms later gives 2.5 with timeScale 1.
                val xPos = (time - startTime) / 60000f / timeScale

                val entry = Entry(xPos, value)

                // A gap larger than segmentBreakGap starts a new line segment
                if (lastX >= 0 && xPos - lastX > segmentBreakGap) {
                    currentSegment = ArrayList<Entry>()
                    segments.add(currentSegment)
                }
                currentSegment.add(entry)
                lastX = xPos

                // The first kept sample seeds both extremes; skipping the comparisons for it
                // avoids dereferencing the still-null minY and maxY.
                if (isFirst) {
                    isFirst = false
                    minY = entry
                    maxY = entry
                    continue
                }

                // <= keeps the last of several equal lowest values, while > below keeps the first
                // of several equal highest values.
                if (entry.y <= minY!!.y) {
                    minY = entry
                }

                if (entry.y > maxY!!.y) {
                    maxY = entry
                }
            }

            // entries2 gets the maximum, then the minimum; when only one sample is kept both are
            // the same entry, so it appears twice.
            maxY?.let {
                entries2.add(it)
                highestValueEntry.add(it)
            }
            minY?.let {
                entries2.add(it)
                lowestValueEntry.add(it)
            }

            // Each segment gets its own set, so no line is drawn across the gaps between them.
            for (segment in segments) {
                lineData.addDataSet(createGradientDataSet(segment))
            }

            val dsLeft = createPrimaryDataSet(entries2);
            val dsLeft2 = createLimitDataSet(highestValueEntry);
            val dsLeft3 = createLimitDataSet(lowestValueEntry);

            // The lowest value's label goes below its dot when that value is 50 or higher;
            // otherwise the set keeps its default label position.
            if (minY != null && minY.y >= 50f) {
                dsLeft3.valueTextPosition = ValuePoint.ValueTextPosition.BOTTOM
            }

            // Added after every gradient set, so the extreme markers come last in the chart's
            // data.
            lineData.addDataSet(dsLeft)
            lineData.addDataSet(dsLeft2)
            lineData.addDataSet(dsLeft3)
        }
        
        // The chart draws the new sets only after the data is assigned and invalidate is called.
        mViewBinding.lineChart.data = lineData
        mViewBinding.lineChart.invalidate()
    }

    /**
     * Ignores both arguments and returns the left axis minimum, which initData sets to 0.
     */
    private fun getFillBaseline(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float {
        return mViewBinding.lineChart.axisLeft.axisMinimum
    }

    /**
     * Also the ivDescribe click handler; it opens the physical evaluation page in a web view
     * through the router.
     */
    fun onMoreInfoClick() {
        XRouter.getRouter().create(WebNavigator::class.java).toWebViewActivity(
            UrlManager.getInstance().getHealthUrl("/h5/SportHealthyBfeh5/index.html#/physicalEvaluation")
        )
    }

    /**
     * Shows the zero-minute string at x = 0 and truncated whole minutes elsewhere, so 12.0 becomes
     * "12".
     */
    inner class Formatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return if (value == 0f) context.getString(R.string.zero_minute) else value.toInt()
                .toString()
        }
    }

    /**
     * Formats timeMillis with the pattern from resources under Locale.CHINA, then inserts the
     * result into the time_to_recover_best template through String.format.
     */
    fun setRecoverTime(timeMillis: Long) {
        val simpleDateFormat =
            SimpleDateFormat(context.getString(R.string.format_MMDD_HHMM), Locale.CHINA)
        mViewBinding.tvRecoveryTime.setText(
            String.format(
                context.getString(
                    R.string.time_to_recover_best
                ), simpleDateFormat.format(Date(timeMillis))
            )
        )
    }
}
