package com.pelrorex.device.util.schedule;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The calendar sync's update: only the days that changed go to the watch, in date order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleDiffUtilTest {

    @Test
    public void sendsChangedAddedAndDeletedDaysInDateOrder() throws Exception {
        JSONArray origin = new JSONArray("[{\"20240106\":[{\"id\":2,\"st\":300,\"en\":400}]},"
                + "{\"20240105\":[{\"id\":1,\"st\":100,\"en\":200}]},"
                + "{\"20240107\":[{\"id\":3,\"st\":500,\"en\":600}]}]");
        JSONArray changed = new JSONArray("[{\"20240105\":[{\"id\":1,\"st\":150,\"en\":200}]},"
                + "{\"20240104\":[{\"id\":4,\"st\":10,\"en\":20}]},"
                + "{\"20240107\":[{\"id\":3,\"st\":500,\"en\":600}]}]");

        JSONArray diff = ScheduleDiffUtil.INSTANCE.getDiffJsonArray(origin, changed);

        assertEquals("[{\"20240104\":[{\"id\":4,\"st\":10,\"en\":20}]},"
                + "{\"20240105\":[{\"id\":1,\"st\":150,\"en\":200}]},"
                + "{\"20240106\":[]}]", diff.toString());
    }

    @Test
    public void sendsNothingWhenNoDayChanged() throws Exception {
        JSONArray origin = new JSONArray("[{\"20240105\":[{\"id\":1,\"st\":100,\"en\":200}]}]");
        // the times compare by their text, so a Long read back from the file equals the Integer
        JSONArray same = new JSONArray().put(new org.json.JSONObject().put("20240105",
                new JSONArray().put(new org.json.JSONObject().put("id", 1).put("st", 100L).put("en", 200L))));

        assertEquals(0, ScheduleDiffUtil.INSTANCE.getDiffJsonArray(origin, same).length());
    }

    @Test
    public void sendsEverythingTheFirstTime() throws Exception {
        JSONArray events = new JSONArray("[{\"20240105\":[{\"id\":1}]}]");

        assertEquals(events.toString(), ScheduleDiffUtil.INSTANCE.getDiffJsonArray(new JSONArray(), events).toString());
    }
}
