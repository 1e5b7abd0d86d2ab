/*
 * Static helpers for null-tolerant emptiness and index checks on collections and maps, and for
 * building GradientDrawable shapes with optional fill, rounded corners and stroke.
 */
package com.veltatix.video.base.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.Collection;
import java.util.Map;

public class CommonUtils {


    public static <T extends Collection> boolean isEmpty(T collection) {
        return null == collection || collection.isEmpty();
    }

    public static <T extends Map> boolean isEmpty(T map) {
        return null == map || map.isEmpty();
    }

    /**
     * True only for a non-null collection with 0 <= index < size; for example, index 3 on a size-3
     * list gives false.
     */
    public static <T extends Collection> boolean isIndexAvailable(int index, T collection) {
        return null != collection && index >= 0 && index < collection.size();
    }




    public static Drawable getRadiusDrawable(int stroke_width, int stroke_color, int corner_radius, int fill_color) {
        GradientDrawable gd = new GradientDrawable();
        // -1 skips the fill, leaving the drawable's default color.
        if (fill_color != -1) {
            gd.setColor(fill_color);
        }
        if (corner_radius > 0) {
            gd.setCornerRadius(corner_radius);
        }
        if (stroke_width > 0) {
            gd.setStroke(stroke_width, stroke_color);
        }



        return gd;
    }


    /**
     * Always sets the fill, unlike the four-argument version, and never adds a stroke.
     */
    public static Drawable getRadiusDrawable(int corner_radius, int fill_color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fill_color);

        if (corner_radius > 0) {
            gd.setCornerRadius(corner_radius);
        }

        return gd;
    }
}
