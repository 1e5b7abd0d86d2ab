/*
 * Keeps the remaining distance and time of the current navigation session in one static volatile
 * field, replacing an immutable State on each update so readers never see values from two
 * different updates. onSessionStarted begins a session with unknown values, updates for another
 * session id or with invalid values are ignored, and clear ends it.
 */
package com.videogo.map.trailnavi.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TrailNaviLiveSnapshot {

  public static final class State {
    @NonNull public final String sessionId;
    public final double remainMeters;
    public final long remainSeconds;

    public State(@NonNull String sessionId, double remainMeters, long remainSeconds) {
      this.sessionId = sessionId;
      this.remainMeters = remainMeters;
      this.remainSeconds = remainSeconds;
    }
  }

  @Nullable private static volatile State state;

  public static void onSessionStarted(@NonNull String sessionId) {
    // NaN and -1 mark distance and time as not yet known, the same values readers get when there
    // is no session.
    state = new State(sessionId, Double.NaN, -1);
  }

  public static void onRemainDistance(@NonNull String sessionId, double remainMeters) {
    // Reads the field once, so the session check and the copied values come from the same State.
    State current = state;
    if (current == null || !current.sessionId.equals(sessionId)
        || !Double.isFinite(remainMeters) || remainMeters < 0) {
      return;
    }
    state = new State(sessionId, remainMeters, current.remainSeconds);
  }

  public static void onRemainTime(@NonNull String sessionId, long remainSeconds) {
    State current = state;
    if (current == null || !current.sessionId.equals(sessionId) || remainSeconds < 0) {
      return;
    }
    state = new State(sessionId, current.remainMeters, remainSeconds);
  }

  public static double remainDistanceMeters() {
    State current = state;
    return current == null ? Double.NaN : current.remainMeters;
  }

  public static long remainSeconds() {
    State current = state;
    return current == null ? -1L : current.remainSeconds;
  }

  public static boolean isNavigating() {
    return state != null;
  }

  public static void clear() {
    state = null;
  }
}
