/*
 * Decides whether log events are dropped, using a JSON configuration keyed by system name and held
 * in a static field for the whole process. The configuration comes from a string given to
 * setConfig or from a file in the cache directory, which setupFilter must set before any file
 * work. updateConfigFromUrl downloads that file on a background thread through a temporary file,
 * then loads it and writes a flag file naming the URL it came from. For each event, shouldBlock
 * reads the entry for its systemName: a passed "dl" date blocks it outright; otherwise a sampling
 * ratio "sp", possibly replaced by the first "rsp" rule whose conditions hold under meetCondition,
 * drops it at random.
 */
package com.videogo.ezvizlog;

import android.util.Log;

import com.videogo.privacy.PrivacyMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"ResultOfMethodCallIgnored", "IOStreamConstructor", "CharsetObjectCanBeUsed"})
public class Filter {
    // Holds dclog.config and the per-URL flag files; null until setupFilter runs.
    public File mCacheDir;
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    // Supplies the random draws for sampling in shouldBlock; setConfig reseeds it.
    public Random random = new Random(System.currentTimeMillis());

    public static Filter instance = new Filter();

    // Shared parsed configuration; while it is null, shouldBlock lets every event through.
    public static JSONObject config;

    private void downloadConfig(File configFile, String url, Runnable onComplete) {
        // Locking on the interned path string makes downloads to the same file within this process
        // run one at a time.
        synchronized (configFile.getPath().intern()) {
            // Data goes to name.tmp and is renamed over the config file only after a full read, so
            // a failed download leaves no partial config.
            File temp = new File(configFile.getParentFile(), configFile.getName() + ".tmp");
            FileOutputStream fos = null;
            HttpURLConnection connection = null;
            boolean success = false;
            try {
                if (temp.exists()) {
                    temp.delete();
                }
                URL serverUrl = new URL(url);
                connection = (HttpURLConnection) PrivacyMethod.openConnection(serverUrl);
                connection.connect();
                int code = connection.getResponseCode();
                boolean redirected = false;
                // A 3xx status other than 300 that has a Location header passes the new URL to
                // downloadConfigAsync, which fetches on another thread unless the config file
                // already exists; nothing is written here.
                if (code > 300 && code < 400) {
                    String location = connection.getHeaderField("Location");
                    if (location != null) {
                        downloadConfigAsync(location, configFile, onComplete);
                        redirected = true;
                    }
                }
                // Any status below 400 that was not followed as a redirect is saved as the body,
                // not just 200.
                if (!redirected && (code == 200 || code < 400)) {
                    fos = new FileOutputStream(temp, false);
                    InputStream is = connection.getInputStream();
                    byte[] buff = new byte[20480];
                    int len = 0;
                    // The first pass writes zero bytes because len starts at 0; each later pass
                    // writes the chunk read on the pass before, until read returns -1.
                    do {
                        fos.write(buff, 0, len);
                        len = is.read(buff);
                    } while (len != -1);
                    fos.flush();
                    success = true;
                }
            } catch (Throwable t) {
                // Network or file errors leave success false, so nothing is renamed, but
                // onComplete still runs below.
                t.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (success) {
                // If the rename fails, the temp file is removed and the existing state is kept.
                if (!temp.renameTo(configFile)) {
                    temp.delete();
                }
            }
            // Runs on the download thread whatever the outcome; from updateConfigFromUrl, it loads
            // the file if one is now present.
            onComplete.run();
        }
    }

    public static Filter getInstance() {
        return instance;
    }

    // Loads the config only if the file arrived, and only then creates the flag file that ties the
    // cache to its URL.
    private void loadCachedConfig(File configFile, File flag) {
        if (configFile.exists()) {
            loadConfig(configFile);
            try {
                flag.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks a value against a condition with the given operator.
     */
    public static boolean meetCondition(String value, String operator, String condition) {
        // Unknown operators give false, and so does a numeric compare on a non-number:
        // ("12","gt","10") is true but ("abc","gt","10") is false. The negated tests nsw, new, nct
        // and nin are true for a missing value, and the positive ones are false.
        boolean ret = false;
        try {
            switch (operator) {
                case "eq":
                    ret = Objects.equals(condition, value);
                    break;
                case "neq":
                    ret = !Objects.equals(condition, value);
                    break;
                case "gt":
                    //noinspection ConstantConditions
                    ret = value != null && Double.parseDouble(value) > Double.parseDouble(condition);
                    break;
                case "st":
                    //noinspection ConstantConditions
                    ret = value != null && Double.parseDouble(value) < Double.parseDouble(condition);
                    break;
                case "hs":
                    ret = value != null;
                    break;
                case "nsw":
                    ret = value == null || !value.startsWith(condition);
                    break;
                case "sw":
                    //noinspection ConstantConditions
                    ret = value != null && value.startsWith(condition);
                    break;
                case "new":
                    ret = value == null || !value.endsWith(condition);
                    break;
                case "ew":
                    //noinspection ConstantConditions
                    ret = value != null && value.endsWith(condition);
                    break;
                case "nct":
                    ret = value == null || !value.contains(condition);
                    break;
                case "ct":
                    //noinspection ConstantConditions
                    ret = value != null && value.contains(condition);
                    break;
                // in and nin test whether value is a substring of condition, so value "b" with
                // condition "a,b,c" counts as in.
                case "nin":
                    ret = value == null || !condition.contains(value);
                    break;
                case "in":
                    //noinspection ConstantConditions
                    ret = value != null && condition.contains(value);
                    break;
                case "mt":
                    //noinspection ConstantConditions
                    ret = value != null && value.matches(condition);
                    break;
            }
        } catch (NumberFormatException ignored) {
        }
        return ret;
    }

    // Must run before updateConfigFromUrl, since that builds paths from mCacheDir; it also loads a
    // config file left by an earlier run.
    public static void setupFilter(File cacheDir) {
        instance.mCacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        instance.loadConfig(instance.getConfigFile());
    }

    public boolean block(JSONObject jsonObject) {
        return shouldBlock(jsonObject, true);
    }

    public boolean blockPerformanceDeadline(JSONObject jsonObject) {
        try {
            JSONObject jsonConfig = config;
            String s = jsonObject.getString("systemName");
            // Checks only the "dl" deadline, not sampling: fixed-width yyyyMMdd strings sort like
            // the dates they encode, so events are blocked from the day after dl onward.
            if (jsonConfig != null && jsonConfig.has(s)) {
                JSONObject eventConfig = jsonConfig.getJSONObject(s);
                return eventConfig.has("dl") && new SimpleDateFormat("yyyyMMdd", Locale.US)
                        .format(new Date())
                        .compareTo(eventConfig.getString("dl")) > 0;
            }
        } catch (Exception e) {
            // Unlike shouldBlock, any error here, such as a missing systemName, blocks the event.
            return true;
        }
        return false;
    }

    // ignore only chooses which log line marks a dropped event; block and shouldBlockSilently
    // differ in nothing else.
    public final boolean shouldBlock(JSONObject jsonObject, boolean ignore) {
        if (config != null) {
            try {
                String name = jsonObject.optString("systemName", "");
                if (config.has(name)) {
                    JSONObject eventConfig = config.getJSONObject(name);
                    // The default ratio of 1 keeps every event unless sp or a rule lowers it.
                    double ratio = eventConfig.optDouble("sp", 1D);
                    if (eventConfig.has("dl") && new SimpleDateFormat("yyyyMMdd", Locale.US)
                            .format(new Date())
                            .compareTo(eventConfig.getString("dl")) > 0) {
                        return true;
                    }
                    if (eventConfig.has("rsp")) {
                        JSONArray sampling = eventConfig.getJSONArray("rsp");
                        for (int i = 0; i < sampling.length(); i++) {
                            JSONObject samplingRule = sampling.getJSONObject(i);
                            JSONArray con = samplingRule.getJSONArray("con");
                            boolean matched = false;
                            // matched turns true as soon as one well-formed condition fails, so
                            // !matched below means every condition held. Entries missing k, v or o
                            // are logged and skipped, so a rule with an empty list or only
                            // malformed entries always applies.
                            for (int j = 0; j < con.length(); j++) {
                                JSONObject condition = con.getJSONObject(j);
                                String key = condition.optString("k", null);
                                String value = condition.optString("v", null);
                                String operator = condition.optString("o", null);
                                if (key != null && value != null && operator != null) {
                                    if (!meetCondition(jsonObject.optString(key, null), operator, value)) {
                                        matched = true;
                                        break;
                                    }
                                } else {
                                    LogHelper.error("Dclog 过滤策略异常，忽略该配置：" + name + ":" + condition);
                                }
                            }
                            if (!matched) {
                                // The first applying rule sets the ratio, keeping the entry's
                                // ratio when the rule has no sp, and later rules are not checked.
                                ratio = samplingRule.optDouble("sp", ratio);
                                break;
                            }
                        }
                    }
                    // Drops with probability 1 - ratio: with ratio 0.2 the test 0.8 > random
                    // passes about 80% of the time. A ratio of 1 or more never blocks; 0 or less
                    // always blocks.
                    if (1 - ratio > random.nextDouble()) {
                        if (ignore) {
                            LogHelper.info("Block Event:" + jsonObject);
                        } else {
                            Log.i("[Performance/DCLog]", "sample-excluded");
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any error while reading the entry lets the event through.
                LogHelper.error("Dclog 过滤策略异常：" + Log.getStackTraceString(e));
            }
        }
        return false;
    }

    public boolean shouldBlockSilently(JSONObject jsonObject) {
        return shouldBlock(jsonObject, false);
    }

    public final File getConfigFile() {
        return new File(mCacheDir, "dclog.config");
    }

    // An existing cached file counts as done: onComplete runs at once on the calling thread and
    // nothing is downloaded.
    public final void downloadConfigAsync(String url, File cachedConfigFile, Runnable onComplete) {
        if (cachedConfigFile.exists()) {
            onComplete.run();
        } else {
            new Thread(() -> downloadConfig(cachedConfigFile, url, onComplete)).start();
        }
    }

    public final void loadConfig(File configFile) {
        if (configFile.exists()) {
            try {
                FileInputStream file = new FileInputStream(configFile);
                // Reads the whole file in one call, sized by available().
                byte[] buff = new byte[file.available()];
                //noinspection ResultOfMethodCallIgnored
                file.read(buff);
                file.close();
                String s = new String(buff, "UTF-8");
                config = new JSONObject(s);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The file is deleted only when no configuration is held at all; if an earlier
                // config is still in memory, a bad file stays on disk and the old config remains
                // in use.
                if (config == null) {
                    configFile.delete();
                }
            }
        }
    }

    public void setConfig(String filterConfig) {
        try {
            random = new Random(System.currentTimeMillis());
            // Invalid JSON leaves the previous configuration in place, though random has already
            // been reseeded.
            config = new JSONObject(filterConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateConfigFromUrl(String url) {
        if (url != null) {
            // The flag name is the MD5 of the URL plus "-dclog.config", so each URL has its own
            // marker beside the shared dclog.config.
            File flag = new File(mCacheDir, Utils.toMD5(url) + "-dclog.config");
            File configFile = getConfigFile();
            // A cached file is reused only if it came from this same URL and nothing is in memory
            // yet. In every other case, including when a config is already loaded, the whole cache
            // directory is emptied and the file is fetched again.
            if (flag.exists() && configFile.exists() && config == null) {
                loadConfig(configFile);
            } else {
                File[] files = mCacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                // Once the download finishes, loadCachedConfig loads the file and writes the flag
                // for this URL.
                downloadConfigAsync(url, configFile, () -> loadCachedConfig(configFile, flag));
            }
        }
    }
}
