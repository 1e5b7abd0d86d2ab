/*
 * Older floating window that shows an ObjectPreviewLayout inside the floating view itself instead
 * of in a dialog. Lifecycle callbacks hold the current activity weakly; while isShowing() reports
 * true, each newly attached activity gets its preview restarted, and the reference is released
 * when that same activity detaches. Buttons in the floating layout refresh the preview on the held
 * activity, hide the window or step back among previewed objects. Two panel classes follow, one
 * hosted in a FillScreenDialog and one added into a FrameLayout, each behind the AbsExtView calls.
 */
package com.ys7.sdk.devops.floating;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.floating.view.AbsExtView;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.display.detail.LogDetailActivity;
import com.ys7.sdk.devops.plugin.Plugin;
import com.ys7.sdk.devops.widget.DevOpsPanelView;
import com.ys7.sdk.devops.widget.FillScreenDialog;
import com.ys7.sdk.devops.widget.ObjectPreviewLayout;

import java.lang.ref.WeakReference;

@Deprecated
public class MemoryFloatingManager extends BaseFloating {

    /**
     * Created on the first getInstance call without locking; the private constructor leaves
     * getInstance as the only way to obtain it.
     */
    public static MemoryFloatingManager instance;
    /**
     * Empty until the first activity attaches.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    /**
     * Set in initView from the floating layout; startPreview and the back button need initView to
     * have run first.
     */
    public ObjectPreviewLayout previewLayout;

    private MemoryFloatingManager() {
    }

    public static MemoryFloatingManager getInstance() {
        if (instance == null) {
            instance = new MemoryFloatingManager();
        }
        return instance;
    }

    @Override
    public Class<? extends Activity>[] getFilterActivity() {
        // LogDetailActivity is the one class returned as a filter activity.
        return new Class[]{
                LogDetailActivity.class
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.mdp_memory_floating_view;
    }

    @Override
    public void init(Application mContext) {
        super.init(mContext);
        MdpLifecycle.get().listener(new MdpLifecycle.Callback() {
            @Override
            public void activityAttach(Activity activity) {
                activityRef = new WeakReference<>(activity);
                // A hidden window starts no preview; it is only refreshed while showing.
                if (isShowing()) {
                    startPreview(activity);
                }
            }

            @Override
            public void activityDetach(Activity activity) {
                if (isShowing()) {
                    clearActivity(activity);
                }
            }
        });
    }


    @Override
    public void initView(View floatingView) {
        this.previewLayout = floatingView.findViewById(R.id.objectPreviewLayout);
    }

    public final void clearActivity(Activity activity) {
        Activity mActivity = activityRef.get();
        // Clears only when the detaching activity is the one held, so a late detach of an older
        // activity does not drop the reference to a newer one.
        if (mActivity == activity) {
            activityRef.clear();
        }
    }

    public final void startPreview(Activity mActivity) {
        previewLayout.startPreview(mActivity);
    }

    @Override
    public void onClick(int viewId) {
        // Refresh is skipped when no activity is held; close hides the window; back steps back
        // among the previewed objects.
        if (viewId == R.id.btn_refresh) {
            Activity mActivity = activityRef.get();
            if (mActivity != null) {
                startPreview(mActivity);
            }
        } else if (viewId == R.id.btn_close) {
            hide();
        } else if (viewId == R.id.btn_back) {
            previewLayout.backObject();
        }
    }

    @Override
    public void onLongClick(int viewId) {
    }

    /**
     * Dialog-hosted panel; with no constructor here, activityRef must be assigned before
     * createView, and createView before show or hide.
     */
    public static class DialogOpsPanelView implements AbsExtView {

        public WeakReference<Activity> activityRef;
        public DevOpsPanelView panelView;
        public FillScreenDialog dialog;

        private void onPluginClicked(Plugin plugin) {
            // Choosing any plugin closes the dialog.
            hide();
        }

        @Override
        public void createView() {
            Activity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            panelView = new DevOpsPanelView(mActivity);
            panelView.setBackgroundColor(0xffffffff);
            panelView.setPluginClickListener(this::onPluginClicked);
            dialog = new FillScreenDialog(mActivity);
            dialog.setCustomContentView(panelView);
        }

        @Override
        public void show() {
            Activity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            // A dialog already showing is left as it is.
            if (!dialog.isShowing()) {
                dialog.show();
            }

        }

        @Override
        public void hide() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public boolean isShowing() {
            // False until createView has built the dialog.
            if (dialog == null) {
                return false;
            }
            return dialog.isShowing();
        }
    }

    /**
     * Panel added straight into a FrameLayout; containerRef must be set before createView, which
     * builds nothing when the container is gone.
     */
    public static class PagePanelView implements AbsExtView {
        public WeakReference<FrameLayout> containerRef;
        public DevOpsPanelView panelView;

        @Override
        public void createView() {
            FrameLayout contentView = containerRef.get();
            if (contentView == null) {
                return;
            }
            panelView = new DevOpsPanelView(contentView.getContext());
            panelView.setBackgroundColor(0xffffffff);
            // Consuming every touch and taking focus keep touches off the views beneath and let
            // the back key reach onKeyPressed.
            panelView.setOnTouchListener(PagePanelView::consumeTouch);
            panelView.setExitClickListener(this::onExitClicked);
            panelView.setPluginClickListener(this::onPluginClicked);
            panelView.setOnKeyListener(this::onKeyPressed);
            panelView.setFocusable(true);
            panelView.setFocusableInTouchMode(true);
            panelView.requestFocus();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }

        @Override
        public void show() {
            FrameLayout contentView = containerRef.get();
            if (contentView == null) {
                return;
            }
            try {
                // removeView first takes the panel out of this container if it is still a child
                // there, so addView does not fail on a view that already has a parent.
                if (!ViewCompat.isAttachedToWindow(panelView)) {
                    contentView.removeView(panelView);
                    contentView.addView(panelView);
                }
            } catch (Exception ex) {
                // The error is logged, then hide and one more add are tried; a second failure is
                // only logged.
                YLog.e("YLOG", MdpFloatingManager.class.getSimpleName(), ex);
                try {
                    hide();
                    contentView.addView(panelView);
                } catch (Exception ex2) {
                    YLog.e("YLOG", MdpFloatingManager.class.getSimpleName(), ex2);
                }
            }
        }

        @Override
        public void hide() {
            FrameLayout contentView = containerRef.get();
            if (contentView == null) {
                return;
            }
            // A panel not attached to a window is left where it is.
            if (panelView != null && ViewCompat.isAttachedToWindow(panelView)) {
                contentView.removeView(panelView);
            }
        }

        @Override
        public boolean isShowing() {
            if (panelView == null) {
                return false;
            }
            return ViewCompat.isAttachedToWindow(panelView);
        }


        public static boolean consumeTouch(View view, MotionEvent motionEvent) {
            // Always true, so every touch stops at the panel.
            return true;
        }

        private void onExitClicked(View view) {
            hide();
        }

        private void onPluginClicked(Plugin plugin) {
            hide();
        }

        private boolean onKeyPressed(View view, int keyCode, KeyEvent keyEvent) {
            // Back is consumed only while the panel shows; otherwise false lets normal handling go
            // on.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isShowing()) {
                    hide();
                    return true;
                }
            }
            return false;
        }
    }

}
