package com.veltatix.video.base.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Returning false turns off predictive item animations, so RecyclerView skips the extra
     * pre-layout pass and animates changes simply.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
