/*
 * Integer codes for the kind of payload in a store session: JPEG picture, I, P or B frame, string,
 * media or file header, file data, or several files.
 */
package com.videogo.ezlink.constant

class StoreSessionDataType {
    companion object {
        const val PIC_JPG: Int = 0

        const val I_FRAME: Int = 1

        const val P_FRAME: Int = 2

        const val B_FRAME: Int = 3

        const val STRING: Int = 4

        const val MEDIA_HEADER: Int = 5

        const val FILE_HEADER: Int = 6

        const val FILE_DATA: Int = 7

        const val MUTI_FILE: Int = 8
    }
}
