/*
 * Supplies a tab layout with a title and two icon ids, one for the selected state and one for the
 * unselected state. All three are fixed at construction, since no setters exist.
 */
package com.veltatix.video.myvideo.bean;

import com.veltatix.video.third.tablayout.listener.CustomTabEntity;

public class MainTabEntity implements CustomTabEntity {
    private String title;
    private int selectedIconId;
    private int unselectedIconId;

    public MainTabEntity(String title, int selectedIconId, int unselectedIconId) {
        this.title = title;
        this.selectedIconId = selectedIconId;
        this.unselectedIconId = unselectedIconId;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIconId;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIconId;
    }
}
