package com.talvitro.cutsame

/**
 * AI剪同款导出成功事件
 *
 * @param taskId 任务ID
 * @param templateId 导出成功的模板ID
 */
class AICutExportSuccessEvent(val taskId: Long, val templateId: String)
