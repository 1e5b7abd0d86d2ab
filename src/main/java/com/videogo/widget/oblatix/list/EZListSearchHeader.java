/*
 * Builds a plain search bar container: it inflates the search header layout as its single child,
 * then gives itself 15dp horizontal and 10dp vertical padding and a white background. initViews is
 * called after inflation but looks up no views, so the header keeps no references to its child
 * views.
 */
package com.videogo.widget.oblatix.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oblatix.library.view.R;
import com.videogo.widget.Utils;

/**
 * 搜索栏，常用于返回值列表的头部
 */
public class EZListSearchHeader extends FrameLayout {
    /**
     * 构造一个搜索栏
     * @see LayoutParams
     */
    public EZListSearchHeader(Context context) {
        this(context, null);
    }

    /**
     * 构造一个搜索栏
     * @see LayoutParams
     */
    public EZListSearchHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造一个搜索栏
     * @see LayoutParams
     */
    public EZListSearchHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.oblatix_list_search_header, this, false);
        super.addView(view);
        initViews(view);

        int spacingVerticalPx = Utils.dp2px(context, 10);
        int spacingHorizontalPx = Utils.dp2px(context, 15);
        // Padding is applied to this container, around the inflated child.
        setPadding(spacingHorizontalPx, spacingVerticalPx, spacingHorizontalPx, spacingVerticalPx);
        setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    public final void initViews(View view) {

    }
}
