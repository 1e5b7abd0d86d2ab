package com.veltatix.video.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.veltatix.video.R;
import com.veltatix.video.player.view.bean.OperationBoxInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * On-canvas editing: the box around the edited caption or sticker turns taps and drags into the
 * edits that the preview's presenter makes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OperationBoxTest {
    private final List<String> events = new ArrayList<>();
    private OperationBox box;

    @Before
    public void setUp() {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        box = new OperationBox(RuntimeEnvironment.getApplication());
        box.update(new OperationBoxInfo()
                .setCornerPointList(Arrays.asList(new PointF(100, 100), new PointF(100, 300), new PointF(400, 300), new PointF(400, 100)))
                .setInsidePointList(Arrays.asList(Arrays.asList(new PointF(110, 110), new PointF(110, 190), new PointF(390, 190), new PointF(390, 110)),
                        Arrays.asList(new PointF(110, 210), new PointF(110, 290), new PointF(390, 290), new PointF(390, 210))))
                .setFirstQuadrantIcon(R.mipmap.delete)
                .setFourthQuadrantIcon(R.mipmap.scale)
                .setScaleQuadrant(4));
        box.changeBoxVisibility(true);
        box.setOperationListener(new OperationBox.OperationListener() {
            @Override
            public void onClickOther(boolean inside, PointF point) {
                events.add("click " + inside + " item " + box.getInsideIndex(point));
            }

            @Override
            public void onClickCorner(int type, PointF down) {
                events.add("corner " + type);
            }

            @Override
            public void onTranslate(PointF down, PointF moveTo, PointF center) {
                events.add("move " + (int) (moveTo.x - down.x) + "," + (int) (moveTo.y - down.y));
            }

            @Override
            public void onRotationAndScale(float rotation, float scale, PointF pivot) {
                events.add("scale " + Math.round(scale * 100) + " about " + (int) pivot.x + "," + (int) pivot.y);
            }
        });
    }

    private void touch(float... points) {
        long time = SystemClock.uptimeMillis();
        box.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        for (int i = 2; i < points.length; i += 2) {
            box.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
        }
        int last = points.length - 2;
        box.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
    }

    @Test
    public void tapsAndDragsBecomeEdits() {
        touch(102, 98);
        touch(250, 250);
        touch(20, 20);
        touch(200, 200, 260, 230);
        // The scale corner at the right bottom, dragged away from the middle (250, 200).
        touch(400, 300, 550, 400);
        assertEquals(Arrays.asList("corner 1", "click true item 1", "click false item -1", "move 60,30", "scale 200 about 250,200"), events);
    }

    @Test
    public void aHiddenBoxOnlyTellsTapsAsOutside() {
        box.changeBoxVisibility(false);
        assertFalse(box.isVisible());
        touch(102, 98);
        touch(250, 250, 300, 300);
        assertEquals(Arrays.asList("click false item -1"), events);
        assertTrue(box.insideOperationBox(box.getBoxInfo().getCornerPointList(), 250, 250));
    }
}
