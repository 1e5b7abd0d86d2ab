package com.videogo.ysmp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Color;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reading a mini-program call's arguments in both protocols. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamUtilTest {

    @Test
    public void aNewProtocolCallCarriesItsArgumentsUnderParams() {
        JavaOnlyMap inner = JavaOnlyMap.of("deviceSerial", "D1", "channelNo", 2);
        ReadableMap call = JavaOnlyMap.of("appIdentify", "demo_1", "params", inner);

        assertSame(inner, ParamUtil.getParam(call));
        assertEquals("demo_1", ParamUtil.getAppIdentify(call));
        assertEquals("D1", ParamUtil.getDeviceSerial(call));
        assertEquals(2, ParamUtil.getChannelNo(call));
    }

    @Test
    public void anOldProtocolCallHoldsItsArgumentsItself() {
        ReadableMap call = JavaOnlyMap.of("deviceSerial", "D2");

        assertSame(call, ParamUtil.getParam(call));
        assertEquals("", ParamUtil.getAppIdentify(call));
        assertEquals("D2", ParamUtil.getDeviceSerial(call));
    }

    @Test
    public void aMissingOrMistypedValueGivesTheDefault() {
        ReadableMap map = JavaOnlyMap.of("count", "three", "flag", "yes");

        assertEquals(7, ParamUtil.getIntWithDefaultValue(map, "count", 7));
        assertFalse(ParamUtil.getBoolean(map, "flag"));
        assertEquals("x", ParamUtil.getStringWithDefaultValue(map, "absent", "x"));
        assertEquals(Integer.valueOf(Color.RED), ParamUtil.parseColor("not a colour", Color.RED));
        assertEquals(Integer.valueOf(Color.BLUE), ParamUtil.parseColor("#0000FF", Color.RED));
    }
}
