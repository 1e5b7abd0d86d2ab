package com.oblatix.ezdesign.widget.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.oblatix.ezdesign.R;
import com.oblatix.ezdesign.basic.EDSwitch;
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
 * The design kit's list row with a switch: a toggle of the switch reaches the model's status
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EDOperationItemTest {

    @Before
    public void startProgram() throws Exception {
        DataTestSupport.startProgram();
    }

    @Test
    public void aToggleOfTheSwitchReachesTheModelsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<EDSwitch.SwitchStatus> heard = new ArrayList<>();
        EDOperationItemModel model = new EDOperationItemModel();
        model.setTitle("Notifications");
        model.setShowSwitch(true);
        model.setSwitchStatusChangeListener((view, status) -> heard.add(status));
        EDOperationItem item = new EDOperationItem(activity);
        item.bindItem(model);

        EDSwitch toggle = item.findViewById(R.id.ed_item_switch);
        toggle.performClick();
        toggle.performClick();
        assertEquals("[ON, OFF]", heard.toString());
    }
}
