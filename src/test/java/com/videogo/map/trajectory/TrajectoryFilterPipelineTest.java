package com.videogo.map.trajectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.videogo.map.trajectory.filter.TrajectoryFilterPipeline;
import com.videogo.map.trajectory.filter.TrajectoryFilterResult;
import com.videogo.map.trajectory.location.TrajectoryLocation;

import org.junit.Test;

/**
 * The rules that decide which fixes a recorded trajectory keeps, fed as the recording service
 * feeds them: the last kept fix (a pinned one at its anchor) is the reference of the next.
 */
public class TrajectoryFilterPipelineTest {
    private static final long T0 = 1_700_000_000L;

    private final TrajectoryFilterPipeline pipeline = TrajectoryFilterPipeline.createDefault();
    private TrajectoryLocation last;

    private static TrajectoryLocation fix(double latitude, float accuracy, long second) {
        return new TrajectoryLocation(latitude, 120.15, 12.0, accuracy, 2.0f, 0f, T0 + second,
                (T0 + second) * 1000L, 0L, 1, "wgs84");
    }

    /** A fix this many metres north of the start. */
    private static TrajectoryLocation north(double meters, float accuracy, long second) {
        return fix(30.25 + meters / 111_195.0, accuracy, second);
    }

    private TrajectoryFilterResult feed(TrajectoryLocation next) {
        TrajectoryFilterResult result = pipeline.evaluate(last, next);
        if (result.isAccepted()) {
            TrajectoryFilterResult.AnchorCoordinate anchor = result.getAnchorCoordinate();
            last = result.isPinned() && anchor != null
                    ? new TrajectoryLocation(anchor.getLatitude(), anchor.getLongitude(), 12.0, 5f, 2.0f, 0f,
                            next.getTimestamp(), next.getTimestampMs(), 0L, 1, "wgs84")
                    : next;
        }
        return result;
    }

    @Test
    public void keepsAWalkOnceMovementIsConfirmed() {
        int kept = 0;
        for (int i = 0; i < 20; i++) {
            TrajectoryFilterResult result = feed(north(i * 10.0, 5f, i * 5L));
            if (result.isAccepted() && !result.isPinned()) {
                kept++;
            }
        }
        // the first steps only confirm that the phone moves; every later step is kept
        assertTrue("kept " + kept, kept >= 17);
        assertEquals(30.25 + 190 / 111_195.0, last.getLatitude(), 1e-9);
    }

    @Test
    public void dropsInaccurateAndOutOfOrderFixes() {
        for (int i = 0; i < 6; i++) {
            feed(north(i * 10.0, 5f, i * 5L));
        }
        TrajectoryFilterResult inaccurate = pipeline.evaluateCandidate(north(60.0, 80f, 30L));
        assertFalse(inaccurate.isAccepted());
        assertEquals(TrajectoryFilterResult.RejectionReason.ACCURACY_OUT_OF_RANGE, inaccurate.getRejectionReason());
        assertFalse(feed(north(45.0, 5f, 20L)).isAccepted());
        assertFalse(pipeline.evaluateCandidate(fix(Double.NaN, 5f, 40L)).isAccepted());
    }

    @Test
    public void startsANewSegmentAfterALongGap() {
        for (int i = 0; i < 10; i++) {
            feed(north(i * 10.0, 5f, i * 5L));
        }
        // forty minutes later, past the thirty-minute segment break, far along the way
        boolean newSegment = false;
        for (int i = 0; i < 8; i++) {
            newSegment |= feed(north(800 + i * 10.0, 5f, 2400 + i * 5L)).isNewSegment();
        }
        assertTrue(newSegment);
    }
}
