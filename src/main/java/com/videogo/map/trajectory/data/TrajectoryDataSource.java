/*
 * Declares the data operations for recorded trajectories: reading and creating sessions, appending
 * track points, pausing, resuming, finishing, interrupting and settling a session, editing mark
 * points, listing and deleting trajectories, and recording upload results. Each method carries an
 * annotation from the imported compiler annotations package, with writes marked MethodType.WRITE
 * and the rest given a bare @Method, and the interface names TrajectoryLocalDataSource as its
 * local source. Every method except createOrGetActiveTrajectory takes a userId, and most writes
 * return the resulting TrajectorySessionInfo.
 */
package com.videogo.map.trajectory.data;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;

import java.util.List;

@DataSource(local = TrajectoryLocalDataSource.class)
public interface TrajectoryDataSource {

    @Method
    TrajectorySessionInfo getTrajectory(String userId, String trajectoryId);

    @Method
    TrajectorySessionInfo getActiveTrajectory(String userId);

    /**
     * This is the only method with no separate userId: the caller passes a whole
     * TrajectorySessionInfo and gets a session back.
     */
    @Method(MethodType.WRITE)
    TrajectorySessionInfo createOrGetActiveTrajectory(TrajectorySessionInfo session);

    /**
     * The batch of points arrives with a single seq value and a separately supplied
     * effectiveDistanceDelta, and the call returns the session rather than the stored points.
     */
    @Method(MethodType.WRITE)
    TrajectorySessionInfo appendPoints(String userId,
                                       String trajectoryId,
                                       List<TrajectoryPointInfo> points,
                                       long seq,
                                       double effectiveDistanceDelta);

    /**
     * offset and limit page through the point list, so a long track can be read in chunks rather
     * than all at once.
     */
    @Method
    List<TrajectoryPointInfo> getTrajectoryPoints(String userId, String trajectoryId, int offset, int limit);

    @Method
    List<TrajectoryMarkPointInfo> listMarkPoints(String userId, String trajectoryId);

    @Method
    List<TrajectoryPauseSegmentInfo> getTrajectoryPauses(String userId, String trajectoryId);

    @Method
    List<TrajectoryMarkPointInfo> getTrajectoryMarkPoints(String userId, String trajectoryId);

    /**
     * Pausing takes both a sequence number and a timestamp, while resuming takes only a sequence
     * number.
     */
    @Method(MethodType.WRITE)
    TrajectorySessionInfo pauseTrajectory(String userId,
                                          String trajectoryId,
                                          long pauseStartSeq,
                                          long timestamp);

    @Method(MethodType.WRITE)
    TrajectorySessionInfo resumeTrajectory(String userId,
                                           String trajectoryId,
                                           long resumeSeq);

    @Method(MethodType.WRITE)
    TrajectorySessionInfo beginReacquisitionSegment(String userId,
                                                    String trajectoryId);

    /**
     * Same arguments as beginReacquisitionSegment plus a bridgeTimestampMs given in milliseconds.
     */
    @Method(MethodType.WRITE)
    TrajectorySessionInfo beginReacquisitionSegmentWithBridge(String userId,
                                                              String trajectoryId,
                                                              long bridgeTimestampMs);

    @Method(MethodType.WRITE)
    TrajectorySessionInfo finishTrajectory(String userId,
                                           String trajectoryId,
                                           long finishSeq,
                                           long endTimeMs);

    @Method(MethodType.WRITE)
    TrajectorySessionInfo interruptTrajectory(String userId,
                                              String trajectoryId,
                                              long interruptSeq,
                                              long endTimeMs);

    /**
     * filterConfigJson and retentionConfigJson are passed as JSON strings, matching the String
     * session fields of the same names that TrajectoryRealmMigration adds.
     */
    @Method(MethodType.WRITE)
    TrajectorySessionInfo settleTrajectory(String userId,
                                           String trajectoryId,
                                           long endTimeMs,
                                           long lastSeq,
                                           long restSeconds,
                                           int ruleVersion,
                                           int calories,
                                           String filterConfigJson,
                                           String retentionConfigJson);

    @Method(MethodType.WRITE)
    void saveMarkPoint(String userId, TrajectoryMarkPointInfo markPoint);

    @Method(MethodType.WRITE)
    TrajectoryMarkPointInfo updateMarkPoint(String userId, TrajectoryMarkPointInfo markPoint);

    @Method(MethodType.WRITE)
    void deleteMarkPoint(String userId, String markId);

    @Method
    TrajectoryMarkPointInfo getMarkPoint(String userId, String markId);

    /**
     * status is a boxed Integer, so callers can pass null, unlike the primitive page and size
     * arguments.
     */
    @Method
    List<TrajectorySessionInfo> listTrajectories(String userId, Integer status, int page, int size);

    @Method(MethodType.WRITE)
    void deleteTrajectory(String userId, String trajectoryId);

    /**
     * Both upload-result writes carry an uploadVer; the success variant pairs it with the remote
     * trajectory id and the failure variant with an error string.
     */
    @Method(MethodType.WRITE)
    TrajectorySessionInfo markTrajectoryUploadSucceeded(String userId, String trajectoryId, String remoteTrajectoryId, int uploadVer);

    @Method(MethodType.WRITE)
    TrajectorySessionInfo markTrajectoryUploadFailed(String userId, String trajectoryId, String error, int uploadVer);

    /**
     * stepCount and stepCounterBaseline are boxed and may be null while stepAccumulated is a
     * primitive long, the same nullability the migration gives these three session fields.
     */
    @Method(MethodType.WRITE)
    TrajectorySessionInfo updateStepCounterState(String userId, String trajectoryId, Integer stepCount, Long stepCounterBaseline, long stepAccumulated);

    @Method(MethodType.WRITE)
    TrajectorySessionInfo refreshLiveAltitudeStats(String userId, String trajectoryId);

    /**
     * Takes a seq like the other state-changing writes; the session schema holds an
     * ownerLeaseUpdatedAt field added by the migration.
     */
    @Method(MethodType.WRITE)
    TrajectorySessionInfo renewOwnerLease(String userId, String trajectoryId, long seq);
}
