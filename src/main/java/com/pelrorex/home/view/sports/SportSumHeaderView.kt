/*
 * Fills a sports history header with four summary lines for one sport type: session count,
 * duration, steps and consumption. updateData sets a per-type background, then builds each line
 * from a front string, the number and a behind string, bolding and enlarging only the number. Each
 * line follows the same steps, so a new field can be added by copying one block.
 */
package com.pelrorex.home.view.sports

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelrorex.home.R
import com.pelrorex.home.databinding.ItemSportHistoryHeaderBinding
import com.pelrorex.home.util.ResourceUtil
import com.videogo.model.v3.sport.SportSumInfo
import com.videogo.util.CommonUtils
import com.videogo.util.FormatUtil

class SportSumHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in init and attached to this view, so updateData can be called any time after
     * construction.
     */
    var mViewBinding: ItemSportHistoryHeaderBinding

    init {
        mViewBinding =
            ItemSportHistoryHeaderBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    fun updateData(sumInfo: SportSumInfo, sportType: Int) {
        mViewBinding.groupSportRecordHeader.setBackgroundResource(
            ResourceUtil.getSportRecordBg(sportType)
        )

        // dip2px converts 24 dp to pixels, because TextAppearanceSpan takes its text size in
        // pixels.
        val spanTextSize = CommonUtils.dip2px(context, 24f)
        var start: Int
        var end: Int
        var spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(context.getString(R.string.sport_count_front))
        // start and end bracket only the appended number, so the span covers it and none of the
        // surrounding resource text.
        start = spannableStringBuilder.length
        spannableStringBuilder.append(sumInfo.totalCount.toString())
        end = spannableStringBuilder.length
        spannableStringBuilder.append(context.getString(R.string.sport_count_behind))
        // The null family and colour arguments leave those as the TextView already sets them; only
        // the style and the size change.
        spannableStringBuilder.setSpan(
            TextAppearanceSpan(null, Typeface.BOLD, spanTextSize, null, null),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mViewBinding.tvSportCount.text = spannableStringBuilder


        // A fresh builder for each line, because each TextView keeps the builder it was given.
        spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(context.getString(R.string.sport_duration_front))
        // Duration divided by 3600 before FormatUtil.getOneDigit formats it: 5400 gives 1.5.
        val oneDigit = FormatUtil.getOneDigit(sumInfo.totalDuration / 3600f)
        start = spannableStringBuilder.length
        spannableStringBuilder.append(oneDigit)
        end = spannableStringBuilder.length
        spannableStringBuilder.append(context.getString(R.string.sport_duration_behind))
        spannableStringBuilder.setSpan(
            TextAppearanceSpan(null, Typeface.BOLD, spanTextSize, null, null),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mViewBinding.tvSportDuration.text = spannableStringBuilder


        spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(context.getString(R.string.sport_step_front))
        start = spannableStringBuilder.length
        spannableStringBuilder.append(sumInfo.totalStep.toString())
        end = spannableStringBuilder.length
        spannableStringBuilder.append(context.getString(R.string.sport_step_behind))
        spannableStringBuilder.setSpan(
            TextAppearanceSpan(null, Typeface.BOLD, spanTextSize, null, null),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mViewBinding.tvSportStep.text = spannableStringBuilder


        spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(context.getString(R.string.sport_consume_front))
        start = spannableStringBuilder.length
        spannableStringBuilder.append(sumInfo.totalConsume.toString())
        end = spannableStringBuilder.length
        spannableStringBuilder.append(context.getString(R.string.sport_consume_behind))
        spannableStringBuilder.setSpan(
            TextAppearanceSpan(null, Typeface.BOLD, spanTextSize, null, null),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mViewBinding.tvSportConsume.text = spannableStringBuilder
    }
}
