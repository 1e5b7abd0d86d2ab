/*
 * Runs the about screen: version label, hotline dialing, a record-number web page, a
 * contact-picker entry, a debug entry and an update entry. onCreate registers with EventBus, wires
 * the views, then starts a background version check. The check posts a HasNewVersionEvent and also
 * updates the tag directly, and onHasNewVersionEvent applies the same update for any such event.
 * onDestroy unregisters and disposes the pending check.
 */
package com.videogo.personalinfo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.oblatix.xrouter.XRouter
import com.videogo.constant.Config
import com.videogo.data.configuration.SystemConfigRepository
import com.videogo.eventbus.updateevent.HasNewVersionEvent
import com.videogo.main.RootActivity
import com.videogo.model.v3.configuration.ClientVersionInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.personalinfo.databinding.AppAboutBinding
import com.videogo.personalinfo.debug.AppDebugMainActivity
import com.videogo.util.ActivityUtil
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.NetworkUtil
import com.videogo.util.StatusBarUtil
import com.videogo.util.ToastUtils
import com.videogo.xrouter.navigator.HealthDeviceNavigator
import com.videogo.xrouter.navigator.UpdateNavigator

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/personalInfo/AppAboutActivity", extras = 4)
class AppAboutActivity : RootActivity() {

    /**
     * Assigned in onCreate before initView touches any view.
     */
    lateinit var binding: AppAboutBinding

    /**
     * Mirrors the last value passed to updateVersionTag.
     */
    var hasNewVersion: Boolean = false

    /**
     * Kept so onDestroy can dispose it and drop the result callback once the screen is gone.
     */
    private var mCheckVersionDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before checkNewVersion, so the event that the check posts also reaches
        // onHasNewVersionEvent here.
        EventBus.getDefault().register(this)
        initView()
        checkNewVersion()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // After disposal the subscriber no longer runs, so updateVersionTag is not called on a
        // destroyed screen.
        mCheckVersionDisposable?.dispose()
    }

    fun initView() {
        binding.titleBar.addBackButton {
            onBackPressed()
        }
        StatusBarUtil.setStatusBarMode(this, false, 0, binding.titleBar)
        val versionString = "${getString(R.string.ak_version_start)}${LocalInfo.getInstance().versionName}"
        binding.versionValueTv.text = versionString
        binding.serviceTv.setOnClickListener {
            val phoneNumber = getString(R.string.service_hotline_number)
            // Whitespace around the resource number is trimmed. ACTION_DIAL only opens the dialer
            // with the number filled in and does not place the call.
            val telUri = Uri.parse("tel:${phoneNumber.trim()}")
            val intent = Intent(Intent.ACTION_DIAL, telUri)
            startActivity(intent)
        }
        binding.icpRecordNumberTv.setOnClickListener {
            ActivityUtil.gotoWebViewCheckPrivacy(this, "https://beian.miit.gov.cn")
        }
        binding.testContactLayout.setOnClickListener {
            requestContactsPermission()
        }
        // The debug entry is visible only when logging is on; GONE also removes its space from the
        // layout.
        binding.devLayout.visibility = if (Config.LOGGING) View.VISIBLE else View.GONE
        binding.devLayout.setOnClickListener {
            openDebugPage()
        }
        binding.versionUpdateLayout.setOnClickListener {
            // When offline, a toast is shown and no navigation happens.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtils.showShort(R.string.modify_password_fail_network_exception)
                return@setOnClickListener
            }
            XRouter.getRouter().create(UpdateNavigator::class.java).toUpdateActivity()
        }
    }

    fun checkNewVersion() {
        // When offline, no check runs and updateVersionTag is not called.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return
        }
        mCheckVersionDisposable = Observable.create(ObservableOnSubscribe<ClientVersionInfo?> { emitter ->
            try {
                // This is a blocking remote call; subscribeOn moves it off the main thread.
                val info = SystemConfigRepository.checkClientConfigVersion().remote()
                // Only a result with a non-empty updatePackageUrl is emitted. A null result, an
                // empty url or an exception completes the stream without an item, so the tag is
                // left untouched.
                if (info != null && !TextUtils.isEmpty(info.updatePackageUrl)) {
                    emitter.onNext(info)
                } else {
                    emitter.onComplete()
                }
            } catch (e: Exception) {
                LogUtil.d(TAG, "checkVersion exception: ${e.message}")
                emitter.onComplete()
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ versionInfo ->
                val hasNew = versionInfo?.updateType == 1 || versionInfo?.updateType == 2
                // hasNew is true only for updateType 1 or 2. For example, updateType 0 with a
                // package url still yields false and shows the no-update text.
                EventBus.getDefault().post(HasNewVersionEvent(hasNew))
                // The event is posted from the main thread to a MAIN-mode subscriber, so
                // onHasNewVersionEvent has already applied this value and this call repeats it.
                updateVersionTag(hasNew)
            }, { error ->
                LogUtil.d(TAG, "checkVersion error: ${error.message}")
            })
    }

    /**
     * Receives events from any poster, including checkNewVersion, and runs on the main thread
     * because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHasNewVersionEvent(event: HasNewVersionEvent) {
        updateVersionTag(event.hasNewVersion)
    }

    fun updateVersionTag(hasNewVersion: Boolean) {
        this.hasNewVersion = hasNewVersion
        if (hasNewVersion) {
            binding.versionNewTag.visibility = View.VISIBLE
            binding.versionUpdateValueTv.text = getString(R.string.app_has_new_version)
            binding.versionUpdateIv.visibility = View.VISIBLE
        } else {
            binding.versionNewTag.visibility = View.GONE
            binding.versionUpdateValueTv.text = getString(R.string.app_no_version_update)
        }
    }

    fun openDebugPage() {
        val intent = Intent(this, AppDebugMainActivity::class.java)
        startActivity(intent)
    }

    /**
     * Only a granted permission leads to the contact selection screen. The other four callbacks do
     * nothing, so a refused request simply ends here.
     */
    fun requestContactsPermission() {
        val message = getString(R.string.request_read_contact_permission)
        PermissionWrapper.requestReadContactsPermission(this, message, object : PermissionHelper.PermissionListener {
            override fun permissionGranted(requestCode: Int) {
                XRouter.getRouter().create(HealthDeviceNavigator::class.java).toSelectContactActivity()
            }

            override fun permissionRationale(requestCode: Int) {

            }

            override fun permissionCancel(requestCode: Int) {

            }

            override fun permissionSetting(requestCode: Int) {

            }

            override fun permissionDenied(requestCode: Int) {

            }

        }, true)
    }

    companion object {

        /**
         * Tag for the check's log lines.
         */
        private const val TAG = "AppAboutActivity"
    }
}
