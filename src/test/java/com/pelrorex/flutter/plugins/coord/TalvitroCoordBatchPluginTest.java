package com.pelrorex.flutter.plugins.coord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.utils.CoordinateConverter;
import com.pelrorex.flutter.FlutterChannelSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** Dart's track points (lat/lng pairs) turned into the map's coordinates through the host's coordinate channel. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TalvitroCoordBatchPluginTest {
    private MethodChannel dart;

    @Before
    public void openHost() {
        FlutterChannelSupport.startProgram();
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/sport"), "ez_talvitro/coord_batch");
    }

    private Object transform(Object coords, Object fromType) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        args.put("coords", coords);
        args.put("fromType", fromType);
        return FlutterChannelSupport.call(dart, "transformBatch", args);
    }

    @Test
    public void gpsPointsComeBackAsMapPointsInTheirOrder() throws Exception {
        double[] track = {39.9087, 116.3975, 31.2304, 121.4737};
        double[] converted = (double[]) transform(track, CoordinateConverter.CoordType.GPS.ordinal());

        assertEquals(4, converted.length);
        for (int p = 0; p < 2; p++) {
            double[] gcj = CoordinateConverter.wgs84ToGcj02(track[2 * p], track[2 * p + 1]);
            double[] expected = CoordinateConverter.gcj02ToBd09(gcj[0], gcj[1]);
            assertArrayEquals(expected, new double[] {converted[2 * p], converted[2 * p + 1]}, 1e-9);
            // the map's datum lies some hundred metres north-east of GPS in China
            assertTrue(converted[2 * p] > track[2 * p] && converted[2 * p + 1] > track[2 * p + 1]);
        }
    }

    @Test
    public void aBatchThatIsEmptyOddOrOfAnUnknownTypeIsAnsweredWithoutConverting() throws Exception {
        assertEquals(0, ((double[]) transform(new double[0], 99)).length);
        assertTrue(((String) transform(new double[] {39.9, 116.4, 31.2}, 0)).startsWith("badCoords"));
        assertTrue(((String) transform(new java.util.ArrayList<>(), 0)).startsWith("badCoords"));
        assertTrue(((String) transform(new double[] {39.9, 116.4}, 99)).startsWith("unsupportedFromType"));
        assertTrue(((String) transform(new double[] {39.9, 116.4}, "GPS")).startsWith("badFromType"));
        assertTrue(((String) transform(new double[200_002], 0)).startsWith("tooManyPoints"));
        assertTrue(((String) FlutterChannelSupport.call(dart, "transformBatch", "39.9,116.4")).startsWith("badArguments"));
        assertEquals("notImplemented", FlutterChannelSupport.call(dart, "transform", null));
    }
}
