/*
 * Wraps a call to TrajectoryLocalDataSource.refreshLiveAltitudeStats for one session id and point
 * id in a BaseDataRequest. The synchronous get, localRemote and remoteLocal and both asyncGet
 * overloads all end in rawLocal, so each invocation repeats the refresh. asyncRemote alone goes
 * through remote(), which is inherited unchanged. Background work runs on mExecutor and callbacks
 * come back through runOnUiThread, with wrap applied only to locally produced results.
 */
package com.videogo.map.trajectory.data;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.From;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;

class TrajectoryRepository$16 extends BaseDataRequest<TrajectorySessionInfo, Exception> {
   /**
    * Both ids are set once and forwarded session first, point second to refreshLiveAltitudeStats.
    */
   public final String val$sessionId;
   public final String val$pointId;

   public TrajectoryRepository$16(String sessionId, String pointId) {
      this.val$sessionId = sessionId;
      this.val$pointId = pointId;
   }

   /**
    * The result and the error each get their own posted runnable; remote() output is delivered as
    * it is, without wrap, tagged From.REMOTE.
    */
   @Override
   public final void asyncRemote(final AsyncListener<TrajectorySessionInfo, Exception> listener) {
      mExecutor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               final TrajectorySessionInfo info = TrajectoryRepository$16.this.remote();
               if(listener != null) {
                  TrajectoryRepository$16.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        listener.onResult(info, From.REMOTE);
                     }
                  });
               }
            } catch (final Exception e) {
               // Only Exception is caught, so an Error thrown by remote() escapes the executor
               // task and no callback fires.
               if(listener != null) {
                  TrajectoryRepository$16.this.runOnUiThread(new Runnable() {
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
    * Runs the refresh off the UI thread and reports it through onLocal; with a null listener the
    * refresh still happens.
    */
   @Override
   public final void asyncGet(final AsyncFlowListener<TrajectorySessionInfo, Exception> listener) {
      mExecutor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               final TrajectorySessionInfo info = TrajectoryRepository$16.this.rawLocal(null);
               if(listener != null) {
                  // The result is wrapped on the UI thread before it is handed over
                  TrajectoryRepository$16.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        listener.onLocal(TrajectoryRepository$16.this.wrap(info));
                     }
                  });
               }
            } catch (final Exception e) {
               if(listener != null) {
                  TrajectoryRepository$16.this.runOnUiThread(new Runnable() {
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
   public final void asyncGet(final AsyncListener<TrajectorySessionInfo, Exception> listener) {
      mExecutor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               final TrajectorySessionInfo info = TrajectoryRepository$16.this.rawLocal(null);
               if(listener != null) {
                  TrajectoryRepository$16.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        // The value handed over is wrap(info) marked From.LOCAL, which lets
                        // callers tell it apart from asyncRemote results.
                        listener.onResult(TrajectoryRepository$16.this.wrap(info), From.LOCAL);
                     }
                  });
               }
            } catch (final Exception e) {
               if(listener != null) {
                  TrajectoryRepository$16.this.runOnUiThread(new Runnable() {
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
    * get does not touch remote(): it resolves to remoteLocal and so to the local refresh.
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
      // Each call creates a new data source from TrajectoryRepository.getShared() and returns the
      // refreshLiveAltitudeStats result with no null check.
      return (new TrajectoryLocalDataSource(TrajectoryRepository.getShared())).refreshLiveAltitudeStats(this.val$sessionId, this.val$pointId);
   }

   @Override
   public final TrajectorySessionInfo remote() throws Exception {
      return super.remote();
   }

   /**
    * This follows the same path as localRemote, wrap over rawLocal, so both orderings give the
    * same result.
    */
   @Override
   public final TrajectorySessionInfo remoteLocal() throws Exception {
      return this.wrap(this.rawLocal(null));
   }
}
