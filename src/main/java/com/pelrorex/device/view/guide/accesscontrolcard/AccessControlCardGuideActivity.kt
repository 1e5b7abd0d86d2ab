/*
 * Shows a two-page image guide for access-control cards in a ViewPager that advances on its own
 * every five seconds, with a row of dot indicators and taps that open one of two tutorial screens.
 * initView builds the page views first, then one dot per page, then attaches the adapter, which
 * hands out those same stored views. A main-thread handler that holds the activity weakly drives
 * the auto-advance. onResume schedules it, each handled message moves the pager and reschedules,
 * and onStop and onDestroy cancel it.
 */
package com.pelrorex.device.view.guide.accesscontrolcard

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityAccessControlCardGuideBinding
import com.videogo.main.RootActivity
import com.videogo.util.CommonUtils
import com.videogo.util.StatusBarUtil
import java.lang.ref.WeakReference

class AccessControlCardGuideActivity : RootActivity() {

    lateinit var mViewBinding: ActivityAccessControlCardGuideBinding

    private val mGuideViews = ArrayList<View>()
    /**
     * Nullable so onDestroy can drop it; the safe calls then turn any later lifecycle use into a
     * no-op.
     */
    private var myHandler: MyHandler? = MyHandler(this)
    /**
     * Index of the page whose dot is drawn as selected; updatePointIndicator reads it as the
     * previous page before onPageSelected overwrites it.
     */
    var currentPosition = 0

    fun initView() {

        mViewBinding.titleBar.apply {
            setBackgroundColor(ContextCompat.getColor(this@AccessControlCardGuideActivity, R.color.transparent))
            addBackButtonFinish()
        }

        // These header tip areas open the same tutorials as tapping the matching guide image.
        mViewBinding.clHomeDoorLockTip.setOnClickListener { startHomeDoorLockTutorial() }
        mViewBinding.clCommunityAccessControlTip.setOnClickListener { startCommunityAccessControlTutorial() }
        mViewBinding.vpGuideStep.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


            }

            override fun onPageSelected(position: Int) { /**切换页面标签点*/
                // Must run before currentPosition is reassigned, because updatePointIndicator uses
                // the old value to unhighlight the previous dot.
                updatePointIndicator(position)
                currentPosition = position
            }

        })

        // Order matters: the dots are counted from mGuideViews and the adapter's page count also
        // reads it, so the views must exist first.
        initGuideViews()
        initPointIndicators()
        mViewBinding.vpGuideStep.adapter = BloodPressureGuidePageAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityAccessControlCardGuideBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setStatusBarMode(this, false, 0, mViewBinding.titleBar)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        myHandler?.removeCallbacksAndMessages(null)
        myHandler = null
    }

    override fun onResume() {
        super.onResume()
        // Skips queuing a second timer when one is already pending, so the pager advances at most
        // once per five seconds.
        if (myHandler?.hasMessages(MyHandler.UPDATE_VIEWPAGE) != true) {
            myHandler?.sendEmptyMessageDelayed(MyHandler.UPDATE_VIEWPAGE, 5000)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the auto-advance while the screen is hidden; onResume restarts it with a fresh
        // five-second delay.
        myHandler?.removeCallbacksAndMessages(null)
    }

    /***
     * 初始化 标签点
     */
    fun initPointIndicators() {

        // Adds one 10 by 4 dp dot per guide page, spaced 5 dp apart; only the first starts with
        // the selected background, matching page 0.
        for (i in mGuideViews.indices) {
            val view = View(this)
            view.background = when (i) {
                0 -> ContextCompat.getDrawable(this, R.drawable.bg_vppoint_selected)
                else -> ContextCompat.getDrawable(this, R.drawable.bg_vppoint_unselected)
            }
            val layout = LinearLayout.LayoutParams(CommonUtils.dip2px(this, 10f), CommonUtils.dip2px(this, 4f))
            if (i != 0) layout.leftMargin = CommonUtils.dip2px(this, 5f)
            mViewBinding.llPointContainer.addView(view, layout)
        }
        // Assumes at least one guide view was created beforehand.
        mViewBinding.llPointContainer.getChildAt(0).isSelected = true
    }


    /**
     * 重新绘制标签点
     */
    fun updatePointIndicator(position: Int) {


        // Swaps backgrounds instead of rebuilding the row; moving from page 0 to 1 greys dot 0 and
        // highlights dot 1.
        mViewBinding.llPointContainer.getChildAt(currentPosition).background = ContextCompat.getDrawable(this, R.drawable.bg_vppoint_unselected)
        mViewBinding.llPointContainer.getChildAt(currentPosition).isSelected = false
        mViewBinding.llPointContainer.getChildAt(position).background = ContextCompat.getDrawable(this, R.drawable.bg_vppoint_selected)
    }

    /**
     * 初始化引导页面
     */
    fun initGuideViews() {
        var id = R.drawable.card_gradient_tutorial
        val img1 = ImageView(this)
        img1.setImageResource(id)
        var mParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each image carries its own tap target: page 0 opens the home door lock tutorial and page
        // 1 the community access control tutorial.
        img1.setOnClickListener { startHomeDoorLockTutorial() }
        img1.layoutParams = mParams

        id = R.drawable.gradient_tutorial_swipe_access_control
        val img2 = ImageView(this)
        img2.setImageResource(id)
        mParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        img2.setOnClickListener { startCommunityAccessControlTutorial() }
        img2.layoutParams = mParams

        mGuideViews.add(img1)
        mGuideViews.add(img2)
    }

    fun startCommunityAccessControlTutorial() {
        startActivity(Intent(this, CommunityAccessControlTutorialActivity::class.java))
    }

    fun startHomeDoorLockTutorial() {
        startActivity(Intent(this, HomeDoorLockTutorialActivity::class.java))
    }

    /**
     * 更新Viewpage
     */
    fun updateViewPage() {
        var index = mViewBinding.vpGuideStep.currentItem
        index += 1
        // Wraps to the first page past the last attached child; with both pages attached, item 1
        // becomes 2, which is above 1, so index resets to 0.
        if (index > mViewBinding.vpGuideStep.childCount - 1) {
            index = 0
        }
        // Jumps without animation; onPageSelected still fires, so the dots follow.
        mViewBinding.vpGuideStep.setCurrentItem(index, false)
    }

    /**
     * 引导页面适配器
     */
    inner class BloodPressureGuidePageAdapter : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View?)
        }

        override fun getCount(): Int {
            return mGuideViews.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = mGuideViews[position]
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    /**
     * The weak reference lets the activity be collected while a delayed message is still queued; a
     * message that arrives after that does nothing.
     */
    class MyHandler(activity: AccessControlCardGuideActivity) : Handler(Looper.getMainLooper()) {
        private val mActivity: WeakReference<AccessControlCardGuideActivity>

        companion object {
            const val UPDATE_VIEWPAGE = 1
        }

        init {
            mActivity = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity = mActivity.get()
            if (activity != null) {
                if (msg.what == UPDATE_VIEWPAGE) {
                    activity.updateViewPage()
                    // Reschedules itself, which forms the five-second loop that only
                    // removeCallbacksAndMessages in onStop or onDestroy breaks.
                    this.sendEmptyMessageDelayed(UPDATE_VIEWPAGE, 5000)
                }
            }
        }
    }
}
