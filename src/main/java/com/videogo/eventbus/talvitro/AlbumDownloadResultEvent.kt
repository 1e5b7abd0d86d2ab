/*
 * Carries the file name, result code and URL of a finished album download.
 */
package com.videogo.eventbus.talvitro

class AlbumDownloadResultEvent(val fileName: String, val resultCode: Int, val url: String) {
}
