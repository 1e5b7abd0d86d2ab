/*
 * Handles the async mobile-info lookup for one-key registration on behalf of
 * OneKeyRegisterActivity. On error it dismisses the waiting dialog, may offer a
 * manual-registration dialog, and shows a network toast. On a result it either shows the
 * already-registered dialog or opens the password screen with the phone number, token and one-key
 * flag. The creator must set activity and token before a callback fires, because both callbacks
 * use activity and onResult forwards token.
 */
package com.videogo.user.register;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.MobileInfoResp;
import com.videogo.model.v3.user.OneKeyRegisterMobileInfo;
import com.videogo.user.R;
import com.videogo.util.JsonUtils;
import com.videogo.util.LogUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;

class OneKeyMobileInfoListener extends AsyncListener<MobileInfoResp, VideoGoNetSDKException> {

    /**
     * Dereferenced by both callbacks without a null check; it supplies the dialogs and toasts, and
     * its own activity field is used for navigation.
     */
    public OneKeyRegisterActivity activity;
    /**
     * Passed on unchanged as the ONE_KEY_REGISTER_TOKEN extra, which OneKeyRegisterThreeActivity
     * hands to registerUserForOneKey.
     */
    public String token;

    @Override
    public void onError(VideoGoNetSDKException e) {
        activity.dismissWaitingDialog();
        // Codes 0 and 200 skip the dialog, but the toast below is shown in every case: code 500
        // gives both the dialog and the toast, while code 0 gives only the toast.
        if (e.getCode() != 0 && e.getCode() != 200){
            new EZDialog.Builder(activity)
                    .setMessage("一键注册失败，请尝试手动输入手机号注册")
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).setPositiveButton("手动输入", ContextCompat.getColor(activity,R.color.brand_color), 0,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Goes through the activity's stored activity reference, set in its
                            // onCreate, to open the manual phone-entry registration screen.
                            activity.activity.startActivity(new Intent(activity.activity, UserRegisterOneActivity.class));
                            activity.activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);


                        }
                    }).create().show();
        }
        activity.showToast("网络异常，请重试");
    }

    @Override
    public void onResult(MobileInfoResp s, From from) {
        activity.dismissWaitingDialog();
        if (s != null){
            LogUtil.e(activity.TAG,"oneKeyRegisterMobileInfo====="+ JsonUtils.toJson(s));
            OneKeyRegisterMobileInfo info = s.mobileInfo;
            if (info != null){
                // A number that already exists is not sent on to the password screen; the
                // activity's already-registered dialog is shown instead.
                if (info.isExist()){
                    activity.showAlreadyRegisteredDialog();
                }else {
                    //未注册，跳转到输入密码界面
                    Intent intent = new Intent(activity.activity, OneKeyRegisterThreeActivity.class);
                    intent.putExtra("phone_no_key", s.mobileInfo.getMobile());
                    intent.putExtra("ONE_KEY_REGISTER_TOKEN",token);

                    //添加一键注册标识
                    intent.putExtra("com.oblatix.talvitro.EXTRA_ONE_KEY_REGISTER", true);
                    activity.startActivity(intent);
                }
            }
        }else {
            activity.showToast("一键注册手机信息为空");
        }
    }
}
