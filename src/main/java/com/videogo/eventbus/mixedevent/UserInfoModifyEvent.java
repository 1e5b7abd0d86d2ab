package com.videogo.eventbus.mixedevent;

/**
 * Posted when a React Native page changed the user's birthday, sex or scene; the others are null or 0.
 */
public class UserInfoModifyEvent {

    private final String birthday;
    private final int sex;
    private final String scene;

    public UserInfoModifyEvent(String birthday, int sex, String scene) {
        this.birthday = birthday;
        this.sex = sex;
        this.scene = scene;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public String getScene() {
        return scene;
    }
}
