/*
 * Drives the floating debug button: a tap toggles a full-screen tools panel, and a long press
 * vibrates and drops a menu of shortcuts below the button. init registers lifecycle callbacks that
 * keep a weak reference to the attached activity and close the panel when an activity detaches.
 * The panel and the memory dialog are built on whatever activity that reference holds, and nothing
 * is shown when it is empty. opsPanel carries the live panel between taps; hiding sets it back to
 * null, so the next show builds a fresh dialog. The nested AbsExtView classes wrap either a
 * FillScreenDialog or a view added into a FrameLayout behind the same create, show, hide and
 * isShowing calls.
 */
package com.ys7.sdk.devops.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.dclog.event.MdpFloatEvent;
import com.ys7.sdk.devops.floating.view.AbsExtView;
import com.ys7.sdk.devops.floating.view.FloatingView;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.plugin.Plugin;
import com.ys7.sdk.devops.plugin.inside.BaseInfoReportPlugin;
import com.ys7.sdk.devops.util.VibratorUtil;
import com.ys7.sdk.devops.widget.DevOpsPanelView;
import com.ys7.sdk.devops.widget.FillScreenDialog;
import com.ys7.sdk.devops.widget.ObjectPreviewLayout;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class MdpFloatingManager extends BaseFloating {

    public static MdpFloatingManager instance;
    /**
     * Starts empty, so get() returns null before any activity attaches; it is replaced on each
     * attach and cleared on detach, and being weak it does not keep the activity reachable.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * The panel last shown; null before the first show and again after hideDevOpsPanel.
     */
    public AbsExtView opsPanel;

    /**
     * Created lazily; the second null check runs under a lock on the class.
     */
    public static MdpFloatingManager getInstance() {
        if (instance == null) {
            synchronized (MdpFloatingManager.class) {
                if (instance == null) {
                    instance = new MdpFloatingManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void init(Application mContext) {
        super.init(mContext);
        // On detach the panel is hidden before the reference is cleared, so no dialog is left on
        // an activity that is going away.
        MdpLifecycle.get().listener(new MdpLifecycle.Callback() {
            @Override
            public void activityAttach(Activity activity) {
                activityRef = new WeakReference<>(activity);
            }

            @Override
            public void activityDetach(Activity activity) {
                hideDevOpsPanel();
                activityRef.clear();
            }
        });
    }

    /**
     * Dropping the reference after hiding makes the next show create a new DialogOpsPanelView for
     * the activity current at that time.
     */
    public void hideDevOpsPanel() {
        if (opsPanel != null) {
            opsPanel.hide();
            opsPanel = null;
        }
    }

    public void showDevOpsPanel() {
        // The open event is recorded even when no activity is held and nothing is shown.
        MdpFloatEvent.getOpenToolsPanelEvent().obtainEventNow();
        Activity mActivity = activityRef.get();
        if (mActivity != null) {
            addOpsPanelViewToWindow(mActivity);
        }
    }


    public final boolean isOpsPanelShowing() {
        // False before the first show and after hideDevOpsPanel.
        if (opsPanel == null) {
            return false;
        }
        return opsPanel.isShowing();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addOpsPanelViewToWindow(Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        // The panel is reused across taps; createView runs once per panel object and before show,
        // because show and hide read the dialog it builds.
        if (opsPanel == null) {
            opsPanel = new DialogOpsPanelView(mActivity);
            opsPanel.createView();
        }
        if (!opsPanel.isShowing()) {
            opsPanel.show();
        }
    }

    @Override
    public void initView(View floatingView) {

    }

    @Override
    public Class<? extends Activity>[] getFilterActivity() {
        return new Class[0];
    }

    @Override
    public int getLayoutId() {
        return R.layout.mdp_floating_layout;
    }

    @Override
    public void onClick(int viewId) {
        // Taps are ignored while the floating view reports a filtered activity; otherwise a tap
        // hides a showing panel or builds and shows one.
        if (viewId == R.id.mdp_floating) {
            if (((FloatingView) iFloatingView).currentIsFilterActivity()) {
                return;
            }
            if (isOpsPanelShowing()) {
                hideDevOpsPanel();
            } else {
                showDevOpsPanel();
            }
        }
    }

    @Override
    public void onLongClick(int viewId) {
        // Vibration gives feedback before the shortcut menu appears under the floating view.
        VibratorUtil.getInstance().vibrate();
        showTipPopupWindow(iFloatingView.getView());
    }

    /**
     * Panel hosted in a FillScreenDialog; createView must run before show or hide, since both read
     * dialog directly.
     */
    public static class DialogOpsPanelView implements AbsExtView {

        public WeakReference<Activity> activityRef;
        public DevOpsPanelView panelView;
        public FillScreenDialog dialog;

        public DialogOpsPanelView(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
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
            // With the activity gone, show returns without touching the dialog.
            if (mActivity == null) {
                return;
            }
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
            if (dialog == null) {
                return false;
            }
            return dialog.isShowing();
        }

        /**
         * Choosing any plugin closes the panel.
         */
        private void onPluginClicked(Plugin plugin) {
            hide();
        }
    }

    /**
     * Adds the panel straight into a FrameLayout rather than a dialog; containerRef must be set
     * before createView, which builds nothing if the container is gone.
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
            // Consuming every touch stops it reaching views under the panel, and taking focus lets
            // the panel receive the back key.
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
            // A top margin equal to the status bar height keeps the full-size panel below the
            // status bar.
            layoutParams.topMargin = getStatusBarHeight();
            panelView.setLayoutParams(layoutParams);
        }

        @Override
        public void show() {
            FrameLayout contentView = containerRef.get();
            if (contentView == null) {
                return;
            }
            try {
                // removeView first takes the panel out of this container if it is still a child
                // there, since a view that has a parent cannot be added again.
                if (!ViewCompat.isAttachedToWindow(panelView)) {
                    contentView.removeView(panelView);
                    contentView.addView(panelView);
                }
            } catch (Exception ex) {
                // On failure the error is logged, hide is tried and the add is tried once more; a
                // second failure is only logged.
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
            // A panel not attached to a window is left in place.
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
            // Back closes the panel and is consumed only while it shows; any other key, or back on
            // a hidden panel, returns false so normal handling goes on.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isShowing()) {
                    hide();
                    return true;
                }
            }
            return false;
        }
    }


    public PopupWindow showTipPopupWindow(View anchorView) {
        final View contentView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.mdp_float_popup_view, null);
        // Measured with unspecified specs, so the popup gets the content's natural width and
        // height.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);

        // The listener removes itself on the first global layout and does nothing else.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

        // Each menu entry dismisses the popup first, then records its event where it has one and
        // opens its tool.
        contentView.findViewById(R.id.ai_agent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                DevOps.openAiAgent();
            }
        });
        contentView.findViewById(R.id.log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                MdpFloatEvent.getOpenLogFloatEvent().obtainEventNow();
                DevOps.showLogFloatingWindow();
            }
        });
        contentView.findViewById(R.id.http_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                MdpFloatEvent.getOpenHttpLogFloatEvent().obtainEventNow();
                // Opens the log window with a list holding only "HTTP" as the first argument and
                // null for the other three.
                DevOps.showLogFloatingWindow(Arrays.asList(new String[]{"HTTP"}), null, null, null);
            }
        });
        contentView.findViewById(R.id.object).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                MdpFloatEvent.getOpenMemoryViewEvent().obtainEventNow();
                showObjectMemory();
            }
        });
        contentView.findViewById(R.id.bug_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                BaseInfoReportPlugin.reportBugBaseInfo(v.getContext());
            }
        });
        // 设置好参数之后再show
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Outside touches are allowed while the popup stays unfocusable, so the activity keeps its
        // own focus.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's own views.
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 点击外部可以popupWindow消失
                // 但 PopupWindow 内部的事件也无法响应了
            }
        });
        // 设置好参数之后再show
        popupWindow.showAsDropDown(anchorView);

        // Returned to the caller already shown, anchored below the floating view.
        return popupWindow;
    }

    public void showObjectMemory() {
        // Does nothing when no activity is held.
        Activity mActivity = activityRef.get();
        if (mActivity != null) {
            showMemoryDialog(mActivity);
        }
    }

    public final void showMemoryDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        // A new MemoryDialogView is built on every call rather than reused.
        MemoryDialogView dialogView = new MemoryDialogView(activity);
        dialogView.createView();
        if (!dialogView.isShowing()) {
            dialogView.show();
        }
    }

    public static int getStatusBarHeight() {
        Resources resources = DevOps.getContext().getResources();
        // Looks up the platform status_bar_height dimension by name and returns its size in
        // pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Dialog showing an ObjectPreviewLayout; the preview starts only when the dialog actually
     * opens.
     */
    public static class MemoryDialogView implements AbsExtView {

        public WeakReference<Activity> activityRef;
        public ObjectPreviewLayout previewLayout;
        public FillScreenDialog dialog;

        public MemoryDialogView(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void createView() {
            Activity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            previewLayout = new ObjectPreviewLayout(mActivity);
            previewLayout.setBackgroundColor(0xffffffff);
            dialog = new FillScreenDialog(mActivity);
            dialog.setCustomContentView(previewLayout);
        }

        @Override
        public void show() {
            Activity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            if (!dialog.isShowing()) {
                dialog.show();
                // Preview begins right after opening, with the activity read again from the weak
                // reference.
                previewLayout.startPreview(activityRef.get());
            }

        }

        @Override
        public void hide() {
            // Like the ops panel, hide expects createView to have built the dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public boolean isShowing() {
            if (dialog == null) {
                return false;
            }
            return dialog.isShowing();
        }
    }

}
