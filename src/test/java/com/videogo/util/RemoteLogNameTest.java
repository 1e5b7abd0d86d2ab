package com.videogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The names that uploaded xlog files get at the cloud: who sent them, from which log, at most 60 characters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteLogNameTest {

    @Test
    public void aLogIsNamedByItsUserAndSourceAndKeepsItsSourceWhenTooLong() {
        assertEquals("1234567890abcdef-13900000001_android_20261215.xlog",
                LogFileUploadUtil.buildRemoteXlogName("1234567890abcdefXYZ", "13900000001", "main_20261215.xlog"));
        assertEquals("unknown-unknown_autofail_android_20261215.xlog",
                LogFileUploadUtil.buildRemoteXlogName("", null, "20261215.xlog", "autofail"));

        String longPhone = "8613900000001000000000000000000000000000000000000";
        String cut = LogFileUploadUtil.buildRemoteXlogName("user1", longPhone, "main_app.xlog");
        assertEquals(60, cut.length());
        assertTrue(cut.endsWith("_android_app.xlog"));

        String source = "main_" + "x".repeat(60) + ".xlog";
        assertEquals(source.substring(5), LogFileUploadUtil.buildRemoteXlogName("user1", "139", source));
    }
}
