/*
 * Shows aerobic and anaerobic training-effect scores, each as a titled value, a label, a level
 * indicator and advice text, and opens a web explanation when the info icon is tapped. initData
 * takes both scores at once, and each score drives all four widgets in its half of the card. The
 * two halves run the same steps with different widgets and advice types.
 */
package com.pelrorex.home.view.sports

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.oblatix.xrouter.XRouter
import com.pelrorex.home.R
import com.pelrorex.home.databinding.ItemTrainingEffectCardBinding
import com.pelrorex.home.util.ResourceUtil
import com.videogo.constant.UrlManager
import com.videogo.util.SpannableStringUtils
import com.videogo.xrouter.navigator.WebNavigator

class SportTrainingEffectCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mViewBinding: ItemTrainingEffectCardBinding

    init {
        mViewBinding =
            ItemTrainingEffectCardBinding.inflate(LayoutInflater.from(getContext()), this, true)
        mViewBinding.ivDescribe.setOnClickListener { view: View -> onMoreInfoClick() }
    }

    fun initData(aerobicValue: Int, anaerobicValue: Int) {
        // Read once per call, and both indicators share this one colour array.
        val shaderColors = resources.getIntArray(R.array.linear_gradient_training_effect)

        // Title, a tab, then the score, with proportion 2.25 and the dark_text colour applied
        // through the builder chain.
        mViewBinding.tvAerobicValue.text = SpannableStringUtils.getBuilder(
            context.getString(
                R.string.aerobic_title
            )
        )
            .append("\t").append(aerobicValue.toString())
            .setProportion(2.25f)
            .setForegroundColor(context.getColor(R.color.dark_text))
            .create()

        // The label text and look for this score come from ResourceUtil.
        ResourceUtil.setTrainingEffectLabel(
            context,
            aerobicValue,
            mViewBinding.btnAerobicLabel
        )

        // The score is passed on unchanged as the level percent, so a score of 72 becomes 72f.
        mViewBinding.aerobicTrainingIndicator
            .setLevelPercent(aerobicValue.toFloat())
            .setLineStyle(shaderColors)

        // Training type 1: aerobic
        mViewBinding.tvAerobicAdvise.setText(
            ResourceUtil.getTrainingDesc(1, aerobicValue))

        mViewBinding.tvAnaerobicValue.text = SpannableStringUtils.getBuilder(
            context.getString(
                R.string.anaerobic_title
            )
        )
            .append("\t").append(anaerobicValue.toString())
            .setProportion(2.25f)
            .setForegroundColor(context.getColor(R.color.dark_text))
            .create()

        ResourceUtil.setTrainingEffectLabel(
            context,
            anaerobicValue,
            mViewBinding.btnAnaerobicLabel
        )
        mViewBinding.anaerobicTrainingIndicator
            .setLevelPercent(anaerobicValue.toFloat())
            .setLineStyle(shaderColors)

        // Training type 2: anaerobic
        mViewBinding.tvAnaerobicAdvise.setText(
            ResourceUtil.getTrainingDesc(2, anaerobicValue))
    }

    /**
     * Also the ivDescribe click handler; it opens the trainingEffect page in a web view through
     * the router.
     */
    fun onMoreInfoClick() {
        XRouter.getRouter().create(WebNavigator::class.java).toWebViewActivity(
            UrlManager.getInstance().getHealthUrl("/h5/SportHealthyBfeh5/index.html#/trainingEffect")
        )
    }
}
