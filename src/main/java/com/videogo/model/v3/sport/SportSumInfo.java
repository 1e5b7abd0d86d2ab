/*
 * Carries summed sport figures (count, duration, steps, consume) together with a time and an
 * optional formatted date string. Equality and hashing look only at timeFormat, so in a set or
 * map, objects with the same timeFormat collapse into one entry whatever their totals.
 */
package com.videogo.model.v3.sport;

import java.util.Objects;

public class SportSumInfo {
    private int totalCount;
    private int totalDuration;//!< 总时长
    private int totalStep;//!< 总步数
    private int totalConsume;//!< 总卡路里
    private long time;//!< 时间戳
    private String timeFormat;//!< 格式化后的日期，用于判等

    public SportSumInfo() {
    }

    /**
     * timeFormat is not set here and stays null until setTimeFormat is called. Every object built
     * this way compares equal to the others until that happens.
     */
    public SportSumInfo(int totalCount, int totalDuration, int totalStep, int totalConsume, long time) {
        this.totalCount = totalCount;
        this.totalDuration = totalDuration;
        this.totalStep = totalStep;
        this.totalConsume = totalConsume;
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public int getTotalConsume() {
        return totalConsume;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getTotalStep() {
        return totalStep;
    }


    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTotalConsume(int totalConsume) {
        this.totalConsume = totalConsume;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SportSumInfo that = (SportSumInfo) o;
        // Totals and time are ignored. For example, two objects with totalStep 100 and 5000 but
        // the same timeFormat are equal, and two with null timeFormat are also equal, since
        // Objects.equals(null, null) is true.
        return Objects.equals(timeFormat, that.timeFormat);
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it hashes the same single field. A null timeFormat gives
        // Objects.hash(null) = 31.
        return Objects.hash(timeFormat);
    }
}
