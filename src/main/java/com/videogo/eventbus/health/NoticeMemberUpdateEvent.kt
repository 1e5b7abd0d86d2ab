package com.videogo.eventbus.health

/**
 * 通知成员信息更新类
 */
class NoticeMemberUpdateEvent
