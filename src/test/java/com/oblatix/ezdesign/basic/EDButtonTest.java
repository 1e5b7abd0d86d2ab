package com.oblatix.ezdesign.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.oblatix.ezdesign.R;
import com.oblatix.ezdesign.widget.EDDialogEmptyView;
import com.videogo.data.DataTestSupport;
import com.videogo.main.HealthApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The design kit's button: while loading it shows the loading animation in place of its text and is not enabled; back to normal it shows its text and is enabled again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EDButtonTest {

    @Test
    public void aLoadingButtonIsDisabledUntilItIsNormalAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EDButton button = new EDButton(activity);
        activity.setContentView(button);
        button.setMButtonText("Save");

        button.setMButtonState(EDButton.ButtonState.LOADING);
        assertEquals(View.GONE, button.findViewById(R.id.tv_btn_text).getVisibility());
        assertEquals(View.VISIBLE, button.findViewById(R.id.lav_loading).getVisibility());
        assertFalse(button.isEnabled());

        button.setMButtonState(EDButton.ButtonState.NORMAL);
        assertEquals(View.VISIBLE, button.findViewById(R.id.tv_btn_text).getVisibility());
        assertTrue(button.isEnabled());
    }

    /** A button inflated from a layout keeps the size of its type, not the layout's wrap_content. */
    @Test
    @Config(application = HealthApplication.class)
    @LazyApplication(LazyLoad.ON)
    public void aButtonFromALayoutKeepsItsSize() throws Exception {
        DataTestSupport.startProgram();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EDButton button = new EDDialogEmptyView(activity).findViewById(R.id.ed_button);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.dp_48), button.getLayoutParams().height);
    }
}
