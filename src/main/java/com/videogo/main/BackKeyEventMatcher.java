/*
 * Pairs a back-key release with the press that started it, picked from key-down events that are
 * still being tracked. A candidate that matches exactly on device, source, scan code and down time
 * wins. Failing that, a system-generated virtual back key is matched more loosely, but only if
 * every candidate belongs to the same press. The static helpers hold the individual comparisons.
 */
package com.videogo.main;

import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

final class BackKeyEventMatcher {

    public BackKeyEventMatcher() {
    }

    /**
     * Returns null unless keyUp is a back-key ACTION_UP and the array is non-null;
     * isMatchingKeyDown rejects null entries in the array.
     */
    public static KeyEvent findMatchingKeyDown(KeyEvent keyUp, KeyEvent... liveKeyDowns) {
        if (keyUp == null
                || keyUp.getAction() != KeyEvent.ACTION_UP
                || keyUp.getKeyCode() != KeyEvent.KEYCODE_BACK
                || liveKeyDowns == null) {
            return null;
        }
        for (KeyEvent keyDown : liveKeyDowns) {
            if (isMatchingKeyDown(keyDown, keyUp) && keyDown.getDownTime() == keyUp.getDownTime()) {
                return keyDown;
            }
        }
        // The loose pass is reached only when the release itself passes isVirtualBackKey, which
        // needs its down time to equal its event time.
        if (!isVirtualBackKey(keyUp)) {
            return null;
        }
        KeyEvent match = null;
        for (KeyEvent keyDown : liveKeyDowns) {
            if (!isMatchingKeyDown(keyDown, keyUp) || !isVirtualBackKey(keyDown)) {
                continue;
            }
            // Candidates from different presses, e.g. down times 480 and 490, make the result
            // ambiguous, so null is returned; repeated entries of one press keep the first one
            // found.
            if (match != null && !isSameKeyPress(match, keyDown)) {
                return null;
            }
            if (match == null) {
                match = keyDown;
            }
        }
        return match;
    }

    /**
     * keyUp must be non-null because its fields are read without a check; the event-time test
     * rejects a press that comes after the release.
     */
    public static boolean isMatchingKeyDown(KeyEvent keyDown, KeyEvent keyUp) {
        return keyDown != null
                && keyDown.getAction() == KeyEvent.ACTION_DOWN
                && keyDown.getKeyCode() == keyUp.getKeyCode()
                && keyDown.getDeviceId() == keyUp.getDeviceId()
                && keyDown.getSource() == keyUp.getSource()
                && keyDown.getScanCode() == keyUp.getScanCode()
                && keyUp.getEventTime() >= keyDown.getEventTime();
    }

    public static boolean isSameKeyPress(KeyEvent first, KeyEvent second) {
        return first.getKeyCode() == second.getKeyCode()
                && first.getDeviceId() == second.getDeviceId()
                && first.getSource() == second.getSource()
                && first.getScanCode() == second.getScanCode()
                && first.getDownTime() == second.getDownTime();
    }

    /**
     * Checks origin, repeat count, flags and timing but not the key code, so callers combine it
     * with isMatchingKeyDown.
     */
    public static boolean isVirtualBackKey(KeyEvent event) {
        return event.getDeviceId() == KeyCharacterMap.VIRTUAL_KEYBOARD
                && event.getSource() == InputDevice.SOURCE_KEYBOARD
                && event.getScanCode() == 0
                && event.getRepeatCount() == 0
                && (event.getFlags() & (KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_VIRTUAL_HARD_KEY)) == (KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_VIRTUAL_HARD_KEY)
                && event.getDownTime() == event.getEventTime();
    }
}
