/*
 * Edits a sticker clip's animations. There are three StickerAnimationStyleFragment pages (in, out
 * and combined), held in a ViewPager that cannot be swiped and is linked to a TabLayout, plus a
 * two-handle seek bar for durations. The presenter holds the clip and the current animation of
 * each type. A click on a child page goes to handleStickerAnimation, and updateAnimation then
 * refreshes every page and the bar. When a bar handle is released, the new duration goes to
 * handleStickerAnimationDuration. Selecting a tab previews or stops that type. initView must run
 * before initData, because initData uses the seek bar.
 */
package com.veltatix.video.myvideo.fragment;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.video.R;
import com.veltatix.video.base.adapter.CommonFragmentAdapter;
import com.veltatix.video.base.model.BaseMvpFragment;
import com.veltatix.video.base.view.CustomViewPager;
import com.veltatix.video.base.view.HorizontalSeekBar;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;
import com.veltatix.video.engine.asset.bean.AssetInfo;
import com.veltatix.video.engine.bean.MeicamStickerClip;
import com.veltatix.video.engine.bean.StickerAnimation;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.fragment.iview.StickerAnimationView;
import com.veltatix.video.myvideo.fragment.presenter.StickerAnimationPresenter;

import java.util.ArrayList;
import java.util.List;

public class StickerAnimationFragment extends BaseMvpFragment<StickerAnimationPresenter> implements StickerAnimationView {

    /**
     * The index of the combined tab, which matches the third page added in initFragment.
     */
    private static final int COMP_TAB_POSITION = 2;

    private CustomViewPager mViewPager;
    private TabLayout mTabLayout;
    private AssetsTypeTabView mTabTypeView;
    private HorizontalSeekBar mSeekBar;
    private OnEventListener mOnEventListener;
    private MeicamStickerClip mStickerClip;
    private TextView mTvFast;
    private TextView mTvSlow;
    private View mSeekBarLayout;
    private View mConfirmLayout;

    /**
     * Pages are kept in the order in, out, combined. updateAnimation gives page i the animation of
     * type i + 1, and tab positions index this list directly, so the order must not change.
     */
    private List<StickerAnimationStyleFragment> mFragmentList;

    public static StickerAnimationFragment create(MeicamStickerClip stickerClip) {
        StickerAnimationFragment fragment = new StickerAnimationFragment();
        fragment.mStickerClip = stickerClip;
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_sticker_animation;
    }

    @Override
    public void initData() {
        if (mStickerClip != null) {
            // The cast applies to the length before the division by 1000. Example: a length of
            // 5,000,000 gives a maximum of 5000.
            mSeekBar.setMaxProgress((int) (mStickerClip.getOutPoint() - mStickerClip.getInPoint()) / 1000);
        }
        // The presenter needs the clip before initFragment, because each page is built from
        // presenter.getAnimation.
        mPresenter.setStickerClip(mStickerClip);
        initFragment();
        showAnimationProgress();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initView(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.color_ff181818)));
        mViewPager = view.findViewById(R.id.viewPager);
        mSeekBar = view.findViewById(R.id.seek_bar);
        mTvFast = view.findViewById(R.id.tv_animation_group_fast);
        mTvSlow = view.findViewById(R.id.tv_animation_group_slow);
        mSeekBarLayout = view.findViewById(R.id.seek_bar_layout);
        mTabTypeView = view.findViewById(R.id.ttv_tab_type);
        mConfirmLayout = view.findViewById(R.id.fl_confirm);
        mViewPager.setScanScroll(false);
        mViewPager.setOffscreenPageLimit(3);
        mSeekBar.setTransformText(1000, 1);
        initListener();
    }

    private void showAnimationProgress() {
        if (mStickerClip == null) {
            return;
        }
        displayAnimationProgress();
    }


    private void displayAnimationProgress() {
        StickerAnimation animationIn = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN);
        StickerAnimation animationOut = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
        StickerAnimation animationComp = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
        mSeekBar.reset();
        int currentTabPosition = mTabLayout.getSelectedTabPosition();
        // If an in or out animation exists, the bar uses two handles, one for each, and is hidden
        // on the combined tab. Otherwise it shows one round handle, and only when a combined
        // animation exists and the combined tab is selected.
        if (animationIn != null || animationOut != null) {
            mSeekBarLayout.setVisibility(currentTabPosition == COMP_TAB_POSITION ? View.INVISIBLE : View.VISIBLE);
            displayCombineAnimationView(false);
            mSeekBar.setMoveIconSize(23, 37);
            if (animationIn != null) {
                mSeekBar.setMoveIconLowPadding(7);
                mSeekBar.setLeftMoveIcon(R.mipmap.icon_animation_in);
                mSeekBar.setLeftProgress((int) animationIn.getDuration(), false);
            }
            if (animationOut != null) {
                mSeekBar.setMoveIconLowPadding(7);
                mSeekBar.setRightMoveIcon(R.mipmap.icon_animation_out);
                mSeekBar.setRightProgress((int) animationOut.getDuration());
            }
        } else {
            mSeekBar.setLeftMoveIcon(-1);
            mSeekBar.setRightMoveIcon(-1);
            if (animationComp != null && currentTabPosition == COMP_TAB_POSITION) {
                mSeekBarLayout.setVisibility(View.VISIBLE);
                displayCombineAnimationView(true);
                // The bar is reset and resized only when the round handle is not already set, so
                // repeated refreshes keep the handle as it is.
                if (mSeekBar.getLastLeftIconId() != R.mipmap.round_white) {
                    mSeekBar.reset();
                    mSeekBar.setMoveIconSize(15, 15);
                    mSeekBar.setLeftMoveIcon(R.mipmap.round_white);
                }
                mSeekBar.setLeftProgress((int) animationComp.getDuration(), true);
            } else {
                mSeekBarLayout.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void displayCombineAnimationView(boolean isShow) {
        int visible = isShow ? View.VISIBLE : View.INVISIBLE;
        mTvFast.setVisibility(visible);
        mTvSlow.setVisibility(visible);
    }

    private void updateAnimation() {
        // Each page is refreshed with the presenter's current animation of its type, and the bar
        // is then redrawn to match.
        for (int i = 0; i < mFragmentList.size(); i++) {
            mFragmentList.get(i).updateCaptionClip(mPresenter.getAnimation(i + 1));
        }
        displayAnimationProgress();
    }

    private void initFragment() {
        // The same list object is reused across calls; its pages are replaced, not appended.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        StickerAnimationStyleFragment.AnimationEventListener listener = new StickerAnimationStyleFragment.AnimationEventListener() {
            @Override
            public void onAnimationClick(IBaseInfo info, int fragmentType) {
                mPresenter.handleStickerAnimation(info, fragmentType);
                updateAnimation();
            }

            @Override
            public void onDataBack(List<AssetInfo> assetInfoList, int dataFrom) {
                // A list that is null or holds at most two entries hides the duration bar. The bar
                // is not shown again here; a later displayAnimationProgress call does that.
                if (assetInfoList == null || assetInfoList.size() <= 2) {
                    //There are no assets. Hide the animation duration
                    mSeekBarLayout.setVisibility(View.INVISIBLE);
                }
            }
        };
        //In animation
        int type = StickerAnimationPresenter.ANIMATION_TYPE_IN;
        mPresenter.getAnimation(type);
        mFragmentList.add(new StickerAnimationStyleFragment(type, mPresenter.getAnimation(type), listener));
        //Out animation
        type = StickerAnimationPresenter.ANIMATION_TYPE_OUT;
        mFragmentList.add(new StickerAnimationStyleFragment(type, mPresenter.getAnimation(type), listener));
        //Combined animation
        type = StickerAnimationPresenter.ANIMATION_TYPE_COMP;
        mFragmentList.add(new StickerAnimationStyleFragment(type, mPresenter.getAnimation(type), listener));
        // setupWithViewPager makes tabs from the adapter, and the tabs are then rebuilt with
        // titles from the string array. The array must list its titles in the same in, out,
        // combined order as the pages.
        setAdapter();

        String[] animTitles = getResources().getStringArray(R.array.menu_tab_sub_caption_animation);
        mTabLayout.removeAllTabs();
        for (String animTitle :
                animTitles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(animTitle));
        }

    }

    private void initListener() {
        mSeekBar.setOnRangeListener(new HorizontalSeekBar.onRangeListener() {
            @Override
            public void onRange(float leftValue, float rightValue) {
                if (mStickerClip == null) {
                    return;
                }
                // While a combined animation exists, the left handle cannot go below 100 on the
                // scale of 1000. Example: 0.05 gives 50, which is snapped back to 100.
                if (mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP) != null) {
                    int left = (int) (leftValue * 1000);
                    if (left <= 100) {
                        mSeekBar.setLeftProgress(100, true);
                    }
                }
            }

            @Override
            public void onLeftScrollEnd(float times) {
                // The handle value is multiplied by 1000 to get the duration, so 0.5 becomes 500.
                // A combined animation takes priority over an in animation. If neither exists, the
                // drag is ignored.
                int left = (int) (times * 1000);
                if (mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP) != null) {
                    mPresenter.handleStickerAnimationDuration(left, StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                } else if (mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN) != null) {
                    mPresenter.handleStickerAnimationDuration(left, StickerAnimationPresenter.ANIMATION_TYPE_IN);
                }
            }


            @Override
            public void onRightScrollEnd(float times) {
                // The right handle only ever sets the out animation's duration.
                long duration = (long) (times * 1000);
                if (mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT) != null) {
                    mPresenter.handleStickerAnimationDuration(duration, StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                }
            }

        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Every tab change puts the sub-type selector back on its first item, and the
                // page's sub-type is reset to 0 to match.
                mTabTypeView.setSelected(0);
                if (mStickerClip == null) {
                    return;
                }
                StickerAnimationStyleFragment fragment = mFragmentList.get(position);
                fragment.onSubTypeClicked(0);
                // On each tab, an existing animation is selected in its page and previewed. With
                // no animation of that type, the bar is redrawn and any preview of that type is
                // stopped.
                if (position == 0) {
                    StickerAnimation animation = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN);
                    if (animation != null) {
                        fragment.selectedAnimation(animation.getPackageId());
                        mPresenter.play(StickerAnimationPresenter.ANIMATION_TYPE_IN);
                    } else {
                        displayAnimationProgress();
                        mPresenter.stop(StickerAnimationPresenter.ANIMATION_TYPE_IN);
                    }
                } else if (position == 1) {
                    // Only the out tab hides the fast and slow labels explicitly.
                    displayCombineAnimationView(false);
                    StickerAnimation animation = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                    if (animation != null) {
                        fragment.selectedAnimation(animation.getPackageId());
                        mPresenter.play(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                    } else {
                        displayAnimationProgress();
                        mPresenter.stop(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                    }
                } else if (position == 2) {
                    StickerAnimation animation = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                    if (animation != null) {
                        fragment.selectedAnimation(animation.getPackageId());
                        mPresenter.play(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                    } else {
                        displayAnimationProgress();
                        mPresenter.stop(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabTypeView.setItemClickedListener(new AssetsTypeTabView.ItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // A sub-type click goes to the page currently shown in the pager, not necessarily
                // the selected tab's page.
                mFragmentList.get(mViewPager.getCurrentItem()).onSubTypeClicked(position);
            }
        });
        mConfirmLayout.setOnClickListener(v -> {
            if (mOnEventListener != null) {
                mOnEventListener.onConfirm();
            }
        });
    }

    private void setAdapter() {
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public void setOnEventListener(OnEventListener eventListener) {
        mOnEventListener = eventListener;
    }

    public void updateClip(MeicamStickerClip stickerClip) {
        // A null clip leaves the presenter's clip as it was, but the bar's maximum is still reset
        // from the presenter.
        if (stickerClip != null) {
            mPresenter.setStickerClip(stickerClip);
            updateAnimation();
        }
        // mSeekBar is null until initView has run, so this call can come before the view exists.
        if (mSeekBar != null) {
            mSeekBar.setMaxProgress(mPresenter.getMaxProgress());
        }
    }

    public interface OnEventListener {
        void onConfirm();
    }

}
