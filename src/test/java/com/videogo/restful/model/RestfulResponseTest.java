package com.videogo.restful.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.bean.resp.LoginInfoItem;
import com.videogo.restful.model.vod.RecentLoginInfoResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The legacy restful SDK's answers: a result code of 0 gives the data, any other code a server error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestfulResponseTest {

    @Test
    @SuppressWarnings("unchecked")
    public void recentSignInsAreReadFromTheSerializableFields() throws Exception {
        List<LoginInfoItem> items = (List<LoginInfoItem>) new RecentLoginInfoResp().paser("{\"resultCode\":0,"
                + "\"data\":[{\"useTime\":\"1700000000000\",\"location\":\"Hangzhou\",\"cuName\":\"Pixel 8\","
                + "\"ip\":\"10.0.0.7\",\"featureCode\":\"f1\"}]}");

        assertEquals(1, items.size());
        LoginInfoItem item = items.get(0);
        assertEquals("1700000000000", item.useTime);
        assertEquals("Hangzhou", item.location);
        assertEquals("Pixel 8", item.cuName);
        assertEquals("10.0.0.7", item.ip);
    }

    @Test
    public void aServerCodeBecomesAnErrorAboveTheWebBase() throws Exception {
        try {
            new RecentLoginInfoResp().paser("{\"resultCode\":1013,\"resultDes\":\"session expired\"}");
            fail("a non-zero result code must throw");
        } catch (VideoGoNetSDKException e) {
            assertEquals(101013, e.getErrorCode());
        }
    }
}
