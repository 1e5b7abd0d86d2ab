package com.videogo.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.oblatix.library.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The list-like layout: its rows are built from an adapter and the gaps between them take the divider colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdapterLinearLayoutTest {

    @Test
    public void theGapBetweenTwoRowsIsPaintedInTheDividerColour() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AdapterLinearLayout list = new AdapterLinearLayout(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dividerColor, "#ff0000").addAttribute(R.attr.dividerHeight, "10px").build());
        list.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, new String[] {"one", "two"}));
        FrameLayout page = new FrameLayout(screen);
        page.addView(list);
        page.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 200, 400);

        Bitmap shot = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(100, list.getChildAt(1).getTop() - 5));
    }
}
