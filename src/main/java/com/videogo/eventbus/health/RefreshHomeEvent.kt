package com.videogo.eventbus.health

/**
 * 刷新首页
 */
class RefreshHomeEvent(var type: Int, var from: Int)
