/*
 * Enum with three storage generation values: LEGACY, NEW and UNKNOWN.
 */
package com.videogo.externalstorage

enum class ExternalStorageGeneration {
    LEGACY,
    NEW,
    UNKNOWN
}
