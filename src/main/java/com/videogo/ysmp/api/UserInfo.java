package com.videogo.ysmp.api;

/**
 * The signed-in user, read when the app gave no account, name or phone of its own.
 */
public interface UserInfo {

    /** No one signed in: every field empty. */
    UserInfo EMPTY = new UserInfo() {
        @Override
        public String account() {
            return "";
        }

        @Override
        public String name() {
            return "";
        }

        @Override
        public String tel() {
            return "";
        }
    };

    String account();

    String name();

    String tel();
}
