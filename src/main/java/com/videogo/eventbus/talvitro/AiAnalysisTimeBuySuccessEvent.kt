package com.videogo.eventbus.talvitro

/**
 * 购买AI分析时长成功的event
 */
class AiAnalysisTimeBuySuccessEvent {
}
