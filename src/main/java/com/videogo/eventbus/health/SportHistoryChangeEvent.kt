package com.videogo.eventbus.health

/**
 * 运动历史记录改变.
 */
class SportHistoryChangeEvent
