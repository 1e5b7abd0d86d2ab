package com.oblatix.design.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The design kit's wheel pickers, as the settings screens open them (a birthday, a value from a
 * list): each opens on the given selection and hands the turned one to its listener on confirm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelPickersTest {

    /**
     * The date picker pads a bare month and day, offers the days of the month on the wheels
     * (29 in a leap February, 28 in another, 30 or 31), and moves a day the month lacks to the 1st.
     */
    @Test
    public void aDateOpensOnItsDayAndTheDayStaysInTheMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        EDSelectDateDialog dialog = new EDSelectDateDialog(activity, "Birthday", null,
                new String[]{"2000", "2", "29"}, new EDSelectDateDialog.OnDateSelectListener() {
            @Override
            public void onSelect(EDSelectDateDialog d, String[] date) {
                picked.add(String.join("-", date));
            }

            @Override
            public void onCanceled() {
                picked.add("cancelled");
            }
        });
        dialog.show();
        assertEquals(29, dialog.wheel3.getAdapter().getItemsCount());
        dialog.confirmBtn.performClick();

        // 1900 is no leap year: February has 28 days, and the 29th becomes the 1st
        dialog.wheel1.setCurrentItem(dialog.yearData.indexOf("1900"));
        assertEquals(28, dialog.wheel3.getAdapter().getItemsCount());
        dialog.confirmBtn.performClick();

        // from the 31st of March to April, which has 30 days
        dialog.wheel2.setCurrentItem(2);
        dialog.wheel3.setCurrentItem(30);
        dialog.wheel2.setCurrentItem(3);
        assertEquals(30, dialog.wheel3.getAdapter().getItemsCount());
        dialog.confirmBtn.performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("2000-02-29", "1900-02-01", "1900-04-01", "cancelled"), picked);
    }

    @Test
    public void aListValueOpensSelectedAndTheTurnedOneIsConfirmed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        EDSelectSingleListDialog dialog = new EDSelectSingleListDialog(activity, "Goal", null, false, "8000",
                new String[]{"6000", "8000", "10000"}, new EDSelectSingleListDialog.OnResultSelectListener() {
            @Override
            public void onSelect(EDSelectSingleListDialog d, String result) {
                picked.add(result);
            }

            @Override
            public void onCanceled() {
                picked.add("cancelled");
            }
        });
        dialog.show();
        dialog.confirmBtn.performClick();
        dialog.wheel1.setCurrentItem(2);
        dialog.confirmBtn.performClick();

        assertEquals(Arrays.asList("8000", "10000"), picked);
    }
}
