/*
 * Holds a package-wide constant, the system name "group".
 */
package com.videogo.ezvizlog;

interface Const {
    String SYSTEM_NAME_GROUP = "group";
}
