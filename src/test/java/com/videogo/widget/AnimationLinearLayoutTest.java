package com.videogo.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sliding and the turning layout, declared empty on a screen and filled later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationLinearLayoutTest {

    private static void size(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, height);
    }

    @Test
    public void anEmptyLayoutIsSizedThenCentresItsFirstChild() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AnimationLinearLayout slide = new AnimationLinearLayout(screen);
        Animation3DLinearLayout turn = new Animation3DLinearLayout(screen);
        for (LinearLayout layout : new LinearLayout[] {slide, turn}) {
            layout.setOrientation(LinearLayout.VERTICAL);
            screen.setContentView(layout);
            size(layout, 300);
            layout.addView(new View(screen), new LinearLayout.LayoutParams(400, 100));
            size(layout, 400);
        }
        assertEquals(150, slide.topOffset);
        assertEquals(150, turn.topOffset);
    }
}
