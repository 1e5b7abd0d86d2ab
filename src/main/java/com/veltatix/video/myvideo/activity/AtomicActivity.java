/*
 * Shows a tabbed picker of plug effects, with one tab and one PlugsFragment page per plug kind
 * returned by AtomicFxBridge. initView builds the tabs and pages in the same loop, so tab index i
 * and page index i always refer to the same kind. Two listeners keep the TabLayout and the
 * CustomViewPager in step and swap the title backgrounds. Picking a plug posts it on EventBus as a
 * MessageEvent with code 1107 and closes the screen. The activity registers with EventBus in
 * initData and unregisters in onDestroy.
 */
package com.veltatix.video.myvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.video.R;
import com.veltatix.video.base.adapter.CommonFragmentAdapter;
import com.veltatix.video.base.model.BaseMvpActivity;
import com.veltatix.video.base.view.CustomViewPager;
import com.veltatix.video.engine.bean.PlugKind;
import com.veltatix.video.engine.bean.bridges.AtomicFxBridge;
import com.veltatix.video.myvideo.activity.iview.PlugsView;
import com.veltatix.video.myvideo.activity.presenter.PlugsPresenter;
import com.veltatix.video.myvideo.event.MessageEvent;
import com.veltatix.video.myvideo.fragment.PlugsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AtomicActivity extends BaseMvpActivity<PlugsPresenter> implements PlugsView {

    private CustomViewPager mViewPager;
    private TabLayout mTabLayout;



    /**
     * Wires both directions of the tab and page sync. Tab selection moves the pager and highlights
     * the title, while page selection selects the matching tab.
     */
    private void initListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When the tab change came from a swipe, the pager is already on this position, so
                // this call requests the page that is already showing.
                mViewPager.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
                    if (tv_title != null) {
                        tv_title.setBackgroundResource(R.drawable.bg_title_plug_selected);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the normal title background so that only the selected tab's title keeps
                // the highlighted drawable.
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
                    if (tv_title != null) {
                        tv_title.setBackgroundResource(R.drawable.bg_title_plug);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the tab at the same index, which then runs onTabSelected above
                // to update the title backgrounds.
                mTabLayout.selectTab(mTabLayout.getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_plugs;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mTabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view ->onBackPressed());
        List fragments = new ArrayList<>();
        // Tabs and fragments are appended in the order of this list, and that order fixes the
        // index mapping between the two.
        List<PlugKind> plugKindList = AtomicFxBridge.getPlugKindList();
        for (int i = 0; i < plugKindList.size(); i++) {
            PlugKind plugKind = plugKindList.get(i);
            View tabView = View.inflate(this, R.layout.custon_title_plug_activity, null);
            TextView tv_title = (TextView) tabView.findViewById(R.id.tv_title);
            // The first tab is highlighted by hand because the tab listener is only attached in
            // initListener after the loop, so the selection of tab 0 during addTab does not run
            // onTabSelected.
            if (i == 0) {
                tv_title.setBackgroundResource(R.drawable.bg_title_plug_selected);
            }
            tv_title.setText(plugKindList.get(i).getName());
            TabLayout.Tab tabAt = mTabLayout.newTab();
            tabAt.setCustomView(tabView);
            mTabLayout.addTab(tabAt);

            // Each page receives the plug list loaded from its kind's effectListPath. Its callback
            // hands the chosen plug to other subscribers with event code 1107 and then finishes
            // this activity.
            PlugsFragment plugsFragment = PlugsFragment.create(AtomicFxBridge.getPlugList(plugKind.effectListPath), plug -> {
                MessageEvent.sendEvent(plug,1107);
                AtomicActivity.this.finish();
            });
            fragments.add(plugsFragment);
        }
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Called last, after the tabs and the adapter exist, so the listeners never see the
        // initial setup.
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }


}
