/*
 * Turns one updateStepCounterState call on TrajectoryLocalDataSource into a BaseDataRequest, with
 * a session id, point id, step count, base timestamp and duration fixed at construction. The
 * synchronous get, localRemote and remoteLocal and both asyncGet overloads funnel into rawLocal
 * and rerun the update on each call. asyncRemote is the only entry that calls remote(), which is
 * kept from the base class. The async variants do their work on mExecutor and hand results or
 * exceptions to the listener through runOnUiThread.
 */
package com.videogo.map.trajectory.data;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.From;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;

class TrajectoryRepository$17 extends BaseDataRequest<TrajectorySessionInfo, Exception> {
   public final String val$sessionId;
   /**
    * The boxed stepCount and baseTimestamp can hold null, while durationMs is a primitive long;
    * all five values go unchanged into updateStepCounterState.
    */
   public final Integer val$stepCount;
   public final Long val$baseTimestamp;
   public final long val$durationMs;
   public final String val$pointId;

   /**
    * Parameters arrive as session, point, step count, timestamp, duration, which is also the
    * argument order in rawLocal, though the fields are declared in a different order.
    */
   public TrajectoryRepository$17(String sessionId, String pointId, Integer stepCount, Long baseTimestamp, long durationMs) {
      this.val$sessionId = sessionId;
      this.val$pointId = pointId;
      this.val$stepCount = stepCount;
      this.val$baseTimestamp = baseTimestamp;
      this.val$durationMs = durationMs;
   }

   /**
    * Executes remote() on mExecutor and posts either onResult with From.REMOTE or onError; with a
    * null listener remote() still runs but nothing is posted.
    */
   @Override
   public final void asyncRemote(final AsyncListener<TrajectorySessionInfo, Exception> listener) {
      mExecutor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               final TrajectorySessionInfo info = TrajectoryRepository$17.this.remote();
               if(listener != null) {
                  TrajectoryRepository$17.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        listener.onResult(info, From.REMOTE);
                     }
                  });
               }
            } catch (final Exception e) {
               if(listener != null) {
                  TrajectoryRepository$17.this.runOnUiThread(new Runnable() {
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

   /**
    * The update runs on the executor, and the listener sees onLocal with the wrapped value, or
    * onError if rawLocal throws.
    */
   @Override
   public final void asyncGet(final AsyncFlowListener<TrajectorySessionInfo, Exception> listener) {
      mExecutor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               final TrajectorySessionInfo info = TrajectoryRepository$17.this.rawLocal(null);
               if(listener != null) {
                  // The result is wrapped on the UI thread before it is handed over
                  TrajectoryRepository$17.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        listener.onLocal(TrajectoryRepository$17.this.wrap(info));
                     }
                  });
               }
            } catch (final Exception e) {
               if(listener != null) {
                  TrajectoryRepository$17.this.runOnUiThread(new Runnable() {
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

   /**
    * This does the same work as the flow overload, but the listener gets onResult(wrap(info),
    * From.LOCAL) instead of onLocal.
    */
   @Override
   public final void asyncGet(final AsyncListener<TrajectorySessionInfo, Exception> listener) {
      mExecutor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               final TrajectorySessionInfo info = TrajectoryRepository$17.this.rawLocal(null);
               if(listener != null) {
                  TrajectoryRepository$17.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        listener.onResult(TrajectoryRepository$17.this.wrap(info), From.LOCAL);
                     }
                  });
               }
            } catch (final Exception e) {
               if(listener != null) {
                  TrajectoryRepository$17.this.runOnUiThread(new Runnable() {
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

   /**
    * get runs on the caller's thread and delegates to remoteLocal, so it performs the step counter
    * update without involving remote().
    */
   @Override
   public final TrajectorySessionInfo get() throws Exception {
      return this.remoteLocal();
   }

   @Override
   public final TrajectorySessionInfo localRemote() throws Exception {
      return this.wrap(this.rawLocal(null));
   }

   @Override
   public final TrajectorySessionInfo rawLocal(TrajectorySessionInfo info) {
      // Every call creates a new TrajectoryLocalDataSource from TrajectoryRepository.getShared()
      // and repeats the update, so calling get twice calls updateStepCounterState twice.
      return (new TrajectoryLocalDataSource(TrajectoryRepository.getShared())).updateStepCounterState(this.val$sessionId, this.val$pointId, this.val$stepCount, this.val$baseTimestamp, this.val$durationMs);
   }

   /**
    * Left to the base class; this request adds no remote behaviour of its own.
    */
   @Override
   public final TrajectorySessionInfo remote() throws Exception {
      return super.remote();
   }

   @Override
   public final TrajectorySessionInfo remoteLocal() throws Exception {
      return this.wrap(this.rawLocal(null));
   }
}
