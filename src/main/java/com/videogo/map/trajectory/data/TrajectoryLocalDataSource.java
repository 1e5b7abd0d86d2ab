/*
 * Keeps a user's recorded GPS trajectories in a dedicated Realm file: sessions, their points,
 * pause segments, mark points and upload tasks. Each data operation checks that the caller's
 * userId is the logged-in account, opens a fresh Realm, performs reads or one executeTransaction,
 * returns detached copies and closes the Realm in a finally block. A session is created as
 * recording, collects points through appendPoints, and moves through pause, resume and new
 * segments; finish or interrupt ends it, and settleTrajectory then either deletes it for missing
 * thresholds or simplifies its points and fills its statistics. Upload outcomes are recorded last,
 * and a successful upload prunes old uploaded sessions; media directories are removed only after
 * the transaction that deleted their rows has returned.
 */
package com.videogo.map.trajectory.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Realm;
import com.oblatix.dranevo.db.RealmResults;
import com.oblatix.dranevo.db.RealmSession;
import com.oblatix.dranevo.db.Sort;
import com.videogo.data.db.RealmManager;
import com.videogo.map.trajectory.media.TrajectoryMediaStore;
import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectoryRecordStatus;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo;
import com.videogo.map.trajectory.settlement.TrajectoryPointSimplifier;
import com.videogo.map.trajectory.settlement.TrajectoryStats;
import com.videogo.map.trajectory.settlement.TrajectoryStatsCalculator;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All persistence goes through newSession, so every Realm this class opens targets the same
 * trajectory module file and schema module.
 */
public class TrajectoryLocalDataSource extends DbDataSource implements TrajectoryDataSource {
    /**
     * Orders sessions newest first by startedAt, with equal start times broken by id in descending
     * order. For example, sessions started at 200 and 100 sort as 200 then 100, and two sessions
     * both started at 200 with ids "b" and "a" sort as "b" then "a". listTrajectories uses this
     * order directly, findActiveSession keeps the session it ranks first, and
     * pruneOldestTrajectories walks it from the tail to find the oldest sessions.
     */
    public static final Comparator<TrajectorySessionInfo> sessionRecencyComparator =
            new Comparator<TrajectorySessionInfo>() {
                @Override
                public int compare(final TrajectorySessionInfo left,
                        final TrajectorySessionInfo right) {
                    final int timeCompare = Long.compare(
                            right.getStartedAt(),
                            left.getStartedAt()
                    );
                    if (timeCompare != 0) {
                        return timeCompare;
                    }
                    // 用 trajectoryId 兜底，避免同一秒启动的轨迹列表/保留清理顺序随机抖动。
                    return compareNullableStrings(right.getId(), left.getId());
                }
            };

    /**
     * 本地轨迹保留上限；超出时淘汰最旧的已上传轨迹。
     */
    private static final int UPLOADED_TRAJECTORY_KEEP_COUNT = 20;

    /**
     * Holds no state of its own; each operation opens and closes its own Realm.
     */
    public TrajectoryLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    /**
     * 打开轨迹模块的 Realm。
     *
     * @return 打开后的 Realm 实例；调用方需在完成后自行关闭
     */
    public final Realm openRealm() {
        // Each call opens a new session of the trajectory module's file (newSession); the caller
        // owns the returned instance and must close it.
        return new Realm(newSession());
    }

    /**
     * Supplies the session that openRealm wraps, naming the trajectory module's Realm and
     * registering TrajectoryLocalModule as its schema.
     */
    @Override
    public DbSession newSession() {
        return new RealmSession(RealmManager.getRealmName(false, "trajectory_module"), new TrajectoryLocalModule());
    }

    @Override
    public TrajectorySessionInfo createOrGetActiveTrajectory(final TrajectorySessionInfo session) {
        // Checks the id and the userId before touching storage, so a bad argument fails without
        // opening a Realm.
        validateSession(session);
        assertCurrentUser(session.getUserId());
        Realm realm = openRealm();
        try {
            // The transaction callback cannot assign a local variable, so the chosen id is passed
            // out through a one-element array and read back after the transaction.
            final String[] savedId = new String[1];
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // An active session that already exists for this user is returned unchanged,
                    // and the incoming session is ignored entirely. A repeated start call
                    // therefore resumes the existing recording instead of creating a second one.
                    TrajectorySessionInfo active = findActiveSession(realm, session.getUserId());
                    if (active != null) {
                        savedId[0] = active.getId();
                        return;
                    }
                    // The id lookup is not filtered by user, so an id that any stored session
                    // already uses is rejected as a data conflict.
                    TrajectorySessionInfo sameId = realm.where(TrajectorySessionInfo.class)
                            .equalTo("id", session.getId())
                            .findFirst();
                    if (sameId != null) {
                        throw newDataConflictError(
                                "Trajectory id already exists in current Realm: " + session.getId()
                        );
                    }
                    long now = currentEpochSeconds();
                    // A non-positive startedAt falls back to the current epoch second, so a new
                    // session always has a positive timeline start.
                    long startedAt = session.getStartedAt() > 0 ? session.getStartedAt() : now;
                    // Null strings are stored as empty strings, so later reads do not need null
                    // checks on these fields.
                    if (session.getName() == null) {
                        session.setName("");
                    }
                    if (session.getType() == null) {
                        session.setType("");
                    }
                    if (session.getCityName() == null) {
                        session.setCityName("");
                    }
                    if (session.getFilterConfigJson() == null) {
                        session.setFilterConfigJson("");
                    }
                    if (session.getRetentionConfigJson() == null) {
                        session.setRetentionConfigJson("");
                    }
                    // Every status, counter and statistic is reset here, whatever values the
                    // caller put in. A reused or prefilled object therefore still starts as a
                    // fresh recording in segment 0 with zero distance and no points.
                    session.setRecordStatus(TrajectoryRecordStatus.RECORDING);
                    session.setUploadStatus(0);
                    session.setEndedAt(null);
                    session.setTotalDistanceCm(0L);
                    session.setTotalDistance(0.0D);
                    session.setDuration(0L);
                    session.setRestSeconds(0L);
                    session.setPauseCount(0);
                    session.setCurrentSegmentIndex(0);
                    session.setPointCount(0);
                    session.setLastPointTime(null);
                    session.setHighestAltitude(null);
                    session.setLowestAltitude(null);
                    session.setClimbHeight(0D);
                    session.setDeclineHeight(0D);
                    session.setMaxSpeed(null);
                    session.setClimbDistance(0D);
                    session.setFlatDistance(0D);
                    session.setDownhillDistance(0D);
                    session.setCalories(0);
                    session.setStepCount(null);
                    session.setStepCounterBaseline(null);
                    session.setStepAccumulated(0L);
                    session.setSettlementVersion(0);
                    // lastStateChangeTime starts at startedAt, so computeTimelineStart begins the
                    // timeline at the recording start until a pause, resume or point moves it
                    // forward.
                    session.setOwnerLeaseUpdatedAt(now);
                    session.setLastStateChangeTime(startedAt);
                    session.setUploadAttemptCount(0);
                    session.setLastUploadError(null);
                    session.setServerId(null);
                    session.setDataSource("native_record");
                    session.setCoordinateType("wgs84");
                    session.setStartedAt(startedAt);
                    session.setCreatedAt(now);
                    session.setUpdatedAt(now);
                    // The incoming object is inserted as given; the value returned below is
                    // re-read from the Realm and detached, not the caller's object.
                    realm.copyToRealm(session);
                    savedId[0] = session.getId();
                }
            });
            return requireSessionCopy(realm, session.getUserId(), savedId[0]);
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo getActiveTrajectory(String userId) {
        assertCurrentUser(userId);
        Realm realm = openRealm();
        try {
            TrajectorySessionInfo active = findActiveSession(realm, userId);
            // The copy is detached from the Realm so the caller can still use it after the Realm
            // is closed in the finally block.
            return active == null ? null : realm.copyFromRealm(active);
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo getTrajectory(String userId, String trajectoryId) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        Realm realm = openRealm();
        try {
            return copySession(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<TrajectorySessionInfo> listTrajectories(String userId, Integer status,
            int limit, int offset) {
        assertCurrentUser(userId);
        assertValidPaging(limit, offset);
        Realm realm = openRealm();
        try {
            // Loads every session of the user and sorts in memory before filtering and paging. For
            // example, with 25 sessions, status null, limit 10 and offset 20, the caller gets the
            // 5 oldest sessions.
            List<TrajectorySessionInfo> rows =
                    realm.copyFromRealm(realm.where(TrajectorySessionInfo.class)
                            .equalTo("userId", userId)
                            .findAll());
            Collections.sort(rows, sessionRecencyComparator);
            if (status != null) {
                List<TrajectorySessionInfo> filtered = new ArrayList<TrajectorySessionInfo>();
                for (TrajectorySessionInfo row : rows) {
                    // status is compared by value after unboxing; a null status skips filtering
                    // and returns every record status.
                    if (row.getRecordStatus() == status.intValue()) {
                        filtered.add(row);
                    }
                }
                rows = filtered;
            }
            return page(rows, limit, offset);
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo renewOwnerLease(String userId, String trajectoryId, final long now) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        assertPositive(now, "now");
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session = requireSession(realm, userId, trajectoryId);
                    // Only active sessions can renew a lease, so an ended session reports
                    // INVALID_STATE instead of being silently touched.
                    if (!TrajectoryRecordStatus.isActive(session.getRecordStatus())) {
                        throw newInvalidStateError(
                                "Only recording or paused trajectory can renew owner lease"
                        );
                    }
                    session.setOwnerLeaseUpdatedAt(now);
                    session.setUpdatedAt(now);
                }
            });
            return requireSessionCopy(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<TrajectoryPointInfo> getTrajectoryPoints(String userId, String trajectoryId,
            int limit, int offset) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        assertValidPaging(limit, offset);
        Realm realm = openRealm();
        try {
            // Confirms the trajectory belongs to this user before reading points, so another
            // user's trajectory id yields SESSION_NOT_FOUND rather than an empty list.
            requireSession(realm, userId, trajectoryId);
            List<TrajectoryPointInfo> rows =
                    realm.copyFromRealm(realm.where(TrajectoryPointInfo.class)
                            .equalTo("userId", userId)
                            .equalTo("trajectoryId", trajectoryId)
                            .findAll());
            // Points are ordered by the sequence number that appendPoints assigns, which gives
            // insertion order regardless of timestamps.
            Collections.sort(rows, new Comparator<TrajectoryPointInfo>() {
                @Override
                public int compare(TrajectoryPointInfo left, TrajectoryPointInfo right) {
                    return Long.compare(left.getSequence(), right.getSequence());
                }
            });
            return page(rows, limit, offset);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<TrajectoryPauseSegmentInfo> getTrajectoryPauses(String userId, String trajectoryId) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        Realm realm = openRealm();
        try {
            requireSession(realm, userId, trajectoryId);
            return copyPauses(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<TrajectoryMarkPointInfo> getTrajectoryMarkPoints(String userId, String trajectoryId) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        Realm realm = openRealm();
        try {
            // Confirms ownership first, so an unknown trajectory raises SESSION_NOT_FOUND instead
            // of returning an empty list.
            requireSession(realm, userId, trajectoryId);
            List<TrajectoryMarkPointInfo> rows =
                    realm.copyFromRealm(realm.where(TrajectoryMarkPointInfo.class)
                            .equalTo("userId", userId)
                            .equalTo("trajectoryId", trajectoryId)
                            .findAll());
            // Mark points here are ordered by their own timestamp and then by id; listMarkPoints
            // orders the same rows by createdAt instead.
            Collections.sort(rows, new Comparator<TrajectoryMarkPointInfo>() {
                @Override
                public int compare(TrajectoryMarkPointInfo left, TrajectoryMarkPointInfo right) {
                    int timeCompare = Long.compare(left.getTimestamp(), right.getTimestamp());
                    if (timeCompare != 0) {
                        return timeCompare;
                    }
                    return compareNullableStrings(left.getId(), right.getId());
                }
            });
            return rows;
        } finally {
            realm.close();
        }
    }

    @Override
    public void deleteMarkPoint(final String userId, final String markPointId) {
        assertCurrentUser(userId);
        assertNotEmpty(markPointId, "markPointId");
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The mark point must exist under this user; its trajectory then has to pass
                    // the uploaded-state check before the delete runs with the same id and user
                    // filter.
                    TrajectoryMarkPointInfo markPoint = realm.where(TrajectoryMarkPointInfo.class)
                            .equalTo("id", markPointId)
                            .equalTo("userId", userId)
                            .findFirst();
                    if (markPoint == null) {
                        throw newMarkPointNotFoundError(markPointId);
                    }
                    requireMarkPointMutableSession(realm, userId, markPoint.getTrajectoryId());
                    realm.where(TrajectoryMarkPointInfo.class)
                            .equalTo("id", markPointId)
                            .equalTo("userId", userId)
                            .findAll()
                            .deleteAllFromRealm();
                }
            });
        } finally {
            realm.close();
        }
    }

    @Override
    public void deleteTrajectory(final String userId, final String trajectoryId) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // deleteTrajectoryData does nothing when the session does not exist, so
                    // deleting an unknown id succeeds silently.
                    deleteTrajectoryData(realm, userId, trajectoryId);
                    // The login user is checked again inside the transaction, after the rows were
                    // removed and before the transaction returns.
                    assertCurrentUser(userId);
                }
            });
            // The media directory is removed after executeTransaction has returned, even when no
            // session row existed for this id.
            deleteTrajectoryMediaDirs(Collections.singletonList(trajectoryId));
        } finally {
            realm.close();
        }
    }

    /**
     * 把 {@code limit}/{@code offset} 应用到内存列表上，统一分页边界处理。
     *
     * @param rows 待分页的源列表（已拷出 Realm）；为空时直接返回空
     * @param limit 取值上限，必须为正
     * @param offset 起始下标，必须非负
     * @return 位于 [offset, offset + limit) 的子列表；超出长度时返回空列表
     */
    @NonNull
    private <T> List<T> page(List<T> rows, int limit, int offset) {
        // Null, empty or out-of-range input returns an immutable empty list.
        if (rows == null || rows.isEmpty() || offset >= rows.size()) {
            return Collections.emptyList();
        }
        // The long arithmetic keeps offset + limit from overflowing int. For example, with 5 rows,
        // offset 3 and limit 10, end is min(5, 13) = 5 and rows 3 and 4 are returned.
        int end = (int) Math.min(rows.size(), (long) offset + limit);
        // The sublist is copied, so the result does not stay tied to the source list.
        return new ArrayList<T>(rows.subList(offset, end));
    }

    /**
     * Rejects a zero or negative limit and a negative offset with INVALID_ARGUMENT; both list
     * methods call it before opening a Realm.
     */
    public final void assertValidPaging(int limit, int offset) {
        if (limit <= 0 || offset < 0) {
            throw newInvalidArgumentError("limit must be positive and offset must not be negative");
        }
    }

    /**
     * An empty userId fails as INVALID_ARGUMENT. A missing login or a different logged-in user
     * fails as USER_MISMATCH, so no operation can read or write another account's rows.
     */
    public final void assertCurrentUser(String userId) {
        assertNotEmpty(userId, "userId");
        String currentUserId = LocalInfo.getInstance().getUserID();
        if (TextUtils.isEmpty(currentUserId) || !userId.equals(currentUserId)) {
            throw new TrajectoryDataException(
                    "USER_MISMATCH",
                    "Requested user does not match the current login account"
            );
        }
    }

    /**
     * Null and empty strings both fail, using the given name in the INVALID_ARGUMENT message.
     */
    public final void assertNotEmpty(String value, String name) {
        if (TextUtils.isEmpty(value)) {
            throw newInvalidArgumentError(name + " must not be empty");
        }
    }

    /**
     * 要求 {@code value} 为正数。
     */
    public final void assertPositive(long value, String name) {
        // Zero counts as invalid, so timestamps such as pauseAt, resumeAt and endedAt must be at
        // least 1.
        if (value <= 0) {
            throw newInvalidArgumentError(name + " must be positive");
        }
    }

    /**
     * Requires a non-null session with a non-empty id and userId; createOrGetActiveTrajectory
     * calls it before the user check.
     */
    public final void validateSession(TrajectorySessionInfo session) {
        if (session == null) {
            throw newInvalidArgumentError("session must not be null");
        }
        assertNotEmpty(session.getId(), "session.id");
        assertNotEmpty(session.getUserId(), "session.userId");
    }

    /**
     * Coordinates must be finite and lie within ±90 latitude and ±180 longitude, the timestamp
     * must be positive, the type must be 0 to 3 and the media duration must not be negative.
     * Unlike validatePoint, a mark point at (0, 0) is accepted.
     */
    public final void validateMarkPoint(TrajectoryMarkPointInfo markPoint) {
        if (markPoint == null) {
            throw newInvalidArgumentError("markPoint must not be null");
        }
        assertNotEmpty(markPoint.getId(), "markPoint.id");
        assertNotEmpty(markPoint.getTrajectoryId(), "markPoint.trajectoryId");
        if (!isFiniteNumber(markPoint.getLatitude()) || !isFiniteNumber(markPoint.getLongitude())
                || markPoint.getLatitude() < -90 || markPoint.getLatitude() > 90
                || markPoint.getLongitude() < -180 || markPoint.getLongitude() > 180) {
            throw newInvalidArgumentError("markPoint coordinate is invalid");
        }
        if (markPoint.getTimestamp() <= 0) {
            throw newInvalidArgumentError("markPoint timestamp must be positive");
        }
        if (markPoint.getType() < 0
                || markPoint.getType() > 3) {
            throw newInvalidArgumentError("markPoint type is invalid: " + markPoint.getType());
        }
        if (markPoint.getMediaDuration() < 0) {
            throw newInvalidArgumentError("markPoint mediaDuration must not be negative");
        }
        int type = markPoint.getType();
        // Any type other than 0 requires a media path. The path may not start with "/" or contain
        // "..", so for example "/sdcard/a.jpg" and "x/../y.jpg" are rejected while "media/a.jpg"
        // passes.
        if (type != 0) {
            String mediaPath = markPoint.getMediaPath();
            if (TextUtils.isEmpty(mediaPath)) {
                throw newInvalidArgumentError("markPoint mediaPath must not be empty when type=" + type);
            }
            if (mediaPath.startsWith("/") || mediaPath.contains("..")) {
                throw newInvalidArgumentError("markPoint mediaPath must be a relative path: " + mediaPath);
            }
        }
        // Only "gps" and "fallback" are accepted; a null source fails because equals is called on
        // the literal.
        String source = markPoint.getCoordinateSource();
        if (!"gps".equals(source)
                && !"fallback".equals(source)) {
            throw newInvalidArgumentError("markPoint coordinateSource is invalid: " + source);
        }
    }

    /**
     * An empty list passes, so appendPoints with no points only refreshes duration and lease.
     */
    public final void validatePoints(List<TrajectoryPointInfo> points, long durationSeconds) {
        if (points == null) {
            throw newInvalidArgumentError("points must not be null");
        }
        if (durationSeconds < 0) {
            throw newInvalidArgumentError("duration must not be negative");
        }
        for (TrajectoryPointInfo point : points) {
            validatePoint(point);
        }
    }

    /**
     * Each point needs a clientRequestId for duplicate detection and must already be in wgs84
     * coordinates, which appendPoints also requires of the session.
     */
    public final void validatePoint(TrajectoryPointInfo point) {
        if (point == null) {
            throw newInvalidArgumentError("point must not be null");
        }
        assertNotEmpty(point.getClientRequestId(), "point.clientRequestId");
        if (!"wgs84".equals(point.getCoordinateType())) {
            throw newInvalidArgumentError("point coordinateType must be wgs84");
        }
        if (!isFiniteNumber(point.getLatitude()) || !isFiniteNumber(point.getLongitude())
                || point.getLatitude() < -90 || point.getLatitude() > 90
                || point.getLongitude() < -180 || point.getLongitude() > 180
                || (point.getLatitude() == 0 && point.getLongitude() == 0)) {
            throw newInvalidArgumentError("point coordinate is invalid");
        }
        if (point.getSegmentIndex() < 0) {
            throw newInvalidArgumentError("point segmentIndex must not be negative");
        }
        // At least one of the millisecond or second timestamps must be positive;
        // effectiveTimestampMs prefers the millisecond value.
        if (point.getTimestampMs() <= 0 && point.getTimestamp() <= 0) {
            throw newInvalidArgumentError("point timestampMs or timestamp must be positive");
        }
        // When only seconds are given, multiplying by 1000 must not overflow a long; values above
        // Long.MAX_VALUE / 1000 are rejected here so effectiveTimestampMs stays in range.
        if (point.getTimestampMs() <= 0
                && point.getTimestamp() > Long.MAX_VALUE / 1000L) {
            throw newInvalidArgumentError("point timestamp exceeds supported range");
        }
    }

    public final boolean isFiniteNumber(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    @Override
    public TrajectorySessionInfo appendPoints(final String userId, final String trajectoryId,
            final List<TrajectoryPointInfo> points, final long durationSeconds,
            double reportedMaxSpeedKmh) {
        // Every point is validated before the Realm opens, so one bad point rejects the whole
        // batch without storing any of it.
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        validatePoints(points, durationSeconds);
        // A non-finite or non-positive reported maximum speed is replaced by a ceiling of 225
        // km/h. For example, passing 0 or NaN uses 225, while passing 40 uses 40.
        final double maxReasonableSpeedKmh =
                isFiniteNumber(reportedMaxSpeedKmh) && reportedMaxSpeedKmh > 0
                        ? reportedMaxSpeedKmh
                        : 225.0D;
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session = requireSession(realm, userId, trajectoryId);
                    // Points are accepted only while the session is recording; paused and ended
                    // sessions raise INVALID_STATE.
                    requireRecordStatus(session, TrajectoryRecordStatus.RECORDING, "append points");
                    if (!"wgs84".equals(session.getCoordinateType())) {
                        throw newInvalidStateError("Trajectory coordinateType must be wgs84");
                    }
                    // The stored point with the highest sequence seeds both the next sequence and
                    // the distance calculation for the first new point.
                    TrajectoryPointInfo lastPoint = realm.where(TrajectoryPointInfo.class)
                            .equalTo("userId", userId)
                            .equalTo("trajectoryId", trajectoryId)
                            .findAll()
                            .sort("sequence", Sort.DESCENDING)
                            .first(null);
                    // Sequences start at 1 and continue from the highest stored value. For
                    // example, with 7 stored points the batch's first new point gets 8.
                    long nextSequence = lastPoint == null ? 1L : lastPoint.getSequence() + 1L;
                    // Distance accumulates locally and is written to the session once after the
                    // loop, so an exception part way through leaves no partial total written.
                    long affordableDistanceCm = session.getTotalDistanceCm();
                    int appendedCount = 0;
                    for (TrajectoryPointInfo rawPoint : points) {
                        // Both timestamp fields are made consistent first, so the duplicate
                        // comparison below sees the same effective time as the stored row.
                        normalizePointTimestamp(rawPoint);
                        String clientRequestId = rawPoint.getClientRequestId();
                        // A retried point with the same clientRequestId is skipped if it is
                        // identical and is not counted again. A different point reusing that id
                        // raises DATA_CONFLICT.
                        TrajectoryPointInfo duplicate = realm.where(TrajectoryPointInfo.class)
                                .equalTo("userId", userId)
                                .equalTo("trajectoryId", trajectoryId)
                                .equalTo("clientRequestId", clientRequestId)
                                .findFirst();
                        if (duplicate != null) {
                            if (!arePointsEqual(duplicate, rawPoint)) {
                                throw newDataConflictError(
                                        "clientRequestId already belongs to another point");
                            }
                            continue;
                        }
                        // Every new point must carry the session's current segment index;
                        // beginReacquisitionSegmentWithBridge and resumeTrajectory are the only
                        // methods here that advance it.
                        if (rawPoint.getSegmentIndex() != session.getCurrentSegmentIndex()) {
                            throw newDataConflictError(
                                    "Point segmentIndex does not match current segment");
                        }
                        // The floor is recomputed for each point from the session fields, which
                        // are not updated until after the loop; monotonic order within the batch
                        // comes from lastPoint instead.
                        long timelineStart =
                                computeTimelineStart(session);
                        long timelineStartMs = toMillis(timelineStart);
                        long finalTimestampMs = alignPointTimestampToTimeline(
                                rawPoint,
                                timelineStartMs,
                                lastPoint
                        );
                        // Point ids have the form trajectoryId:sequence. For example, trajectory
                        // "t1" with next sequence 8 gives "t1:8"; an existing row with that id
                        // raises DATA_CONFLICT.
                        String pointId = trajectoryId + ":" + nextSequence;
                        assertPointIdAvailable(realm, userId, trajectoryId, pointId);
                        rawPoint.setId(pointId);
                        rawPoint.setTrajectoryId(trajectoryId);
                        rawPoint.setUserId(userId);
                        rawPoint.setSequence(nextSequence);
                        rawPoint.setCoordinateType("wgs84");
                        // Distance is only added between consecutive points of the same segment,
                        // so the first point of a new segment adds nothing; a gap can be covered
                        // by the bridge distance passed to beginReacquisitionSegmentWithBridge.
                        if (lastPoint != null
                                && lastPoint.getSegmentIndex() == rawPoint.getSegmentIndex()) {
                            double distanceMeters = haversineMeters(lastPoint, rawPoint);
                            // After alignment this delta is at least 1 ms, so the speed check
                            // always computes a real speed here.
                            long deltaMs =
                                    finalTimestampMs - effectiveTimestampMs(lastPoint);
                            // A pair that is too far apart or too fast is still stored, but its
                            // distance is left out of the total.
                            if (isPlausibleSegmentSpeed(
                                    distanceMeters,
                                    deltaMs,
                                    maxReasonableSpeedKmh)) {
                                long distanceCm = Math.round(distanceMeters * 100.0D);
                                // Adding distanceCm must not pass Long.MAX_VALUE; the whole
                                // transaction fails as DATA_CONFLICT instead of wrapping around.
                                if (Long.MAX_VALUE - affordableDistanceCm < distanceCm) {
                                    throw newDataConflictError(
                                            "Trajectory distance exceeds supported range");
                                }
                                affordableDistanceCm += distanceCm;
                            }
                        }
                        realm.copyToRealm(rawPoint);
                        nextSequence++;
                        appendedCount++;
                        // The unmanaged point that was just stored becomes the previous point, so
                        // the next point in the batch measures distance and time against it.
                        lastPoint = rawPoint;
                    }
                    session.setTotalDistanceCm(affordableDistanceCm);
                    session.setTotalDistance(affordableDistanceCm / 100.0D);
                    // Duration never decreases; a smaller value from a late or out-of-order caller
                    // is ignored.
                    session.setDuration(Math.max(session.getDuration(), durationSeconds));
                    session.setPointCount(session.getPointCount() + appendedCount);
                    // lastPointTime takes the aligned second timestamp of the last stored point
                    // and then feeds computeTimelineStart, so later pause, resume and end times
                    // cannot precede it.
                    if (appendedCount > 0 && lastPoint != null) {
                        session.setLastPointTime(lastPoint.getTimestamp());
                    }
                    long leaseTime = currentEpochSeconds();
                    session.setOwnerLeaseUpdatedAt(leaseTime);
                    session.setUpdatedAt(leaseTime);
                }
            });
            return requireSessionCopy(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo beginReacquisitionSegment(
            String userId, String trajectoryId) {
        // Starts a new segment without adding any bridge distance.
        return beginReacquisitionSegmentWithBridge(userId, trajectoryId, 0L);
    }

    /**
     * 开启新分段；bridgeDistanceCm &gt; 0 时把这段距离补进 totalDistanceCm。
     */
    @Override
    public TrajectorySessionInfo beginReacquisitionSegmentWithBridge(
            String userId, String trajectoryId, final long bridgeDistanceCm) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        // Negative bridge distances are clamped to zero, so a bridge can only increase the total.
        final long safeBridgeCm = Math.max(0L, bridgeDistanceCm);
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session =
                            requireSession(realm, userId, trajectoryId);
                    requireRecordStatus(
                            session, TrajectoryRecordStatus.RECORDING,
                            "begin reacquisition segment");
                    // After this increment, appendPoints rejects points still tagged with the old
                    // segment index.
                    session.setCurrentSegmentIndex(
                            session.getCurrentSegmentIndex() + 1);
                    // 补入桥接距离；累计溢出时视为数据冲突。
                    if (safeBridgeCm > 0L) {
                        long next = session.getTotalDistanceCm();
                        if (Long.MAX_VALUE - next < safeBridgeCm) {
                            throw newDataConflictError(
                                    "Trajectory distance exceeds supported range");
                        }
                        next += safeBridgeCm;
                        session.setTotalDistanceCm(next);
                        session.setTotalDistance(next / 100.0D);
                    }
                    long now = currentEpochSeconds();
                    session.setOwnerLeaseUpdatedAt(now);
                    session.setUpdatedAt(now);
                }
            });
            return requireSessionCopy(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo pauseTrajectory(final String userId, final String trajectoryId,
            final long pauseAt, final long durationSeconds) {
        // Arguments are checked before the Realm opens; a negative duration fails as
        // INVALID_ARGUMENT.
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        assertPositive(pauseAt, "pauseAt");
        if (durationSeconds < 0) {
            throw newInvalidArgumentError("duration must not be negative");
        }
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session = requireSession(realm, userId, trajectoryId);
                    TrajectoryPauseSegmentInfo openPause = findOpenPause(realm, userId, trajectoryId);
                    // A repeated pause with the same pauseAt as the open pause only raises
                    // duration and returns. Any other pause request on a paused session raises
                    // INVALID_STATE.
                    if (session.getRecordStatus() == TrajectoryRecordStatus.PAUSED) {
                        if (openPause == null || openPause.getStartTime() != pauseAt) {
                            throw newInvalidStateError("Trajectory is already paused with different parameters");
                        }
                        session.setDuration(Math.max(session.getDuration(), durationSeconds));
                        return;
                    }
                    requireRecordStatus(session, TrajectoryRecordStatus.RECORDING, "pause");
                    if (openPause != null) {
                        throw newDataConflictError("Recording trajectory already has an open pause segment");
                    }
                    // pauseAt may not precede the latest of start time, last state change and last
                    // point time.
                    if (pauseAt < computeTimelineStart(session)) {
                        throw newInvalidArgumentError("pauseAt is earlier than the current timeline");
                    }
                    // Pause ids are numbered by the session's pause count. For example, a session
                    // with 2 earlier pauses on "t1" gets "t1:pause:2", and pauseCount then becomes
                    // 3.
                    String pauseId = trajectoryId + ":pause:" + session.getPauseCount();
                    assertPauseIdAvailable(realm, userId, trajectoryId, pauseId);
                    TrajectoryPauseSegmentInfo pause = new TrajectoryPauseSegmentInfo();
                    pause.setId(pauseId);
                    pause.setTrajectoryId(trajectoryId);
                    pause.setUserId(userId);
                    pause.setStartTime(pauseAt);
                    pause.setEndTime(null);
                    realm.copyToRealm(pause);
                    session.setPauseCount(session.getPauseCount() + 1);
                    session.setRecordStatus(TrajectoryRecordStatus.PAUSED);
                    session.setDuration(Math.max(session.getDuration(), durationSeconds));
                    // Setting lastStateChangeTime to pauseAt moves the timeline floor, so a later
                    // resume or end cannot be earlier than the pause.
                    session.setLastStateChangeTime(pauseAt);
                    long now = currentEpochSeconds();
                    session.setOwnerLeaseUpdatedAt(now);
                    session.setUpdatedAt(now);
                }
            });
            return requireSessionCopy(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo resumeTrajectory(final String userId, final String trajectoryId,
            final long resumeAt) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        assertPositive(resumeAt, "resumeAt");
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session = requireSession(realm, userId, trajectoryId);
                    TrajectoryPauseSegmentInfo latestPause =
                            findLatestPause(realm, userId, trajectoryId);
                    // A resume repeated on a recording session succeeds silently only if the
                    // latest pause ended exactly at resumeAt; otherwise it raises INVALID_STATE.
                    if (session.getRecordStatus() == TrajectoryRecordStatus.RECORDING) {
                        if (latestPause == null || latestPause.getEndTime() == null
                                || latestPause.getEndTime() != resumeAt) {
                            throw newInvalidStateError("Trajectory is already recording");
                        }
                        return;
                    }
                    requireRecordStatus(session, TrajectoryRecordStatus.PAUSED, "resume");
                    TrajectoryPauseSegmentInfo openPause = findOpenPause(realm, userId, trajectoryId);
                    // A paused session without an open pause segment is inconsistent and reported
                    // as DATA_CONFLICT.
                    if (openPause == null) {
                        throw newDataConflictError("Paused trajectory has no open pause segment");
                    }
                    if (resumeAt < openPause.getStartTime()
                            || resumeAt < computeTimelineStart(session)) {
                        throw newInvalidArgumentError("resumeAt is earlier than the current timeline");
                    }
                    // Closing the pause at resumeAt lets pausedDurationWithin count it as a finite
                    // interval during settlement.
                    openPause.setEndTime(resumeAt);
                    // Resuming also starts a new segment, so no distance is added between the last
                    // point before the pause and the first point after it.
                    session.setCurrentSegmentIndex(session.getCurrentSegmentIndex() + 1);
                    session.setRecordStatus(TrajectoryRecordStatus.RECORDING);
                    session.setLastStateChangeTime(resumeAt);
                    long now = currentEpochSeconds();
                    session.setOwnerLeaseUpdatedAt(now);
                    session.setUpdatedAt(now);
                }
            });
            return requireSessionCopy(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo finishTrajectory(String userId, String trajectoryId,
            long endedAt, long durationSeconds) {
        // Finishing and interrupting share one implementation and differ only in the target status
        // passed, 2 here and 3 for interruptTrajectory.
        return endTrajectoryWithStatus(userId, trajectoryId, endedAt, durationSeconds,
                2);
    }

    @Override
    public TrajectorySessionInfo interruptTrajectory(String userId, String trajectoryId,
            long endedAt, long durationSeconds) {
        return endTrajectoryWithStatus(userId, trajectoryId, endedAt, durationSeconds,
                3);
    }

    /**
     * Moves an active session to targetStatus, closing any open pause at endedAt. Unlike the other
     * state changes it does not renew the owner lease.
     */
    public final TrajectorySessionInfo endTrajectoryWithStatus(final String userId,
            final String trajectoryId, final long endedAt, final long durationSeconds,
            final int targetStatus) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        assertPositive(endedAt, "endedAt");
        if (durationSeconds < 0) {
            throw newInvalidArgumentError("duration must not be negative");
        }
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session = requireSession(realm, userId, trajectoryId);
                    // A repeat call is treated as a retry only if endedAt matches and the duration
                    // is not larger than the stored one. For example, stored endedAt 500 with
                    // duration 60 accepts a retry with 500 and 50 but rejects one with 500 and 70.
                    if (session.getRecordStatus() == targetStatus) {
                        if (session.getEndedAt() == null || session.getEndedAt() != endedAt
                                || durationSeconds > session.getDuration()) {
                            throw newInvalidStateError("Trajectory was already ended with different parameters");
                        }
                        return;
                    }
                    // Ending with a different target status is not allowed once the session has
                    // left the active states.
                    if (!TrajectoryRecordStatus.isActive(session.getRecordStatus())) {
                        throw newInvalidStateError("Cannot end a non-active trajectory");
                    }
                    if (endedAt < computeTimelineStart(session)) {
                        throw newInvalidArgumentError("endedAt is earlier than the current timeline");
                    }
                    TrajectoryPauseSegmentInfo openPause = findOpenPause(realm, userId, trajectoryId);
                    if (openPause != null) {
                        openPause.setEndTime(endedAt);
                    }
                    session.setRecordStatus(targetStatus);
                    session.setEndedAt(endedAt);
                    session.setDuration(Math.max(session.getDuration(), durationSeconds));
                    session.setLastStateChangeTime(endedAt);
                    session.setUpdatedAt(currentEpochSeconds());
                }
            });
            return requireSessionCopy(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo refreshLiveAltitudeStats(String userId,
            String trajectoryId) {
        // Does nothing when the session is missing, inactive or has no points; the result then
        // comes from copySession and is null only when the session does not exist.
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session = findSession(
                            realm, userId, trajectoryId);
                    if (session == null || !TrajectoryRecordStatus.isActive(
                            session.getRecordStatus())) {
                        return;
                    }
                    RealmResults<TrajectoryPointInfo> liveRows = realm.where(
                            TrajectoryPointInfo.class)
                            .equalTo("userId", userId)
                            .equalTo("trajectoryId", trajectoryId)
                            .findAll()
                            .sort("sequence", Sort.ASCENDING);
                    if (liveRows.isEmpty()) {
                        return;
                    }
                    // Points are copied out of the Realm and grouped by segment before being
                    // handed to the statistics helpers, which take plain lists.
                    List<TrajectoryPointInfo> liveFlat =
                            realm.copyFromRealm(liveRows);
                    List<List<TrajectoryPointInfo>> liveBySegment =
                            groupBySegment(liveFlat);
                    // Segments are split further with a 30-second gap argument, the same value
                    // logSettleDiagnostics uses when it recounts altitude points.
                    List<List<TrajectoryPointInfo>> liveSubs =
                            TrajectoryStatsCalculator.splitByTimeGap(
                                    liveBySegment,
                                    30.0D
                            );
                    List<double[]> liveAlt = new ArrayList<double[]>(
                            liveSubs.size());
                    List<long[]> liveTs = new ArrayList<long[]>(
                            liveSubs.size());
                    // The altitude and timestamp arrays are built in the same order, so the i-th
                    // entries of both lists describe the same sub-segment.
                    for (List<TrajectoryPointInfo> sub : liveSubs) {
                        liveAlt.add(TrajectoryStatsCalculator.rawAltitudesOf(sub));
                        liveTs.add(TrajectoryStatsCalculator.timestampsMsOf(sub));
                    }
                    TrajectoryStatsCalculator.AltitudeAggregate agg =
                            TrajectoryStatsCalculator.aggregateAltitude(
                                    liveAlt, liveTs
                            ).aggregate;
                    // The stored live altitude values are merged with the fresh aggregate through
                    // monotonicallyMerged, the same merge settleTrajectory applies to its
                    // recomputed statistics.
                    TrajectoryStatsCalculator.AltitudeAggregate merged =
                            liveAltitudeOf(session)
                                    .monotonicallyMerged(agg);
                    session.setHighestAltitude(merged.highest);
                    session.setLowestAltitude(merged.lowest);
                    session.setClimbHeight(merged.climb);
                    session.setDeclineHeight(merged.decline);
                    session.setUpdatedAt(currentEpochSeconds());
                }
            });
            return copySession(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    @Override
    public void saveMarkPoint(final String userId,
            final TrajectoryMarkPointInfo markPoint) {
        // The mark point is validated before the Realm opens; the transaction only checks that the
        // trajectory exists for this user, not whether it has been uploaded.
        assertCurrentUser(userId);
        validateMarkPoint(markPoint);
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    requireSession(realm, userId, markPoint.getTrajectoryId());
                    TrajectoryMarkPointInfo existing =
                            realm.where(TrajectoryMarkPointInfo.class)
                                    .equalTo("id", markPoint.getId())
                                    .findFirst();
                    // The id lookup spans all users, so an id already used by another user or
                    // another trajectory raises DATA_CONFLICT instead of overwriting that row.
                    if (existing != null && (!userId.equals(existing.getUserId()) || !markPoint.getTrajectoryId().equals(existing.getTrajectoryId()))) {
                        throw newDataConflictError(
                                "Mark point id belongs to another user or trajectory");
                    }
                    markPoint.setUserId(userId);
                    // An empty label type name defaults to "way".
                    if (TextUtils.isEmpty(markPoint.getLabelPointTypeName())) {
                        markPoint.setLabelPointTypeName(
                                "way"
                        );
                    }
                    long now = currentEpochSeconds();
                    // A caller-supplied positive createdAt is kept. Otherwise an update keeps the
                    // stored creation time and a new insert gets the current second.
                    if (markPoint.getCreatedAt() <= 0) {
                        markPoint.setCreatedAt(
                                existing == null ? now : existing.getCreatedAt()
                        );
                    }
                    markPoint.setUpdatedAt(now);
                    // Inserts a new row or replaces the existing one with the same id.
                    realm.copyToRealmOrUpdate(markPoint);
                }
            });
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectoryMarkPointInfo getMarkPoint(String userId, String markPointId) {
        assertCurrentUser(userId);
        assertNotEmpty(markPointId, "markPointId");
        Realm realm = openRealm();
        try {
            // Lookup requires both id and user, so another user's mark point reports
            // MARK_POINT_NOT_FOUND.
            TrajectoryMarkPointInfo markPoint = realm.where(TrajectoryMarkPointInfo.class)
                    .equalTo("id", markPointId)
                    .equalTo("userId", userId)
                    .findFirst();
            if (markPoint == null) {
                throw newMarkPointNotFoundError(markPointId);
            }
            return realm.copyFromRealm(markPoint);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<TrajectoryMarkPointInfo> listMarkPoints(String userId, String trajectoryId) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        Realm realm = openRealm();
        try {
            // Ownership is checked first, so an unknown trajectory fails instead of returning an
            // empty list.
            requireSession(realm, userId, trajectoryId);
            List<TrajectoryMarkPointInfo> markPoints =
                    realm.copyFromRealm(realm.where(TrajectoryMarkPointInfo.class)
                            .equalTo("userId", userId)
                            .equalTo("trajectoryId", trajectoryId)
                            .findAll());
            // Ordered by creation time and then by id, unlike getTrajectoryMarkPoints, which
            // orders by the mark point's timestamp.
            Collections.sort(markPoints, new Comparator<TrajectoryMarkPointInfo>() {
                @Override
                public int compare(TrajectoryMarkPointInfo left, TrajectoryMarkPointInfo right) {
                    int createdCompare = Long.compare(left.getCreatedAt(), right.getCreatedAt());
                    if (createdCompare != 0) {
                        return createdCompare;
                    }
                    return compareNullableStrings(left.getId(), right.getId());
                }
            });
            return markPoints;
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectoryMarkPointInfo updateMarkPoint(final String userId,
            final TrajectoryMarkPointInfo markPoint) {
        assertCurrentUser(userId);
        validateMarkPoint(markPoint);
        Realm realm = openRealm();
        try {
            final TrajectoryMarkPointInfo[] copied = new TrajectoryMarkPointInfo[1];
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The update must target an existing mark point of this user; a missing one
                    // raises MARK_POINT_NOT_FOUND rather than being inserted.
                    TrajectoryMarkPointInfo existing =
                            realm.where(TrajectoryMarkPointInfo.class)
                                    .equalTo("id", markPoint.getId())
                                    .equalTo("userId", userId)
                                    .findFirst();
                    if (existing == null) {
                        throw newMarkPointNotFoundError(markPoint.getId());
                    }
                    // Moving a mark point to another trajectory is rejected, so the mutability
                    // check below always applies to the trajectory that owns the row.
                    if (!existing.getTrajectoryId().equals(markPoint.getTrajectoryId())) {
                        throw newDataConflictError("Mark point trajectoryId must not change");
                    }
                    requireMarkPointMutableSession(realm, userId, existing.getTrajectoryId());
                    markPoint.setUserId(userId);
                    // An empty label keeps the stored label, and falls back to "way" only when
                    // that is also empty.
                    if (TextUtils.isEmpty(markPoint.getLabelPointTypeName())) {
                        String oldValue = existing.getLabelPointTypeName();
                        markPoint.setLabelPointTypeName(
                                TextUtils.isEmpty(oldValue)
                                        ? "way"
                                        : oldValue
                        );
                    }
                    // The creation time always comes from the stored row, whatever the caller
                    // sent.
                    markPoint.setCreatedAt(existing.getCreatedAt());
                    markPoint.setUpdatedAt(currentEpochSeconds());
                    realm.copyToRealmOrUpdate(markPoint);
                    // The result is read back after the write and detached inside the transaction,
                    // so it reflects exactly what was stored.
                    copied[0] = realm.copyFromRealm(
                            realm.where(TrajectoryMarkPointInfo.class)
                                    .equalTo("id", markPoint.getId())
                                    .findFirst()
                    );
                }
            });
            return copied[0];
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo updateStepCounterState(final String userId,
            final String trajectoryId, final Integer stepCount, final Long baseline,
            final long stepAccumulated) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session =
                            findSession(realm, userId, trajectoryId);
                    // Step updates for a missing or inactive session are ignored; the method then
                    // returns the current copy, or null if the session does not exist.
                    if (session == null
                            || !TrajectoryRecordStatus
                            .isActive(session.getRecordStatus())) {
                        return;
                    }
                    // The stored step count never decreases. For example, current 500 with
                    // incoming 480 keeps 500; incoming 520 stores 520; a null current accepts any
                    // incoming value, including null; and a null incoming value keeps a non-null
                    // current.
                    Integer current = session.getStepCount();
                    session.setStepCount(
                            current == null || (stepCount != null
                                    && stepCount.intValue()
                                    >= current.intValue())
                                    ? stepCount
                                    : current
                    );
                    // Unlike the count, the baseline is overwritten as given, including null, and
                    // the accumulated value is clamped to zero or more.
                    session.setStepCounterBaseline(baseline);
                    session.setStepAccumulated(Math.max(0L, stepAccumulated));
                    session.setUpdatedAt(currentEpochSeconds());
                }
            });
            return copySession(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo settleTrajectory(final String userId,
            final String trajectoryId, final long endedAt, final long minDistanceCm,
            final long minDurationSeconds, final int minPointCount, final int settlementVersion,
            @Nullable final String fallbackName, @Nullable final String fallbackCityName) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        assertPositive(endedAt, "endedAt");
        // Zero thresholds are allowed, but the settlement version must be positive, which means a
        // stored version of 0 marks a session that has not been settled.
        if (minDistanceCm < 0 || minDurationSeconds < 0
                || minPointCount < 0 || settlementVersion <= 0) {
            throw newInvalidArgumentError("Settlement thresholds and version are invalid");
        }
        Realm realm = openRealm();
        try {
            // The transaction reports its outcome through these one-element arrays, whether the
            // session was discarded and the diagnostics, so logging and media deletion can run
            // after it returns.
            final boolean[] deleted = new boolean[1];
            final SettleDiagnostics[] diagnostics = new SettleDiagnostics[1];
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session = requireSession(realm, userId, trajectoryId);
                    // Settling an already completed session is a no-op and returns its current
                    // copy.
                    if (session.getRecordStatus() == TrajectoryRecordStatus.COMPLETED) {
                        return;
                    }
                    if (!TrajectoryRecordStatus.isActive(session.getRecordStatus())
                            && session.getRecordStatus()
                            != TrajectoryRecordStatus.INTERRUPTED) {
                        throw newInvalidStateError("Cannot settle this trajectory status");
                    }
                    if (endedAt < computeTimelineStart(session)) {
                        throw newInvalidArgumentError("endedAt is earlier than the current timeline");
                    }
                    TrajectoryPauseSegmentInfo openPause = findOpenPause(realm, userId, trajectoryId);
                    // An open pause is closed at endedAt so that it counts only up to the end of
                    // the recording.
                    if (openPause != null) {
                        openPause.setEndTime(endedAt);
                    }
                    // Rest time is the overlap of every pause with [startedAt, endedAt]. For
                    // example, a session from 1000 to 4600 with a pause from 1200 to 1800 has 600
                    // s of rest and a duration of 3000 s.
                    long restSeconds = pausedDurationWithin(
                            realm,
                            userId,
                            trajectoryId,
                            session.getStartedAt(),
                            endedAt
                    );
                    // Duration is recomputed from timestamps here instead of using the reported
                    // duration, and a negative result is clamped to zero.
                    long durationSeconds = Math.max(0L, endedAt - session.getStartedAt() - restSeconds);
                    RealmResults<TrajectoryPointInfo> liveRows = realm.where(TrajectoryPointInfo.class)
                            .equalTo("userId", userId)
                            .equalTo("trajectoryId", trajectoryId)
                            .findAll()
                            .sort("sequence", Sort.ASCENDING);
                    // The point threshold is checked against every stored point, before
                    // simplification reduces the count.
                    int pointCount = liveRows.size();
                    // 累计距离低于阈值而时长、点数达标时，用落库点重算距离，重算值更大则采用。
                    if (session.getTotalDistanceCm() < minDistanceCm
                            && durationSeconds >= minDurationSeconds
                            && pointCount >= minPointCount) {
                        // The recomputed distance uses the fixed 225 km/h ceiling rather than the
                        // speed reported during recording, and only replaces the stored total when
                        // it is larger.
                        long recomputedCm = recomputeTotalDistanceCm(liveRows);
                        if (recomputedCm > session.getTotalDistanceCm()) {
                            LogUtil.w("TrajectoryLocalDataSource",
                                    "[trajSettle] settle distance fallback"
                                            + " trajectoryId=" + trajectoryId
                                            + " oldCm=" + session.getTotalDistanceCm()
                                            + " recomputedCm=" + recomputedCm
                                            + " minCm=" + minDistanceCm
                                            + " rawPoints=" + pointCount);
                            session.setTotalDistanceCm(recomputedCm);
                            session.setTotalDistance(recomputedCm / 100.0D);
                        }
                    }
                    // 时长/距离/点数任一不够都丢弃。
                    if (session.getTotalDistanceCm() < minDistanceCm
                            || durationSeconds < minDurationSeconds
                            || pointCount < minPointCount) {
                        // 丢弃：删除该轨迹的全部记录，媒体目录在事务提交后删除。
                        LogUtil.w("TrajectoryLocalDataSource",
                                "[trajSettle] settle discarded (row deleted, no terminal event)"
                                        + " trajectoryId=" + trajectoryId
                                        + " totalDistanceCm=" + session.getTotalDistanceCm()
                                        + " minCm=" + minDistanceCm
                                        + " durationSec=" + durationSeconds
                                        + " minDurationSec=" + minDurationSeconds
                                        + " restSec=" + restSeconds
                                        + " rawPoints=" + pointCount
                                        + " minPoints=" + minPointCount);
                        // Points, mark points, pauses, upload tasks and the session are removed in
                        // the same transaction, and the method returns null after it commits.
                        deleteTrajectoryData(realm, userId, trajectoryId);
                        deleted[0] = true;
                        return;
                    }
                    // Non-empty fallback name and city values overwrite the stored ones; empty or
                    // null values leave them unchanged.
                    if (!TextUtils.isEmpty(fallbackName)) {
                        session.setName(fallbackName);
                    }
                    if (!TextUtils.isEmpty(fallbackCityName)) {
                        session.setCityName(fallbackCityName);
                    }
                    List<TrajectoryPointInfo> rawPoints = realm.copyFromRealm(liveRows);
                    List<List<TrajectoryPointInfo>> bySegment =
                            groupBySegment(rawPoints);
                    // The statistics take the current total distance in metres together with the
                    // session type and body weight, so any distance fallback above is reflected in
                    // them.
                    TrajectoryStats stats = TrajectoryStatsCalculator.calculate(
                            bySegment,
                            durationSeconds,
                            session.getTotalDistanceCm() / 100.0D,
                            session.getType(),
                            session.getBodyWeightKg()
                    );
                    // Points nearest to mark points are passed to the simplifier as protected ids,
                    // so that the marks keep a nearby point on the simplified track.
                    Set<String> protectedIds = findProtectedPointIds(realm, userId, trajectoryId, rawPoints);
                    List<TrajectoryPointInfo> settledPoints = TrajectoryPointSimplifier.simplify(
                            rawPoints,
                            protectedIds
                    );
                    // Points without an id cannot be matched against stored rows and are left out
                    // of the retained set.
                    Set<String> retainedIds = new LinkedHashSet<String>();
                    for (TrajectoryPointInfo point : settledPoints) {
                        if (!TextUtils.isEmpty(point.getId())) {
                            retainedIds.add(point.getId());
                        }
                    }
                    // Rows are deleted from the end backwards, so removing index i never shifts
                    // the rows still to be visited at lower indices.
                    for (int i = liveRows.size() - 1; i >= 0; i--) {
                        if (!retainedIds.contains(liveRows.get(i).getId())) {
                            liveRows.deleteFromRealm(i);
                        }
                    }
                    session.setRecordStatus(TrajectoryRecordStatus.COMPLETED);
                    session.setEndedAt(endedAt);
                    session.setDuration(durationSeconds);
                    session.setRestSeconds(restSeconds);
                    // After settlement pointCount reflects the simplified track, not the number of
                    // points recorded.
                    session.setPointCount(settledPoints.size());
                    // 与实时采集期累计的海拔统计单调合并。
                    TrajectoryStatsCalculator.AltitudeAggregate live =
                            liveAltitudeOf(session);
                    // The recomputed altitude values come from the full raw point set, before
                    // simplification removed any rows.
                    TrajectoryStatsCalculator.AltitudeAggregate recomputed =
                            new TrajectoryStatsCalculator.AltitudeAggregate(
                                    stats.getHighestAltitude(),
                                    stats.getLowestAltitude(),
                                    stats.getClimbHeight(),
                                    stats.getDeclineHeight());
                    TrajectoryStatsCalculator.AltitudeAggregate merged =
                            live.monotonicallyMerged(recomputed);
                    session.setHighestAltitude(merged.highest);
                    session.setLowestAltitude(merged.lowest);
                    session.setClimbHeight(merged.climb);
                    session.setDeclineHeight(merged.decline);
                    session.setMaxSpeed(stats.getMaxSpeed());
                    session.setClimbDistance(stats.getClimbDistance());
                    session.setFlatDistance(stats.getFlatDistance());
                    session.setDownhillDistance(stats.getDownhillDistance());
                    session.setCalories(stats.getCalories());
                    session.setSettlementVersion(settlementVersion);
                    session.setLastStateChangeTime(endedAt);
                    session.setUpdatedAt(currentEpochSeconds());
                    // 诊断数据留到事务外打印。
                    diagnostics[0] = new SettleDiagnostics(rawPoints, settledPoints,
                            protectedIds.size(), bySegment.size(), pointCount,
                            durationSeconds, restSeconds, session.getTotalDistanceCm(),
                            stats, live, merged);
                }
            });
            // diagnostics is null when the session was discarded or already completed, and
            // logSettleDiagnostics then returns immediately.
            logSettleDiagnostics(trajectoryId, diagnostics[0]);
            if (deleted[0]) {
                // 事务已提交才删媒体目录。
                deleteTrajectoryMediaDirs(Collections.singletonList(trajectoryId));
                return null;
            }
            // A completed session, whether settled now or earlier, is returned as a detached copy.
            return requireSessionCopy(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    /**
     * 结算完成后在事务外打印结算诊断；任何异常一律吞掉，不影响结算主流程。
     */
    private void logSettleDiagnostics(String trajectoryId, @Nullable SettleDiagnostics diag) {
        // Only diagnostics from a settlement that completed in this call are logged.
        if (diag == null) {
            return;
        }
        try {
            List<TrajectoryPointInfo> rawPoints = diag.rawPoints;
            List<TrajectoryPointInfo> settledPoints = diag.keptPoints;
            int protectedCount = diag.protectedPointCount;
            int segmentSizeCount = diag.segmentCount;
            int pointCount = diag.rawPointCount;
            long durationSeconds = diag.durationSec;
            long restSeconds = diag.restSec;
            long totalDistanceCm = diag.totalDistanceCm;
            TrajectoryStats stats = diag.stats;
            TrajectoryStatsCalculator.AltitudeAggregate live = diag.liveAltitude;
            TrajectoryStatsCalculator.AltitudeAggregate merged = diag.mergedAltitude;

            // 按与实时统计相同的时间间隔切分子段，统计已知与实际参与计算的海拔点数。
            double processHeightIntervalSec = 30.0D;
            // The raw points are split again the same way refreshLiveAltitudeStats does, so the
            // counts describe the same sub-segments the live statistics used.
            List<List<TrajectoryPointInfo>> subs = TrajectoryStatsCalculator
                    .splitByTimeGap(
                            groupBySegment(rawPoints),
                            processHeightIntervalSec
                    );
            List<double[]> altPerSeg = new ArrayList<double[]>(subs.size());
            List<long[]> tsPerSeg = new ArrayList<long[]>(subs.size());
            long knownAltitudePoints = 0L;
            for (List<TrajectoryPointInfo> sub : subs) {
                double[] altitudes =
                        TrajectoryStatsCalculator.rawAltitudesOf(sub);
                altPerSeg.add(altitudes);
                tsPerSeg.add(TrajectoryStatsCalculator.timestampsMsOf(sub));
                // Known altitude points are the valid values before aggregation; zero, NaN and
                // infinite values count as missing.
                for (double altitude : altitudes) {
                    if (isValidAltitude(altitude)) {
                        knownAltitudePoints++;
                    }
                }
            }
            // Used points are the valid values that remain in the aligned output of
            // aggregateAltitude. For example, 120 known and 110 used logs
            // shortRunDroppedPoints=10.
            long usedAltitudePoints = 0L;
            for (double[] aligned
                    : TrajectoryStatsCalculator.aggregateAltitude(altPerSeg, tsPerSeg).alignedBySegment) {
                for (double altitude : aligned) {
                    if (isValidAltitude(altitude)) {
                        usedAltitudePoints++;
                    }
                }
            }

            LogUtil.i(
                    "TrajectoryLocalDataSource",
                    "[trajSettle] settle"
                            + " trajectoryId=" + trajectoryId
                            + " rawPoints=" + pointCount
                            + " keptPoints=" + settledPoints.size()
                            + " segments=" + segmentSizeCount
                            + " subSegments=" + subs.size()
                            + " statsGapSec=" + fmtForLog(processHeightIntervalSec)
                            + " knownAltitudePoints=" + knownAltitudePoints
                            + " shortRunDroppedPoints=" + (knownAltitudePoints - usedAltitudePoints)
                            + " missingAltitudePoints=" + (rawPoints.size() - knownAltitudePoints)
                            + " usedAltitudePoints=" + usedAltitudePoints
                            + " durationSec=" + durationSeconds
                            + " restSec=" + restSeconds
                            + " totalDistanceCm=" + totalDistanceCm
                            + " liveClimb=" + fmtForLog(live.climb)
                            + " recalcClimb=" + fmtForLog(stats.getClimbHeight())
                            + " mergedClimb=" + fmtForLog(merged.climb)
                            + " liveDecline=" + fmtForLog(live.decline)
                            + " recalcDecline=" + fmtForLog(stats.getDeclineHeight())
                            + " mergedDecline=" + fmtForLog(merged.decline)
                            + " highest=" + merged.highest
                            + " lowest=" + merged.lowest
                            + " maxSpeed=" + stats.getMaxSpeed()
                            + " climbDistanceM=" + fmtForLog(stats.getClimbDistance())
                            + " flatDistanceM=" + fmtForLog(stats.getFlatDistance())
                            + " downhillDistanceM=" + fmtForLog(stats.getDownhillDistance())
                            + " calories=" + stats.getCalories()
            );

            // The tolerance printed in this line is a fixed 2.0 written into the log text; it is
            // not read from the simplifier call.
            LogUtil.i(
                    "TrajectoryLocalDataSource",
                    "[trajSettle] simplify"
                            + " trajectoryId=" + trajectoryId
                            + " beforePoints=" + rawPoints.size()
                            + " afterPoints=" + settledPoints.size()
                            + " protectedPoints=" + protectedCount
                            + " toleranceM=" + fmtForLog(
                            2.0D
                    )
                            + " perSegment=" + simplifyPerSegmentForLog(
                            rawPoints, settledPoints
                    )
            );
        } catch (Throwable ignored) {
            // 日志异常不向结算主流程抛出。
        }
    }

    /** 各分段 [原始点数, 保留点数]（按分段首次出现的顺序）；便于定位简化丢了哪段。 */
    @NonNull
    private String simplifyPerSegmentForLog(@NonNull List<TrajectoryPointInfo> rawPoints,
            @NonNull List<TrajectoryPointInfo> settledPoints) {
        // Counts raw points in the first column and kept points in the second, keyed by segment in
        // first-seen order. For example, raw segments 0,0,0,1,1 with kept 0,0,1,1 give
        // "seg0=3->2,seg1=2->2"; with no points the result is "-".
        Map<Integer, int[]> raw = new LinkedHashMap<Integer, int[]>();
        for (TrajectoryPointInfo point : rawPoints) {
            countSegmentForLog(raw, point.getSegmentIndex(), 0);
        }
        for (TrajectoryPointInfo point : settledPoints) {
            countSegmentForLog(raw, point.getSegmentIndex(), 1);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, int[]> entry : raw.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append("seg").append(entry.getKey())
                    .append('=').append(entry.getValue()[0])
                    .append("->").append(entry.getValue()[1]);
        }
        return sb.length() == 0 ? "-" : sb.toString();
    }

    /**
     * Creates a two-slot counter the first time a segment appears, then increments the given
     * column, 0 for raw and 1 for kept.
     */
    private static void countSegmentForLog(@NonNull Map<Integer, int[]> counts,
            int segmentIndex, int column) {
        int[] counter = counts.get(segmentIndex);
        if (counter == null) {
            counter = new int[2];
            counts.put(segmentIndex, counter);
        }
        counter[column]++;
    }

    /** 供日志拼接的小数格式化（保留两位）；非有限数（NaN/Infinity）输出 "-"。 */
    @NonNull
    private static String fmtForLog(double value) {
        // Non-finite values print as "-" so they cannot distort the log line.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "-";
        }
        // Rounds to two decimals. For example, 12.345 becomes round(1234.5) = 1235, which prints
        // as 12.35.
        return String.valueOf(Math.round(value * 100.0D) / 100.0D);
    }

    /**
     * 按相邻同段点对逐对重算累计距离（厘米），速度不合理的点对不计入。
     * <p>仅在结算时累计距离低于阈值时调用。</p>
     */
    public final long recomputeTotalDistanceCm(RealmResults<TrajectoryPointInfo> rows) {
        // Fewer than two rows cannot form a pair, so the distance is zero.
        if (rows == null || rows.size() < 2) {
            return 0L;
        }
        long totalCm = 0L;
        TrajectoryPointInfo previous = null;
        for (TrajectoryPointInfo point : rows) {
            if (point == null) {
                continue;
            }
            // As in appendPoints, only pairs within the same segment contribute, and implausible
            // pairs are skipped.
            if (previous != null
                    && previous.getSegmentIndex() == point.getSegmentIndex()) {
                double distanceM = haversineMeters(previous, point);
                // Stored timestamps are strictly increasing after alignment, but a zero or
                // negative delta would still be accepted by the speed check.
                long deltaMs = effectiveTimestampMs(point)
                        - effectiveTimestampMs(previous);
                double reasonableMaxSpeedKmh =
                        225.0D;
                if (isPlausibleSegmentSpeed(
                        distanceM,
                        deltaMs,
                        reasonableMaxSpeedKmh)) {
                    long deltaCm = Math.round(distanceM * 100.0D);
                    // Overflow saturates at Long.MAX_VALUE here instead of throwing, unlike
                    // appendPoints, which raises DATA_CONFLICT.
                    if (Long.MAX_VALUE - totalCm < deltaCm) {
                        return Long.MAX_VALUE;
                    }
                    totalCm += deltaCm;
                }
            }
            previous = point;
        }
        return totalCm;
    }

    /**
     * Haversine distance on a sphere of radius 6371008.8 m. For example, two points 0.001 degree
     * of latitude apart on the same longitude are about 111.19 m apart.
     */
    public final double haversineMeters(TrajectoryPointInfo left,
            TrajectoryPointInfo right) {
        double latitudeA = Math.toRadians(left.getLatitude());
        double latitudeB = Math.toRadians(right.getLatitude());
        double deltaLongitude = Math.toRadians(
                right.getLongitude() - left.getLongitude()
        );
        double sinLatitude = Math.sin((latitudeB - latitudeA) / 2.0D);
        double sinLongitude = Math.sin(deltaLongitude / 2.0D);
        double haversine = sinLatitude * sinLatitude
                + Math.cos(latitudeA) * Math.cos(latitudeB)
                * sinLongitude * sinLongitude;
        // The clamps keep sqrt from producing NaN when rounding pushes the haversine term slightly
        // outside 0 to 1.
        return Math.atan2(
                Math.sqrt(Math.max(0.0D, haversine)),
                Math.sqrt(Math.max(0.0D, 1.0D - haversine))
        ) * 2.0D * 6371008.8D;
    }

    /** 按经纬度计算两点间的球面距离（米）。 */
    public final double distanceMetersBetween(double latitudeFrom, double longitudeFrom,
            double latitudeTo, double longitudeTo) {
        // Same formula as haversineMeters, taking raw coordinates; findProtectedPointIds uses it
        // to compare mark points with track points.
        double latitudeA = Math.toRadians(latitudeFrom);
        double latitudeB = Math.toRadians(latitudeTo);
        double deltaLongitude = Math.toRadians(longitudeTo - longitudeFrom);
        double sinLatitude = Math.sin((latitudeB - latitudeA) / 2.0D);
        double sinLongitude = Math.sin(deltaLongitude / 2.0D);
        double haversine = sinLatitude * sinLatitude
                + Math.cos(latitudeA) * Math.cos(latitudeB)
                * sinLongitude * sinLongitude;
        return Math.atan2(
                Math.sqrt(Math.max(0.0D, haversine)),
                Math.sqrt(Math.max(0.0D, 1.0D - haversine))
        ) * 2.0D * 6371008.8D;
    }

    public final boolean isPlausibleSegmentSpeed(double distanceM, long deltaMs,
            double maximumSpeed) {
        // Non-finite or negative distances, and any hop of 100 km or more, are rejected whatever
        // the elapsed time.
        if (!isFiniteNumber(distanceM) || distanceM < 0D || distanceM >= 100000D) {
            return false;
        }
        // Without positive elapsed time no speed can be computed, so the pair is accepted on its
        // distance alone.
        if (deltaMs <= 0) {
            return true;
        }
        // Example: 100 m over 2000 ms gives 180 km/h, which passes a ceiling of 225.
        double speed = distanceM / (deltaMs / 1000.0D) * 3.6D;
        return isFiniteNumber(speed) && speed <= maximumSpeed;
    }

    /**
     * 结算诊断快照：事务内已算好的数据，事务提交后交由
     * {@link #logSettleDiagnostics} 在事务外打印。
     */
    public static final class SettleDiagnostics {
        /**
         * rawPoints holds the detached points before simplification, and keptPoints holds the
         * simplifier's output.
         */
        public final List<TrajectoryPointInfo> rawPoints;
        public final List<TrajectoryPointInfo> keptPoints;
        public final int protectedPointCount;
        public final int segmentCount;
        /**
         * rawPointCount is the stored row count at settlement, logged as rawPoints, while
         * rawPoints.size() is used to compute missing altitude points.
         */
        public final int rawPointCount;
        public final long durationSec;
        public final long restSec;
        public final long totalDistanceCm;
        public final TrajectoryStats stats;
        public final TrajectoryStatsCalculator.AltitudeAggregate liveAltitude;
        public final TrajectoryStatsCalculator.AltitudeAggregate mergedAltitude;

        /**
         * Stores references only; the lists are the same objects the settlement used.
         */
        public SettleDiagnostics(
                @NonNull List<TrajectoryPointInfo> rawPoints,
                @NonNull List<TrajectoryPointInfo> keptPoints,
                int protectedPointCount, int segmentCount, int rawPointCount,
                long durationSec, long restSec, long totalDistanceCm,
                @NonNull TrajectoryStats stats,
                @NonNull TrajectoryStatsCalculator.AltitudeAggregate liveAltitude,
                @NonNull TrajectoryStatsCalculator.AltitudeAggregate mergedAltitude) {
            this.rawPoints = rawPoints;
            this.keptPoints = keptPoints;
            this.protectedPointCount = protectedPointCount;
            this.segmentCount = segmentCount;
            this.rawPointCount = rawPointCount;
            this.durationSec = durationSec;
            this.restSec = restSec;
            this.totalDistanceCm = totalDistanceCm;
            this.stats = stats;
            this.liveAltitude = liveAltitude;
            this.mergedAltitude = mergedAltitude;
        }
    }

    /** 空安全的字符串比较（null 小于任何非空值，两 null 相等）。 */
    public static int compareNullableStrings(@Nullable String left,
            @Nullable String right) {
        // Identical references, including two nulls, are equal; otherwise null sorts first. For
        // example, comparing null with "a" gives -1, and "a" with "b" compares by
        // String.compareTo.
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return -1;
        }
        if (right == null) {
            return 1;
        }
        return left.compareTo(right);
    }

    /**
     * 海拔值是否有效：剔除 NaN/Infinity 与 {@code 0.0}。
     */
    public static boolean isValidAltitude(double value) {
        // A value of exactly 0.0 counts as missing altitude in the diagnostic counts.
        return !Double.isNaN(value)
                && !Double.isInfinite(value)
                && value != 0.0D;
    }

    /**
     * Among the user's active sessions the one the recency comparator ranks first wins, so when
     * several are active the latest started one is returned.
     */
    @Nullable
    private TrajectorySessionInfo findActiveSession(Realm realm, String userId) {
        TrajectorySessionInfo active = null;
        RealmResults<TrajectorySessionInfo> sessions = realm.where(TrajectorySessionInfo.class)
                .equalTo("userId", userId)
                .findAll();
        for (TrajectorySessionInfo session : sessions) {
            if (!TrajectoryRecordStatus.isActive(session.getRecordStatus())) {
                continue;
            }
            if (active == null || sessionRecencyComparator.compare(session, active) < 0) {
                active = session;
            }
        }
        return active;
    }

    /**
     * Matches on both user and id, which makes every lookup built on it scoped to the caller.
     */
    @Nullable
    private TrajectorySessionInfo findSession(Realm realm, String userId, String trajectoryId) {
        return realm.where(TrajectorySessionInfo.class)
                .equalTo("userId", userId)
                .equalTo("id", trajectoryId)
                .findFirst();
    }

    /**
     * A missing session, or one belonging to another user, raises SESSION_NOT_FOUND.
     */
    @NonNull
    private TrajectorySessionInfo requireSession(Realm realm, String userId, String trajectoryId) {
        TrajectorySessionInfo session = findSession(realm, userId, trajectoryId);
        if (session == null) {
            throw new TrajectoryDataException(
                    "SESSION_NOT_FOUND",
                    "Trajectory does not exist for current user: " + trajectoryId
            );
        }
        return session;
    }

    /** 已上传成功的轨迹不允许再改动标记点。 */
    @NonNull
    private TrajectorySessionInfo requireMarkPointMutableSession(Realm realm, String userId,
            String trajectoryId) {
        // An uploadStatus of 4 is the value markTrajectoryUploadSucceeded writes; such a session
        // raises TRAJECTORY_IMMUTABLE.
        TrajectorySessionInfo session = requireSession(realm, userId, trajectoryId);
        if (session.getUploadStatus() == 4) {
            throw new TrajectoryDataException(
                    "TRAJECTORY_IMMUTABLE",
                    "Trajectory already uploaded, mark points are immutable: " + trajectoryId
                            + " recordStatus=" + session.getRecordStatus()
                            + " uploadStatus=" + session.getUploadStatus()
            );
        }
        return session;
    }

    /**
     * Used after a write transaction; a session that can no longer be found there is reported as
     * SESSION_NOT_FOUND.
     */
    @NonNull
    private TrajectorySessionInfo requireSessionCopy(Realm realm, String userId, String trajectoryId) {
        TrajectorySessionInfo session = copySession(realm, userId, trajectoryId);
        if (session == null) {
            throw new TrajectoryDataException(
                    "SESSION_NOT_FOUND",
                    "Trajectory disappeared after transaction: " + trajectoryId
            );
        }
        return session;
    }

    /**
     * Returns a detached copy, or null when the session does not exist for this user.
     */
    @Nullable
    private TrajectorySessionInfo copySession(Realm realm, String userId, String trajectoryId) {
        TrajectorySessionInfo session = findSession(realm, userId, trajectoryId);
        return session == null ? null : realm.copyFromRealm(session);
    }

    /**
     * Reports the actual status in the INVALID_STATE message, using the operation text given by
     * the caller.
     */
    public final void requireRecordStatus(TrajectorySessionInfo session, int expectedStatus,
            String operation) {
        if (session.getRecordStatus() != expectedStatus) {
            throw newInvalidStateError(
                    "Cannot " + operation + " while recordStatus=" + session.getRecordStatus()
            );
        }
    }

    /**
     * A pause is open while its end time is null. More than one open pause is inconsistent and
     * raises DATA_CONFLICT, so callers can assume at most one.
     */
    @Nullable
    private TrajectoryPauseSegmentInfo findOpenPause(Realm realm, String userId,
            String trajectoryId) {
        TrajectoryPauseSegmentInfo result = null;
        RealmResults<TrajectoryPauseSegmentInfo> rows =
                realm.where(TrajectoryPauseSegmentInfo.class)
                        .equalTo("userId", userId)
                        .equalTo("trajectoryId", trajectoryId)
                        .findAll();
        for (TrajectoryPauseSegmentInfo row : rows) {
            if (row.getEndTime() == null) {
                if (result != null) {
                    throw newDataConflictError("Trajectory has multiple open pause segments");
                }
                result = row;
            }
        }
        return result;
    }

    /**
     * Picks the pause with the latest start time, breaking ties by the larger id, whether or not
     * it has ended.
     */
    @Nullable
    private TrajectoryPauseSegmentInfo findLatestPause(Realm realm, String userId,
            String trajectoryId) {
        TrajectoryPauseSegmentInfo result = null;
        RealmResults<TrajectoryPauseSegmentInfo> rows =
                realm.where(TrajectoryPauseSegmentInfo.class)
                        .equalTo("userId", userId)
                        .equalTo("trajectoryId", trajectoryId)
                        .findAll();
        for (TrajectoryPauseSegmentInfo row : rows) {
            if (result == null || row.getStartTime() > result.getStartTime()
                    || (row.getStartTime() == result.getStartTime()
                    && compareNullableStrings(row.getId(), result.getId()) > 0)) {
                result = row;
            }
        }
        return result;
    }

    /**
     * Pauses are returned detached, ordered by start time and then by id.
     */
    @NonNull
    private List<TrajectoryPauseSegmentInfo> copyPauses(Realm realm, String userId,
            String trajectoryId) {
        List<TrajectoryPauseSegmentInfo> rows =
                realm.copyFromRealm(realm.where(TrajectoryPauseSegmentInfo.class)
                        .equalTo("userId", userId)
                        .equalTo("trajectoryId", trajectoryId)
                        .findAll());
        Collections.sort(rows, new Comparator<TrajectoryPauseSegmentInfo>() {
            @Override
            public int compare(TrajectoryPauseSegmentInfo left, TrajectoryPauseSegmentInfo right) {
                int timeCompare = Long.compare(left.getStartTime(), right.getStartTime());
                if (timeCompare != 0) {
                    return timeCompare;
                }
                return compareNullableStrings(left.getId(), right.getId());
            }
        });
        return rows;
    }

    /** 按 segmentIndex 分组，保持分段首次出现的顺序。 */
    @NonNull
    private List<List<TrajectoryPointInfo>> groupBySegment(@NonNull List<TrajectoryPointInfo> points) {
        // Segments are collected even when their points are not contiguous. For example, points
        // tagged 0,0,1,0 give [[p1,p2,p4],[p3]], with segment 0 first because it appeared first.
        Map<Integer, List<TrajectoryPointInfo>> bySegment =
                new LinkedHashMap<Integer, List<TrajectoryPointInfo>>();
        for (TrajectoryPointInfo point : points) {
            List<TrajectoryPointInfo> group = bySegment.get(point.getSegmentIndex());
            if (group == null) {
                group = new ArrayList<TrajectoryPointInfo>();
                bySegment.put(point.getSegmentIndex(), group);
            }
            group.add(point);
        }
        return new ArrayList<List<TrajectoryPointInfo>>(bySegment.values());
    }

    /**
     * Wraps the altitude values currently stored on the session so they can be merged with freshly
     * computed ones.
     */
    @NonNull
    private static TrajectoryStatsCalculator.AltitudeAggregate liveAltitudeOf(
            @NonNull TrajectorySessionInfo session) {
        return new TrajectoryStatsCalculator.AltitudeAggregate(session.getHighestAltitude(),
                session.getLowestAltitude(), session.getClimbHeight(), session.getDeclineHeight());
    }

    /** 每个标记点取距离最近的轨迹点，简化时保留这些点。 */
    @NonNull
    private Set<String> findProtectedPointIds(Realm realm, String userId, String trajectoryId,
            @NonNull List<TrajectoryPointInfo> points) {
        // An empty point list yields no protected ids.
        Set<String> protectedIds = new LinkedHashSet<String>();
        if (points.isEmpty()) {
            return protectedIds;
        }
        // Every mark point of the trajectory is compared with every point, so the work grows with
        // marks times points. The strict comparison keeps the earliest point when distances tie.
        for (TrajectoryMarkPointInfo markPoint : realm.where(TrajectoryMarkPointInfo.class)
                .equalTo("userId", userId)
                .equalTo("trajectoryId", trajectoryId)
                .findAll()) {
            TrajectoryPointInfo nearest = null;
            double nearestDistance = Double.POSITIVE_INFINITY;
            for (TrajectoryPointInfo point : points) {
                double distance = distanceMetersBetween(markPoint.getLatitude(), markPoint.getLongitude(),
                        point.getLatitude(), point.getLongitude());
                if (distance < nearestDistance) {
                    nearest = point;
                    nearestDistance = distance;
                }
            }
            if (nearest != null && !TextUtils.isEmpty(nearest.getId())) {
                protectedIds.add(nearest.getId());
            }
        }
        return protectedIds;
    }

    /**
     * The timeline floor is the latest of start time, last state change and last point time. For
     * example, started 1000, resumed at 1600 and last point at 1650 gives 1650.
     */
    public final long computeTimelineStart(TrajectorySessionInfo session) {
        long timelineStart = Math.max(session.getStartedAt(), session.getLastStateChangeTime());
        if (session.getLastPointTime() != null) {
            timelineStart = Math.max(timelineStart, session.getLastPointTime());
        }
        return timelineStart;
    }

    /**
     * Any existing row with this id raises DATA_CONFLICT, whichever user or trajectory owns it;
     * only the message differs.
     */
    public final void assertPauseIdAvailable(Realm realm, String userId, String trajectoryId,
            String pauseId) {
        TrajectoryPauseSegmentInfo existing = realm.where(TrajectoryPauseSegmentInfo.class)
                .equalTo("id", pauseId)
                .findFirst();
        if (existing != null && (!userId.equals(existing.getUserId()) || !trajectoryId.equals(existing.getTrajectoryId()))) {
            throw newDataConflictError("Pause id belongs to another user or trajectory");
        }
        if (existing != null) {
            throw newDataConflictError("Pause sequence already exists");
        }
    }

    /**
     * Same rule as assertPauseIdAvailable: an existing point id always raises DATA_CONFLICT, with
     * a different message when another user or trajectory owns it.
     */
    public final void assertPointIdAvailable(Realm realm, String userId, String trajectoryId,
            String pointId) {
        TrajectoryPointInfo existing = realm.where(TrajectoryPointInfo.class)
                .equalTo("id", pointId)
                .findFirst();
        if (existing != null && (!userId.equals(existing.getUserId()) || !trajectoryId.equals(existing.getTrajectoryId()))) {
            throw newDataConflictError("Point id belongs to another user or trajectory");
        }
        if (existing != null) {
            throw newDataConflictError("Point sequence already exists");
        }
    }

    /**
     * Compares effective timestamps, so 5000 ms and 5 s count as equal. Double.compare and
     * Float.compare treat NaN as equal to NaN and 0.0 as different from -0.0.
     */
    public final boolean arePointsEqual(TrajectoryPointInfo left, TrajectoryPointInfo right) {
        return effectiveTimestampMs(left) == effectiveTimestampMs(right)
                && left.getSegmentIndex() == right.getSegmentIndex()
                && Double.compare(left.getLatitude(), right.getLatitude()) == 0
                && Double.compare(left.getLongitude(), right.getLongitude()) == 0
                && Double.compare(left.getAltitude(), right.getAltitude()) == 0
                && Float.compare(left.getAccuracy(), right.getAccuracy()) == 0
                && Float.compare(left.getSpeed(), right.getSpeed()) == 0
                && Float.compare(left.getBearing(), right.getBearing()) == 0
                && left.getLocationType() == right.getLocationType();
    }

    /**
     * Each pause is clipped to the window, and an open pause runs to endTime. For example, with a
     * window of 1000 to 4600, a pause from 900 to 1100 adds 100 and an open pause from 4000 adds
     * 600.
     */
    public final long pausedDurationWithin(Realm realm, String userId, String trajectoryId,
            long startTime, long endTime) {
        long total = 0L;
        RealmResults<TrajectoryPauseSegmentInfo> pauses =
                realm.where(TrajectoryPauseSegmentInfo.class)
                        .equalTo("userId", userId)
                        .equalTo("trajectoryId", trajectoryId)
                        .findAll();
        for (TrajectoryPauseSegmentInfo pause : pauses) {
            long overlapStart = Math.max(startTime, pause.getStartTime());
            long overlapEnd = pause.getEndTime() == null
                    ? endTime
                    : Math.min(endTime, pause.getEndTime());
            if (overlapEnd <= overlapStart) {
                continue;
            }
            long duration = overlapEnd - overlapStart;
            // The total saturates at Long.MAX_VALUE instead of wrapping around.
            if (Long.MAX_VALUE - total < duration) {
                return Long.MAX_VALUE;
            }
            total += duration;
        }
        return total;
    }

    /**
     * Does nothing unless the session exists for this user. The child rows are deleted before the
     * session row, and all of it happens inside the caller's transaction.
     */
    public final void deleteTrajectoryData(Realm realm, String userId, String trajectoryId) {
        if (findSession(realm, userId, trajectoryId) == null) {
            return;
        }
        realm.where(TrajectoryPointInfo.class)
                .equalTo("userId", userId)
                .equalTo("trajectoryId", trajectoryId)
                .findAll()
                .deleteAllFromRealm();
        realm.where(TrajectoryMarkPointInfo.class)
                .equalTo("userId", userId)
                .equalTo("trajectoryId", trajectoryId)
                .findAll()
                .deleteAllFromRealm();
        realm.where(TrajectoryPauseSegmentInfo.class)
                .equalTo("userId", userId)
                .equalTo("trajectoryId", trajectoryId)
                .findAll()
                .deleteAllFromRealm();
        realm.where(TrajectoryUploadTaskInfo.class)
                .equalTo("userId", userId)
                .equalTo("trajectoryId", trajectoryId)
                .findAll()
                .deleteAllFromRealm();
        realm.where(TrajectorySessionInfo.class)
                .equalTo("userId", userId)
                .equalTo("id", trajectoryId)
                .findAll()
                .deleteAllFromRealm();
    }

    /**
     * Needs the application context from LocalInfo and removes one media directory per id; a null
     * or empty list does nothing.
     */
    private static void deleteTrajectoryMediaDirs(@Nullable List<String> trajectoryIds) {
        if (trajectoryIds == null || trajectoryIds.isEmpty()) {
            return;
        }
        Context context = LocalInfo.getInstance().getContext();
        for (String trajectoryId : trajectoryIds) {
            TrajectoryMediaStore.deleteTrajectoryMediaDir(context, trajectoryId);
        }
    }

    /**
     * Truncates to whole seconds, the unit of all session times here.
     */
    public final long currentEpochSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Saturates at Long.MAX_VALUE instead of overflowing when converting seconds to milliseconds.
     */
    public final long toMillis(long timestampSeconds) {
        return timestampSeconds > Long.MAX_VALUE / 1000L
                ? Long.MAX_VALUE
                : timestampSeconds * 1000L;
    }

    public final long effectiveTimestampMs(TrajectoryPointInfo point) {
        // Prefers the millisecond field. The seconds fallback has no overflow guard, but
        // validatePoint rejects second values that would overflow.
        return point.getTimestampMs() > 0
                ? point.getTimestampMs()
                : point.getTimestamp() * 1000L;
    }

    public final void normalizePointTimestamp(TrajectoryPointInfo point) {
        // Makes both fields agree. For example, 5000123 ms is kept and the seconds field becomes
        // 5000; a point with only 5000 s gets 5000000 ms.
        long timestampMs = effectiveTimestampMs(point);
        point.setTimestampMs(timestampMs);
        point.setTimestamp(timestampMs / 1000L);
    }

    /**
     * 把点时间戳对齐到轨迹时间轴：不早于 {@code timelineStartMs}，且严格晚于 {@code lastPoint}。
     *
     * @return 对齐后的有效点时间戳（毫秒）。
     */
    private long alignPointTimestampToTimeline(TrajectoryPointInfo point,
            long timelineStartMs,
            @Nullable TrajectoryPointInfo lastPoint) {
        // Raises the time to the timeline floor and to at least 1 ms after the previous point. For
        // example, a floor of 10000 ms, a previous point at 12000 ms and a raw time of 11500 ms
        // give 12001 ms and 12 s.
        long originalMs = effectiveTimestampMs(point);
        long timestampMs = Math.max(originalMs, timelineStartMs);
        if (lastPoint != null) {
            timestampMs = Math.max(timestampMs, effectiveTimestampMs(lastPoint) + 1L);
        }
        // The point is modified only when its time actually moved, so an in-order point keeps its
        // fields untouched.
        if (timestampMs != originalMs) {
            point.setTimestampMs(timestampMs);
            point.setTimestamp(timestampMs / 1000L);
        }
        return timestampMs;
    }

    /**
     * DATA_CONFLICT marks stored data that contradicts the request, such as id clashes or
     * overflowing totals.
     */
    public final TrajectoryDataException newDataConflictError(String message) {
        return new TrajectoryDataException("DATA_CONFLICT", message);
    }

    /**
     * INVALID_ARGUMENT marks bad input, detected either before or inside a transaction.
     */
    public final TrajectoryDataException newInvalidArgumentError(String message) {
        return new TrajectoryDataException("INVALID_ARGUMENT", message);
    }

    /**
     * INVALID_STATE marks an operation that the session's current status does not allow.
     */
    public final TrajectoryDataException newInvalidStateError(String message) {
        return new TrajectoryDataException("INVALID_STATE", message);
    }

    /**
     * Used when a mark point is not found under the current user.
     */
    public final TrajectoryDataException newMarkPointNotFoundError(String markPointId) {
        return new TrajectoryDataException(
                "MARK_POINT_NOT_FOUND",
                "Mark point does not exist for current user: " + markPointId
        );
    }

    @Override
    public TrajectorySessionInfo markTrajectoryUploadSucceeded(final String userId,
            final String trajectoryId, final String serverId, final int uploadTaskId) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        // A serverId made only of whitespace is rejected as well as an empty one.
        if (TextUtils.isEmpty(serverId) || serverId.trim().isEmpty()) {
            throw newInvalidArgumentError("serverId must not be empty");
        }
        if (uploadTaskId < 0) {
            throw newInvalidArgumentError("attemptCount must not be negative");
        }
        Realm realm = openRealm();
        try {
            // The saved copy and the pruned ids leave the transaction through these holders, so
            // media deletion can run after it returns.
            final TrajectorySessionInfo[] saved = new TrajectorySessionInfo[1];
            final List<String> prunedTrajectoryIds =
                    new ArrayList<String>();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session =
                            requireSession(realm, userId, trajectoryId);
                    // A session that already succeeded accepts a repeat only with the same
                    // serverId and keeps its stored fields. Pruning still runs for that repeat.
                    if (session.getUploadStatus() == 4) {
                        if (!TextUtils.equals(session.getServerId(), serverId)) {
                            throw newInvalidArgumentError(
                                    "A successful trajectory cannot change serverId");
                        }
                    } else {
                        if (session.getRecordStatus()
                                != TrajectoryRecordStatus.COMPLETED) {
                            throw newInvalidStateError(
                                    "Only a completed trajectory can be marked upload successful");
                        }
                        session.setUploadStatus(4);
                        session.setServerId(serverId);
                        // The upload attempt count only grows, taking the larger of the stored
                        // value and uploadTaskId.
                        session.setUploadAttemptCount(
                                Math.max(session.getUploadAttemptCount(), uploadTaskId));
                        session.setLastUploadError(null);
                        session.setUpdatedAt(currentEpochSeconds());
                    }
                    // The copy is taken before pruning, which never removes this session because
                    // it is passed as justUploadedId.
                    saved[0] = realm.copyFromRealm(session);
                    // Cleared first so the list holds only the ids from this run of the prune.
                    prunedTrajectoryIds.clear();
                    prunedTrajectoryIds.addAll(
                            pruneOldestTrajectories(realm, userId,
                    UPLOADED_TRAJECTORY_KEEP_COUNT,
                    trajectoryId)
                    );
                    // The login user is checked again after pruning, inside the transaction.
                    assertCurrentUser(userId);
                }
            });
            // 事务提交后再删除被淘汰轨迹的媒体目录。
            deleteTrajectoryMediaDirs(prunedTrajectoryIds);
            return saved[0];
        } finally {
            realm.close();
        }
    }

    @Override
    public TrajectorySessionInfo markTrajectoryUploadFailed(String userId, String trajectoryId,
            final String errorCode, final int uploadTaskId) {
        assertCurrentUser(userId);
        assertNotEmpty(trajectoryId, "trajectoryId");
        // A whitespace-only error code is rejected as well as an empty one.
        if (TextUtils.isEmpty(errorCode) || errorCode.trim().isEmpty()) {
            throw newInvalidArgumentError("errorCode must not be empty");
        }
        if (uploadTaskId < 0) {
            throw newInvalidArgumentError("attemptCount must not be negative");
        }
        Realm realm = openRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrajectorySessionInfo session = requireSession(realm, userId, trajectoryId);
                    // A failure reported after a success is ignored, so the uploaded state is
                    // never downgraded.
                    if (session.getUploadStatus() == 4) {
                        return;
                    }
                    if (session.getRecordStatus() != TrajectoryRecordStatus.COMPLETED) {
                        throw newInvalidStateError(
                                "Only a completed trajectory can be marked upload failed"
                    );
                    }
                    // Only a completed session can be marked as failed; it gets status 3, the
                    // error code and the larger attempt count.
                    session.setUploadStatus(3);
                    session.setUploadAttemptCount(
                            Math.max(session.getUploadAttemptCount(), uploadTaskId)
                    );
                    session.setLastUploadError(errorCode);
                    session.setUpdatedAt(currentEpochSeconds());
                    assertCurrentUser(userId);
                }
            });
            return requireSessionCopy(realm, userId, trajectoryId);
        } finally {
            realm.close();
        }
    }

    /**
     * 轨迹总数超过保留数量时，从最旧开始删除已上传成功且不是本次上传的轨迹，
     * 返回被删除的轨迹 id。
     */
    @NonNull
    private List<String> pruneOldestTrajectories(final Realm realm,
            final String userId, final int keepCount, final String justUploadedId) {
        // Every session of the user counts toward the limit, whatever its status, but only
        // successfully uploaded sessions are deleted. For example, 23 sessions with a limit of 20
        // means 3 deletions, taken from the oldest uploaded sessions other than justUploadedId.
        final List<TrajectorySessionInfo> all =
                realm.copyFromRealm(
                        realm.where(
                                TrajectorySessionInfo.class
                        ).equalTo("userId", userId)
                                .findAll()
                );
        final int toDelete = all.size() - keepCount;
        if (toDelete <= 0) {
            return Collections.emptyList();
        }
        // 从尾部删最旧的非 justUploadedId 上传成功记录
        Collections.sort(all, sessionRecencyComparator);
        final List<String> deletedIds =
                new ArrayList<String>();
        // The walk starts at the oldest end of the newest-first order and stops once enough
        // sessions are deleted. If too few uploaded sessions qualify, fewer than toDelete are
        // removed and the total stays above the limit.
        for (int i = all.size() - 1; i >= 0 && deletedIds.size() < toDelete; --i) {
            final TrajectorySessionInfo session =
                    all.get(i);
            if (session.getUploadStatus() != 4) {
                continue;
            }
            if (TextUtils.equals(session.getId(), justUploadedId)) {
                continue;
            }
            deleteTrajectoryData(realm, userId, session.getId());
            deletedIds.add(session.getId());
        }
        return deletedIds;
    }
}
