/*
 * Sends the user-info confirmation to the server on an observable run by subscribeAsync. When the
 * server returns true, it also sets the matching status flags on the locally cached UserInfo and
 * saves it, all before emitting. The view then gets confirmSuccess with the original type, or
 * confirmError.
 */
package com.videogo.personalinfo.mine

import com.videogo.data.user.UserRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.user.UserInfo
import com.videogo.ui.BasePresenter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SportsMinePresenter(var mView: SportsMineContract.View?) : BasePresenter(),
    SportsMineContract.Presenter {

    companion object {
        /**
         * These values choose which status flags setUserInfoConfirm sets on the cached user:
         * avatar, nickname, or both.
         */
        const val TYPE_AVATAR = 0
        const val TYPE_NICKNAME = 1
        const val TYPE_AVATAR_NICKNAME = 2
    }

    override fun release() {
        super.release()
        mView = null
    }

    override fun setUserInfoConfirm(value: MutableList<Int>, type: Int) {
        val subscribe = object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: Boolean) {
                if (t)
                    mView?.confirmSuccess(type)
                else
                    mView?.confirmError(null)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                mView?.confirmError(e as? VideoGoNetSDKException ?: VideoGoNetSDKException())
            }

            override fun onComplete() {
            }
        }
        subscribeAsync(Observable.create<Boolean> {
            val fetchModel = UserRepository.setUserInfoConfirm(value).remote() as Boolean
            if (fetchModel) {
                // The cache is updated before onNext, so the view sees the new statuses when
                // confirmSuccess runs; if no user is cached, nothing is saved but success is still
                // emitted.
                val localUserInfo = UserRepository.getUserInfo().local() as UserInfo?
                localUserInfo?.let {
                    when(type) {
                        TYPE_AVATAR_NICKNAME ->{
                            it.avatarStatus = 1
                            it.nickNameStatus = 1
                        }

                        TYPE_NICKNAME -> it.nickNameStatus = 1
                        TYPE_AVATAR -> it.avatarStatus = 1
                    }

                    UserRepository.saveUserInfo(localUserInfo).local()
                }
            }
            it.onNext(fetchModel)
            it.onComplete()
        }, subscribe)
    }



}
