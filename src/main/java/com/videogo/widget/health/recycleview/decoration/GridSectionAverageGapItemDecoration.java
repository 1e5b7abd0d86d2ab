package com.videogo.widget.health.recycleview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videogo.widget.health.recycleview.adapter.BaseSectionQuickAdapter;

/**
 * Even gaps in a sectioned grid (in dp): between the cells of a section, and padding at the
 * section's left and right edges and above and below its cells; headers span the row untouched.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float sectionEdgeHPaddingDp;
    private final float sectionEdgeVPaddingDp;

    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp,
                                               float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position < 0 || adapter == null || !(parent.getLayoutManager() instanceof GridLayoutManager)
                || adapter.getItemViewType(position) == BaseSectionQuickAdapter.SECTION_HEADER_VIEW) {
            return;
        }
        int headerPosition = position;
        while (headerPosition >= 0 && adapter.getItemViewType(headerPosition) != BaseSectionQuickAdapter.SECTION_HEADER_VIEW) {
            headerPosition--;
        }
        int index = position - headerPosition - 1;
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = index % spanCount;
        int edge = GridGapItemDecoration.px(view, sectionEdgeHPaddingDp);
        int gap = GridGapItemDecoration.px(view, gapHorizontalDp);
        // Every cell takes the same share of the edges and gaps, so the cells stay equally wide.
        int share = (2 * edge + (spanCount - 1) * gap) / spanCount;
        outRect.left = edge + column * (gap - share);
        outRect.right = share - outRect.left;
        outRect.top = index < spanCount ? GridGapItemDecoration.px(view, sectionEdgeVPaddingDp) : GridGapItemDecoration.px(view, gapVerticalDp);
        int sectionEnd = position + 1;
        while (sectionEnd < adapter.getItemCount() && adapter.getItemViewType(sectionEnd) != BaseSectionQuickAdapter.SECTION_HEADER_VIEW) {
            sectionEnd++;
        }
        int count = sectionEnd - headerPosition - 1;
        boolean lastRow = index >= count - ((count - 1) % spanCount + 1);
        outRect.bottom = lastRow ? GridGapItemDecoration.px(view, sectionEdgeVPaddingDp) : 0;
    }
}
