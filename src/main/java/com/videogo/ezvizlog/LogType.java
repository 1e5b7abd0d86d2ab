/*
 * Two constants, INSTANT and NORMAL; the enum has no fields or behavior of its own.
 */
package com.videogo.ezvizlog;

public enum LogType {
    INSTANT, NORMAL
}
