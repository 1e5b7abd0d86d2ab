/*
 * A Runnable that performs the remote step of a TrajectoryRepository$18 request. It calls remote()
 * on the stored request and passes the outcome to the stored listener through the static
 * postRemoteResult or postRemoteError on TrajectoryRepository$18. The result is tagged
 * From.REMOTE, and a thrown Exception goes to onError instead. With a null listener, remote()
 * still runs but nothing is posted.
 */
package com.videogo.map.trajectory.data;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;

class TrajectoryRepository$18$1 implements Runnable {
   public final TrajectoryRepository$18 this$0;
   public final AsyncListener val$listener;

   public TrajectoryRepository$18$1(TrajectoryRepository$18 request, AsyncListener listener) {
      this.this$0 = request;
      this.val$listener = listener;
   }

   @Override
   public void run() {
      try {
         final TrajectorySessionInfo info = this.this$0.remote();
         if(this.val$listener != null) {
            // Delivered on the UI thread
            TrajectoryRepository$18.postRemoteResult(this.this$0, new Runnable() {
               @Override
               public void run() {
                  val$listener.onResult(info, From.REMOTE);
               }
            });
         }

      } catch (final Exception e) {
         if(this.val$listener != null) {
            TrajectoryRepository$18.postRemoteError(this.this$0, new Runnable() {
               @Override
               public void run() {
                  val$listener.onError(e);
               }
            });
         }

      }
   }
}
