/*
 * Shows one blood oxygen reading on a home card: the value, its time, a normal or low label, and a
 * pointer placed over a gradient bar. Callers feed it through update, which either shows the
 * content views and binds the reading or falls back to a no-data state. setMemberId stores the
 * member id that is sent when the card is tapped. The pointer's position depends on measured
 * widths, so bindInfo defers it to a global layout listener that removes itself once it has placed
 * the pointer. A tap opens login when no user is logged in; otherwise it opens the detail screen
 * with the newest reading time and the member id.
 */
package com.pelrorex.home.view.bloodoxygen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelrorex.home.R
import com.pelrorex.home.databinding.HealthBloodOxygenItemBinding
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.common.CommonDetailActivity
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.stat.HikStat
import com.videogo.util.ActivityUtil
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil

class HomeBloodOxygenCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val TAG: String = javaClass.simpleName
    lateinit var mViewBinding: HealthBloodOxygenItemBinding
    var mMemberId = ""
    /**
     * Time of the last bound reading, sent as the detail screen's time extra; it stays 0 until
     * bindInfo runs.
     */
    var mNewestDataTime: Long = 0

    init {
        // Inflated with attachToParent true, so the item layout is already this frame's child when
        // initView wires the click and the bar gradient.
        mViewBinding =
            HealthBloodOxygenItemBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    fun showContent() {
        with(mViewBinding) {
            bloodOxygenValue.visibility = View.VISIBLE
            bloodOxygenUnit.visibility = View.VISIBLE
            bloodOxygenLabel.visibility = View.VISIBLE
            bloodOxygenIndicate.visibility = View.VISIBLE
            bloodOxygenProgress.visibility = View.VISIBLE
            bloodOxygenNoData.visibility = View.GONE
        }
    }

    fun bindInfo(info: BloodOxygenInfo) {
        val value = info.value
        with(mViewBinding) {
            bloodOxygenValue.text = value.toString()
            bloodOxygenTime.text = DateUtil.formatCardTime(info.time)
            mNewestDataTime = info.time
            // A reading of 94 or more gets the normal label; 93 or less gets the low label with
            // white text on the yellow background.
            if (value >= 94) {
                bloodOxygenLabel.text = context.getString(R.string.common_status_normal)
                bloodOxygenLabel.setTextColor(context.getColor(R.color.more_dark_text))
                bloodOxygenLabel.setBackgroundResource(R.drawable.common_label_white_bg)
            } else {
                bloodOxygenLabel.text = context.getString(R.string.common_status_low)
                bloodOxygenLabel.setTextColor(Color.WHITE)
                bloodOxygenLabel.setBackgroundResource(R.drawable.common_label_yellow_bg)
            }
            //等待UI测量完毕后设置指针位置
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val oxygenWidth = mViewBinding.bloodOxygenProgress.width
                    val indicateWidth = mViewBinding.bloodOxygenIndicate.width
                    LogUtil.i(TAG, "progressWidth = $oxygenWidth indicatorWidth = $indicateWidth")
                    // A zero width means layout has not finished or the view is gone, so the
                    // listener stays registered and tries again on the next layout pass.
                    if (oxygenWidth == 0 || indicateWidth == 0) {
                        return
                    }
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val indicatorHalfWidth = indicateWidth / 2
                    //指针右侧最大只能取进度条右侧宽度，再向右指针就超出父布局范围了
                    val indicatorValueMax = oxygenWidth - indicatorHalfWidth
                    //指针最小值是指针半宽的负值，再小指针就超出父布局了
                    val indicatorValueMin = -indicatorHalfWidth
                    //按血氧 70~100 的范围计算出指针位置
                    val indicatorValue =
                        (100 - value) * oxygenWidth / 30 - indicatorHalfWidth
                    // The raw value maps 100 to the bar's end and 70 to its start, with integer
                    // division done after the multiply. Example with a 300 px bar and a 20 px
                    // pointer: 85 gives 15*300/30-10 = 140; 100 gives -10, the minimum; 60 gives
                    // 390, which is clamped to the maximum of 290.
                    val endMargin =
                        if (indicatorValue > indicatorValueMax) {
                            indicatorValueMax
                        } else {
                            if (indicatorValue < indicatorValueMin) indicatorValueMin else indicatorValue
                        }
                    val layoutParams =
                        mViewBinding.bloodOxygenIndicate.layoutParams as ConstraintLayout.LayoutParams
                    // The value is used as an end margin, so a larger value moves the pointer away
                    // from the end of the bar toward its start.
                    layoutParams.marginEnd = endMargin
                    mViewBinding.bloodOxygenIndicate.layoutParams = layoutParams
                }

            })
        }
    }

    fun initView() {
        mViewBinding.bloodOxygenItemCard.setOnClickListener {
            onItemClick()
        }
        // Four colors with stops at 0.1, 0.52, 0.86 and 1.0 of the bar's length form the gradient
        // the pointer is placed against.
        mViewBinding.bloodOxygenProgress.setBgShaderColors(
            intArrayOf(
                Color.parseColor("#FF5E5F"),
                Color.parseColor("#FB91B4"),
                Color.parseColor("#B0D5D8"),
                Color.parseColor("#37D7A6")
            ),
            floatArrayOf(0.1f, 0.52f, 0.86f, 1.0f)
        )

    }

    fun onItemClick() {
        HikStat.onClickEvent("E2001")
        if (!LocalInfo.getInstance().isLogin()) {
            ActivityUtil.goToLogin(context as Activity, true, "", false)
        } else {
            val intent = Intent(context, CommonDetailActivity::class.java)
            intent.putExtra("intent_time", mNewestDataTime)
            intent.putExtra("intent_member_id", mMemberId)
            intent.putExtra(
                "intent_type",
                7
            )
            context.startActivity(intent)
        }
    }

    fun resetView() {
        with(mViewBinding) {
            bloodOxygenTime.text = ""
            bloodOxygenValue.visibility = View.GONE
            bloodOxygenUnit.visibility = View.GONE
            bloodOxygenLabel.visibility = View.GONE
            bloodOxygenIndicate.visibility = View.GONE
            // The bar becomes INVISIBLE rather than GONE, so it keeps its space while the other
            // content views collapse and the no-data view shows.
            bloodOxygenProgress.visibility = View.INVISIBLE
            bloodOxygenNoData.visibility = View.VISIBLE
        }
    }

    fun setMemberId(memberId: String) {
        mMemberId = memberId
    }

    fun update(info: BloodOxygenInfo?) {
        if (info != null) {
            LogUtil.debugLog(TAG, "bloodOxygenCard update status")
            // This must run before bindInfo because GONE views measure 0 wide, and the pointer
            // listener would keep waiting.
            showContent() //展示数据
            bindInfo(info)
        } else {
            resetView()
        }
    }
}
