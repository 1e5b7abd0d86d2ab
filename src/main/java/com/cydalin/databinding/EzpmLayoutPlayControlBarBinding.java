/*
 * Binds the control-bar layout, whose ConstraintLayout root holds five FrameLayout slots found by
 * id in order from slot_0 to slot_4. Both inflate overloads end in bind. bind either returns a
 * binding with all five slots set or throws NullPointerException naming the first slot it could
 * not find.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;

public final class EzpmLayoutPlayControlBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The slots are plain containers; this binding stores them but puts no views into them.
     */
    @NonNull
    public final FrameLayout slot0;

    @NonNull
    public final FrameLayout slot1;

    @NonNull
    public final FrameLayout slot2;

    @NonNull
    public final FrameLayout slot3;

    @NonNull
    public final FrameLayout slot4;

    private EzpmLayoutPlayControlBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout slot0, @NonNull FrameLayout slot1, @NonNull FrameLayout slot2,
            @NonNull FrameLayout slot3, @NonNull FrameLayout slot4) {
        this.rootView = rootView;
        this.slot0 = slot0;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root detached; the caller attaches getRoot() where it is needed.
     */
    @NonNull
    public static EzpmLayoutPlayControlBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EzpmLayoutPlayControlBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so layout params can be built from it; the view is attached
        // below, and only on request.
        View root = inflater.inflate(R.layout.ezpm_layout_play_control_bar, parent, false);
        // A true attachToParent with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EzpmLayoutPlayControlBarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in slot order, so if slot_2 and slot_4 are both missing the error names
            // slot_2.
            id = R.id.slot_0;
            FrameLayout slot0 = ViewBindings.findChildViewById(rootView, id);
            if (slot0 == null) {
                break missingId;
            }

            id = R.id.slot_1;
            FrameLayout slot1 = ViewBindings.findChildViewById(rootView, id);
            if (slot1 == null) {
                break missingId;
            }

            id = R.id.slot_2;
            FrameLayout slot2 = ViewBindings.findChildViewById(rootView, id);
            if (slot2 == null) {
                break missingId;
            }

            id = R.id.slot_3;
            FrameLayout slot3 = ViewBindings.findChildViewById(rootView, id);
            if (slot3 == null) {
                break missingId;
            }

            id = R.id.slot_4;
            FrameLayout slot4 = ViewBindings.findChildViewById(rootView, id);
            if (slot4 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new EzpmLayoutPlayControlBarBinding((ConstraintLayout) rootView, slot0, slot1,
                    slot2, slot3, slot4);
        }
        // The numeric id is turned back into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
