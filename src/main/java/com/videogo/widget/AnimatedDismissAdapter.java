/*
 * Base adapter that removes a row from a ListView with a 500 ms fade-out before the data changes.
 * It registers itself as the list's adapter and scroll listener, so onScroll keeps firstVisible
 * current and dismiss can map an adapter position to an on-screen child. When the fade ends, the
 * subclass's remove drops the item, the list refreshes and the optional listener is called. Only
 * one dismissal runs at a time.
 */
package com.videogo.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.videogo.widget.pulltorefresh.PullToRefreshAdapterViewBase;

public abstract class AnimatedDismissAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
    public ListView listView;

    public Animation dismissAnimation;

    public Context context;
    public int firstVisible;
    public int visibleCount;
    public boolean animating = false;

    public interface OnDismissListener {
        void onDismiss(AnimatedDismissAdapter adapter);
    }

    public AnimatedDismissAdapter(Context context, ListView listView) {
        init(context);
        this.listView = listView;
        listView.setAdapter(this);
        this.listView.setOnScrollListener(this);
    }

    /**
     * The adapter and scroll listener go on the pull-to-refresh wrapper, while the inner ListView
     * is kept for getChildAt in dismiss.
     */
    public AnimatedDismissAdapter(Context context, PullToRefreshAdapterViewBase<? extends ListView> listView){
        init(context);
        this.listView = listView.getRefreshableView();
        listView.setAdapter(this);
        listView.setOnScrollListener(this);
    }

    public final void init(Context context){
        this.context = context;
        dismissAnimation = new AlphaAnimation(1, 0);
        dismissAnimation.setDuration(500);
    }

    public void dismiss(int position) {
        dismiss(position, null);
    }

    public void dismiss(final int position, final OnDismissListener listener) {
        // A call made while a fade runs is dropped. This includes a call from an
        // OnDismissListener, which runs before animating is cleared.
        if(animating){
            return ;
        }
        // Child indexes count only on-screen rows: with firstVisible 5, position 7 is child 2. A
        // row that is off screen gives null, and then nothing is faded, removed or reported.
        int relativePos = position - firstVisible;
        final View view = listView.getChildAt(relativePos);
        // The one shared animation gets a new listener on each call; the animating guard keeps one
        // call from replacing another's listener mid-fade.
        dismissAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // remove runs before notifyDataSetChanged so the list redraws without the item.
                remove(position);
                notifyDataSetChanged();
                if(listener != null) listener.onDismiss(AnimatedDismissAdapter.this);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationStart(Animation animation)
            {
                animating = true;
            }
        });
        if(view != null) {
            animating = true;
            view.startAnimation(dismissAnimation);
        }
    }

    public abstract Object remove(int position);

    public Context getContext() {
        return context;
    }

    public boolean isAnimating(){
        return animating;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisible = firstVisibleItem;
        this.visibleCount = visibleItemCount;
    }
}
