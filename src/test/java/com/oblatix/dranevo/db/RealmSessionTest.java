package com.oblatix.dranevo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.videogo.model.v3.health.TemperatureInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local database: per-user files, daos, queries, transactions and their listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmSessionTest {

    private static final String FILE = "12345.health_module.realm";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DbManager.init(app);
    }

    private static TemperatureInfo info(String pid, String memberId, long time, int sync) {
        TemperatureInfo info = new TemperatureInfo();
        info.setPid(pid);
        info.setMemberId(memberId);
        info.setSerial("DEV1");
        info.setTime(time);
        info.setSync(sync);
        info.setBodyTemperature(36.5f);
        info.setErrorCode(7);
        return info;
    }

    @Test
    public void storesInTheNamedFileAndReadsBackAfterReopening() {
        RealmSession session = new RealmSession(FILE, new Object());
        session.beginTransaction();
        session.dao(TemperatureInfo.class).insertOrUpdate(Arrays.asList(
                info("a", "m1", 100, 0), info("b", "m1", 300, 1), info("c", "m2", 200, 0)));
        session.commitTransaction();
        session.close();

        DbManager.clearCache();
        assertTrue(app.getDatabasePath(FILE).exists());

        RealmSession reopened = new RealmSession(FILE, new Object());
        RealmDao<TemperatureInfo, ?> dao = reopened.dao(TemperatureInfo.class);
        assertEquals(3, dao.count());
        TemperatureInfo newest = dao.selectOne(new Query().equalTo("memberId", "m1").sort("time", false));
        assertEquals("b", newest.getPid());
        assertEquals(36.5f, newest.getBodyTemperature(), 0f);
        // @Ignore fields are not stored, as in Realm
        assertEquals(0, newest.getErrorCode());
        reopened.close();
    }

    @Test
    public void insertOrUpdateReplacesByPrimaryKeyAndQueriesFilterSortAndLimit() {
        RealmSession session = new RealmSession(FILE);
        RealmDao<TemperatureInfo, ?> dao = session.dao(TemperatureInfo.class);
        dao.insertOrUpdate(Arrays.asList(info("a", "m1", 100, 0), info("b", "m1", 300, 0),
                info("c", "m1", 200, 0), info("d", "m2", 150, 0)));
        dao.insertOrUpdate(info("a", "m1", 100, 1));

        assertEquals(4, dao.count());
        List<TemperatureInfo> unsynced = dao.select(new Query().equalTo("memberId", "m1")
                .equalTo("sync", 0).sort("time", true), 1);
        assertEquals(1, unsynced.size());
        assertEquals("c", unsynced.get(0).getPid());

        List<TemperatureInfo> between = dao.select(new Query().between("time", 150L, 250L).sort("time", true));
        assertEquals(Arrays.asList("d", "c"), pids(between));
        assertEquals(Arrays.asList("a", "b"), pids(dao.select(new Query().in("pid", new String[]{"a", "b"})
                .notEqualTo("memberId", "m2").sort("pid", true))));
        assertEquals(2, dao.select(new Query().distinct("memberId")).size());

        dao.delete(info("b", "m1", 300, 0));
        assertNull(dao.selectOne(new Query().equalTo("pid", "b")));
        dao.truncate();
        assertEquals(0, dao.count());
        session.close();
    }

    @Test
    public void listenersHearCommittedChangesAndRollbacks() {
        final List<String> heard = new ArrayList<>();
        DbManager.addListener(TemperatureInfo.class, new DbListener<TemperatureInfo>() {
            @Override
            public void onChanged(List<TemperatureInfo> dataList) {
                heard.add("changed " + pids(dataList));
            }

            @Override
            public void onDeleted(List<TemperatureInfo> dataList) {
                heard.add("deleted " + pids(dataList));
            }

            @Override
            public void onRollback(List<TemperatureInfo> dataList) {
                heard.add("rollback " + pids(dataList));
            }
        });
        RealmSession session = new RealmSession("listeners.realm");
        session.beginTransaction();
        session.dao(TemperatureInfo.class).insertOrUpdate(info("x", "m", 1, 0));
        assertTrue(heard.isEmpty());
        session.commitTransaction();

        session.beginTransaction();
        session.dao(TemperatureInfo.class).insertOrUpdate(info("y", "m", 2, 0));
        session.cancelTransaction();
        session.dao(TemperatureInfo.class).delete(info("x", "m", 1, 0));

        assertEquals(Arrays.asList("changed [x]", "rollback [y]", "deleted [x]"), heard);
        assertEquals(0, session.dao(TemperatureInfo.class).count());
        session.close();
    }

    private static List<String> pids(List<TemperatureInfo> list) {
        List<String> pids = new ArrayList<>();
        for (TemperatureInfo info : list) {
            pids.add(info.getPid());
        }
        return pids;
    }
}
