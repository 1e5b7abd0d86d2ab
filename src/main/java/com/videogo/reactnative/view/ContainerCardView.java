/*
 * A card container for React Native views that reports pointer events as none and redoes its own
 * layout after every layout request. Each requestLayout call posts relayoutTask, which later
 * measures the card with exact specs equal to its current width and height and lays it out at its
 * current bounds.
 */
package com.videogo.reactnative.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.ReactPointerEventsView;

public class ContainerCardView extends CardView implements ReactPointerEventsView {

    public ContainerCardView(@NonNull Context context) {
        super(context);
    }

    public ContainerCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PointerEvents getPointerEvents() {
        // In React Native's pointerEvents semantics, NONE means neither this card nor its children
        // are touch targets.
        return PointerEvents.NONE;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The posted task runs after this call returns; repeated requests each queue another run.
        post(relayoutTask);
    }

    /**
     * Measures and lays out the view again at its current size and position.
     */
    public final Runnable relayoutTask = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };
}
