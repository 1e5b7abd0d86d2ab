/*
 * Runs navigation voice prompts as tracked commands and reports at most one terminal payload per
 * command to a listener on the main thread. Each command goes either to an offline engine, which
 * OfflineTtsRouter picks per text, or to the Android system TextToSpeech. execute decodes and
 * registers a command under the lock, then posts a deadline and a submission to the main handler.
 * submit decides engine, expiry and interruption, and engine callbacks, timeouts, stopSession and
 * release all end in terminal. One lock guards commandsById, active, offlineRequestId and the init
 * flags, and commands that arrive before system TTS init settles wait until onSystemTtsInit or
 * onBindTimeout resubmits them.
 */
package com.videogo.map.trailnavi.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvitro.offlinetts.OfflineTtsRouter;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class NavigationTtsExecutor {

  /**
   * Receives each terminal payload, always delivered on the main thread through mainHandler.
   */
  public interface TerminalListener {
    void onTerminal(@NonNull Map<String, Object> payload);
  }

  private static final String TAG = "NavigationTtsExecutor";
  private static final int SCHEMA_VERSION = 1;
  /**
   * Soft cap for commandsById; only finished, inactive entries are evicted, so unfinished commands
   * can keep the map above it.
   */
  private static final int MAX_TRACKED_COMMANDS = 200;
  /**
   * Timeout in ms for a system utterance, and also the cap on each command's overall deadline set
   * in execute.
   */
  private static final long TTS_DEADLINE_MS = 8000L;
  /**
   * Delay after construction before onBindTimeout treats a missing init callback as a failed
   * system TTS.
   */
  private static final long SYSTEM_TTS_BIND_TIMEOUT_MS = 15000L;

  public final Object lock = new Object();
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public final TerminalListener listener;
  /**
   * Insertion-ordered so trimFinishedCommands evicts the oldest finished commands first; keys are
   * command ids, which the system engine also receives as utterance ids.
   */
  public final Map<String, Command> commandsById = new LinkedHashMap<>();
  @Nullable
  private TextToSpeech textToSpeech;
  /**
   * Id of the running offline request, or 0 when there is none; timeout and runDeadline read 0
   * with an active command as meaning the system engine is the one speaking.
   */
  public long offlineRequestId;
  /**
   * True only after init succeeded and Chinese was accepted; while this and systemTtsInitFailed
   * are both false, commands routed to the system engine wait.
   */
  public boolean systemTtsReady;
  /**
   * Set by a failed init status, missing or unsupported Chinese data, or the bind timeout;
   * system-routed commands then fail with TTS_INITIALIZATION_FAILED.
   */
  public boolean systemTtsInitFailed;
  @Nullable
  private Command active;
  /**
   * Set once by release; execute, submit and onSystemTtsInit check it before doing any work.
   */
  public boolean released;

  public NavigationTtsExecutor(@NonNull Context context, @NonNull TerminalListener listener) {
    this.listener = listener;
    // Falls back to the given context when it has no application context.
    Context initializationContext = context.getApplicationContext() == null
        ? context : context.getApplicationContext();
    // Paired with OfflineTtsRouter.release in release.
    OfflineTtsRouter.acquire(initializationContext);
    logInfo("[init] connecting to system TTS bindTimeoutMs="
        + SYSTEM_TTS_BIND_TIMEOUT_MS + " route=" + OfflineTtsRouter.describeRoute());
    textToSpeech = new TextToSpeech(initializationContext, status -> onSystemTtsInit(status));
    // Always posted; onBindTimeout returns early if init has already reported ready or failed.
    mainHandler.postDelayed(this::onBindTimeout, SYSTEM_TTS_BIND_TIMEOUT_MS);
  }

  @NonNull
  public Map<String, Object> execute(@NonNull Map<String, Object> args) {
    // Arguments may arrive flat or nested under a "command" map; the nested map is copied with
    // every key checked to be a String.
    Object rawCommand = args.get("command");
    if (rawCommand instanceof Map) {
      args = stringMap(rawCommand);
    }
    // Decode throws IllegalArgumentException on bad fields before anything is registered, so
    // invalid input leaves no state behind.
    Command command = Command.decode(args);
    synchronized (lock) {
      // Ids stay in commandsById after finishing until trimmed, so a repeated id is rejected even
      // after its first run has ended.
      if (released || commandsById.containsKey(command.commandId)) {
        logWarn("[execute] rejected commandId=" + command.commandId
            + " reason=TTS_DUPLICATE_OR_RELEASED released=" + released);
        return acknowledgement(command, "rejected", "TTS_DUPLICATE_OR_RELEASED");
      }
      commandsById.put(command.commandId, command);
    }

    // The deadline is the earlier of 8000 ms and the time left before expiresAtMs, never below 1
    // ms. For example, expiry 3000 ms ahead gives a 3000 ms deadline. With expiry already past it
    // gives 1 ms, and submit, posted with no delay, normally runs first and fails the command as
    // expired.
    long timeoutDelay = Math.max(1L, command.expiresAtMs - System.currentTimeMillis());
    mainHandler.postDelayed(() -> runDeadline(command), Math.min(TTS_DEADLINE_MS, timeoutDelay));
    // Posted rather than called, so execute returns its acknowledgement without touching either
    // engine.
    mainHandler.post(() -> submitAsync(command));
    // "accepted" only means the command was registered; the outcome arrives later through the
    // listener.
    return acknowledgement(command, "accepted", null);
  }

  @NonNull
  public Map<String, Object> stopSession(@Nullable String sessionId, int engineGeneration) {
    // A blank session id matches nothing, so this returns success with a zero count without
    // scanning.
    if (sessionId == null || sessionId.trim().isEmpty()) {
      Map<String, Object> result = new LinkedHashMap<>();
      result.put("schemaVersion", SCHEMA_VERSION);
      result.put("success", Boolean.TRUE);
      result.put("sessionId", "");
      result.put("engineGeneration", engineGeneration);
      result.put("cancelledCount", 0);
      return result;
    }
    List<Command> cancelled = new ArrayList<>();
    synchronized (lock) {
      for (Command command : commandsById.values()) {
        // Only commands with this exact session and engine generation are cancelled; for example,
        // stopping generation 2 leaves unfinished generation 1 commands of the same session
        // running.
        if (!command.finished && command.sessionId.equals(sessionId)
            && command.engineGeneration == engineGeneration) {
          cancelled.add(command);
        }
      }
      // Clearing active inside the lock means no later submit sees the cancelled command as the
      // one playing.
      if (active != null && cancelled.contains(active)) {
        stopSystemSpeech();
        active = null;
      }
    }
    logInfo("[stopSession] sessionId=" + sessionId
        + " generation=" + engineGeneration + " cancelled=" + cancelled.size());
    // Terminals run outside the lock, and each skips a command that finished in the meantime.
    for (Command command : cancelled) {
      terminal(command, "cancelled", "TTS_SESSION_STOPPED", null);
    }

    Map<String, Object> result = new LinkedHashMap<>();
    result.put("schemaVersion", SCHEMA_VERSION);
    result.put("success", Boolean.TRUE);
    result.put("sessionId", sessionId);
    result.put("engineGeneration", engineGeneration);
    result.put("cancelledCount", cancelled.size());
    return result;
  }

  public void release() {
    List<Command> cancelled = new ArrayList<>();
    synchronized (lock) {
      // Repeated calls return here, so the router release and the cancellations happen only once.
      if (released) {
        return;
      }
      released = true;
      for (Command command : commandsById.values()) {
        if (!command.finished) {
          cancelled.add(command);
        }
      }
      active = null;
      cancelOfflineRequest();
      if (textToSpeech != null) {
        textToSpeech.stop();
        // The field is cleared after shutdown so stopSystemSpeech, submit and onSystemTtsInit
        // treat the system engine as gone.
        textToSpeech.shutdown();
        textToSpeech = null;
      }
    }
    // Called outside the lock, balancing the acquire in the constructor.
    OfflineTtsRouter.release();
    logInfo("[shutdown] released cancelled=" + cancelled.size());
    for (Command command : cancelled) {
      terminal(command, "cancelled", "TTS_EXECUTOR_RELEASED", null);
    }
  }

  public final void onSystemTtsInit(int status) {
    List<Command> waitingCommands;
    String unavailableReason = null;
    synchronized (lock) {
      // An init result that arrives after release is ignored.
      if (released || textToSpeech == null) {
        return;
      }
      if (status != TextToSpeech.SUCCESS) {
        systemTtsInitFailed = true;
        unavailableReason = "NAV_INIT_STATUS_" + status;
        logError("[init] system TTS init failed status=" + status);
      } else {
        // Only Chinese counts as usable: missing data or an unsupported result marks system TTS
        // failed even though the engine bound.
        int languageResult = textToSpeech.setLanguage(Locale.CHINA);
        systemTtsInitFailed = languageResult == TextToSpeech.LANG_MISSING_DATA
            || languageResult == TextToSpeech.LANG_NOT_SUPPORTED;
        systemTtsReady = !systemTtsInitFailed;
        String engine = "unknown";
        try {
          engine = textToSpeech.getDefaultEngine();
        } catch (RuntimeException ignored) {
          // Keeps the "unknown" placeholder for the log line.
        }
        if (systemTtsInitFailed) {
          unavailableReason = "NAV_NO_CHINESE_VOICE_DATA";
          logError("[init] system TTS has no Chinese voice language="
              + languageResult + " engine=" + engine);
        } else {
          logInfo("[init] system TTS ready language="
              + languageResult + " engine=" + engine);
        }
        if (systemTtsReady) {
          // Registered only when ready; each callback looks its command up by utterance id, which
          // submit sets to the command id.
          textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
              synchronized (lock) {
                Command command = utteranceId == null ? null : commandsById.get(utteranceId);
                if (command != null) {
                  // Records that audio began, which timeout and runDeadline use to decide whether
                  // to blame the system engine.
                  command.started = true;
                }
              }
            }

            @Override
            public void onDone(String utteranceId) {
              // Success is reported to the router before the command is completed.
              OfflineTtsRouter.reportSystemTtsSuccess("NAV");
              completeUtterance(utteranceId, null);
            }

            @Override
            public void onError(String utteranceId) {
              onSystemUtteranceError(utteranceId, "ERROR");
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
              onSystemUtteranceError(utteranceId, "ERROR_" + errorCode);
            }
          });
        }
      }
      // Snapshot taken under the lock so the submissions below run without holding it; submit
      // rechecks each command's flags itself.
      waitingCommands = new ArrayList<>(commandsById.values());
    }
    if (unavailableReason != null) {
      logWarn("[init] system TTS unavailable reason=" + unavailableReason
          + " waitingCommands=" + countWaiting(waitingCommands));
      OfflineTtsRouter.reportSystemTtsUnavailable(unavailableReason);
    } else if (status == TextToSpeech.SUCCESS) {
      OfflineTtsRouter.reportSystemTtsReady("NAV_INIT_READY");
    }
    // Resubmits commands that waited for init; if init failed, system-routed ones now fail while
    // offline-routed ones still play.
    for (Command command : waitingCommands) {
      if (!command.submitted && !command.finished) {
        submit(command);
      }
    }
  }

  public final void onBindTimeout() {
    List<Command> waitingCommands;
    synchronized (lock) {
      // Does nothing if init already reported either way or the executor was released.
      if (released || systemTtsReady || systemTtsInitFailed) {
        return;
      }
      // Marking failure stops system-routed commands from waiting indefinitely; a late init
      // callback still runs onSystemTtsInit and may reset both flags.
      systemTtsInitFailed = true;
      waitingCommands = new ArrayList<>(commandsById.values());
    }
    logError("[init] system TTS bind timeout, no init callback within "
        + SYSTEM_TTS_BIND_TIMEOUT_MS + "ms waitingCommands=" + countWaiting(waitingCommands));
    OfflineTtsRouter.reportSystemTtsUnavailable("NAV_BIND_TIMEOUT");
    for (Command command : waitingCommands) {
      if (!command.submitted && !command.finished) {
        submit(command);
      }
    }
  }

  private void submitAsync(@NonNull Command command) {
    submit(command);
  }

  private void runDeadline(@NonNull Command command) {
    boolean systemSpeaking;
    synchronized (lock) {
      if (command.finished) {
        return;
      }
      // The system engine counts as speaking when this command is active and no offline request id
      // is set.
      systemSpeaking = active == command && offlineRequestId == 0L;
      if (active == command) {
        stopSystemSpeech();
        active = null;
      }
    }
    logWarn("[deadline] commandId=" + command.commandId
        + " submitted=" + command.submitted
        + " engine=" + (command.usesOfflineEngine ? "offline" : "system")
        + " started=" + command.started
        + " playing=" + (systemSpeaking || (command.usesOfflineEngine && command.submitted)));
    // Only a system utterance that never started is reported as an engine failure; one that
    // started and ran long is just failed.
    if (systemSpeaking && !command.started) {
      OfflineTtsRouter.reportSystemTtsFailure("NAV_DEADLINE");
    }
    // Fails with TTS_TIMEOUT whether the command was playing, waiting for init, or never
    // submitted.
    terminal(command, "failed", "TTS_TIMEOUT", null);
  }

  private void submit(@NonNull Command command) {
    String terminalError = null;
    Command interrupted = null;
    synchronized (lock) {
      // Each command is submitted at most once, even though the init callbacks and the posted
      // submit can both reach here.
      if (released || command.finished || command.submitted) {
        return;
      }
      // The router chooses the engine per text, and offline routing ignores the system init state.
      boolean offline = OfflineTtsRouter.shouldUse(command.text);
      if (!offline && systemTtsInitFailed) {
        terminalError = "TTS_INITIALIZATION_FAILED";
      } else if (offline || (systemTtsReady && textToSpeech != null)) {
        // Expired commands fail here before they can interrupt anything.
        if (System.currentTimeMillis() >= command.expiresAtMs) {
          terminalError = "TTS_COMMAND_EXPIRED";
        } else {
          Command current = active;
          // Interrupting stops both engines; otherwise the new command fails as busy instead of
          // queueing. For example, a high lowerPriorityOnly command stops a normal one, while a
          // normal never command fails whenever anything is playing.
          if (current != null && command.canInterrupt(current)) {
            interrupted = active;
            stopSystemSpeech();
            active = null;
            current = null;
          }
          if (current != null) {
            terminalError = "TTS_PLAYBACK_BUSY";
          }
        }
      } else {
        logInfo("[submit] waiting system TTS init commandId=" + command.commandId);
        return;
      }

      if (terminalError == null && offline) {
        command.submitted = true;
        command.usesOfflineEngine = true;
        command.submittedAtMs = System.currentTimeMillis();
        // Active is set before the engine call and cleared again if no request id comes back.
        active = command;
        long requestId = speakOfflineLocked(command);
        if (requestId <= 0L) {
          active = null;
          terminalError = "TTS_SUBMISSION_FAILED";
        } else {
          offlineRequestId = requestId;
          // Separate 20000 ms watchdog for offline playback; the deadline from execute may fire
          // first, and timeout ignores a command that is no longer active.
          mainHandler.postDelayed(() -> offlineTimeout(command), 20000L);
          logInfo("[submit] offline commandId=" + command.commandId
              + " requestId=" + requestId
              + " priority=" + command.priority
              + " route=" + OfflineTtsRouter.describeRoute()
              + " interrupted=" + (interrupted == null ? "none" : interrupted.commandId)
              + " textLength=" + command.text.length());
        }
      } else if (terminalError == null) {
        command.submitted = true;
        command.submittedAtMs = System.currentTimeMillis();
        active = command;
        // Flushes the system queue only when this command interrupted another; otherwise the queue
        // is expected to be idle, since a busy active command makes the new one fail.
        int queueMode = interrupted == null ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH;
        // The command id doubles as utterance id, linking UtteranceProgressListener callbacks back
        // to commandsById.
        int result = textToSpeech.speak(command.text, queueMode, null, command.commandId);
        if (result == TextToSpeech.ERROR) {
          active = null;
          terminalError = "TTS_SUBMISSION_FAILED";
        } else {
          // System-side watchdog; the deadline posted by execute may fire before it.
          mainHandler.postDelayed(() -> systemTimeout(command), TTS_DEADLINE_MS);
          logInfo("[submit] system commandId=" + command.commandId
              + " priority=" + command.priority
              + " interrupted=" + (interrupted == null ? "none" : interrupted.commandId)
              + " textLength=" + command.text.length());
        }
      }
      if (terminalError != null) {
        logWarn("[submit] failed commandId=" + command.commandId
            + " reason=" + terminalError
            + " engine=" + (offline ? "offline" : "system")
            + " initialized=" + systemTtsReady
            + " initializationFailed=" + systemTtsInitFailed
            + " route=" + OfflineTtsRouter.describeRoute());
      }
    }

    // The interrupted command is reported before the new command's own failure, if there is one.
    if (interrupted != null) {
      terminal(interrupted, "interrupted", "TTS_INTERRUPTED", null);
    }
    if (terminalError != null) {
      terminal(command, "failed", terminalError, null);
    }
  }

  /**
   * Called with the lock held; returns the router's request id, where zero or less means the
   * request was not accepted. The callbacks capture only the id and look the command up again, so
   * callbacks for finished or trimmed commands are dropped.
   */
  private long speakOfflineLocked(@NonNull Command command) {
    String commandId = command.commandId;
    return OfflineTtsRouter.speak(command.text, new OfflineTtsRouter.Callback() {
      @Override
      public void onFinished(boolean completed) {
        // A finish without completion means another announcement took over the offline engine.
        if (completed) {
          completeUtterance(commandId, null);
        } else {
          interruptedExternally(commandId);
        }
      }

      @Override
      public void onError(@NonNull String reason) {
        logError("[offline] playback failed commandId=" + commandId
            + " error=" + reason);
        completeUtterance(commandId, "TTS_PLAYBACK_FAILED");
      }
    });
  }

  /**
   * Shared end for engine callbacks: a null error completes the command, any other code fails it.
   * Null, unknown or finished ids are ignored.
   */
  private void completeUtterance(@Nullable String utteranceId, @Nullable String error) {
    if (utteranceId == null) {
      return;
    }
    Command command;
    String status;
    synchronized (lock) {
      command = commandsById.get(utteranceId);
      if (command == null || command.finished) {
        return;
      }
      // Clears active and the offline id only if this command still owns them, so a late callback
      // cannot drop a newer command.
      if (active == command) {
        active = null;
        offlineRequestId = 0L;
      }
      status = error == null ? "completed" : "failed";
    }
    terminal(command, status, error, null);
  }

  private void onSystemUtteranceError(@Nullable String utteranceId, @NonNull String reason) {
    boolean current;
    synchronized (lock) {
      Command command = utteranceId == null ? null : commandsById.get(utteranceId);
      // Only an error for the command actually playing is reported to the router as an engine
      // failure.
      current = command != null && !command.finished && active == command;
    }
    logWarn("[system] utterance error commandId=" + utteranceId
        + " reason=" + reason
        + " current=" + current);
    if (current) {
      OfflineTtsRouter.reportSystemTtsFailure("NAV_PLAYBACK_" + reason);
    }
    completeUtterance(utteranceId, "TTS_PLAYBACK_FAILED");
  }

  /**
   * Same lookup and cleanup as completeUtterance, but the command ends as interrupted.
   */
  private void interruptedExternally(@NonNull String utteranceId) {
    Command command;
    synchronized (lock) {
      command = commandsById.get(utteranceId);
      if (command == null || command.finished) {
        return;
      }
      if (active == command) {
        active = null;
        offlineRequestId = 0L;
      }
    }
    logInfo("[offline] interrupted by another announcement commandId=" + utteranceId);
    terminal(command, "interrupted", "TTS_INTERRUPTED", null);
  }

  private void systemTimeout(@NonNull Command command) {
    timeout(command);
  }

  private void offlineTimeout(@NonNull Command command) {
    timeout(command);
  }

  /**
   * Shared by both watchdogs, and it acts only while the command is still active, so a command
   * that already ended or was replaced is left alone.
   */
  private void timeout(@NonNull Command command) {
    boolean systemEngine;
    synchronized (lock) {
      if (command.finished || active != command) {
        return;
      }
      // Reads which engine was playing before stopSystemSpeech clears the offline id.
      systemEngine = offlineRequestId == 0L;
      stopSystemSpeech();
      active = null;
    }
    logWarn("[timeout] commandId=" + command.commandId
        + " engine=" + (systemEngine ? "system" : "offline")
        + " started=" + command.started
        + " timeoutMs=" + (systemEngine ? TTS_DEADLINE_MS : 20000L));
    if (systemEngine && !command.started) {
      OfflineTtsRouter.reportSystemTtsFailure("NAV_TIMEOUT");
    }
    terminal(command, "failed", "TTS_TIMEOUT", null);
  }

  /**
   * Single exit for every command: the finished flag makes it run once per command, and the
   * listener call is posted to the main handler after the lock is released.
   */
  private void terminal(@NonNull Command command, @NonNull String status,
      @Nullable String errorCode, @Nullable String errorMessage) {
    synchronized (lock) {
      if (command.finished) {
        return;
      }
      command.finished = true;
      if (active == command) {
        active = null;
      }
      // Trimming happens here because this is where commands become finished and therefore
      // evictable.
      trimFinishedCommands();
    }
    String terminalLog = "[terminal] commandId=" + command.commandId
        + " status=" + status
        + " errorCode=" + errorCode
        + " engine=" + (command.submitted
            ? (command.usesOfflineEngine ? "offline" : "system") : "none")
        + " costMs=" + (command.submittedAtMs > 0L
            ? System.currentTimeMillis() - command.submittedAtMs : -1L);
    if ("completed".equals(status) || "cancelled".equals(status)) {
      logInfo(terminalLog);
    } else {
      logWarn(terminalLog);
    }

    Map<String, Object> payload = new LinkedHashMap<>();
    payload.put("schemaVersion", SCHEMA_VERSION);
    payload.put("sessionId", command.sessionId);
    payload.put("commandId", command.commandId);
    payload.put("engineGeneration", command.engineGeneration);
    payload.put("status", status);
    payload.put("completedAtMs", System.currentTimeMillis());
    if (errorCode != null) {
      payload.put("errorCode", errorCode);
    }
    if (errorMessage != null) {
      payload.put("errorMessage", errorMessage);
    }
    mainHandler.post(() -> notifyTerminal(payload));
  }

  private void notifyTerminal(@NonNull Map<String, Object> payload) {
    listener.onTerminal(payload);
  }

  /**
   * Callers must hold the lock. Walks in insertion order, removing finished, inactive entries
   * until the size is back to 200; for example, 203 entries whose three oldest are finished drop
   * to 200, and unfinished entries are skipped.
   */
  public final void trimFinishedCommands() {
    if (commandsById.size() <= MAX_TRACKED_COMMANDS) {
      return;
    }
    Iterator<Map.Entry<String, Command>> iterator = commandsById.entrySet().iterator();
    while (commandsById.size() > MAX_TRACKED_COMMANDS && iterator.hasNext()) {
      Map.Entry<String, Command> entry = iterator.next();
      if (entry.getValue().finished && entry.getValue() != active) {
        iterator.remove();
      }
    }
  }

  /**
   * Clears the id before stopping so later checks see no offline request; callers hold the lock.
   */
  public final void cancelOfflineRequest() {
    long requestId = offlineRequestId;
    offlineRequestId = 0L;
    if (requestId > 0L) {
      OfflineTtsRouter.stop(requestId);
    }
  }

  /**
   * Stops the system engine and any offline request together, so callers need not know which
   * engine is playing.
   */
  public final void stopSystemSpeech() {
    if (textToSpeech != null) {
      textToSpeech.stop();
    }
    cancelOfflineRequest();
  }

  /**
   * Immediate reply from execute, stamped with respondedAtMs instead of the terminal's
   * completedAtMs.
   */
  @NonNull
  private static Map<String, Object> acknowledgement(@NonNull Command command,
      @NonNull String status, @Nullable String errorCode) {
    Map<String, Object> payload = new LinkedHashMap<>();
    payload.put("schemaVersion", SCHEMA_VERSION);
    payload.put("sessionId", command.sessionId);
    payload.put("commandId", command.commandId);
    payload.put("engineGeneration", command.engineGeneration);
    payload.put("status", status);
    payload.put("respondedAtMs", System.currentTimeMillis());
    if (errorCode != null) {
      payload.put("errorCode", errorCode);
    }
    return payload;
  }

  private static int countWaiting(@NonNull List<Command> commands) {
    int count = 0;
    for (Command command : commands) {
      if (!command.submitted && !command.finished) {
        count++;
      }
    }
    return count;
  }

  /**
   * Copies the map while checking that every key is a String, and throws otherwise.
   */
  @NonNull
  private static Map<String, Object> stringMap(@Nullable Object value) {
    if (!(value instanceof Map)) {
      throw new IllegalArgumentException("TTS command must be a map");
    }
    Map<String, Object> result = new LinkedHashMap<>();
    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
      if (!(entry.getKey() instanceof String)) {
        throw new IllegalArgumentException("TTS command keys must be strings");
      }
      result.put((String) entry.getKey(), entry.getValue());
    }
    return result;
  }

  /**
   * Each message goes to both LogUtil and Android Log.
   */
  private static void logInfo(@NonNull String message) {
    LogUtil.i(TAG, message);
    Log.i(TAG, message);
  }

  private static void logWarn(@NonNull String message) {
    LogUtil.w(TAG, message);
    Log.w(TAG, message);
  }

  private static void logError(@NonNull String message) {
    LogUtil.e(TAG, message);
    Log.e(TAG, message);
  }

  /**
   * Immutable request fields plus progress flags. submitted, finished, usesOfflineEngine and
   * submittedAtMs change only under the executor lock. started is volatile because runDeadline and
   * timeout read it after leaving the lock.
   */
  public static final class Command {
    @NonNull public final String sessionId;
    @NonNull public final String commandId;
    @NonNull public final String text;
    @NonNull public final String priority;
    @NonNull public final String interruptionPolicy;
    public final int engineGeneration;
    public final long expiresAtMs;
    public boolean submitted;
    public boolean finished;
    public boolean usesOfflineEngine;
    public long submittedAtMs;
    public volatile boolean started;

    private Command(@NonNull String sessionId, @NonNull String commandId, @NonNull String text,
        @NonNull String priority, @NonNull String interruptionPolicy, int engineGeneration,
        long expiresAtMs) {
      this.sessionId = sessionId;
      this.commandId = commandId;
      this.text = text;
      this.priority = priority;
      this.interruptionPolicy = interruptionPolicy;
      this.engineGeneration = engineGeneration;
      this.expiresAtMs = expiresAtMs;
    }

    @NonNull
    public static Command decode(@NonNull Map<String, Object> args) {
      String sessionId = requiredString(args, "sessionId");
      String commandId = requiredString(args, "commandId");
      String text = requiredString(args, "text");
      String priority = requiredString(args, "priority");
      String interruptionPolicy = requiredString(args, "interruptionPolicy");
      int engineGeneration = integer(args.get("engineGeneration"), 0);
      long expiresAtMs = longValue(args.get("expiresAtMs"), -1L);
      long createdAtMs = longValue(args.get("createdAtMs"), -1L);
      int attempt = integer(args.get("attempt"), 1);
      String releasePolicy = requiredString(args, "releasePolicy");
      // Enumerated fields must match exactly: priority low, normal or high; interruptionPolicy
      // never, lowerPriorityOnly or always; releasePolicy retain or releaseAfterTerminal.
      if ((!"low".equals(priority) && !"normal".equals(priority) && !"high".equals(priority))
          || (!"never".equals(interruptionPolicy)
          && !"lowerPriorityOnly".equals(interruptionPolicy)
          && !"always".equals(interruptionPolicy))
          || (!"retain".equals(releasePolicy) && !"releaseAfterTerminal".equals(releasePolicy))
          || createdAtMs < 0
          || expiresAtMs <= 0
          || attempt <= 0) {
        throw new IllegalArgumentException("TTS command fields are invalid");
      }
      return new Command(sessionId, commandId, text, priority, interruptionPolicy,
          engineGeneration, expiresAtMs);
    }

    @NonNull
    private static String requiredString(@NonNull Map<String, Object> args,
        @NonNull String key) {
      Object value = args.get(key);
      if (!(value instanceof String) || ((String) value).trim().isEmpty()) {
        throw new IllegalArgumentException(key + " must not be empty");
      }
      return ((String) value).trim();
    }

    private static int integer(@Nullable Object value, int defaultValue) {
      if (value == null) {
        return defaultValue;
      }
      if (!(value instanceof Number)) {
        throw new IllegalArgumentException("integer field is invalid");
      }
      // Accepts any Number holding a whole value in int range, so 2.0 gives 2, while 2.5, NaN or
      // 3e9 are rejected.
      double result = ((Number) value).doubleValue();
      if (!Double.isFinite(result) || result != Math.rint(result)
          || result < Integer.MIN_VALUE || result > Integer.MAX_VALUE) {
        throw new IllegalArgumentException("integer field is invalid");
      }
      return (int) result;
    }

    private static long longValue(@Nullable Object value, long defaultValue) {
      if (value == null) {
        return defaultValue;
      }
      if (!(value instanceof Number)) {
        throw new IllegalArgumentException("long field is invalid");
      }
      // Any Number is truncated by longValue, so 1500.9 becomes 1500.
      return ((Number) value).longValue();
    }

    /**
     * Unknown priorities rank as low, though decode admits only the three known ones.
     */
    private static int rank(@NonNull String priority) {
      if ("high".equals(priority)) {
        return 3;
      }
      if ("normal".equals(priority)) {
        return 2;
      }
      return 1;
    }

    /**
     * Decides whether this new command may stop the one playing: always for "always", never for
     * "never", and for "lowerPriorityOnly" only with a strictly higher rank. So high over normal
     * (3 > 2) passes, but normal over normal does not.
     */
    public boolean canInterrupt(@NonNull Command other) {
      if ("always".equals(interruptionPolicy)) {
        return true;
      }
      return "lowerPriorityOnly".equals(interruptionPolicy)
          && rank(priority) > rank(other.priority);
    }
  }
}
