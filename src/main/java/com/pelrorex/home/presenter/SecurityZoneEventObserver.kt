/*
 * Forwards one stream of security-zone events to the presenter's view. Each event is logged and
 * passed to updateSecurityZoneEvent, and an error passes null instead, so the view gets a call
 * either way. The presenter field must be assigned before subscription, because every callback
 * reads its TAG and mView.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.http.model.SecurityZoneEvent
import com.videogo.util.LogUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SecurityZoneEventObserver : Observer<SecurityZoneEvent> {
    lateinit var presenter: ShareFamilyHealthInfoPresenter

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(securityZoneEvent: SecurityZoneEvent) {
        LogUtil.debugLog(presenter.TAG, "getSecurityZoneEventRemote onNext:$securityZoneEvent")
        presenter.mView?.updateSecurityZoneEvent(securityZoneEvent)
    }

    override fun onError(e: Throwable) {
        LogUtil.debugLog(presenter.TAG, "getSecurityZoneEventRemote onError" + e.message)
        presenter.mView?.updateSecurityZoneEvent(null)
    }

    override fun onComplete() {
        LogUtil.debugLog(presenter.TAG, "getSecurityZoneEventUnreadMsgRemote onComplete")
    }
}
