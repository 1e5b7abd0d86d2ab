package com.ys7.sdk.devops.pc;

import static org.junit.Assert.assertEquals;

import com.videogo.data.DataTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Arrays;
import java.util.Map;

/**
 * A message from the PC, parsed as the PC-connect dialog parses each one it receives: whole numbers
 * written as 2.0 come back as longs, in a list as in a map.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MsgTest {

    @Test
    public void wholeNumbersInListsComeBackAsLongs() throws Exception {
        DataTestSupport.startProgram();
        Msg list = Msg.parse("{\"type\":\"update\",\"data\":[2.0,2.5,null]}");
        assertEquals(Arrays.asList(2L, 2.5, null), list.data);

        Msg map = Msg.parse("{\"type\":\"update\",\"data\":{\"ids\":[3.0]}}");
        assertEquals(Arrays.asList(3L), ((Map) map.data).get("ids"));
    }
}
