/*
 * Keeps one SceneLogManager per scene key in a process-wide map, so callers that name the same
 * scene share one buffer of operation logs and one business id. The with overloads create a
 * manager on first use and return the stored one afterwards. sceneComplete flushes a manager and
 * drops it, so a later with call for that key starts a fresh manager with a new business id. The
 * Activity overloads key the map by the activity's toString value.
 */
package com.videogo.log.scene;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OblatixSceneLog {

    public Map<String, SceneLogManager> sceneLogManagers = new ConcurrentHashMap<>();

    public static volatile OblatixSceneLog instance;

    /**
     * Double-checked lazy creation; the volatile field lets other threads see the constructed
     * instance before they skip the lock.
     */
    public static OblatixSceneLog getInstance() {
        if (instance ==null) {
            synchronized (OblatixSceneLog.class) {
                if (instance == null) {
                    instance = new OblatixSceneLog();
                }
            }
        }
        return instance;
    }

    /**
     * A random UUID's 36-character form loses its four dashes, which leaves 32 hex characters.
     */
    public static String generateReportId() {
        String id = UUID.randomUUID().toString();
        if (id != null) {
            id = id.replace("-","");
            if (id.length() > 32) {
                id = id.substring(0, 32);
            }
        } else {
            id = System.currentTimeMillis() + "";
        }
        return id;
    }

    public static synchronized SceneLogManager with(@NonNull String sceneName) {
        Map<String, SceneLogManager> sceneLogManagers = getInstance().getSceneLogManagerMap();
        SceneLogManager sceneLogManager = sceneLogManagers.get(sceneName);
        if (sceneLogManager == null) {
            sceneLogManager = new SceneLogManager();
            sceneLogManager.init(sceneName);
            sceneLogManagers.put(sceneName, sceneLogManager);
        }
        return sceneLogManager;
    }


    /**
     * Unlike the string overload, this does not call init, so the manager's sceneName stays empty
     * and its sceneLog and sceneError return early until init is called on it.
     */
    public static SceneLogManager with(@NonNull Activity activity) {
        Map<String, SceneLogManager> sceneLogManagers = getInstance().getSceneLogManagerMap();
        String sceneName = activity.toString();
        SceneLogManager sceneLogManager = sceneLogManagers.get(sceneName);
        if (sceneLogManager == null) {
            sceneLogManager = new SceneLogManager();
            sceneLogManagers.put(sceneName, sceneLogManager);
        }
        return sceneLogManager;
    }

    public Map<String, SceneLogManager> getSceneLogManagerMap() {
        return sceneLogManagers;
    }

    public static void sceneComplete(@NonNull String sceneName) {
        Map<String, SceneLogManager> sceneLogManagers = getInstance().getSceneLogManagerMap();
        SceneLogManager sceneLogManager = sceneLogManagers.get(sceneName);
        if (sceneLogManager != null) {
            // flush only sends when the switch is on and a report task has run; otherwise the
            // buffered logs are discarded with the manager on the next line.
            sceneLogManager.flush();
            sceneLogManagers.remove(sceneName);
        }
    }

    public static void sceneComplete(@NonNull Activity activity) {
        Map<String, SceneLogManager> sceneLogManagers = getInstance().getSceneLogManagerMap();
        String sceneName = activity.toString();
        SceneLogManager sceneLogManager = sceneLogManagers.get(sceneName);
        if (sceneLogManager != null) {
            sceneLogManager.flush();
            sceneLogManagers.remove(sceneName);
        }
    }


}
