package com.videogo.reactnative.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.videogo.data.DataTestSupport;
import com.videogo.reactnative.bean.RectangleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;

/**
 * A region of the area editor follows the user's finger only while it is editable; out of editing a
 * touch just selects it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MovableEditableTextViewTest {

    @Test
    public void aDragOutOfEditingSelectsTheRegionAndLeavesItInPlace() throws Exception {
        DataTestSupport.startProgram();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditAreaRelativeLayout areas = new EditAreaRelativeLayout(activity);
        activity.setContentView(areas);
        RectangleBean bean = new RectangleBean();
        bean.setWidth(200);
        bean.setHeight(100);
        bean.setStartX(100);
        bean.setStartY(100);
        ArrayList<RectangleBean> list = new ArrayList<>();
        list.add(bean);
        areas.setListData(list);
        shadowMainLooper().idle();
        MovableEditableTextView region = areas.textViews.get(0);
        region.setEditable(false);

        // pressed in the middle, away from the corners, and dragged 60 right and 40 down
        long time = SystemClock.uptimeMillis();
        region.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        region.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 160, 90, 0));

        assertTrue(region.isSelected());
        assertEquals(100, region.getLeft());
        assertEquals(100, region.getTop());
    }
}
