/*
 * Shows a card that splits a workout's heart-rate samples into five zones. Each zone is drawn as a
 * bar sized by its share of the workout and labelled with a formatted duration. initData takes the
 * workout duration and the samples and asks HeartDataUtil for a per-zone amount. It turns each
 * amount into a percentage of the rounded-up duration over 60, and passes the same amounts, scaled
 * by 60, to FormatUtil for the labels. Tapping the describe icon opens an explanatory web page
 * through the router.
 */
package com.pelrorex.home.view.sports

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.oblatix.xrouter.XRouter
import com.pelrorex.home.databinding.ItemSportHeartRateZoneCardBinding
import com.pelrorex.home.presenter.HeartDataUtil
import com.pelrorex.home.util.FormatUtil
import com.videogo.constant.UrlManager
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.xrouter.navigator.WebNavigator
import kotlin.math.ceil

class SportHeartRateZoneCardView : FrameLayout {

    /**
     * Assigned in the three-argument constructor, which the other two constructors delegate to, so
     * it is set before any method can use it.
     */
    lateinit var mViewBinding : ItemSportHeartRateZoneCardBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mViewBinding = ItemSportHeartRateZoneCardBinding.inflate(LayoutInflater.from(getContext()), this, true)
        mViewBinding.ivDescribe.setOnClickListener { onMoreInfoClick() }
    }

    fun initData(duration: Int, infoList: List<HeartRateInfo>) {
        // An empty sample list returns at once and leaves the bars and labels as they were.
        if (infoList.isEmpty()) {
            return
        }
        // Duration over 60, rounded up: 150 gives 2.5 and then 3, so a zone amount of 2 later
        // becomes about 66.7 percent.
        var totalSeconds = ceil(duration / 60f)
        // This is zero only when duration is zero or a negative value above -60. The sample count
        // then becomes the divisor, which keeps the divisions below off zero.
        if (totalSeconds == 0f) {
            totalSeconds = infoList.size.toFloat()
        }
        // The result must hold non-null entries at 0 through 4, one per zone, because the !!
        // lookups below throw otherwise.
        val zoneValues = HeartDataUtil.dataAnalysisZone(infoList)
        val levelOnePercent = zoneValues[0]!! * 100 / totalSeconds
        val levelTwoPercent = zoneValues[1]!! * 100 / totalSeconds
        val levelThreePercent = zoneValues[2]!! * 100 / totalSeconds
        val levelFourPercent = zoneValues[3]!! * 100 / totalSeconds
        val levelFivePercent = zoneValues[4]!! * 100 / totalSeconds

        // Each bar gets one colour and one percentage, and the percentages are passed on without
        // any clamping.
        mViewBinding.hpvLevelOne.setColors(intArrayOf(Color.parseColor("#FF3F83E8")), floatArrayOf(levelOnePercent))
            .setType(2)
            .resetValue()
        mViewBinding.hpvLevelTwo.setColors(intArrayOf(Color.parseColor("#FF1CCA95")), floatArrayOf(levelTwoPercent))
            .setType(2)
            .resetValue()
        mViewBinding.hpvLevelThree.setColors(intArrayOf(Color.parseColor("#FF8E64FF")), floatArrayOf(levelThreePercent))
            .setType(2)
            .resetValue()
        mViewBinding.hpvLevelFour.setColors(intArrayOf(Color.parseColor("#FFFFC200")), floatArrayOf(levelFourPercent))
            .setType(2)
            .resetValue()
        mViewBinding.hpvLevelFive.setColors(intArrayOf(Color.parseColor("#FFF23E3F")), floatArrayOf(levelFivePercent))
            .setType(2)
            .resetValue()


        // Zone amounts are multiplied by 60 before formatting, which mirrors the division by 60
        // applied to the duration above.
        val levelOneValue = FormatUtil.getDurationHHMM(context, zoneValues[0]!! * 60)
        val levelTwoValue = FormatUtil.getDurationHHMM(context, zoneValues[1]!! * 60)
        val levelThreeValue = FormatUtil.getDurationHHMM(context, zoneValues[2]!! * 60)
        val levelFourValue = FormatUtil.getDurationHHMM(context, zoneValues[3]!! * 60)
        val levelFiveValue = FormatUtil.getDurationHHMM(context, zoneValues[4]!! * 60)
        mViewBinding.tvLevelOneValue.text = levelOneValue
        mViewBinding.tvLevelTwoValue.text = levelTwoValue
        mViewBinding.tvLevelThreeValue.text = levelThreeValue
        mViewBinding.tvLevelFourValue.text = levelFourValue
        mViewBinding.tvLevelFiveValue.text = levelFiveValue
    }

    /**
     * Reached from the describe icon's click listener. It builds the health web address for the
     * zone description page and opens it in a web view.
     */
    fun onMoreInfoClick() {
        val webNavigator : WebNavigator = XRouter.getRouter().create(WebNavigator::class.java)
        val url : String = UrlManager.getInstance().getHealthUrl("/h5/SportHealthyBfeh5/index.html#/heartRateIntervalDesc")
        webNavigator.toWebViewActivity(url);
    }
}
