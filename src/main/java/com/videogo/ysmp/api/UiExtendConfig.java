package com.videogo.ysmp.api;

/**
 * Which of the SDK's own dialogs the app replaces with its design kit's: each answers true to
 * take the app's.
 */
public interface UiExtendConfig {

    /** The SDK's own dialogs everywhere. */
    UiExtendConfig DEFAULT = new UiExtendConfig() {
    };

    default boolean toast() {
        return false;
    }

    default boolean loading() {
        return false;
    }

    default boolean fullScreen() {
        return false;
    }

    default boolean actionSheet() {
        return false;
    }

    default boolean picker() {
        return false;
    }

    default boolean alert() {
        return false;
    }

    default boolean timePicker() {
        return false;
    }

    default boolean datePicker() {
        return false;
    }

    default boolean timeRangePicker() {
        return false;
    }

    default boolean floatPicker() {
        return false;
    }

    default boolean input() {
        return false;
    }

    default boolean cityPicker() {
        return false;
    }
}
