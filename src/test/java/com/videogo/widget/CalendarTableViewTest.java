package com.videogo.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The week table: a tap on a weekday's hour cell selects it, and the next drawing highlights it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarTableViewTest {

    @Test
    public void aTappedCellIsDrawnHighlighted() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarTableView week = new CalendarTableView(screen, null);
        week.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        week.layout(0, 0, 1000, 800);
        week.draw(new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)));

        // Cells are 100 x 100: this is the Tuesday row, the column from 6 to 9 o'clock.
        long now = SystemClock.uptimeMillis();
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 350, 250, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 350, 250, 0));

        Bitmap shot = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        week.draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(350, 220));
    }
}
