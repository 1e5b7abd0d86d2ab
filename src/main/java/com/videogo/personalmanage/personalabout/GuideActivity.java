/*
 * Runs a three-page introduction pager with a row of dots marking the current page and an enter
 * button that appears on the last page. onCreate sets window flags, inflates the layout and reads
 * the "about" extra. It then binds views, wires up the pager and builds the page items, in that
 * order. The adapter reads items only when a page is created. Enter and skip both close the
 * screen, first routing to the loading activity unless the screen was opened from the about page.
 */
package com.videogo.personalmanage.personalabout;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.oblatix.xrouter.XRouter;
import com.videogo.main.RootActivity;
import com.videogo.personalmanage.R;
import com.videogo.xrouter.navigator.MainNavigator;

import java.util.ArrayList;

public class GuideActivity extends RootActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public TextView enterButton;
    /**
     * True when the screen was opened with the "about" extra; leaving the guide then only finishes
     * it instead of also opening the loading screen.
     */
    public boolean fromAbout = false;
    public TextView skipText;
    public LinearLayout dotContainer;
    /**
     * Drives both the pager count and the dot count, so items must hold at least this many entries
     * for instantiateItem's items.get to succeed.
     */
    private static final int PIC_COUNT = 3;

    public ArrayList<GuideItem> items;


    public static final String TAG = GuideActivity.class.getName();

    /**
     * Rebuilds the whole dot row on each call. Every index gets the plain dot layout except
     * selectIndex, which gets the selected one; for example, updateDots(1) yields plain, selected,
     * plain.
     */
    public final void updateDots(int selectIndex){
        dotContainer.removeAllViews();
        View dot;
        for (int i = 0; i < PIC_COUNT; i++) {
            if (i == selectIndex) {
                dot = LayoutInflater.from(GuideActivity.this)
                        .inflate(R.layout.guide_app_banner_dot_selected, dotContainer, false);
                dotContainer.addView(dot);
            } else {
                dot = LayoutInflater.from(GuideActivity.this)
                        .inflate(R.layout.guide_app_banner_dot, dotContainer, false);
                dotContainer.addView(dot);
            }
        }
    }

    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PIC_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page View itself, so an identity comparison is enough.
            return view == o;
        }

        @Override
         public Object instantiateItem(ViewGroup container, int position){
            // Inflates a fresh page on each call and adds it to the container; destroyItem removes
            // it again, so the container holds only pages the pager still keeps.
            View view = LayoutInflater.from(GuideActivity.this)
                    .inflate(R.layout.guide_item, null, false);
            ImageView descText = (ImageView) view.findViewById(R.id.iv_desc_text);
            ImageView descImage = (ImageView) view.findViewById(R.id.iv_desc_image);
            GuideItem item = items.get(position);
            // A null entry leaves the page's images as they were inflated.
            if(item != null){
                descText.setImageResource(item.textResId);
                descImage.setImageResource(item.imageResId);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


    public final void initViews(){
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The last selected page, remembered so the scroll-state callback knows where the
            // swipe settled.
            public int pageIndex;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                // Hides the enter button as soon as any page other than the last is selected. It
                // is shown again only once scrolling settles on the last page.
                if(position != viewPager.getAdapter().getCount() - 1){
                    enterButton.setVisibility(View.GONE);
                }
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(state == ViewPager.SCROLL_STATE_IDLE) {
                    if(pageIndex == viewPager.getAdapter().getCount() - 1) {
                        enterButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        enterButton.setOnClickListener(this);
        skipText.setOnClickListener(this);

        // Looked up here rather than in bindViews, and it must be set before updateDots(0) draws
        // the first dot row.
        dotContainer = (LinearLayout) findViewById(R.id.dot_container);
        updateDots(0);
    }

    public final void bindViews(){
        viewPager = (ViewPager) findViewById(R.id.guide_pager);
        enterButton = (TextView) findViewById(R.id.enter_button);
        skipText = (TextView) findViewById(R.id.skip_tv);

    }

    public final void initItems(){
        items = new ArrayList<>();
        GuideItem item1 = new GuideItem(R.drawable.guide_desc_txt1, R.drawable.guide_desc_img1);
        GuideItem item2 = new GuideItem(R.drawable.guide_desc_txt2, R.drawable.guide_desc_img2);
        GuideItem item3 = new GuideItem(R.drawable.guide_desc_txt3, R.drawable.guide_desc_img3);

        items.add(item1);
        items.add(item2);
        items.add(item3);
    }

    /**
     * Makes the status bar translucent and, on Android P and later, lets content extend into
     * short-edge display cutouts. Any exception from the cutout step is printed and otherwise
     * ignored.
     */
    public final void setFullscreenWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.enter_button){
            if(!fromAbout) {
                XRouter.getRouter().create(MainNavigator.class).toLoadingActivity();
            }
            finish();
        } else if(id == R.id.skip_tv){
            if(!fromAbout) {
                XRouter.getRouter().create(MainNavigator.class).toLoadingActivity();
            }
            finish();
        }
    }

    public static class GuideItem{
        public int textResId, imageResId;

        public GuideItem(int resId, int resId2){
            textResId = resId;
            imageResId = resId2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreenWindow();
        setContentView(R.layout.activity_guide);
        fromAbout = getIntent().getBooleanExtra("about", false);
        bindViews();
        initViews();
        initItems();
    }

    @Override
    public void setStatusBar() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
