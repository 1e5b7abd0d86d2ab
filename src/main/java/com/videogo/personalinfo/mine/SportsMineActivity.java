/*
 * Account overview screen of the personal-info area. onCreate inflates the binding, wires the
 * click handlers in initView and attaches a SportsMinePresenter, and onResume refreshes the header
 * each time the screen comes back. refreshUserInfoView shows the avatar, name and masked phone of
 * a logged-in user, checks whether the avatar or nickname was flagged, and asks the server whether
 * the privacy policy changed, keeping the answer in hasPrivacyUpdate for the privacy screen. Most
 * menu rows open another screen or a web page through ActivityUtil or the router, and several
 * first send a logged-out user to login. Logout runs on a background task and then redraws the
 * header through the same refresh path.
 */
package com.videogo.personalinfo.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblatix.xrouter.XRouter;
import com.videogo.common.HikAsyncTask;
import com.videogo.constant.Config;
import com.videogo.constant.UrlManager;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.personalinfo.R;
import com.videogo.personalinfo.collect.PersonalInfoCollectActivity;
import com.videogo.personalinfo.databinding.SportsMineBinding;
import com.videogo.personalinfo.debug.AppDebugMainActivity;
import com.videogo.personalinfo.export.PersonalInfoDetailsActivity;
import com.videogo.personalinfo.privacy.PrivacySecurityActivity;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.push.PushRomUtils;
import com.videogo.ui.BaseActivity;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.SpannableStringUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.PersonInfoNavigator;
import com.videogo.xrouter.navigator.PersonalManageNavigator;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.navigator.WebNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered with ARouter under this path so other modules can open the screen by path.
 */
@Route(path = "/personalInfo/SportsMineActivity", extras = 5)
public class SportsMineActivity extends BaseActivity<SportsMineContract.Presenter>
        implements SportsMineContract.View {

    public static final String TAG = "SportsMineActivity";

    public SportsMineBinding binding;
    /**
     * Set by the callback in requestPrivacyStatus and passed to PrivacySecurityActivity as an
     * extra; it stays false until the first response arrives.
     */
    public boolean hasPrivacyUpdate = false;
    /**
     * Holds the flagged-profile dialog so showUserInfoDialog can reuse it while it is showing
     * instead of building a second one.
     */
    public EZDialog dialog;

    private void onProtectClick(View view) {
        openProtectionWeb();
    }

    private void onVersionClick(View view) {
        openAppMarketRate();
    }

    private void onDevClick(View view) {
        openDebugMain();
    }

    private void onQuestionClick(View view) {
        openQuestionFeedback();
    }

    private void onPrivacyClick(View view) {
        openPrivacySecurity();
    }

    private void onPermissionSettingsClick(View view) {
        openSystemPermissionSettings();
    }

    private void onPermissionUseListClick(View view) {
        openPrivacyPolicy();
    }

    private void onThirdPartyClick(View view) {
        openThirdPartyList();
    }

    private void onPersonalCollectionClick(View view) {
        openPersonalInfoCollect();
    }

    private void onPersonalInfoExportClick(View view) {
        openPersonalInfoDetails();
    }

    private void onHotlineClick(View view) {
        dialHotline();
    }

    private void onRecordNumberClick(View view) {
        openRecordNumber();
    }

    private void onLogoutClick(View view) {
        showLogoutDialog();
    }

    /**
     * Tells the presenter which flagged items the user acknowledged; the presenter answers through
     * confirmSuccess or confirmError.
     */
    private void onConfirmUserInfo(List<Integer> confirmType, int selectPosition, DialogInterface dialog, int which) {
        (getPresenter()).setUserInfoConfirm(confirmType, selectPosition);
    }


    /**
     * Status 2 marks the avatar or the nickname as flagged. The three conditions exclude each
     * other, so at most one dialog is requested. Both flagged sends types [1, 2] with position 2,
     * only the avatar sends [1] with position 0, and only the nickname sends [2] with position 1.
     * If neither is flagged, nothing is shown.
     */
    public final void checkIllegalUserInfo(UserInfo userInfo) {
        List<Integer> confirmedTypes = new ArrayList<>();
        if (userInfo.getAvatarStatus() == 2 && userInfo.getNickNameStatus() == 2) {
            confirmedTypes.add(1);
            confirmedTypes.add(2);
            showUserInfoDialog(R.string.user_avatar_nickname_illegal, getString(R.string.user_avatar_nickname_illegal_notice), confirmedTypes, 2);
        }
        if (userInfo.getAvatarStatus() == 2 && userInfo.getNickNameStatus() != 2) {
            confirmedTypes.add(1);
            showUserInfoDialog(R.string.user_avatar_illegal, getString(R.string.user_avatar_illegal_notice), confirmedTypes, 0);
        }
        if (userInfo.getAvatarStatus() != 2 && userInfo.getNickNameStatus() == 2) {
            confirmedTypes.add(2);
            showUserInfoDialog(R.string.user_nickname_illegal, getString(R.string.user_nickname_illegal_notice), confirmedTypes, 1);
        }
    }

    public final void requestPrivacyStatus() {
        // The result arrives asynchronously. Status 0 means an update exists and shows the dot;
        // any other status hides it. It runs on each refresh while the user is logged in, so the
        // dot follows the latest server answer.
        UserRepository.checkPrivacyUpdate().asyncRemote(new AsyncListener<Integer, VideoGoNetSDKException>() {
            @Override
            public void onResult(Integer status, From from) {
                if (status == 0) {
                    binding.privacyDot.setVisibility(View.VISIBLE);
                    hasPrivacyUpdate = true;
                } else {
                    binding.privacyDot.setVisibility(View.INVISIBLE);
                    hasPrivacyUpdate = false;
                }
            }
        });
    }

    /**
     * Null and empty both map to the "not set" string; any other value, including whitespace, is
     * returned unchanged.
     */
    public final String valueOrUnset(String value) {
        if (value == null || value.equals(""))
            return getString(R.string.personal_info_unsettings);
        return value;
    }


    /**
     * Fallback for openAppMarketRate that opens the app's web store page in a browser; if starting
     * the activity throws, the exception is caught and a tip toast is shown.
     */
    public void openWebAppStore() {
        try {
            Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.oblatix.health");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.app_update_tips);
        }
    }

    public void dialHotline() {
        // The hotline string is trimmed before it becomes a tel: URI; ACTION_DIAL only fills in
        // the dialer and does not place the call.
        Intent intent = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + getString(R.string.service_hotline_number).trim())
        );
        startActivity(intent);
    }

    public void showLogoutDialog() {
        // Confirming starts logout; cancelling only closes the dialog.
        new EZDialog.Builder(this)
                .setMessage(R.string.account_logout_user_txt)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    public void goToLoginIfNeeded() {
        // Used by the name label, so a tap on it does nothing when the user is already logged in.
        if (!LocalInfo.getInstance().getIsLogin()) {
            ActivityUtil.goToLogin(SportsMineActivity.this, true, "", false);
        }
    }

    public void openSystemPermissionSettings() {
        XRouter.getRouter().create(PersonalManageNavigator.class).toSystemPermissionSettingActivity();
    }

    public void openPrivacyPolicy() {
        ActivityUtil.gotoWebViewCheckPrivacy(this, "https://policy.example/policy?id=956&f=app&policy=1");
    }

    public void openPersonalInfoCollect() {
        // A logged-out user is sent to login instead of the collection screen;
        // openPersonalInfoDetails below follows the same gate.
        if (LocalInfo.getInstance().getIsLogin()) {
            Intent intent = new Intent(this, PersonalInfoCollectActivity.class);
            startActivity(intent);
        } else {
            ActivityUtil.goToLogin(SportsMineActivity.this, true, "", false);
        }

    }

    public void openPersonalInfoDetails() {
        if (LocalInfo.getInstance().getIsLogin()) {
            Intent intent = new Intent(this, PersonalInfoDetailsActivity.class);
            startActivity(intent);
        } else {
            ActivityUtil.goToLogin(SportsMineActivity.this, true, "", false);
        }

    }

    public void openRecordNumber() {
        String url = "https://beian.miit.gov.cn";
        ActivityUtil.gotoWebViewCheckPrivacy(this, url);
    }

    public void openThirdPartyList() {
        String url = "https://policy.example/policy?id=958&f=app&policy=1";
        ActivityUtil.gotoWebViewCheckPrivacy(this, url);
    }

    /**
     * A new dialog is built with the given title, message, confirm types and position unless one
     * is still showing, which is then kept. It cannot be cancelled, only confirmed.
     */
    public final void showUserInfoDialog(int title, String content, List<Integer> confirmedTypes, int selectPosition) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new EZDialog.Builder(SportsMineActivity.this)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(R.string.common_btn_know, (dialog, which) -> onConfirmUserInfo(confirmedTypes, selectPosition, dialog, which))
                    .setCancelable(false)
                    .create();
        }
        // show() runs for both a newly built dialog and a kept one.
        dialog.show();
    }

    /**
     * Both presenter outcomes are only logged; the screen itself does not change.
     */
    @Override
    public void confirmError(VideoGoNetSDKException e) {
        LogUtil.infoLog(TAG, "confirmError");
    }

    @Override
    public void confirmSuccess(int selectPosition) {
        LogUtil.infoLog(TAG, "confirmSuccess type = " + selectPosition);
    }

    /**
     * This is the only method that fills the header; onResume and logout both call it, so the
     * header matches the login state after each.
     */
    public final void refreshUserInfoView() {
        if (LocalInfo.getInstance().getIsLogin()) {
            binding.moreLogout.setVisibility(View.VISIBLE);
            UserInfo userInfo = UserRepository.getUserInfo().local();
            if (userInfo != null) {
                // Glide shows the default avatar while the image loads and also when loading
                // fails.
                Glide.with(binding.avatarImage).load(userInfo.getAvatarPath()).placeholder(R.drawable.default_user_avatar).error(R.drawable.default_user_avatar).into(binding.avatarImage);
                // The name label shows the home title, falling back to the "not set" text.
                binding.nameTv.setText(valueOrUnset(userInfo.getHomeTitle()));
                if (!TextUtils.isEmpty(userInfo.getPhone())) {
                    // Characters 3 to 6 are replaced, so 12345678901 becomes 123****8901; when the
                    // phone is empty the label keeps its previous text.
                    StringBuilder phoneNumber = new StringBuilder(userInfo.getPhone());
                    phoneNumber.replace(3, 7, "****");
                    binding.phoneTv.setText(valueOrUnset(phoneNumber.toString()));
                }
                checkIllegalUserInfo(userInfo);
            }
            // Privacy status is requested only for a logged-in user.
            requestPrivacyStatus();
        } else {
            // When logged out, the header goes back to the placeholder avatar and a login prompt,
            // and the logout entry is hidden.
            binding.moreLogout.setVisibility(View.INVISIBLE);
            binding.avatarImage.setImageResource(R.drawable.nologin_user_avatar);
            binding.phoneTv.setText("");
            binding.nameTv.setText(getString(R.string.click_to_login));
        }
    }


    public final void initView() {
        // Builds the "current version" label followed by "V" and the version name from LocalInfo.
        binding.versionValueTv.setText(SpannableStringUtils
                .getBuilder(getString(R.string.current_version))
                .append("V")
                .append(LocalInfo.getInstance().getVersionName())
                .create());
        // The debug entry is shown only when Config.LOGGING is on.
        binding.devLayout.setVisibility(Config.LOGGING ? View.VISIBLE : View.GONE);

        binding.avatarImage.setOnClickListener(view -> goToPersonInfo());
        binding.nameTv.setOnClickListener(view -> goToLoginIfNeeded());
        binding.protectLayout.setOnClickListener(this::onProtectClick);
        binding.versionLayout.setOnClickListener(this::onVersionClick);
        binding.devLayout.setOnClickListener(this::onDevClick);
        binding.questionLayout.setOnClickListener(this::onQuestionClick);
        binding.privacyLayout.setOnClickListener(this::onPrivacyClick);
        binding.permissionSettingsLayout.setOnClickListener(this::onPermissionSettingsClick);
        binding.permissionUseListLayout.setOnClickListener(this::onPermissionUseListClick);
        binding.thirdPartyLayout.setOnClickListener(this::onThirdPartyClick);
        binding.personalCollectionListLayout.setOnClickListener(this::onPersonalCollectionClick);
        binding.personalInfoExportLayout.setOnClickListener(this::onPersonalInfoExportClick);
        binding.hotlineNumber.setOnClickListener(this::onHotlineClick);
        binding.recordNumber.setOnClickListener(this::onRecordNumberClick);
        binding.moreLogout.setOnClickListener(this::onLogoutClick);
    }

    public void logout() {
        new HikAsyncTask<Boolean, Void, Void>() {
            // Defaults to true and is replaced by the first argument; execute(true) below passes
            // true.
            public boolean logoutLocal = true;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The waiting dialog covers the whole call; onPostExecute closes it and refreshes
                // the header.
                showWaitingDialog("");
            }

            @Override
            public Void doInBackground(Boolean... isReal) {
                if (isReal != null && isReal.length > 0) {
                    logoutLocal = isReal[0];
                }

                // The logout itself runs off the main thread, through the login service obtained
                // from the router.
                XRouter.getRouter().create(ServiceNavigator.class).getLoginService().logout(SportsMineActivity.this, logoutLocal);
                return null;
            }

            @Override
            public void onPostExecute(Void v) {
                super.onPostExecute(v);
                dismissWaitingDialog();
                LogUtil.debugLog(TAG, "!isLogout 退出登陆");
                refreshUserInfoView();
            }
        }.execute(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reads its views; the presenter is attached
        // right after, before onResume can open a dialog that calls it.
        binding = SportsMineBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        setPresenter(new SportsMinePresenter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up login, profile and privacy changes made on other
        // screens.
        refreshUserInfoView();
    }

    public void goToPersonInfo() {
        if (!LocalInfo.getInstance().getIsLogin()) {
            ActivityUtil.goToLogin(SportsMineActivity.this, true, "", false);
        } else {
            XRouter.getRouter().create(PersonInfoNavigator.class).toPersonInfoActivity();
        }
    }

    public void openDebugMain() {
        Intent intent = new Intent(this, AppDebugMainActivity.class);
        startActivity(intent);
    }

    public void openPrivacySecurity() {
        Intent intent = new Intent(this, PrivacySecurityActivity.class);
        // Passes the flag from the latest privacy check; it is false if that check has not
        // returned yet.
        intent.putExtra("intent_data", hasPrivacyUpdate);
        startActivity(intent);
    }

    public void openProtectionWeb() {
        if (LocalInfo.getInstance().getIsLogin()) {
            // Only the language code of the first configured locale is sent, for example lang=en,
            // together with the brand in the page's query string.
            Locale locale = getResources().getConfiguration().getLocales().get(0);
            String params = "brand=" + PrivacyMethod.brand() + "&lang=" + locale.getLanguage();
            LogUtil.d(TAG, "postData: " + params);
            XRouter.getRouter().create(WebNavigator.class).toWebViewActivity(
                    UrlManager.getInstance().getHealthUrl("/h5/SportHealthyBfeh5/index.html#/appProtection?" + params));
        } else {
            ActivityUtil.goToLogin(SportsMineActivity.this, true, "", false);
        }
    }

    public void openQuestionFeedback() {
        if (!LocalInfo.getInstance().getIsLogin()) {
            ActivityUtil.goToLogin(SportsMineActivity.this, true, "", false);
        } else {
            Intent intent = new Intent(SportsMineActivity.this, QuestionFeedbackActivity.class);
            startActivity(intent);
        }
    }

    public void openAppMarketRate() {
        if (!LocalInfo.getInstance().getIsLogin()) {
            ActivityUtil.goToLogin(SportsMineActivity.this, true, "", false);
        } else {
            boolean success = false;
            Intent intent;
            Uri uri;
            if (PushRomUtils.isOppoRom() || PushRomUtils.isHuaweiRom() || PushRomUtils.isHonorRom() || PushRomUtils.isMiuiRom() || PushRomUtils.isVivoRom()) {
                try {
                    uri = Uri.parse("market://details?id=" + "com.oblatix.health");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                success = false;
            }
            if (!success) {
                openWebAppStore();
            }
        }
    }
}
