/*
 * Holds the display resources and state of one app switch: resource IDs for its icon, name, title
 * and summary, a numeric id, an on/off flag and a default state, each with a getter and setter.
 */
package com.oblanor.add.model;

/**
 * App开关实体类
 */
public class AppSwitchInfo {
    /**
     * The fields are public, so callers may skip the accessors; both routes read and write the
     * same value.
     */
    public int iconResId;
    public int nameResId;
    public int titleResId;
    public int summaryResId;
    public int id;
    /**
     * enabled and defaultState are set separately, and changing one never updates the other.
     */
    public boolean enabled;
    public int defaultState;

    public int getDefaultState() {
        return defaultState;
    }

    public void setDefaultState(int defaultState) {
        this.defaultState = defaultState;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getSummaryResId() {
        return summaryResId;
    }

    public void setSummaryResId(int summaryResId) {
        this.summaryResId = summaryResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
