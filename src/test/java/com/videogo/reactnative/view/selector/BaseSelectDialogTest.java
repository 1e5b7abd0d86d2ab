package com.videogo.reactnative.view.selector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;

import com.videogo.data.DataTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom picker's base: a tap on its cancel view, like a tap outside it, closes it and tells its
 * listener of one cancel.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BaseSelectDialogTest {

    @Before
    public void startProgram() throws Exception {
        DataTestSupport.startProgram();
    }

    @Test
    public void aTapOnCancelReportsOneCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        BaseSelectDialog dialog = new BaseSelectDialog(activity);
        dialog.show();
        dialog.initBaseListener(() -> heard.add("cancelled"));
        dialog.cancelTv.performClick();
        shadowMainLooper().idle();
        assertEquals("[cancelled]", heard.toString());

        dialog.show();
        dialog.cancel();
        shadowMainLooper().idle();
        assertEquals("[cancelled, cancelled]", heard.toString());
    }
}
