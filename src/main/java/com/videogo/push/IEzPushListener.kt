package com.videogo.push

/**
 * A subscriber of the push service (EzPushUtils.subScribeEzPushService).
 */
interface IEzPushListener
