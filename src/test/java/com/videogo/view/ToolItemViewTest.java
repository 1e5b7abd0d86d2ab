package com.videogo.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import com.videogo.data.DataTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The tool bar's item: a left padding set on it moves the item's content. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ToolItemViewTest {

    @Before
    public void startProgram() throws Exception {
        DataTestSupport.startProgram();
    }

    @Test
    public void aLeftPaddingMovesTheItemsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolItemView item = new ToolItemView(activity);

        item.setPaddingLeft(16f);
        assertEquals(16, ((LinearLayout.LayoutParams) item.getChildAt(0).getLayoutParams()).leftMargin);
    }
}
