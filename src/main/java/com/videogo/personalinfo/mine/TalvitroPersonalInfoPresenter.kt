/*
 * Runs each personal-info request as an RxJava observable handed to subscribeAsync, and turns its
 * emissions or errors into calls on the view. The repository and SDK work sits in companion
 * helpers that push results into an emitter. Each public method supplies an observer that maps
 * success, false results and exceptions to the contract callbacks. All observers share the view
 * reference, which release clears.
 */
package com.videogo.personalinfo.mine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.videogo.data.talvitro.UserProfileLocalDataSource
import com.videogo.data.talvitro.UserProfileRepository
import com.videogo.data.user.UserRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.talvitro.UserProfileInfo
import com.videogo.model.v3.user.UserInfo
import com.videogo.restful.VideoGoNetSDK
import com.videogo.ui.BasePresenter
import com.videogo.util.ImageUtil
import com.videogo.util.ThreadManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.ByteArrayOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.apache.commons.net.util.Base64

class TalvitroPersonalInfoPresenter(mView: TalvitroPersonalInfoContract.View?):
    BasePresenter(), TalvitroPersonalInfoContract.Presenter {

    /**
     * Set to null by release; observers that use ?. then drop any result arriving later.
     */
    var mView: TalvitroPersonalInfoContract.View? = mView

    companion object {
        const val TAG = "TalvitroPersonalInfoPresenter"

        private const val PIC_PATH = "avater.jpg"

        /**
         * Operation codes for confirmUserInfo: 0 marks the avatar, 1 the nickname and 2 both as
         * confirmed in the cached user info.
         */
        const val TYPE_AVATAR = 0
        const val TYPE_NICKNAME = 1
        const val TYPE_AVATAR_NICKNAME = 2

        // Emits the cached profile first (if any), then the remote one.
        private fun fetchUserProfile(emitter: ObservableEmitter<UserProfileInfo>) {
            // A failing local read counts as no cache rather than an error, so the remote fetch
            // still runs.
            val localInfo = try {
                UserProfileLocalDataSource.getInstance().getUserProfile()
            } catch (_: Exception) {
                null
            }
            // The cached copy is emitted before the remote call. If that call throws,
            // Observable.create routes the exception to onError, after the view may already have
            // shown the cached profile.
            localInfo?.apply {
                emitter.onNext(this)
            }

            (UserProfileRepository.getUserProfile().remote() as UserProfileInfo?)?.apply {
                emitter.onNext(this)
            } ?: emitter.onNext(UserProfileInfo())
            // By now the view has had one or two onNext calls: the cache if present, then the
            // remote profile, or an empty UserProfileInfo when remote returned null.
            emitter.onComplete()
        }

        /**
         * Only a true server result marks the cached user's statuses by operation code and saves
         * them locally; the result is emitted either way. Example: operation 2 sets avatarStatus
         * and nickNameStatus to 1, while an unknown code saves the user unchanged.
         */
        private fun confirmUserInfo(
            type: List<Int>,
            operation: Int,
            emitter: ObservableEmitter<Boolean>
        ) {
            val result = UserRepository.setUserInfoConfirm(type).remote() as Boolean
            if (result) {
                (UserRepository.getUserInfo().local() as UserInfo?)?.apply {
                    when (operation) {
                        TYPE_AVATAR -> this.avatarStatus = 1
                        TYPE_NICKNAME -> this.nickNameStatus = 1
                        TYPE_AVATAR_NICKNAME -> {
                            this.avatarStatus = 1
                            this.nickNameStatus = 1
                        }
                    }
                    UserRepository.saveUserInfo(this).local()
                }
            }
            emitter.onNext(result)
            emitter.onComplete()
        }

        /**
         * The three update helpers each emit the server's Boolean once and complete; exceptions
         * from the remote calls reach the observer's onError.
         */
        private fun emitBirthUpdate(birth: String, emitter: ObservableEmitter<Boolean>) {
            emitter.onNext(UserProfileRepository.updateProfileBirth(birth).remote() as Boolean)
            emitter.onComplete()
        }

        private fun emitHeightUpdate(height: Float, emitter: ObservableEmitter<Boolean>) {
            emitter.onNext(UserProfileRepository.updateProfileHeight(height).remote() as Boolean)
            emitter.onComplete()
        }

        private fun emitWeightUpdate(weight: Float, emitter: ObservableEmitter<Boolean>) {
            emitter.onNext(UserProfileRepository.updateProfileWeight(weight).remote() as Boolean)
            emitter.onComplete()
        }
    }

    /**
     * Errors pass the SDK's description and code, or null and -1 for any other exception.
     */
    override fun getUserProfileInfo() {
        subscribeAsync(Observable.create { emitter: ObservableEmitter<UserProfileInfo> -> fetchUserProfile(emitter) }, object :
            Observer<UserProfileInfo> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                if (e is VideoGoNetSDKException) {
                    mView?.getUserProfileInfoError(e.resultDes, e.code)
                } else {
                    mView?.getUserProfileInfoError(null, -1)
                }
            }

            override fun onNext(result: UserProfileInfo) {
                mView?.getUserProfileInfoResult(result)
            }

            override fun onComplete() {
            }
        })
    }

    override fun release() {
        super.release()
        mView = null
    }

    /**
     * A true result calls confirmSuccess with the same type and false calls confirmError(null). A
     * thrown failure passes the SDK exception, or a newly built one for other exceptions, so the
     * view gets a non-null argument only on failure.
     */
    override fun setUserInfoConfirm(value: List<Int>, type: Int) {
        subscribeAsync(Observable.create { emitter: ObservableEmitter<Boolean> -> confirmUserInfo(value, type, emitter) }, object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                mView?.confirmError(e as? VideoGoNetSDKException ?: VideoGoNetSDKException())
            }

            override fun onNext(result: Boolean) {
                if (result) {
                    mView?.confirmSuccess(type)
                } else {
                    mView?.confirmError(null)
                }
            }

            override fun onComplete() {
            }
        })
    }

    override fun updateAvatar() {
        // The file is decoded when this method is called, before subscription; the mapping step
        // then compresses, encodes and uploads it.
        val bitmap = BitmapFactory.decodeFile(ImageUtil.newPicturePath("headPath"))
        // Captured locals written by the mapping step and read by the observer: an SDK failure
        // leaves its code and description here, while success keeps 0 and an empty string.
        var errorCode = 0
        var avatarUrl: String? = null
        var resultDes: String? = ""
        subscribeAsync(Observable.fromCallable { bitmap }.map { bitmap ->
            if (bitmap == null) {
                return@map null
            }
            val outputStream = ByteArrayOutputStream()
            // JPEG at quality 85, then Base64, then URL-encoded as UTF-8 before upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
            val value = Base64.encodeBase64String(outputStream.toByteArray())
            var encodedValue: String? = null
            try {
                encodedValue = URLEncoder.encode(value, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            try {
                // After the upload, the user info is fetched remotely again to read the new avatar
                // path sent to the view.
                VideoGoNetSDK.getInstance().updateAvatar(PIC_PATH, encodedValue)
                (UserRepository.getUserInfo().remote() as UserInfo?)?.apply {
                    avatarUrl = this.avatarPath
                }
            } catch (e: VideoGoNetSDKException) {
                // Only SDK exceptions are caught here; avatarUrl stays null, and both observer
                // callbacks pass the stored code and description to the view.
                errorCode = e.errorCode
                resultDes = e.resultDes
            }
            avatarUrl
        }, object : Observer<String> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                mView!!.updateAvatarResult(null, resultDes, errorCode)
            }

            override fun onNext(url: String) {
                mView!!.updateAvatarResult(url, resultDes, errorCode)
            }

            override fun onComplete() {
            }
        }, ThreadManager.getLongPool().threadPool)
    }

    /**
     * Birth, height and weight updates share one pattern. The observer echoes the requested value
     * with the server's Boolean, and failures go to userProfileError with the SDK description and
     * code, or null and -1.
     */
    override fun updateProfileBirth(birth: String) {
        subscribeAsync(Observable.create { emitter: ObservableEmitter<Boolean> -> emitBirthUpdate(birth, emitter) }, object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                if (e is VideoGoNetSDKException) {
                    mView?.userProfileError(e.resultDes, e.code)
                } else {
                    mView?.userProfileError(null, -1)
                }
            }

            override fun onNext(result: Boolean) {
                mView?.updateProfileBirthResult(result, birth)
            }

            override fun onComplete() {
            }
        })
    }

    override fun updateProfileHeight(height: Float) {
        subscribeAsync(Observable.create { emitter: ObservableEmitter<Boolean> ->
            emitHeightUpdate(height, emitter)
        }, object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                if (e is VideoGoNetSDKException) {
                    mView?.userProfileError(e.resultDes, e.code)
                } else {
                    mView?.userProfileError(null, -1)
                }
            }

            override fun onNext(result: Boolean) {
                mView?.updateProfileHeightResult(result, height)
            }

            override fun onComplete() {
            }
        })
    }

    override fun updateProfileWeight(weight: Float) {
        subscribeAsync(Observable.create { emitter: ObservableEmitter<Boolean> ->
            emitWeightUpdate(weight, emitter)
        }, object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                if (e is VideoGoNetSDKException) {
                    mView?.userProfileError(e.resultDes, e.code)
                } else {
                    mView?.userProfileError(null, -1)
                }
            }

            override fun onNext(result: Boolean) {
                mView?.updateProfileWeightResult(result, weight)
            }

            override fun onComplete() {
            }
        })
    }
}
