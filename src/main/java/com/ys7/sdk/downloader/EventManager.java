/*
 * Static event hub: listeners register in a set locked on the class, and sendEvent posts each
 * event to the main thread once per registered listener. notifyListener catches and logs a
 * listener's exception, so one failing listener does not stop the others. The CODE_ constants name
 * start, fail and succeed stages of download, incremental and full update, upgrade, query and
 * scan.
 */
package com.ys7.sdk.downloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ys7.sdk.downloader.utils.LogUtil;

import java.util.HashSet;

public class EventManager {
  /**
   * Guarded by the class lock in addListener, removeListener and sendEvent; delivery follows
   * HashSet order, not registration order.
   */
  public static HashSet<Listener> listeners=new HashSet<>();
  public static HashSet<Listener> secondaryListeners=new HashSet<>();
  public static Handler mainHandler=new Handler(Looper.getMainLooper());

  public final static int CODE_DOWNLOAD_START=1;
  public final static int CODE_DOWNLOAD_SUCCEED=2;
  public final static int CODE_DOWNLOAD_FAIL=3;

  public final static int CODE_INC_UPDATE_START=4;
  public final static int CODE_INC_UPDATE_FAIL=5;
  public final static int CODE_INC_UPDATE_SUCCEED=6;

  public final static int CODE_FULL_UPDATE_START=7;
  public final static int CODE_FULL_UPDATE_FAIL=8;
  public final static int CODE_FULL_UPDATE_SUCCEED=9;

  public final static int CODE_UPGRADE_START=10;
  public final static int CODE_UPGRADE_FAIL=11;
  public final static int CODE_UPGRADE_SUCCEED=12;

  public final static int CODE_QUERY_SUCCEED=13;
  public final static int CODE_QUERY_FAIL=14;

  public final static int CODE_SCAN_COMPLETE=15;


  public static void notifyListener(Listener listener, String type, int code, String message, Object hint){
    try{
      listener.onEvent(type, code, message, hint);
    }catch (Exception e) {
      LogUtil.w(EventManager.class.getSimpleName(), Log.getStackTraceString(e));
    }
  }

  public static synchronized void addListener(Listener listener){
    listeners.add(listener);
  }

  public static synchronized void removeListener(Listener listener){
    listeners.remove(listener);
  }

  public static void sendEvent(String type, int code){
    sendEvent(type, code, null);
  }

  public static void sendEvent(String tag, int code, String message){
    sendEvent(tag, code, message, null);
  }

  public static synchronized void sendEvent(final String type, final int code, String message, Object hint) {
    for (final Listener listener : listeners) {
      // Delivery happens later on the main thread, so a listener removed after this post still
      // gets the event.
      mainHandler.post(() -> notifyListener(listener, type, code, message, hint));
    }
  }
}
