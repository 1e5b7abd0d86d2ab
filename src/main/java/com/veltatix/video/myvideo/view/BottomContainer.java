/*
 * Hosts bottom panels in one FrameLayout, either as fragments committed into this container's own
 * id through the supplied FragmentManager, or as child views added directly. Two stacks track
 * pushed items; the head of each ArrayDeque is the one on screen. mShowFragment and mShowView
 * track single items shown without a push. setFragmentManager must be called before any fragment
 * method, since each of them begins a transaction on it. Dismiss paths hide the container, fire
 * the onDismiss callbacks of IBottomView and EditMaskView children, and empty the stacks.
 */
package com.veltatix.video.myvideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veltatix.video.R;
import com.veltatix.video.base.model.IBaseView;
import com.veltatix.video.base.model.NvsError;
import com.veltatix.video.myvideo.view.editview.EditMaskView;
import com.veltatix.video.myvideo.view.interf.IBottomFragment;
import com.veltatix.video.myvideo.view.interf.IBottomView;

import java.util.ArrayDeque;

/**
 * 底部的包裹容器
 */

public class BottomContainer extends FrameLayout implements IBaseView {

    /**
     * Supplied by setFragmentManager; every fragment transaction in this class is begun on it.
     */
    private FragmentManager mFragmentManager;
    /**
     * Fragment shown by showFragment or showReplaceFragment outside the stack; dismissFragment
     * removes it and resets this to null.
     */
    private Fragment mShowFragment;
    /**
     * View added by showView outside the stack; dismissView fires its dismissal callback and
     * clears it.
     */
    private View mShowView;
    /**
     * Pushed views; push and getFirst both act on the head, so the head is the visible view and
     * the lower ones stay children but are set GONE.
     */
    private final ArrayDeque<View> mViewStack = new ArrayDeque<>();
    /**
     * Pushed fragments; the head is shown, and lower ones are hidden but kept added so that
     * popping can show them again.
     */
    private final ArrayDeque<Fragment> mFragmentStack = new ArrayDeque<>();

    public BottomContainer(@NonNull Context context) {
        this(context, null);
    }

    public BottomContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The listener is attached to this container, so v is this view and the id comparison is true;
     * every touch that reaches the container itself is consumed.
     */
    private void init() {
        //防止触摸穿透
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return v.getId() == getId();
            }
        });
    }

    public void setFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the single fragment and then the stack, so no fragment stays attached to the
        // FragmentManager after the container leaves the window.
        if (mShowFragment != null) {
            dismissFragment();
        }
        removeAllFragment();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 是否当前正在显示的View栈中的View
     *
     * @param view view
     * @return true 是，false ，否
     */
    public boolean inShownViewStack(View view) {
        // A null view or an empty stack gives false without scanning.
        if (view == null || mViewStack.isEmpty()) {
            return false;
        }
        return mViewStack.contains(view);
    }

    private void removeAllFragment() {
        // Needs mFragmentManager set whenever the stack is non-empty. All removals go into one
        // transaction, and afterwards mShowFragment is null.
        if (!mFragmentStack.isEmpty()) {
            FragmentTransaction transition = mFragmentManager.beginTransaction();
            while (!mFragmentStack.isEmpty()) {
                //出栈的同时，将返回值赋值给mShowFragment
                mShowFragment = mFragmentStack.pop();
                if (mShowFragment != null) {
                    transition.remove(mShowFragment);
                }
            }
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, at the cost of that change not being kept in the saved state.
            transition.commitAllowingStateLoss();
            mShowFragment = null;
        }
    }

    @SuppressLint("CommitTransaction")
    private void showFragment(Fragment fragment, FragmentTransaction transaction) {
        setVisibility(VISIBLE);
        if (!fragment.isAdded()) {
            transaction.add(getId(), fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onShowDialog() {

    }

    @Override
    public void onDismissDialog() {

    }

    @Override
    public void onError(NvsError error) {

    }

    /**
     * Fragments are torn down before views, and the container ends INVISIBLE. When mShowView is
     * null, the stacked views are removed in the loop below without their dismissal callbacks.
     */
    public void dismissAll() {
        if (mShowFragment != null) {
            dismissFragment();
        }
        removeAllFragment();
        if (mShowView != null) {
            dismissView();
        }
        while (!mViewStack.isEmpty()) {
            mShowView = mViewStack.pop();
            if (mShowView != null) {
                removeView(mShowView);
            }
        }
        mShowView = null;
        setVisibility(INVISIBLE);
    }

    /**
     * Returns null rather than an empty array when nothing is stacked; the array runs from the top
     * of the stack to the bottom.
     */
    public View[] getAllShownView() {
        if (mViewStack.isEmpty()) {
            return null;
        }
        View[] views = new View[mViewStack.size()];
        return mViewStack.toArray(views);
    }

    /**
     * The single fragment wins over the stack; with no single fragment, showPushFragment(a) then
     * showPushFragment(b) makes this return b.
     */
    public Fragment getShowFragment() {
        if (mShowFragment != null) {
            return mShowFragment;
        }
        return mFragmentStack.isEmpty() ? null : mFragmentStack.getFirst();
    }

    public View getShowView() {
        if (mShowView != null) {
            return mShowView;
        }
        return mViewStack.isEmpty() ? null : mViewStack.getFirst();
    }

    /**
     * Scans from the top of the stack down, so the topmost match wins; mShowView is not checked.
     * The cast matches the isInstance test just passed.
     */
    public <T extends View> T findViewByType(Class<T> type) {
        for (View view : mViewStack) {
            if (type.isInstance(view)) {
                return (T) view;
            }
        }
        return null;
    }

    /**
     * The container is hidden even when there is no single fragment; stacked fragments are not
     * touched, so they stay added but unseen.
     */
    public void dismissFragment() {
        setVisibility(INVISIBLE);
        if (mShowFragment != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.remove(mShowFragment);
            transaction.commitAllowingStateLoss();
        }
        mShowFragment = null;
    }

    public void dismissPopFragment() {
        if (mFragmentStack.isEmpty()) {
            dismissFragment();
        } else {
            //如果Fragment栈不为空，则移除最上层的Fragment，如果移除后为空，则隐藏容器
            Fragment fragment = mFragmentStack.pop();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.remove(fragment);
            // The last fragment's removal is committed first, then dismissFragment hides the
            // container and removes mShowFragment in a second transaction.
            if (mFragmentStack.isEmpty()) {
                transaction.commitAllowingStateLoss();
                dismissFragment();
            } else {
                //要弹出一个Fragment，则应该把前一个显示出来
                showFragment(mFragmentStack.getFirst(), transaction);
            }
        }
    }

    /**
     * With the stack [c, b, a], a pop removes c, fires its callback and makes b visible; when the
     * last view is popped, dismissView clears mShowView as well.
     */
    public void dismissPopView() {
        if (mViewStack.isEmpty()) {
            dismissView();
        } else {
            View view = mViewStack.pop();
            removeView(view);
            checkNotify(view);
            if (mViewStack.isEmpty()) {
                dismissView();
            } else {
                //要消失一个View，则应该把前一个显示出来
                View showView = mViewStack.getFirst();
                if (showView != null) {
                    showView.setVisibility(VISIBLE);
                }
            }
        }
    }

    private void checkNotify(View view) {
        if (view instanceof IBottomView) {
            //隐藏时需要IBottomView callback回调
            ((IBottomView) view).getListener().onDismiss(false);
        }
        if (view instanceof EditMaskView) {
            //隐藏时需要EditMaskView callback回调
            ((EditMaskView) view).getListener().onDismiss(false);
        }
    }

    /**
     * The previous top is hidden in the same transaction that adds the new fragment, so both
     * changes take effect in one commit.
     */
    public void showPushFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!mFragmentStack.isEmpty()) {
            //如果Fragment栈不为空，则将栈顶的隐藏，但是不要删除，以便于再展示。
            Fragment showingFragment = mFragmentStack.getFirst();
            if (showingFragment != null) {
                transaction.hide(showingFragment);
            }
        }
        //展示新的Fragment
        showFragment(fragment, transaction);
        //将当前展示最新的Fragment加入栈中
        mFragmentStack.push(fragment);
    }

    /**
     * The previous top gets its dismissal callback and is set GONE but stays a child;
     * dismissPopView later makes it VISIBLE again without another callback.
     */
    public void showPushView(View view) {
        if (!mViewStack.isEmpty()) {
            //如果view栈不为空，则已经展示了一个上一级的展示页面，先回调并隐藏它
            View showingView = mViewStack.getFirst();
            if (showingView != null) {
                checkNotify(showingView);
                showingView.setVisibility(GONE);
            }
        }
        show(true);
        addView(view);
        //将当前展示最新的View加入栈中
        mViewStack.push(view);
    }

    public void showView(View view) {
        showView(view, true);
    }

    /**
     * The view is added next to any existing children; an earlier single view is only detached by
     * the removeAllViews in dismissView.
     */
    public void showView(View view, boolean animate) {
        show(animate);
        mShowView = view;
        addView(view);
    }

    public void dismissView() {
        dismissView(true);
    }

    /**
     * removeAllViews detaches every child first, so the loop below mainly fires the callbacks and
     * empties the stack.
     */
    public void dismissView(boolean animate) {
        if (animate) {
            // The exit animation is set just before the container is hidden, so the panel animates
            // out.
            setAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.view_exit));
        }
        setVisibility(INVISIBLE);
        removeAllViews();
        if (mShowView != null) {
            //回调一下
            checkNotify(mShowView);
        }
        while (!mViewStack.isEmpty()) {
            mShowView = mViewStack.pop();
            if (mShowView != null) {
                //回调一下
                checkNotify(mShowView);
                removeView(mShowView);
            }
        }
        mShowView = null;
    }

    private void show(boolean animate) {
        if (animate) {
            setAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.view_enter));
        }
        setVisibility(VISIBLE);
    }

    /**
     * replace removes every fragment currently added to this container id and records the new one
     * as mShowFragment; mFragmentStack itself is left unchanged.
     */
    public void showReplaceFragment(Fragment fragment) {
        setVisibility(VISIBLE);
        mShowFragment = fragment;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(getId(), fragment);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Records the fragment as the single shown one; it is added to the container only if it is not
     * added yet.
     */
    public void showFragment(Fragment fragment) {
        mShowFragment = fragment;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        showFragment(fragment, transaction);
    }

    private void checkNotify(Fragment bottomFragment) {
        if (bottomFragment instanceof IBottomView) {
            ((IBottomFragment) bottomFragment).getListener().onDismiss(false);
        }
    }
}
