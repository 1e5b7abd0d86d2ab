/*
 * Shows a full-screen overlay over an Activity's content that switches between a spinner with
 * loading text, an image-only animation, and a tap-to-retry prompt. The loading, loadingAnim and
 * retry methods each reconfigure the same inflated child views and then call attachToActivity. The
 * attached flag makes sure the overlay is added to the activity content only once, and dismiss
 * later removes it from android.R.id.content. The constructor casts the context, so it must be an
 * Activity. Retry taps reach the caller's listener only after retry has wired the root view to
 * onClick.
 */
package com.videogo.widget.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatix.library.view.R;
import com.videogo.widget.Utils;

/**
 * Common Loading State Widget For Activity
 *
 */
public class CommonLoadingView extends FrameLayout implements View.OnClickListener{

    /**
     * Taken from the constructor's context and used for the isFinishing checks, addContentView and
     * dp conversion.
     */
    public Activity activity;

    public View rootView;
    public ProgressBar progressBar;
    public ImageView retryImage;
    public TextView tipText;
    public View.OnClickListener retryListener;

    /**
     * True from attachToActivity until dismiss, so repeated state changes never add the overlay
     * twice.
     */
    public boolean attached;

    public CommonLoadingView(Context context) {
        // Defaults to a 44dp top margin and no bottom margin.
        this(context, Utils.dp2px(context, 44), 0);
    }

    public CommonLoadingView(Context context, int padding_top, int padding_bottom) {
        super(context);
        activity = (Activity) context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as the root but without attaching gives the child FrameLayout margin
        // params, so the MarginLayoutParams casts below work before the view is added.
        View view = layoutInflater.inflate(R.layout.common_loading_layout, this, false);
        ((MarginLayoutParams)view.getLayoutParams()).topMargin = padding_top;
        ((MarginLayoutParams)view.getLayoutParams()).bottomMargin = padding_bottom;
        super.addView(view);
        bindViews(view);
    }

    public final void bindViews(View view) {
        this.rootView = view;
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        retryImage = (ImageView) view.findViewById(R.id.retry);
        tipText = (TextView) view.findViewById(R.id.text);
    }

    public final void attachToActivity() {
        // Does nothing when the overlay is already shown or the activity is closing, so callers
        // can switch states freely.
        if (attached || activity.isFinishing()) {
            return;
        }
        attached = true;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the overlay on top of the existing content, filling the content container.
        activity.addContentView(this, params);
    }

    public void dismiss() {
        Activity activity = (Activity) getContext();
        // If the activity is finishing, the overlay is not removed and attached stays true.
        if (!attached || this.activity.isFinishing()) {
            return;
        }
        // addContentView put the overlay under the android.R.id.content container, so removal goes
        // through that parent.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        parent.removeView(this);
        attached = false;
    }

    public ImageView getImageView() {
        return retryImage;
    }

    public void loading() {
        // Clears any retry click so that tapping during loading does nothing.
        rootView.setOnClickListener(null);
        progressBar.setVisibility(View.VISIBLE);
        retryImage.setVisibility(View.GONE);
        tipText.setText(R.string.common_loading_tip);
        tipText.setVisibility(View.VISIBLE);
        attachToActivity();
    }

    public void loadingAnim() {
        rootView.setOnClickListener(null);
        progressBar.setVisibility(View.GONE);
        // Reuses the retry image slot for the animation and resizes it to 50x87dp; retry does not
        // restore the size afterwards.
        ViewGroup.LayoutParams layoutParams = retryImage.getLayoutParams();
        layoutParams.width = Utils.dp2px(activity, 50);
        layoutParams.height = Utils.dp2px(activity, 87);
        retryImage.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        attachToActivity();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (null != retryListener) {
            retryListener.onClick(v);
        }
    }

    public void retry(View.OnClickListener listener) {
        retryListener = listener;
        // Routes root taps through onClick, so a later retry call only needs to replace the stored
        // listener.
        rootView.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);
        retryImage.setVisibility(View.VISIBLE);
        tipText.setText(R.string.common_retry_tip);
        tipText.setVisibility(View.VISIBLE);
        attachToActivity();
    }

    public void setViewTop(int top, int bottom) {
        ((MarginLayoutParams)rootView.getLayoutParams()).topMargin = top;
        ((MarginLayoutParams)rootView.getLayoutParams()).bottomMargin = bottom;
        // Re-applies margins just like the constructor; requestLayout makes them take effect on an
        // already laid-out view.
        rootView.requestLayout();
    }
}
