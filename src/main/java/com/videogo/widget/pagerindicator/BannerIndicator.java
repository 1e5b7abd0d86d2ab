/*
 * Horizontal row of pill-shaped page indicators tied to a ViewPager. setUpWidthViewPager builds
 * one BannerItemView per indicator and registers a page listener, which maps each selected page
 * onto an item index with modulo and calls animateSwitch to grow the new item and shrink the old
 * one by animating rectWidth and alpha. selectedIndex is the state the listener reads and updates.
 * Sizes, alignment and color come from XML attributes.
 */
package com.videogo.widget.pagerindicator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.oblatix.library.view.R;

public class BannerIndicator extends LinearLayout {

    public static final String TAG = BannerIndicator.class.getSimpleName();

    public ViewPager viewPager;
    public int selectedIndex;

    public int sliderWidth;
    public int sliderHeight;
    public int sliderAlign;
    public int gap;

    public int slideColor;

    private ViewPager.OnPageChangeListener pageChangeListener;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化View属性
        setOrientation(LinearLayout.HORIZONTAL);

        // Defaults when attributes are absent: no gap, a 12dp by 4dp slider, LEFT alignment and
        // the label_color_sec color.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);

        gap = (int) a.getDimension(R.styleable.BannerIndicator_gap,0);
        sliderWidth = (int) a.getDimension(R.styleable.BannerIndicator_slider_width,dip2px(context,12));
        sliderHeight = (int) a.getDimension(R.styleable.BannerIndicator_slider_height,dip2px(context,4));
        sliderAlign = a.getInt(R.styleable.BannerIndicator_sleider_align,BannerItemView.LEFT);
        slideColor = a.getColor(R.styleable.BannerIndicator_slide_color, getContext().getResources().getColor(R.color.label_color_sec));
        a.recycle();
    }

    public final ValueAnimator createGrowAnimator(BannerItemView view) {
        // ObjectAnimator resolves "rectWidth" to setRectWidth on the item, which invalidates it so
        // each frame redraws.
        return ObjectAnimator.ofFloat(view, "rectWidth", 0, getTargetWidth(view));
    }

    public int dip2px(Context context, float dip) {
        if (context == null) {
            return (int) dip;
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds to nearest: 12dp at density 2.625 is 31.5, plus
            // 0.5 gives 32.
            return (int) (dip * scale + 0.5f);
        }
    }

    public final ValueAnimator createShrinkAnimator(BannerItemView view) {
        return ObjectAnimator.ofFloat(view, "rectWidth", getTargetWidth(view), 0);
    }

    public final int getTargetWidth(BannerItemView view) {
        // Extra length beyond the height-sized pill; with 12 by 4 defaults LEFT and RIGHT give 8,
        // CENTER gives 4 because the item adds rectWidth on both sides, and any other location
        // gives 0.
        int width = 0;
        switch (view.getLocation()){
            case BannerItemView.LEFT:
                width = sliderWidth - sliderHeight;
                break;
            case BannerItemView.CENTER:
                width = (sliderWidth - sliderHeight)/2;
                break;
            case BannerItemView.RIGHT:
                width = sliderWidth - sliderHeight;
                break;
        }
        return width;
    }

    public final void animateSwitch(int formIndex, int toIndex) {
        setLarge(toIndex);
        setSmall(formIndex);
    }

    private void setLarge(int tarIndex) {
        if (getChildAt(tarIndex) instanceof BannerItemView) {
            AnimatorSet animatorSetSmall = new AnimatorSet();
            ValueAnimator growAnim = createGrowAnimator((BannerItemView) getChildAt(tarIndex));
            // The selected item also fades from 0.4 to full opacity while it widens, over 618 ms.
            ObjectAnimator aniAlpha = ObjectAnimator.ofFloat(getChildAt(tarIndex), "alpha", 0.4F, 1.f);
            animatorSetSmall.play(growAnim).with(aniAlpha);
            animatorSetSmall.setDuration(618);
            animatorSetSmall.start();
        }
    }

    public void setSmall(int tarIndex) {
        if (getChildAt(tarIndex) instanceof BannerItemView) {
            AnimatorSet animatorSetSmall = new AnimatorSet();
            ValueAnimator growAnim = createShrinkAnimator((BannerItemView) getChildAt(tarIndex));
            // The fade targets the child at selectedIndex; the page listener calls this before
            // updating selectedIndex, so that is still the item being shrunk.
            ObjectAnimator aniAlpha = ObjectAnimator.ofFloat(getChildAt(selectedIndex), "alpha", 1.f, 0.4f);
            animatorSetSmall.play(growAnim).with(aniAlpha);
            animatorSetSmall.setDuration(618);
            animatorSetSmall.start();
        }
    }

    /**
     * 设置指示器项个数
     * @param indicatorCount 指示器个数
     */
    public void setUpWidthViewPager(ViewPager viewPager, final int indicatorCount) {
        // Items are cleared even when the pager is rejected, so a null pager, missing adapter or
        // fewer than two pages leaves the indicator empty.
        this.removeAllViews();
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount()>=2) {
            this.selectedIndex = 0;
            if (this.viewPager != null && pageChangeListener != null) {
                this.viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            this.viewPager = viewPager;
            // Item count comes from indicatorCount, not the adapter, and later pages wrap onto it
            // by modulo.
            for (int i = 0; i < indicatorCount; i++) {
                // 初始化每个item
                View itemView = new BannerItemView(getContext(), sliderAlign,slideColor);
                LayoutParams params = new LayoutParams(sliderWidth,sliderHeight);
                // The first item starts opaque with no leading margin; later items are spaced by
                // gap and dimmed to 0.4.
                if (i > 0) {
                    params.setMargins(gap, 0, 0, 0);
                    itemView.setAlpha(0.4f);
                } else {
                    params.setMargins(0, 0, 0, 0);
                    itemView.setAlpha(1.f);
                }
                itemView.setLayoutParams(params);
                addView(itemView);
                // 选中第一个
                setLarge(0);
            }
            final int finalIndicatorCount = indicatorCount;
            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // With 3 indicators, page 4 maps to item 1; if that item is already selected
                    // nothing animates.
                    if (getSelectedIndex(BannerIndicator.this) != position % finalIndicatorCount) {
                        BannerIndicator indicator = BannerIndicator.this;
                        switchFromTo(indicator, getSelectedIndex(indicator), position % finalIndicatorCount);
                        // Updated after the switch so setSmall still sees the old index.
                        setSelectedIndex(BannerIndicator.this, position % finalIndicatorCount);
                    }
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public static int getSelectedIndex(BannerIndicator bannerIndicator){
        return bannerIndicator.selectedIndex;
    }

    public static int setSelectedIndex(BannerIndicator bannerIndicator,int newIndex){
        bannerIndicator.selectedIndex = newIndex;
        return newIndex;
    }

    public static void switchFromTo(BannerIndicator bannerIndicator,int formIndex, int toIndex){
        bannerIndicator.animateSwitch(formIndex,toIndex);
    }
}
