/*
 * A home-page card that shows a member's latest skin temperature and opens its detail page when
 * tapped. The host sets the member id with setMemberId and pushes data through update. A non-null
 * TemperatureInfo makes the value group and ruler visible, then fills in the time, value and unit.
 * Null clears the time and shows the no-data view instead. A tap records a click event, then
 * either sends a logged-out user to login or starts the detail activity with the stored member id.
 */
package com.pelrorex.home.view.temperature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pelrorex.home.R
import com.pelrorex.home.databinding.HealthTemperatureItemBinding
import com.pelrorex.home.presenter.TemperatureUtil
import com.pelrorex.home.util.DateUtil
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.stat.HikStat
import com.videogo.util.ActivityUtil
import com.videogo.util.FormatUtil
import com.videogo.util.HealthVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil

/**
 * Temperature card view on the home page
 */
class HomeTempCardView : FrameLayout {
    val TAG: String = HomeTempCardView::class.java.simpleName
    var mViewBinding: HealthTemperatureItemBinding
    var mNewestDataTime = 0L
    /**
     * Empty until setMemberId is called; onItemClick passes it to the detail activity as-is.
     */
    var mMemberId = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Passing true attaches the inflated layout as this card's child, and the binding must
        // exist before bindClickListener reads tempItemCard.
        mViewBinding =
            HealthTemperatureItemBinding.inflate(LayoutInflater.from(getContext()), this, true)
        bindClickListener()
    }

    fun bindClickListener() {
        mViewBinding.tempItemCard.setOnClickListener {
            onItemClick()
        }
    }

    //bind temperature data
    @SuppressLint("SetTextI18n")
    fun bindTemperature(temperatureInfo: TemperatureInfo) {
        mViewBinding.tempTime.text = DateUtil.formatCardTime(temperatureInfo.time)
        mNewestDataTime = temperatureInfo.time

        val skinTemperature = temperatureInfo.skinTemperature
        // A zero or negative reading counts as missing and shows the no-data text, while the unit
        // label below is still set for the user's unit.
        if (skinTemperature <= 0) {
            mViewBinding.tempBodyValue.text = "${context.getString(R.string.common_text_no_data3)}"
        }

        // 1 = Celsius, 2 = Fahrenheit
        val tempUnit = HealthVariable.getUserTempUnit(LocalInfo.getInstance().userID, 1)
        // A stored unit other than 1 or 2 matches neither branch, so the value and unit text keep
        // whatever an earlier bind left there.
        when (tempUnit) {
            1 -> {
                if (skinTemperature > 0) {
                    mViewBinding.tempBodyValue.text =
                        FormatUtil.getOneDigitAbsolute(skinTemperature).toString()
                }
                mViewBinding.tempUnit.text = context.getString(R.string.temp_unit_c)
            }

            2 -> {
                if (skinTemperature > 0) {
                    mViewBinding.tempBodyValue.text = TemperatureUtil.tempCtoF(skinTemperature)
                }
                mViewBinding.tempUnit.text = context.getString(R.string.temp_unit_f)
            }
        }
    }

    fun showTempViews() {
        mViewBinding.groupTempValue.visibility = View.VISIBLE
        mViewBinding.ivTempRuler.visibility = View.VISIBLE
        mViewBinding.tempNoData.visibility = View.GONE
    }

    fun onItemClick() {
        HikStat.onClickEvent("E3001")
        if (!LocalInfo.getInstance().isLogin()) {
            // Logged-out users only reach the login screen; the early return skips starting the
            // detail page.
            ActivityUtil.goToLogin(context as Activity, true, "", false)
            return
        }

        // open temp detail page
        val intent = Intent(context, TempDetailActivity::class.java)
        intent.putExtra("intent_member_id", mMemberId)
        context.startActivity(intent)
    }

    /**
     * reset view to default
     */
    fun resetView() {
        // Only the time is cleared here; the value and unit texts keep their old contents, while
        // the value group is hidden and the no-data view shown.
        mViewBinding.tempTime.text = ""
        mViewBinding.groupTempValue.visibility = View.GONE
        mViewBinding.ivTempRuler.visibility = View.GONE
        mViewBinding.tempNoData.visibility = View.VISIBLE
    }

    /**
     * set current member id
     */
    fun setMemberId(memberId: String) {
        this.mMemberId = memberId
    }

    /**
     * update card view
     */
    fun update(temperatureInfo: TemperatureInfo?) {
        if (temperatureInfo != null) {
            LogUtil.debugLog(TAG, "temperatureCard update status")
            // Visibility switches before the data is bound, so a card previously reset by
            // resetView is shown again even if binding shows the no-data text.
            showTempViews()
            bindTemperature(temperatureInfo)
        } else {
            resetView()
        }
    }
}
