package com.pelrorex.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrorex.device.model.EmergencyCallRecordInfo;
import com.videogo.http.bean.v3.common.MsgTypeResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.TimeZone;

/** The emergency-call records: one page of the cloud's messages turned into the watch's call records. */
public class EmergencyCallRecordsDataUtilsTest {

    private TimeZone savedZone;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    private static MsgTypeResp.Message message(long time, String customerInfo) {
        MsgTypeResp.Message message = new MsgTypeResp.Message();
        message.setTime(time);
        if (customerInfo != null) {
            MsgTypeResp.Message.Ext ext = new MsgTypeResp.Message.Ext();
            ext.setCustomerInfo(customerInfo);
            message.setExt(ext);
        }
        return message;
    }

    @Test
    public void pageGivesRecordsAndTheNextPagesStart() {
        MsgTypeResp page = new MsgTypeResp();
        page.setHasNext(true);
        page.getMessage().add(message(300L, "{\"sosMode\":\"2\",\"time\":\"1700000000\",\"phone\":\"13800000000\",\"hr\":\"80\"}"));
        page.getMessage().add(message(200L, ""));
        // a message without ext is skipped; the next page starts after the last message
        page.getMessage().add(message(100L, null));
        page.getMessage().add(message(50L, "{\"sosMode\":\"1\",\"time\":\"1700000100\"}"));

        List<EmergencyCallRecordInfo> records = EmergencyCallRecordsDataUtils.INSTANCE.getEmergencyCallRecords(page);

        assertEquals(2, records.size());
        assertEquals("1", records.get(1).getEmergencyCallType());
        EmergencyCallRecordInfo record = records.get(0);
        assertEquals("2", record.getEmergencyCallType());
        assertEquals("13800000000", record.getEmergencyCallPhoneNumber());
        assertEquals("2023/11/14 22:13", record.getEmergencyCallTime());
        assertTrue(EmergencyCallRecordsDataUtils.INSTANCE.hasMoreMsg());
        assertEquals(50L, EmergencyCallRecordsDataUtils.INSTANCE.getLastMsgTime());

        // an empty last page: no more pages, and the start of the next stays where it was
        MsgTypeResp empty = new MsgTypeResp();
        assertTrue(EmergencyCallRecordsDataUtils.INSTANCE.getEmergencyCallRecords(empty).isEmpty());
        assertFalse(EmergencyCallRecordsDataUtils.INSTANCE.hasMoreMsg());
        assertEquals(50L, EmergencyCallRecordsDataUtils.INSTANCE.getLastMsgTime());
    }
}
