/*
 * Packages one call to TrajectoryLocalDataSource.renewOwnerLease, with an owner id, session id and
 * lease length fixed at construction, as a BaseDataRequest that can run synchronously or on
 * mExecutor. The synchronous get, localRemote and remoteLocal and both asyncGet overloads all end
 * in rawLocal, so each of them runs the renewal again. Of the async methods, only asyncRemote
 * calls remote(), which is left to the base class. Async results and errors come back through
 * runOnUiThread. A null listener still lets the work run but drops its outcome.
 */
package com.videogo.map.trajectory.data;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.From;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;

class TrajectoryRepository$15 extends BaseDataRequest<TrajectorySessionInfo, Exception> {
   /**
    * These values are set once in the constructor and passed unchanged to renewOwnerLease on every
    * rawLocal call.
    */
   public final String val$ownerId;
   public final String val$sessionId;
   public final long val$leaseMs;

   public TrajectoryRepository$15(String ownerId, String sessionId, long leaseMs) {
      this.val$ownerId = ownerId;
      this.val$sessionId = sessionId;
      this.val$leaseMs = leaseMs;
   }

   /**
    * Runs remote() on mExecutor and posts its result to the UI thread, tagged From.REMOTE and not
    * passed through wrap; any Exception from remote() is posted to onError instead.
    */
   @Override
   public final void asyncRemote(final AsyncListener<TrajectorySessionInfo, Exception> listener) {
      mExecutor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               final TrajectorySessionInfo info = TrajectoryRepository$15.this.remote();
               if(listener != null) {
                  TrajectoryRepository$15.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        listener.onResult(info, From.REMOTE);
                     }
                  });
               }
            } catch (final Exception e) {
               if(listener != null) {
                  TrajectoryRepository$15.this.runOnUiThread(new Runnable() {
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
    * This flow-listener overload reports only onLocal or onError; no remote stage follows it here.
    */
   @Override
   public final void asyncGet(final AsyncFlowListener<TrajectorySessionInfo, Exception> listener) {
      mExecutor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               final TrajectorySessionInfo info = TrajectoryRepository$15.this.rawLocal(null);
               if(listener != null) {
                  // The result is wrapped on the UI thread before it is handed over
                  TrajectoryRepository$15.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        // Because wrap runs in this posted runnable, the try block above covers
                        // only rawLocal.
                        listener.onLocal(TrajectoryRepository$15.this.wrap(info));
                     }
                  });
               }
            } catch (final Exception e) {
               if(listener != null) {
                  TrajectoryRepository$15.this.runOnUiThread(new Runnable() {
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
               final TrajectorySessionInfo info = TrajectoryRepository$15.this.rawLocal(null);
               if(listener != null) {
                  TrajectoryRepository$15.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        // Unlike asyncRemote, the local value goes through wrap and is tagged
                        // From.LOCAL.
                        listener.onResult(TrajectoryRepository$15.this.wrap(info), From.LOCAL);
                     }
                  });
               }
            } catch (final Exception e) {
               if(listener != null) {
                  TrajectoryRepository$15.this.runOnUiThread(new Runnable() {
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
    * get resolves to remoteLocal, which never calls remote(), so a synchronous get just repeats
    * the local renewal on the caller's thread.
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
      // Each call builds a new TrajectoryLocalDataSource over TrajectoryRepository.getShared() and
      // returns what renewOwnerLease returns.
      return (new TrajectoryLocalDataSource(TrajectoryRepository.getShared())).renewOwnerLease(this.val$ownerId, this.val$sessionId, this.val$leaseMs);
   }

   /**
    * This request adds no remote behaviour of its own.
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
