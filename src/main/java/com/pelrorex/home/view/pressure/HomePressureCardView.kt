/*
 * Card view that shows a member's latest pressure reading, or a no-data state when there is none.
 * update() chooses between the two: resetView() hides the value, label and progress views, while
 * showDataViews() plus bindPressure() fill them in. bindPressure() asks
 * PressureDataUtil.calPressureLevel for a level from 1 to 4 and styles the label for that level.
 * It shows only that level's indicator and hands the level's value range to updateProgress(),
 * which defers positioning to a HomePressureProgressListener until layout has measured the bar.
 * Tapping the card records a stat event, then either sends the user to login or opens
 * CommonDetailActivity with the stored reading time and member id.
 */
package com.pelrorex.home.view.pressure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources

import com.pelrorex.home.R
import com.pelrorex.home.databinding.HealthPressureItemBinding
import com.pelrorex.home.presenter.PressureDataUtil
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.common.CommonDetailActivity
import com.videogo.model.v3.health.PressureInfo
import com.videogo.stat.HikStat
import com.videogo.util.ActivityUtil
import com.videogo.util.LocalInfo

class  HomePressureCardView : FrameLayout {
    val TAG: String = HomePressureCardView::class.java.simpleName
    lateinit var mViewBinding: HealthPressureItemBinding

    /**
     * Time of the most recently bound reading, 0 until bindPressure runs; it is sent as
     * "intent_time" when the card is tapped.
     */
    var time: Long = 0
    /**
     * Stays empty until setMemberId is called, and is sent unchanged as "intent_member_id" on tap.
     */
    var mMemberId: String = ""

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        // attachToParent is true, so the inflated layout becomes this frame's child, and every
        // binding field below refers to views inside it.
        mViewBinding = HealthPressureItemBinding.inflate(LayoutInflater.from(getContext()), this, true)
        initView()
    }

    fun showDataViews() {
        mViewBinding.pressValue.visibility = View.VISIBLE
        mViewBinding.pressureLabel.visibility = View.VISIBLE
        mViewBinding.pressureProgressLayout.visibility = View.VISIBLE
        mViewBinding.pressureNoData.visibility = View.GONE
    }

    /**
     * Level bands passed on to updateProgress are 1 to 25, 26 to 50, 51 to 75 and 76 to 100. If
     * the level is not 1 to 4, no branch runs and the label and indicators keep whatever the
     * previous bind set.
     */
    fun bindPressure(pressureInfo: PressureInfo) {
        val value: Int = pressureInfo.value
        mViewBinding.pressValue.text = pressureInfo.value.toString()
        mViewBinding.pressureTime.text = DateUtil.formatCardTime(pressureInfo.time)
        time = pressureInfo.time
        // Each branch sets the label text, icon and background, and makes only its own indicator
        // VISIBLE. The other three become INVISIBLE rather than GONE, so they keep their space in
        // the layout.
        when (PressureDataUtil.calPressureLevel(value)) {
            1 -> {
                mViewBinding.pressureLabel.text = context.getString(R.string.pressure_level_relax)
                mViewBinding.pressureLabel.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_relax),
                    null,
                    null,
                    null
                )
                mViewBinding.pressureLabel.setBackgroundResource(R.drawable.common_label_blue_bg)
                mViewBinding.pressureRelaxIndicate.visibility = View.VISIBLE
                mViewBinding.pressureNormalIndicate.visibility = View.INVISIBLE
                mViewBinding.pressureLittleIndicate.visibility = View.INVISIBLE
                mViewBinding.pressureOverloadIndicate.visibility = View.INVISIBLE
                // For example, value 13 in the 1 to 25 band places the relax indicator near the
                // middle of its bar once layout has run.
                updateProgress(mViewBinding.pressureRelaxProgress, mViewBinding.pressureRelaxIndicate, 1, 25, value)
            }
            2 -> {
                mViewBinding.pressureLabel.text = context.getString(R.string.pressure_level_normal)
                mViewBinding.pressureLabel.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_normal),
                    null,
                    null,
                    null
                )
                mViewBinding.pressureLabel.setBackgroundResource(R.drawable.pressure_normal_label_bg)
                mViewBinding.pressureRelaxIndicate.visibility = View.INVISIBLE
                mViewBinding.pressureNormalIndicate.visibility = View.VISIBLE
                mViewBinding.pressureLittleIndicate.visibility = View.INVISIBLE
                mViewBinding.pressureOverloadIndicate.visibility = View.INVISIBLE
                updateProgress(mViewBinding.pressureNormalProgress, mViewBinding.pressureNormalIndicate, 26, 50, value)
            }
            3 -> {
                mViewBinding.pressureLabel.text = context.getString(R.string.pressure_level_little)
                mViewBinding.pressureLabel.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_little),
                    null,
                    null,
                    null
                )
                mViewBinding.pressureLabel.setBackgroundResource(R.drawable.pressure_little_label_bg)
                mViewBinding.pressureRelaxIndicate.visibility = View.INVISIBLE
                mViewBinding.pressureNormalIndicate.visibility = View.INVISIBLE
                mViewBinding.pressureLittleIndicate.visibility = View.VISIBLE
                mViewBinding.pressureOverloadIndicate.visibility = View.INVISIBLE
                updateProgress(mViewBinding.pressureLittleProgress, mViewBinding.pressureLittleIndicate, 51, 75, value)
            }
            4 -> {
                mViewBinding.pressureLabel.text = context.getString(R.string.pressure_level_overload)
                mViewBinding.pressureLabel.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_overload),
                    null,
                    null,
                    null
                )
                mViewBinding.pressureLabel.setBackgroundResource(R.drawable.pressure_overload_label_bg)
                mViewBinding.pressureRelaxIndicate.visibility = View.INVISIBLE
                mViewBinding.pressureNormalIndicate.visibility = View.INVISIBLE
                mViewBinding.pressureLittleIndicate.visibility = View.INVISIBLE
                mViewBinding.pressureOverloadIndicate.visibility = View.VISIBLE
                updateProgress(
                    mViewBinding.pressureOverloadProgress,
                    mViewBinding.pressureOverloadIndicate,
                    76,
                    100,
                    value
                )
            }
        }
    }

    fun initView() {
        // The click is wired on the inner card view from the binding, not on this frame itself.
        mViewBinding.pressureItemCard.setOnClickListener { onItemClick() }
    }

    fun onItemClick() {
        HikStat.onClickEvent("E5001")
        if (!LocalInfo.getInstance().isLogin()) {
            // The context is cast to Activity, so this card must be created with an Activity
            // context. The return stops the detail screen from opening for a user who is not
            // logged in.
            ActivityUtil.goToLogin((context as Activity), true, "", false)
            return
        }
        val intent = Intent(context, CommonDetailActivity::class.java)
        // If no reading has been bound, this sends 0.
        intent.putExtra("intent_time", time)
        intent.putExtra("intent_member_id", mMemberId)
        intent.putExtra("intent_type", 12)
        context.startActivity(intent)
    }

    /**
     * Only the displayed time text is cleared. The time field keeps the last bound value, so a tap
     * after a reset still sends it.
     */
    fun resetView() {
        mViewBinding.pressureTime.text = ""
        mViewBinding.pressValue.visibility = View.GONE
        mViewBinding.pressureLabel.visibility = View.GONE
        mViewBinding.pressureProgressLayout.visibility = View.GONE
        mViewBinding.pressureNoData.visibility = View.VISIBLE
    }

    fun setMemberId(memberId: String) {
        mMemberId = memberId
    }

    /**
     * A null reading means no data, which switches the card to its empty state. Otherwise the data
     * views are shown before they are filled.
     */
    fun update(pressureInfo: PressureInfo?) {
        if (pressureInfo == null) {
            resetView()
        } else {
            showDataViews()
            bindPressure(pressureInfo)
        }
    }

    /**
     * Each call adds a new listener, which removes itself only after both widths are measured.
     * Note that the listener takes progressMax before progressMin.
     */
    fun updateProgress(progressView: View, indicatorView: View, progressMin: Int, progressMax: Int, value: Int) {
        viewTreeObserver.addOnGlobalLayoutListener(HomePressureProgressListener(progressView, indicatorView, this, progressMax, progressMin, value))
    }
}
