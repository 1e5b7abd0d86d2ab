package com.pelrorex.device.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.videogo.http.bean.v3.health.DialFileGroupInfo.DialFileInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The watch faces' shared state: which dial is in use on the watch and which are installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchDialDataControllerTest {

    private final WatchDialDataController dials = WatchDialDataController.INSTANCE;

    private static DialFileInfo dial(String id) {
        DialFileInfo info = new DialFileInfo();
        info.dialId = id;
        info.dialName = "dial " + id;
        info.localVersion = "1.0";
        return info;
    }

    @After
    public void tearDown() {
        dials.clearAll();
    }

    @Test
    public void switchingTheDialInUseMovesTheMarkAndTellsTheScreens() {
        DialFileInfo first = dial("a");
        DialFileInfo second = dial("b");
        List<DialFileInfo[]> changes = new ArrayList<>();
        dials.addCurrentUsedDialChangedListener((previous, current) -> changes.add(new DialFileInfo[]{previous, current}));

        dials.setCurrentUseDialInfo(first);
        dials.setCurrentUseDialInfo(second);
        // the same dial again (equal by its id) changes nothing
        dials.setCurrentUseDialInfo(dial("b"));

        assertFalse(first.isInUse);
        assertTrue(second.isInUse);
        assertSame(second, dials.getCurrentUseDialInfo());
        assertEquals(2, changes.size());
        assertNull(changes.get(0)[0]);
        assertSame(first, changes.get(1)[0]);
        assertSame(second, changes.get(1)[1]);
    }

    @Test
    public void removingAnInstalledDialForgetsItsVersionAndTellsTheScreens() {
        DialFileInfo a = dial("a");
        DialFileInfo b = dial("b");
        dials.setMineInstalledDialInfoList(new ArrayList<>(Arrays.asList(a, b)));
        dials.addInstalledDialInfo(dial("a"));
        List<DialFileInfo> removed = new ArrayList<>();
        dials.addDialRemovedListener(removed::add);

        dials.removeInstalledDialInfo(a);

        assertEquals(Arrays.asList(b), dials.getMineInstalledDialInfoList());
        assertNull(a.localVersion);
        assertEquals(Arrays.asList(a), removed);
    }
}
