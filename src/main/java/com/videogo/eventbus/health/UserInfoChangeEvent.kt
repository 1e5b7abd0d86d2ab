package com.videogo.eventbus.health

/**
 * 用户基本信息发生变化.
 */
class UserInfoChangeEvent
