/*
 * Holds a paged message-list response: a next-page flag, optional meta status, subtypes whose
 * fetch failed, and a list of Message entries, each with optional Ext alarm details.
 */
package com.videogo.http.bean.v3.common

/**
 * 消息列表返回 type
 */
class MsgTypeResp {

    // 是否还有下一页
    var hasNext: Boolean = false

    /**
     * Null when the response carries no meta object, so check it before reading code or message.
     */
    var meta: Meta? = null

    var noMessageAbility: Boolean = false

    var timestamp: Long = 0

    // 接口失败的消息类型
    var failureSubTypes = emptyArray<String>()

    /**
     * Starts at -1, so -1 means no size was set.
     */
    var size: Int = -1

    var range: String = ""

    var message = arrayListOf<Message>()

    class Meta {

        var code: Int = -1

        var message: String = ""
    }

    class Message {

        /**
         * Null unless extra alarm details were filled in.
         */
        var ext: Ext? = null

        var time: Long = 0

        var state: Int = -1

        var deviceSerial: String = ""

        var picCrypt: Int = -1

        var channel: Int = -1

        var subType: Int = -1

        var from: String = ""

        var title: String = ""

        var picChecksum: String = ""

        var defaultPic: String = ""

        var timeStr: String = ""

        var msgId: String = ""

        var flag = emptyArray<String>()

        var tz: Int = -1

        class Ext {
            var alarmStartTime: Long = 0

            var alarmType: Int = -1

            var alarmName: String = ""

            var customerInfo: String = ""

            var isCloud: Int = -1

            var delayTime: Int = -1

            var customType: String = ""

            var customerType: String = ""
        }
    }
}
