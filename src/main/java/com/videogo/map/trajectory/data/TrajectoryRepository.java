/*
 * Exposes trajectory storage as a process-wide singleton repository whose static factory methods
 * each return a new DataRequest bound to the caller's arguments. Each request overrides rawLocal
 * to build a fresh TrajectoryLocalDataSource around the shared instance and forward the captured
 * arguments to the same-named data-source method. The other request paths are inherited from
 * BaseDataRequest, except in listTrajectories and appendPoints. Those two run their async work on
 * the inherited mExecutor and hand each result or error to the listener through runOnUiThread.
 * Listeners are registered on the same singleton, so a listener added before a data-source call is
 * held by the instance that call receives.
 */
package com.videogo.map.trajectory.data;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;

import java.util.List;

/**
 * Every data-source call in this class passes the lazily created shared instance, so all reads and
 * writes go through one repository object per process.
 */
public class TrajectoryRepository extends BaseRepository {
    /**
     * The field is volatile because getInstance reads it outside the lock; this makes a thread
     * that sees a non-null value also see a fully built repository.
     */
    public static volatile TrajectoryRepository instance;

    /**
     * Alias of getInstance, used inside every rawLocal; both return the same object.
     */
    public static TrajectoryRepository getShared() {
        return getInstance();
    }

    /**
     * Lazily creates the single instance with double-checked locking. The first call builds it and
     * later calls return the stored reference without locking.
     */
    public static TrajectoryRepository getInstance() {
        // Fast path: once the instance exists, no thread takes the class lock again.
        if (instance == null) {
            synchronized (TrajectoryRepository.class) {
                // Re-checked under the lock because two threads can both pass the outer check;
                // without it the second thread would replace the first thread's instance and its
                // registered listeners.
                if (instance == null) {
                    instance = new TrajectoryRepository();
                }
            }
        }
        return instance;
    }

    /** Registers a typed listener; a null listener is ignored. */
    public static <T> void registerListener(Class<T> clazz, T listener) {
        if (listener != null) {
            // Going through getInstance means registering a listener can be what first creates the
            // singleton.
            getInstance().addListener(clazz, listener);
        }
    }

    /** Unregisters a typed listener. */
    public static <T> void unregisterListener(Class<T> clazz, T listener) {
        // As in registerListener, a null listener is skipped rather than passed to removeListener.
        if (listener != null) {
            getInstance().removeListener(clazz, listener);
        }
    }

    /**
     * Reads one trajectory by id. Only rawLocal is overridden here, so the sync, async and remote
     * paths all come from BaseDataRequest.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> getTrajectory(
            final String currentUser,
            final String trajectoryId) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                // A new data source is made on each call and given the shared repository rather
                // than stored in a field, so no data-source state is kept between calls.
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .getTrajectory(currentUser, trajectoryId);
            }
        };
    }

    /**
     * Same local-only pattern as getTrajectory, keyed only by the user; which trajectory counts as
     * active is decided by the data source.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> getActiveTrajectory(
            final String currentUser) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .getActiveTrajectory(currentUser);
            }
        };
    }

    /**
     * offset and limit are passed through unchanged, with no bounds check here. For example,
     * offset 200 and limit 100 ask the data source for the page after the first 200 points.
     */
    public static DataRequest<List<TrajectoryPointInfo>, Exception> getTrajectoryPoints(
            final String currentUser,
            final String trajectoryId,
            final int offset,
            final int limit) {
        return new BaseDataRequest<List<TrajectoryPointInfo>, Exception>() {
            @Override
            public final List<TrajectoryPointInfo> rawLocal(List<TrajectoryPointInfo> oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .getTrajectoryPoints(currentUser, trajectoryId, offset, limit);
            }
        };
    }

    /**
     * Returns the mark points of one trajectory through the data source's getTrajectoryMarkPoints.
     */
    public static DataRequest<List<TrajectoryMarkPointInfo>, Exception> getTrajectoryMarkPoints(
            final String currentUser,
            final String trajectoryId) {
        return new BaseDataRequest<List<TrajectoryMarkPointInfo>, Exception>() {
            @Override
            public final List<TrajectoryMarkPointInfo> rawLocal(List<TrajectoryMarkPointInfo> oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .getTrajectoryMarkPoints(currentUser, trajectoryId);
            }
        };
    }

    /**
     * Same arguments as getTrajectoryMarkPoints but forwarded to a different data-source method,
     * listMarkPoints; the two requests are not interchangeable here.
     */
    public static DataRequest<List<TrajectoryMarkPointInfo>, Exception> listMarkPoints(
            final String currentUser,
            final String trajectoryId) {
        return new BaseDataRequest<List<TrajectoryMarkPointInfo>, Exception>() {
            @Override
            public final List<TrajectoryMarkPointInfo> rawLocal(List<TrajectoryMarkPointInfo> oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .listMarkPoints(currentUser, trajectoryId);
            }
        };
    }

    /**
     * Looks up one mark point by its own id, not by trajectory id.
     */
    public static DataRequest<TrajectoryMarkPointInfo, Exception> getMarkPoint(
            final String currentUser,
            final String markPointId) {
        return new BaseDataRequest<TrajectoryMarkPointInfo, Exception>() {
            @Override
            public final TrajectoryMarkPointInfo rawLocal(TrajectoryMarkPointInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .getMarkPoint(currentUser, markPointId);
            }
        };
    }

    /**
     * Returns the pause segments of one trajectory from the local data source.
     */
    public static DataRequest<List<TrajectoryPauseSegmentInfo>, Exception> getTrajectoryPauses(
            final String currentUser,
            final String trajectoryId) {
        return new BaseDataRequest<List<TrajectoryPauseSegmentInfo>, Exception>() {
            @Override
            public final List<TrajectoryPauseSegmentInfo> rawLocal(List<TrajectoryPauseSegmentInfo> oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .getTrajectoryPauses(currentUser, trajectoryId);
            }
        };
    }

    /**
     * Pages the user's trajectories with an optional status filter; status is a boxed Integer and
     * is forwarded as-is, even when null. Unlike the simpler requests, this one overrides every
     * path so that each one ends in the local listTrajectories query.
     */
    public static DataRequest<List<TrajectorySessionInfo>, Exception> listTrajectories(
            final String currentUser,
            final Integer status,
            final int offset,
            final int limit) {
        return new BaseDataRequest<List<TrajectorySessionInfo>, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<List<TrajectorySessionInfo>, Exception> listener) {
                // The local read runs on the inherited executor, so the caller's thread never
                // touches the data source.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The null argument means no previous data is supplied; this rawLocal
                            // ignores its parameter anyway.
                            final List<TrajectorySessionInfo> list = rawLocal(null);
                            // Both branches deliver the wrapped local result.
                            if (list != null && list.size() > 0) {
                                if (listener != null) {
                                    // The listener is called from inside runOnUiThread, not
                                    // directly on the executor thread; list is final so the inner
                                    // Runnable can capture it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(list), From.LOCAL);
                                        }
                                    });
                                }
                                // This return only leaves the worker Runnable, so the empty-list
                                // callback below is not also sent.
                                return;
                            }
                            // Reached for a null or empty list, which is still delivered as a
                            // LOCAL result rather than as an error.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(list), From.LOCAL);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Any exception from the local query, including an unchecked one from
                            // the data source, becomes an onError call. A null listener means the
                            // work still runs but its outcome is dropped.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<List<TrajectorySessionInfo>, Exception> listener) {
                // Remote read on the executor; the result is passed unwrapped and tagged REMOTE,
                // unlike the local paths, which pass it through wrap.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // remote() is the override below, which only defers to
                            // BaseDataRequest.
                            final List<TrajectorySessionInfo> list = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(list, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Flow-listener form: reports the local result through onLocal only, with no remote
            // step after it.
            @Override
            public final void asyncGet(final AsyncFlowListener<List<TrajectorySessionInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // As in the AsyncListener variant, a null or empty list is reported
                            // rather than treated as a failure.
                            final List<TrajectorySessionInfo> list = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(list));
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Synchronous get resolves to localRemote, so a blocking caller receives the local
            // page.
            @Override
            public final List<TrajectorySessionInfo> get() throws Exception {
                return localRemote();
            }

            @Override
            public final List<TrajectorySessionInfo> localRemote() throws Exception {
                // An empty page and a non-empty page take different branches but reach the same
                // wrap call. For example, zero rows at offset 40 still return wrap of the empty
                // list.
                List<TrajectorySessionInfo> list = rawLocal(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }

            // Single point of contact with storage for this request; every other path in it ends
            // here.
            @Override
            public final List<TrajectorySessionInfo> rawLocal(List<TrajectorySessionInfo> oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .listTrajectories(currentUser, status, offset, limit);
            }

            @Override
            public final List<TrajectorySessionInfo> remote() throws Exception {
                // Declared final so the remote behaviour stays the inherited one and cannot be
                // changed further down.
                return super.remote();
            }

            @Override
            public final List<TrajectorySessionInfo> remoteLocal() throws Exception {
                // Despite the name, this path reads only the local store and returns the same
                // value as localRemote.
                List<TrajectorySessionInfo> list = rawLocal(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }
        };
    }

    /**
     * The whole trajectory object is handed to the data source, which either returns an existing
     * active session or stores this one; no user argument is passed separately.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> createOrGetActiveTrajectory(
            final TrajectorySessionInfo trajectory) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                                .createOrGetActiveTrajectory(trajectory);
            }
        };
    }

    /**
     * Appends a batch of points to a trajectory and returns the updated session. earthRadius is
     * forwarded to the data source as given, so it must use the unit the data source expects. The
     * async paths are overridden to run on the executor.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> appendPoints(
            final String currentUser,
            final String trajectoryId,
            final List<TrajectoryPointInfo> points,
            final long startSequenceInPoints,
            final double earthRadius) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            // Runs remote() on the executor and posts the session or the error; remote() itself is
            // inherited from BaseDataRequest.
            @Override
            public final void asyncRemote(final AsyncListener<TrajectorySessionInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final TrajectorySessionInfo info = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(info, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Local append on the executor. The listener receives wrap of the session, tagged
            // LOCAL, and any exception from the append is routed to onError instead of escaping
            // the worker.
            @Override
            public final void asyncGet(final AsyncListener<TrajectorySessionInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final TrajectorySessionInfo info = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(info), From.LOCAL);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Flow-listener variant of the same append; it reports through onLocal and then stops.
            @Override
            public final void asyncGet(final AsyncFlowListener<TrajectorySessionInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each call to this async method performs a new append with the same
                            // captured points. Running one request object twice therefore writes
                            // the batch twice unless the data source rejects it via
                            // startSequenceInPoints.
                            final TrajectorySessionInfo info = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(info));
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                // startSequenceInPoints tells the data source where this batch begins in the
                // trajectory's point sequence. For example, a batch of 50 points starting at 100
                // covers sequences 100 to 149, if the data source numbers points one by one.
                TrajectorySessionInfo result =
                        new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                                .appendPoints(
                                        currentUser,
                                        trajectoryId,
                                        points,
                                        startSequenceInPoints,
                                        earthRadius);
                return result;
            }
        };
    }

    /**
     * Closes a trajectory at currentPointId with the given end time; the returned session is
     * whatever the data source stores.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> finishTrajectory(
            final String currentUser,
            final String trajectoryId,
            final long currentPointId,
            final long dateInMillis) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .finishTrajectory(currentUser, trajectoryId, currentPointId, dateInMillis);
            }
        };
    }

    /**
     * Same arguments as finishTrajectory but a different data-source method, so a maintainer must
     * pick the one matching the intended end state.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> interruptTrajectory(
            final String currentUser,
            final String trajectoryId,
            final long currentPointId,
            final long dateInMillis) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .interruptTrajectory(currentUser, trajectoryId, currentPointId, dateInMillis);
            }
        };
    }

    /**
     * Writes final totals for a trajectory. This includes the step count and the top-speed value
     * together with its record time and position strings, which are forwarded unparsed.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> settleTrajectory(
            final String currentUser,
            final String trajectoryId,
            final long currentPointId,
            final long lastPointTimeMs,
            final long finishedAtTimeMs,
            final int steps,
            final int maxSpeedBps,
            final String maxSpeedRecordTime,
            final String maxSpeedRecordPosition) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .settleTrajectory(
                                currentUser,
                                trajectoryId,
                                currentPointId,
                                lastPointTimeMs,
                                finishedAtTimeMs,
                                steps,
                                maxSpeedBps,
                                maxSpeedRecordTime,
                                maxSpeedRecordPosition);
            }
        };
    }

    /**
     * Asks the data source to recompute altitude statistics for a trajectory; no values are
     * supplied by the caller.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> refreshLiveAltitudeStats(
            final String currentUser,
            final String trajectoryId) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .refreshLiveAltitudeStats(currentUser, trajectoryId);
            }
        };
    }

    /**
     * sensorStartSteps and lastSensorStepsBeforeResume are boxed and may be null. They are
     * forwarded as-is, while accumulatedSteps is always a concrete number.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> updateStepCounterState(
            final String currentUser,
            final String trajectoryId,
            final Integer sensorStartSteps,
            final Long lastSensorStepsBeforeResume,
            final long accumulatedSteps) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .updateStepCounterState(
                                currentUser,
                                trajectoryId,
                                sensorStartSteps,
                                lastSensorStepsBeforeResume,
                                accumulatedSteps);
            }
        };
    }

    /**
     * Records a pause at a point sequence and time; resumeTrajectory below supplies the matching
     * resume time.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> pauseTrajectory(
            final String currentUser,
            final String trajectoryId,
            final long sequenceInPoints,
            final long pausedAtMs) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .pauseTrajectory(currentUser, trajectoryId, sequenceInPoints, pausedAtMs);
            }
        };
    }

    /**
     * Resumes a paused trajectory at resumedAtMs; only the time is passed, so the open pause is
     * located by the data source.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> resumeTrajectory(
            final String currentUser,
            final String trajectoryId,
            final long resumedAtMs) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .resumeTrajectory(currentUser, trajectoryId, resumedAtMs);
            }
        };
    }

    /**
     * Forwards apiId to the data source's renewOwnerLease for this trajectory; how the lease is
     * kept is decided there.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> renewOwnerLease(
            final String currentUser,
            final String trajectoryId,
            final long apiId) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .renewOwnerLease(currentUser, trajectoryId, apiId);
            }
        };
    }

    /**
     * Starts a reacquisition segment with no time argument.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> beginReacquisitionSegment(
            final String currentUser,
            final String trajectoryId) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .beginReacquisitionSegment(currentUser, trajectoryId);
            }
        };
    }

    /**
     * Variant of beginReacquisitionSegment that also passes a resume time to the data source.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> beginReacquisitionSegmentWithBridge(
            final String currentUser,
            final String trajectoryId,
            final long resumedAtMs) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .beginReacquisitionSegmentWithBridge(currentUser, trajectoryId, resumedAtMs);
            }
        };
    }

    /**
     * TRUE once the data source has saved the mark point; a failure is thrown.
     */
    public static DataRequest<Boolean, Exception> saveMarkPoint(
            final String currentUser,
            final TrajectoryMarkPointInfo markPoint) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final Boolean rawLocal(Boolean oldData) {
                // The data source's return value, if any, is not used. Success is signalled only
                // by reaching the TRUE below, so an unchecked exception from the save replaces it.
                new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .saveMarkPoint(currentUser, markPoint);
                return Boolean.TRUE;
            }
        };
    }

    public static DataRequest<TrajectoryMarkPointInfo, Exception> updateMarkPoint(
            final String currentUser,
            final TrajectoryMarkPointInfo markPoint) {
        return new BaseDataRequest<TrajectoryMarkPointInfo, Exception>() {
            @Override
            public final TrajectoryMarkPointInfo rawLocal(TrajectoryMarkPointInfo oldData) {
                // Returns the mark point as the data source gives it back, so callers can use the
                // stored version rather than the object they passed.
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .updateMarkPoint(currentUser, markPoint);
            }
        };
    }

    public static DataRequest<Boolean, Exception> deleteMarkPoint(
            final String currentUser,
            final String markPointId) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final Boolean rawLocal(Boolean oldData) {
                // Any result of the delete call is discarded; TRUE means the call returned
                // normally, whether or not a row existed.
                new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .deleteMarkPoint(currentUser, markPointId);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * Records a successful upload with a report line and the number of points actually sent. The
     * count is the caller's figure and is not compared with the stored points here.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> markTrajectoryUploadSucceeded(
            final String currentUser,
            final String trajectoryId,
            final String reportLine,
            final int actualUploadPointCount) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .markTrajectoryUploadSucceeded(
                                currentUser,
                                trajectoryId,
                                reportLine,
                                actualUploadPointCount);
            }
        };
    }

    /**
     * Records a failed upload; the retry count is supplied by the caller, not incremented here.
     */
    public static DataRequest<TrajectorySessionInfo, Exception> markTrajectoryUploadFailed(
            final String currentUser,
            final String trajectoryId,
            final String lastError,
            final int retryCount) {
        return new BaseDataRequest<TrajectorySessionInfo, Exception>() {
            @Override
            public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo oldData) {
                return new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .markTrajectoryUploadFailed(
                                currentUser,
                                trajectoryId,
                                lastError,
                                retryCount);
            }
        };
    }

    /**
     * TRUE once the data source has deleted; a repeated delete runs the data-source call again.
     */
    public static DataRequest<Boolean, Exception> deleteTrajectory(
            final String currentUser,
            final String trajectoryId) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final Boolean rawLocal(Boolean oldData) {
                // The request holds only the two ids, so each execution issues a new delete
                // through a new data source.
                new TrajectoryLocalDataSource(TrajectoryRepository.getShared())
                        .deleteTrajectory(currentUser, trajectoryId);
                return Boolean.TRUE;
            }
        };
    }
}
