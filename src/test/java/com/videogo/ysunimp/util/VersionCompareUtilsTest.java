package com.videogo.ysunimp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/** Whether a uni bundle is newer than the installed one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionCompareUtilsTest {

    @Test
    public void partsCompareAsNumbers() {
        assertTrue(VersionCompareUtils.compareVersion("1.10.0", "1.9.9") > 0);
        assertTrue(VersionCompareUtils.compareVersion("105", "104") > 0);
        assertTrue(VersionCompareUtils.compareVersion("2.0", "2.0.1") < 0);
        assertEquals(0, VersionCompareUtils.compareVersion("3.1", "3.1.0"));
    }

    @Test
    public void anEmptyVersionIsTheOldest() {
        assertTrue(VersionCompareUtils.compareVersion("", "0.1") < 0);
        assertTrue(VersionCompareUtils.compareVersion("0.1", null) > 0);
    }
}
