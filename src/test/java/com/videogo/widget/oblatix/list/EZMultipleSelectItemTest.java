package com.videogo.widget.oblatix.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.videogo.data.DataTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The multiple-select list item: its name keeps the line limit it is given. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EZMultipleSelectItemTest {

    @Before
    public void startProgram() throws Exception {
        DataTestSupport.startProgram();
    }

    @Test
    public void theNameKeepsItsLineLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EZMultipleSelectItem item = new EZMultipleSelectItem(activity);
        assertEquals(2, item.nameTextView.getMaxLines());

        item.setNameTextLines(3);
        assertEquals(3, item.nameTextView.getMaxLines());
    }
}
