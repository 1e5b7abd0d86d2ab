/*
 * RecyclerView whose rows can be swiped left to reveal a hidden menu, the row's second child, and
 * then snap fully open or shut. onInterceptTouchEvent records the down point, finds the touched
 * row and its menu width, and closes any other open row. It takes over the gesture once it sees a
 * horizontal fling or drag. onTouchEvent then scrolls that row's content with the finger and
 * starts the Scroller on release, and computeScroll applies each step. The shared fields mPos,
 * mItemView, menuWidth, isSlide and lastX link the two touch methods, and the layout manager must
 * be a LinearLayoutManager.
 */
package com.pelrorex.device.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SlideRecyclerView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): RecyclerView(context, attrs, defStyle){

    private var mVelocityTracker: VelocityTracker? = null
    private var mTouchFrame: Rect? = null
    private var mItemView: ViewGroup? = null
    private val mScroller: Scroller

    var mPos = 0
    var menuWidth = 0
    val touchSlop: Int
    var downX = 0f
    var downY = 0f
    var lastX = 0f
    var isSlide = false
    /**
     * 方法名称：addVelocityTrackerEvent
     *
     *
     * 功能描述：添加滑动监听
     */
    fun addVelocityTrackerEvent(event: MotionEvent) {
        // One tracker is fed by both touch methods across a gesture. It is created lazily and
        // freed on ACTION_UP.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker?.addMovement(event)
    }

    /**
     * 方法名称：findTouchedPosition
     *
     *
     * 功能描述：判断触及的item
     *
     * @param x, y 触摸的位置
     * @return 当前触摸到的菜单的位置
     */
    fun findTouchedPosition(x: Int, y: Int): Int {//传入滑动位置的 X Y
        //这里为何有呢，这是每个 item 的布局管理：用来判断 触及位置 在滑动栏 范围之后，item位置释放显示完善
        val linearLayoutManager = layoutManager as LinearLayoutManager
        // Child index i maps to adapter position first visible + i, so with 4 first visible a hit
        // on child 2 returns 6.
        val position = linearLayoutManager.findFirstVisibleItemPosition()//拿到第一个可见的 item 位置

        if (mTouchFrame == null) {
            mTouchFrame = Rect()
        }
        val frame = mTouchFrame
        var count = childCount//拿到子 item 总数
        // Children are checked from last to first, so where hit rects overlap the child drawn on
        // top wins.
        for (i in count - 1 downTo 0) {//遍历当前界面中的 item
            val child = getChildAt(i)//逐个拿到当前子item
            if (child.visibility == View.VISIBLE) {//判断是否有可见
                child.getHitRect(frame)
                if (frame!!.contains(x, y)) {
                    return position + i
                }
            }
        }
        // -1 equals NO_POSITION, the value callers test against.
        return -1
    }

    /**
     * 方法名称：releaseVelocityTracker
     *
     *
     * 功能描述：释放滑动监听
     */
    fun releaseVelocityTracker() {
        // The tracker goes back to the pool and the field is nulled, so the next event obtains a
        // fresh one.
        if (null != mVelocityTracker) {
            mVelocityTracker!!.clear()
            mVelocityTracker!!.recycle()
            mVelocityTracker = null
        }
    }

    /**
     * 方法名称：computeScroll
     *
     *
     * 功能描述：开启动画
     */
    override fun computeScroll() {
        // Each frame applies the Scroller's current offset to the row chosen on the last
        // ACTION_DOWN and requests another frame until the animation ends.
        if (mScroller.computeScrollOffset())//滚动动画未结束时继续滚动 item
        {
            mItemView!!.scrollTo(mScroller!!.currX, mScroller!!.currY)
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val x = e.x.toInt()
        val y = e.y.toInt()
        addVelocityTrackerEvent(e)//滑动开启
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch during a snap stops it where it is, so the new gesture starts from the
                // row's current offset.
                if (!mScroller!!.isFinished()) {
                    mScroller!!.abortAnimation()//通过此结束滑动动画，用来释放 item 滑出的view
                }
                downX = x.toFloat()//记录首次滑动位置 X Y值
                lastX = downX//记录最后一次滑动位置值
                downY = y.toFloat()
                isSlide = false

                //记录当前滑动的item
                mPos = findTouchedPosition(x, y)
                if (mPos != NO_POSITION)
                {
                    val pView = mItemView//手动记录当前的子item view
                    with(layoutManager as LinearLayoutManager) {
                        // The row view is found by child index, mPos minus the first visible
                        // position, and is cast to ViewGroup.
                        mItemView = getChildAt(mPos - findFirstVisibleItemPosition()) as ViewGroup
                    }
                    // When the touch lands on a different row, the previous row is closed at once,
                    // so only one menu is shown open.
                    if (null != pView && mItemView !== pView)//然后判断
                    {
                        if (pView!!.getScrollX() != 0) {
                            pView!!.scrollTo(0, 0)
                        }
                    }
                    // Only rows with exactly two children can slide, and the second child's width
                    // is how far the row opens. A value of -1 marks a row that cannot slide.
                    menuWidth = if (mItemView!!.childCount == 2) {
                        mItemView!!.getChildAt(1).width//获取 item 布局中隐藏的布局的总宽度
                    } else -1
                }
            }

            MotionEvent.ACTION_MOVE -> {
                mVelocityTracker!!.computeCurrentVelocity(1000)//计算当前的滑动距离
                val xVelocity = mVelocityTracker!!.xVelocity
                val yVelocity = mVelocityTracker!!.yVelocity
                // Velocity is in pixels per second. A horizontal speed above 500 that beats the
                // vertical speed claims the gesture even before the touch slop is passed.
                if (Math.abs(xVelocity) > 500 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    isSlide = true
                    return true;
                }
                // A drag also claims the gesture once horizontal travel reaches the touch slop and
                // exceeds vertical travel. For example, with a slop of 24, a move of 30 right and
                // 10 down is claimed.
                if (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    isSlide = true
                    // 拦截该事件
                    return true;
                }
            }

            MotionEvent.ACTION_UP -> {
                releaseVelocityTracker()
            }
        }
        // Unclaimed events go to RecyclerView, so vertical scrolling and taps still work.
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // This branch runs only after a swipe was claimed on a real row, and it consumes every
        // event so the list does not scroll during the swipe.
        if (isSlide && mPos != NO_POSITION) {
            val x = e.x
            addVelocityTrackerEvent(e)//开启获取滑动距离
            when (e.action) {
                // Rows without a menu (menuWidth -1) ignore moves, though the events are still
                // consumed. dx is positive when the finger moves left, which opens the menu.
                MotionEvent.ACTION_MOVE -> if (menuWidth != -1) {
                    val dx = lastX - x//最后一次滑动位置减去当前滑动位置
                    val desX = mItemView!!.scrollX + dx//当前scroolX【表示滑动栏的宽度位置】加上滑动栏的总宽加上滑动距离(如果是向左右滑动则这个值是负值，因为需要用这个值来 overscrollX 的值)
                    // A step is applied only if the new offset is above 0 and no more than
                    // menuWidth. With menuWidth 200, scrollX 190 and dx 20, the target is 210, and
                    // that step is dropped, not clamped.
                    if (desX <= menuWidth) {
                        if (desX > 0) {
                            mItemView!!.scrollBy(dx.toInt(), 0)//item向右滑动也就是scrollX_overscrollX 的值>0
                        }
                    }
                    // lastX is updated even when a step was dropped, so the next dx is measured
                    // from here.
                    lastX = x//当前滑动位置作为下一次的滑动位置
                }
                MotionEvent.ACTION_UP -> {
                    if (menuWidth != -1) {
                        val scrollX = mItemView!!.scrollX //获取当前 item 的 scrollX 值【表示滑动宽度】
                        mVelocityTracker!!.computeCurrentVelocity(1000)
                        // A fast leftward fling opens the row fully, and the duration in ms equals
                        // the remaining distance in px. With scrollX 120 and width 200, the row
                        // scrolls 80 px in 80 ms.
                        if (mVelocityTracker!!.xVelocity < -500) {//x_overscrollX,向左滑动
                            mScroller.startScroll(scrollX, 0, menuWidth - scrollX, 0,Math.abs(menuWidth - scrollX))
                        } else if (mVelocityTracker!!.xVelocity >= 500) {//向右滑动
                            mScroller.startScroll(scrollX, 0, -scrollX, 0,  Math.abs(scrollX))
                        } else {
                            // A slow release snaps to the nearer end: at or past half the menu
                            // width the row opens, and below it the row closes.
                            if (scrollX >= menuWidth / 2) {
                                mScroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX))
                            } else {
                                mScroller.startScroll(scrollX, 0, -scrollX, 0,  Math.abs(scrollX))
                            }
                        }
                        // invalidate leads to computeScroll, which drives the animation.
                        invalidate()
                    }
                    // These values are reset so the next gesture must be claimed again in
                    // onInterceptTouchEvent.
                    menuWidth = -1
                    isSlide = false
                    mPos = -1
                    releaseVelocityTracker()
                }
            }
            // 拦截该事件
            return true
        }
        // A touch that reaches this point outside a claimed swipe closes the last touched row, so
        // tapping or scrolling hides its menu.
        if (null != mItemView) {
            if (mItemView!!.scrollX != 0) {
                mItemView!!.scrollTo(0, 0)
            }
        }
        releaseVelocityTracker()
        return super.onTouchEvent(e)
    }

    init {
        mScroller = Scroller(context)
        // touchSlop is the system distance a finger must travel before the movement counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    companion object
}
