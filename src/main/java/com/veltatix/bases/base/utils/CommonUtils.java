/*
 * Static helpers that build GradientDrawable backgrounds from a fill color, corner radius and
 * stroke, plus collection checks that accept null.
 */
package com.veltatix.bases.base.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.Collection;

public class CommonUtils {

    public static Drawable getRadiusDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // A color of -1 leaves the drawable without a fill; because opaque white 0xFFFFFFFF is -1
        // as an int, it also gets no fill.
        if (color != -1) {
            drawable.setColor(color);
        }
        if (radius > 0) {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }


    public static Drawable getRadiusDrawable(int strokeLineWidth, int color, int radius, int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        if (bgColor != -1) {
            drawable.setColor(bgColor);
        }
        if (radius > 0) {
            drawable.setCornerRadius(radius);
        }
        // The stroke is added only for a positive width, and color is used only as the stroke
        // color.
        if (strokeLineWidth > 0) {
            drawable.setStroke(strokeLineWidth, color);
        }
        return drawable;
    }

    public static <T extends Collection> boolean isEmpty(T collection) {
        return collection == null || collection.isEmpty();
    }


    /**
     * Returns true only for 0 <= index < size; for example, a list of size 3 accepts 0 to 2, and a
     * null collection returns false.
     */
    public static <T extends Collection> boolean isIndexAvailable(int index, T collection) {
        if (collection == null) {
            return Boolean.FALSE;
        }
        return index >= 0 && index < collection.size();
    }

}
