package com.videogo.widget.health.recycleview.decoration;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: the horizontal gap between columns, the vertical gap
 * between rows (in dp), none at the grid's edges.
 */
public class GridGapItemDecoration extends RecyclerView.ItemDecoration {

    private final float horizontalGapDp;
    private final float verticalGapDp;

    public GridGapItemDecoration(float horizontalGapDp, float verticalGapDp) {
        this.horizontalGapDp = horizontalGapDp;
        this.verticalGapDp = verticalGapDp;
    }

    static int px(View view, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = position % spanCount;
        int hGap = px(view, horizontalGapDp);
        outRect.left = column * hGap / spanCount;
        outRect.right = hGap - (column + 1) * hGap / spanCount;
        outRect.top = position >= spanCount ? px(view, verticalGapDp) : 0;
    }
}
