package com.veltatix.video.myvideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.bean.MediaSection;
import com.veltatix.video.base.bean.MediaTag;
import com.veltatix.video.myvideo.adapter.MediaSelectedFillAdapter;
import com.veltatix.video.myvideo.bean.MeidaClip;
import com.veltatix.video.myvideo.fragment.presenter.MediaPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The rules the media pickers rest on: the device's media grouped by day, newest first, each item
 * tagged with its tab and place; and a template's slots filled in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPickingRulesTest {

    @Test
    public void groupsTheMediaByDayNewestFirstAndTagsEachItem() {
        MediaData older = media("/a.mp4", day(2026, 1, 2, 9));
        MediaData newest = media("/b.mp4", day(2026, 1, 3, 8));
        MediaData sameDayEarlier = media("/c.jpg", day(2026, 1, 3, 7));
        List<MediaSection> sections = MediaPresenter.group(new ArrayList<>(Arrays.asList(older, sameDayEarlier, newest)), 1);

        assertEquals(5, sections.size());
        assertTrue(sections.get(0).isHeader);
        assertEquals("/b.mp4", sections.get(1).t.getPath());
        assertEquals("/c.jpg", sections.get(2).t.getPath());
        assertTrue(sections.get(3).isHeader);
        assertEquals("/a.mp4", sections.get(4).t.getPath());
        MediaTag tag = (MediaTag) sections.get(4).t.getTag();
        assertEquals(1, tag.getType());
        assertEquals(4, tag.getIndex());
    }

    @Test
    public void fillsTheSlotsInOrderAndFreesADeletedOne() {
        MediaSelectedFillAdapter adapter = new MediaSelectedFillAdapter();
        adapter.setNewData(new ArrayList<>(Arrays.asList(new MeidaClip().setDuration(1000000).setFilePath(""),
                new MeidaClip().setDuration(2000000).setFilePath(""))));
        assertEquals(0, adapter.getSelectedPosition());

        adapter.setSelected(media("/a.mp4", 0).setThumbPath("/a.mp4"), 0);
        assertEquals(1, adapter.getSelectedPosition());
        adapter.setSelected(media("/a.mp4", 0).setThumbPath("/a.mp4"), 1);
        assertEquals(-1, adapter.getSelectedPosition());

        // The media stays picked while another slot still holds it.
        adapter.deleteClip(0);
        assertEquals(0, adapter.getSelectedPosition());
        assertFalse(adapter.isDifferentMedia("/a.mp4"));
        adapter.deleteClip(1);
        assertTrue(adapter.isDifferentMedia("/a.mp4"));
    }

    private static MediaData media(String path, long date) {
        return new MediaData().setPath(path).setThumbPath(path).setType(path.endsWith(".jpg") ? 2 : 1).setDate(date);
    }

    private static long day(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, 0, 0);
        return calendar.getTimeInMillis();
    }
}
