package com.ys7.sdk.devops.floating.view;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ys7.sdk.devops.floating.MdpLifecycle;

/**
 * A floating view that moves along with the app's activities: while shown it sits in the content
 * frame of each activity that comes to the front (MdpLifecycle), except the filtered ones.
 */
public class FloatingView implements IFloatingView, MdpLifecycle.Callback {

    private final DkFloatingView dkFloatingView;
    private final Class<? extends Activity>[] filter;
    private final String name;
    private boolean showing;
    private FloatingLifeCallback lifeCallback;
    private Activity attachedActivity;

    public FloatingView(Application application, int layoutId, Class<? extends Activity>[] filter,
                        ViewGroup.LayoutParams layoutParams, String name) {
        this.dkFloatingView = new DkFloatingView(application, layoutId);
        this.filter = filter == null ? new Class[0] : filter;
        this.name = name;
        if (layoutParams != null) {
            dkFloatingView.applyLayoutParams(layoutParams);
        }
        MdpLifecycle.get().bind(application);
        MdpLifecycle.get().listener(this);
    }

    public String getName() {
        return name;
    }

    @Override
    public DkFloatingView getDkFloatingView() {
        return dkFloatingView;
    }

    @Override
    public View getView() {
        return dkFloatingView.getContentView();
    }

    /** Whether the activity in front is one where this view does not show. */
    public boolean currentIsFilterActivity() {
        Activity current = MdpLifecycle.get().getCurrentActivity().get();
        return current != null && isFiltered(current);
    }

    private boolean isFiltered(Activity activity) {
        for (Class<? extends Activity> clazz : filter) {
            if (clazz != null && clazz.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void show() {
        showing = true;
        Activity current = MdpLifecycle.get().getCurrentActivity().get();
        if (current != null) {
            activityAttach(current);
        }
        if (lifeCallback != null) {
            lifeCallback.onShow();
        }
    }

    @Override
    public void hide() {
        showing = false;
        detach();
        if (lifeCallback != null) {
            lifeCallback.onDismiss();
        }
    }

    @Override
    public void activityAttach(Activity activity) {
        if (!showing || isFiltered(activity)) {
            if (attachedActivity != activity) {
                detach();
            }
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || dkFloatingView.getParent() == content) {
            return;
        }
        detach();
        content.addView(dkFloatingView);
        attachedActivity = activity;
    }

    @Override
    public void activityDetach(Activity activity) {
        if (attachedActivity == activity) {
            detach();
        }
    }

    private void detach() {
        if (dkFloatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) dkFloatingView.getParent()).removeView(dkFloatingView);
        }
        attachedActivity = null;
    }

    @Override
    public void setFloatingLifeCallback(FloatingLifeCallback callback) {
        this.lifeCallback = callback;
    }

    @Override
    public void setOnClickListener(DkFloatingView.ViewClickListener listener) {
        dkFloatingView.setViewClickListener(listener);
    }

    @Override
    public void setOnLongClickListener(DkFloatingView.ViewLongClickListener listener) {
        dkFloatingView.setViewLongClickListener(listener);
    }

    @Override
    public void updateMoveToEdge() {
        dkFloatingView.post(dkFloatingView::moveToEdge);
    }

    @Override
    public void updateView(ViewGroup.LayoutParams layoutParams) {
        dkFloatingView.setLayoutParams(layoutParams);
        dkFloatingView.requestLayout();
    }
}
