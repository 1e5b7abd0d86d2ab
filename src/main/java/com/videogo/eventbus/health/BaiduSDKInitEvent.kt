/*
 * Empty marker event: it has no fields, so only its type carries meaning.
 */
package com.videogo.eventbus.health

class BaiduSDKInitEvent
