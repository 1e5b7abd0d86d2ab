/*
 * Configuration for the logging system, assembled through Builder and read by code such as the
 * HTTP submitter. The private constructor copies each builder field and raises the timer interval
 * and submit count to their minimums. The query methods answer blacklist, per-module detail level
 * and per-key report interval questions, using defaults for entries that are missing.
 */
package com.videogo.ezvizlog;

import androidx.annotation.NonNull;

import com.videogo.constant.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

@SuppressWarnings("WeakerAccess")
public final class LogOptions {
    /**
     * 5 seconds when Config.LOGGING is on, 60 seconds otherwise; a smaller requested interval is
     * replaced by this value.
     */
    public static final long MIN_TIMER_INTERVAL = Config.LOGGING ? 5 * 1000 : 60 * 1000;

    public long timerInterval;
    public Set<String> blacklist;
    public int submitCount;
    public int clientType;
    public boolean clientTypeEnabled;
    public Map<String, Integer> detailConfig;
    public Map<String, Long> reportIntervals;
    public String dbNamePrefix;
    public String patchVersion;
    public SSLSocketFactory sslSocketFactory;

    public String location;
    public String ip;
    public long launchTime;
    public String did;

    /**
     * Level 1 is the default both when no map was configured and when the module has no entry;
     * shouldLog treats level 0 as off.
     */
    public final int getDetailLevel(String moduleId) {
        if (detailConfig == null) {
            return 1;
        }
        Integer level = detailConfig.get(moduleId);
        return level == null ? 1 : level;
    }

    /**
     * Returns zero when no map exists or the key is absent.
     */
    public long getReportInterval(String key) {
        if (reportIntervals == null) {
            return 0L;
        }
        Long interval = reportIntervals.get(key);
        return interval == null ? 0L : interval;
    }

    public final boolean isBlacklisted(String moduleId) {
        return null != blacklist && blacklist.contains(moduleId);
    }

    /**
     * A module is logged unless it is blacklisted or set to level 0; with detailConfig {a:0},
     * module a is silenced, while an unlisted module b gets level 1 and is logged.
     */
    public boolean shouldLog(String moduleId) {
        return !isBlacklisted(moduleId) && getDetailLevel(moduleId) != 0;
    }

    private LogOptions(Builder builder) {
        // For example, timerInterval 1000 with LOGGING off becomes 60000, and a builder that never
        // set submitCount passes 0, which becomes 500.
        timerInterval = Math.max(builder.timerInterval, MIN_TIMER_INTERVAL);
        submitCount = Math.max(builder.submitCount, 0x01F4);// at least 500
        // The blacklist, detailConfig and reportIntervals references are shared with the builder,
        // not copied, so later builder calls such as blacklist(id) also change this object's
        // collections.
        blacklist = builder.blacklist;
        clientType = builder.clientType;
        clientTypeEnabled = builder.clientTypeEnabled;
        detailConfig = builder.detailConfig;
        reportIntervals = builder.reportIntervals;
        dbNamePrefix = builder.dbNamePrefix;
        patchVersion = builder.patchVersion;
        sslSocketFactory = builder.sslSocketFactory;
        location = builder.location;
        ip = builder.ip;
        launchTime = builder.launchTime;
        did = builder.did;
    }

    @SuppressWarnings({"UnusedReturnValue", "unused"})
    public static final class Builder {
        public Set<String> blacklist;
        public long timerInterval;
        public int submitCount;
        public int clientType;
        public boolean clientTypeEnabled;
        public Map<String, Integer> detailConfig;
        public Map<String, Long> reportIntervals;
        public String dbNamePrefix;
        public String patchVersion;
        public String location;
        public String ip;
        public long launchTime;
        public String did;
        public SSLSocketFactory sslSocketFactory;

        // Starts with an empty blacklist and an empty report-interval map so the add methods work
        // at once, sets clientType to -1, and leaves detailConfig null, which gives every module
        // level 1.
        public Builder() {
            this.blacklist = new HashSet<>();
            this.clientType = -1;
            this.reportIntervals = new HashMap<>();
        }

        // Copies only the timer interval, submit count, client type fields, blacklist and the two
        // maps; dbNamePrefix, patchVersion, the SSL factory, location, ip, launchTime and did
        // start empty and must be set again. The collections are the same instances as in options,
        // so adding to them changes the source options too.
        public Builder(LogOptions options) {
            this.timerInterval = options.timerInterval;
            this.submitCount = options.submitCount;
            this.blacklist = options.blacklist;
            this.clientType = options.clientType;
            this.clientTypeEnabled = options.clientTypeEnabled;
            this.detailConfig = options.detailConfig;
            this.reportIntervals = options.reportIntervals;
        }

        public Builder clientType(int clientType, boolean enabled) {
            this.clientType = clientType;
            this.clientTypeEnabled = enabled;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder did(String did) {
            this.did = did;
            return this;
        }

        public Builder location(String location) {
            this.location = location;
            return this;
        }

        public Builder timerInterval(long interval) {
            this.timerInterval = interval;
            return this;
        }

        public Builder submitCount(int count) {
            this.submitCount = count;
            return this;
        }

        // Both blacklist overloads add to the existing set instead of replacing it, so repeated
        // calls accumulate and duplicate ids collapse.
        public Builder blacklist(String id) {
            this.blacklist.add(id);
            return this;
        }

        // Replaces the whole map and stores it as given, without copying.
        public Builder detailConfig(@NonNull Map<String, Integer> config) {
            this.detailConfig = config;
            return this;
        }

        public Builder reportInterval(String key, long interval) {
            reportIntervals.put(key, interval);
            return this;
        }

        public Builder blacklist(String[] ids) {
            blacklist.addAll(Arrays.asList(ids));
            return this;
        }

        public Builder dbNamePrefix(String dbNamePrefix) {
            this.dbNamePrefix = dbNamePrefix;
            return this;
        }

        public Builder patchVersion(String patchVersion) {
            this.patchVersion = patchVersion;
            return this;
        }

        public Builder launchTime(long launchTime) {
            this.launchTime = launchTime;
            return this;
        }

        public Builder sSLSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public LogOptions build() {
            return new LogOptions(this);
        }
    }
}
