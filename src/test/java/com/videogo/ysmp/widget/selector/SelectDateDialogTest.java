package com.videogo.ysmp.widget.selector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mini-programs' date picker: the day wheel follows the month, and confirm hands on the date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectDateDialogTest {

    private String[] picked;

    private SelectDateDialog show(String... initial) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectDateDialog dialog = new SelectDateDialog(activity, "Date", null, initial, 2000, 2030,
                new SelectDateDialog.OnDateSelectListener() {
                    @Override
                    public void onSelect(SelectDateDialog d, String[] selected) {
                        picked = selected;
                    }

                    @Override
                    public void onCanceled() {
                    }
                });
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmHandsOnTheChosenDate() {
        SelectDateDialog dialog = show("2024", "03", "15");

        dialog.confirmTv.performClick();

        assertArrayEquals(new String[]{"2024", "03", "15"}, picked);
    }

    @Test
    public void aDayPastTheNewMonthsEndGoesBackToTheFirst() {
        SelectDateDialog dialog = show("2023", "01", "31");

        dialog.wheel2.setCurrentItem(1);
        dialog.confirmTv.performClick();

        assertEquals(28, dialog.wheel3.getAdapter().getItemsCount());
        assertArrayEquals(new String[]{"2023", "02", "01"}, picked);
    }

    @Test
    public void februaryOfALeapYearHas29Days() {
        SelectDateDialog dialog = show("2024", "02", "10");

        assertEquals(29, dialog.wheel3.getAdapter().getItemsCount());
        dialog.wheel1.setCurrentItem(dialog.yearList.indexOf("2023"));
        assertEquals(28, dialog.wheel3.getAdapter().getItemsCount());
    }
}
