/*
 * Draws a styled TextView, a title over a background drawable, into a bitmap. The constructor sets
 * up one shared view. Each makeIcon overload may set its text, then calls makeIcon(Drawable),
 * which measures, lays out and draws the view onto a new transparent bitmap. Because the view is
 * shared, a title from one call stays for later calls that pass none.
 */
package com.videogo.baidumap.clusterutil.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.videogo.baidumap.R;

public class IconGenerator {

    public final Context context;
    public TextView iconView;

    /**
     * Left padding of 16 dp is converted to pixels. The text size is read as a pixel dimension, so
     * it is applied without further scaling.
     */
    public IconGenerator(Context context) {
        this.context = context;

        iconView = new TextView(context);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        iconView.setBackgroundResource(R.drawable.map_vedio_ico);
        iconView.setTextColor(Color.WHITE);
        iconView.setPadding(Utils.dip2px(context, 16), 0, 0, 0);
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.f5));
    }

    /**
     * Creates a styled bitmap representing the given icon.
     */
    public Bitmap makeIcon(String title, Drawable drawable) {
        if (iconView != null) {
            iconView.setText(title);
        }

        return makeIcon(drawable);
    }

    public Bitmap makeIcon(String title) {
        if (iconView != null) {
            iconView.setText(title);
        }

        return makeIcon();
    }

    public Bitmap makeIcon() {
        // Loads the same resource the constructor set, so this overload draws the current text on
        // the default background.
        Drawable drawable = context.getResources().getDrawable(R.drawable.map_vedio_ico);
        return makeIcon(drawable);
    }

    public Bitmap makeIcon(Drawable drawable) {

        iconView.setBackgroundDrawable(drawable);
        // UNSPECIFIED specs let the view report its natural size from text, padding and
        // background. If either measured side is 0, createBitmap throws IllegalArgumentException.
        final int specw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int spech = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        iconView.measure(specw, spech);

        final int width = iconView.getMeasuredWidth();
        final int height = iconView.getMeasuredHeight();
        iconView.layout(0, 0, width, height);
        final Bitmap b =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.TRANSPARENT);
        Canvas c = new Canvas(b);

        iconView.draw(c);
        return b;
    }

}
