/*
 * Handles user-session tasks: it clears cached user data, opens the login flow through LoginEntry,
 * turns verification-code error codes into toast messages, and shows a dialog when login reports a
 * terminal limit. The goToLogin overloads all end in the five-argument form, which calls
 * LoginEntry.start directly. The handleLoginTerminalSuperLimit overloads fill in null or false
 * defaults and end in the seven-argument form, which builds the dialog. The class has no fields,
 * so each method works only on its arguments and on global stores such as DbManager and LocalInfo.
 * The instance methods serve the UserService contract and hand off to the static helpers or to
 * LoginEntry.
 */
package com.videogo.user.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.dranevo.db.DbManager;
import com.oblatix.xrouter.XRouter;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.user.R;
import com.videogo.user.login.LoginEntry;
import com.videogo.util.ActivityUtil;
import com.videogo.util.ImageUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ValidateUtil;
import com.videogo.util.WebUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.TerminalMagNavigator;
import com.videogo.xrouter.service.UserService;

/**
 * Registered with ARouter at this path, so other modules get this class as a UserService through
 * the router rather than by referring to the class.
 */
@Route(path = "/user/UserService", name = "UserService", extras = 9)
public class ActivityUtils extends ActivityUtil implements UserService {
    @Override
    public void init(Context context) {

    }

	/** 用户数据的清理操作。
	 * @param isClean1vN  是否清理Cookie
	 */
	@Override
	public void clearUserData(boolean isClean1vN) {
		// Hands off to the static clearCacheData, so router callers and direct static callers run
		// the same clean-up steps.
		clearCacheData(isClean1vN);
	}

	/**
	 * 进入登录程序入口
	 */
	@Override
	public void startLoginEntry(Activity activity, boolean mIsreloginForAccountUnavailable, boolean isModifyPassword, boolean isStartHome, String userName) {
		// Passes every argument to LoginEntry.start unchanged and in the order received, unlike
		// the static goToLogin helpers, which derive their first flag from userName.
		LoginEntry.start(activity, mIsreloginForAccountUnavailable, isModifyPassword, isStartHome, userName);
	}

	/**清除缓存数据
	 */
	public static void clearCacheData(boolean isClean1vN) {
		//清空DB中缓存的数据
		DbManager.clearCache();
		LogUtil.debugLog("ActivityUtils","clearPreConnect");
		//清空缓存的图片资源。
		LogUtil.debugLog("ActivityUtils","clearFolder");
		ImageUtil.clearFolder();
		//清空正在添加的设备信息
		LocalInfo.getInstance().clearAddingDevice();
		//清空cookie
		if (isClean1vN) {
			// Cookies are cleared only when the caller asks for it; with false, the DB cache, the
			// image folder and the adding-device state are still cleared but web cookies are kept.
			WebUtil.clearCookie();
		}
	}

	/**
	 * 进入登录页
	 */
	public static void goToLogin(Activity activity, boolean isModifyPassword, String userName) {
		// Fixes the relogin flag to false and flags to FLAG_ACTIVITY_CLEAR_TOP, then goes to the
		// five-argument form.
		goToLogin(activity, isModifyPassword, false, Intent.FLAG_ACTIVITY_CLEAR_TOP, userName);
	}

	
	public static void goToLoginForFingerPrintLogin(Activity activity, boolean mIsreloginForAccountUnavailable, boolean isModifyPassword, int flags, String userName) {
		// The first boolean given to LoginEntry.start comes from userName: it is true for any
		// non-empty name and false for null or an empty string. The two boolean parameters follow
		// it in their declared order.
		LoginEntry.start(activity, !TextUtils.isEmpty(userName), mIsreloginForAccountUnavailable, isModifyPassword, userName);
	}

	/**
	 * 跳转到指纹登录界面
	 */
	public static void goToLoginForFingerPrint(Activity activity) {
		// The empty userName makes the derived first LoginEntry flag false.
		goToLoginForFingerPrintLogin(activity, false, false, Intent.FLAG_ACTIVITY_CLEAR_TOP, "");
	}
	public static void goToLogin(Activity activity, String userName) {
		goToLogin(activity, false, false, Intent.FLAG_ACTIVITY_CLEAR_TOP, userName);
	}

	/**
	 * Every goToLogin overload ends here. LoginEntry.start gets !TextUtils.isEmpty(userName) as
	 * its first flag, so goToLogin(activity, "user1") passes true and goToLogin(activity) passes
	 * false.
	 */
	public static void goToLogin(Activity activity, boolean mIsreloginForAccountUnavailable,
						  boolean isModifyPassword, int flags, String userName) {
		LoginEntry.start(activity, !TextUtils.isEmpty(userName), mIsreloginForAccountUnavailable, isModifyPassword, userName);
	}

	/**
	 * 进入登录页
	 */
	public static void goToLogin(Activity activity, int flags) {
		goToLogin(activity, false, false, flags, "");
	}

	public static void goToLogin(Activity activity) {
		goToLogin(activity, false, false, Intent.FLAG_ACTIVITY_CLEAR_TOP, "");
	}

	/**
	 * Returns 0 for every platType; the instance method getUserMicroportalLogo below does the same
	 * for callers going through UserService.
	 */
	public static int getUserDoubleLogo(int platType){
		return 0;
	}
	@Override
	public int getUserMicroportalLogo(final int platType) {
		return 0;
	}

	/**
	 * Shows one toast for the error code carried by e, passing the server's result description,
	 * the code and a fallback string resource. Codes 101043 and 101012 share one message. Any code
	 * not listed falls to the default branch, the only one that passes the extra true argument.
	 */
	public static void handSendVerifyCodeFail(final RootActivity activity, final VideoGoNetSDKException e, final String userName) {
        int errorCode = e.getErrorCode();
        String beanDes = e.getResultDes();
        switch (errorCode) {
            case 99991:
                activity.showToast(beanDes, errorCode, R.string.retrive_password_check_network);
                break;
            case 101043:
            {
				activity.showToast(beanDes, errorCode, R.string.verifytime_limited);
                break;
            }
            case 101012:
				activity.showToast(beanDes, errorCode, R.string.verifytime_limited);
                break;
            case 101019:
                activity.showToast(beanDes, errorCode, R.string.register_user_name_exist);
                break;
            case 101020:
                activity.showToast(beanDes, errorCode, R.string.register_get_only_once);
                break;
            case 101021:
                activity.showToast(beanDes, errorCode, R.string.register_para_exception);
                break;
            case 101008:
                activity.showToast(beanDes, errorCode, R.string.register_phone_illeagel);
                break;
            case 101027:
                activity.showToast(beanDes, errorCode, R.string.user_name_is_subaccount);
                break;
            case 101009:
                activity.showToast(beanDes, errorCode, R.string.phone_number_not_match_user_name);
                break;
            case 101010:
                activity.showToast(beanDes, errorCode, R.string.obtain_verify_code_fail);
                break;
            case 101011:
                activity.showToast(beanDes, errorCode, R.string.verify_code_incorret);
                break;
            case 101013:
            	// userName must be non-null here. The message depends on its shape, checked in
            	// this order: containing "@" comes first, then all digits, then anything else. So
            	// "13800000000" gives user_phone_not_exist, and "a1@b" gives user_sub_not_exist
            	// even though it has digits.
            	if(userName.contains("@")){
            		activity.showToast(beanDes, errorCode, R.string.user_sub_not_exist);
            	}else if(ValidateUtil.isAllDigit(userName)){
            		activity.showToast(beanDes, errorCode, R.string.user_phone_not_exist);
            	}else{
            		activity.showToast(beanDes, errorCode, R.string.user_name_not_exist);
            	}
                break;
            default:
                activity.showToast(beanDes, errorCode, R.string.register_get_verify_code_fail, true);
                break;
        }
    }

	/**
	 * 处理登录时请求的接口触发设备类型超上限
	 * @param activity
	 * @param isLoginPre   是否为预登录触发（true：预登录；false：登录）
	 */
	public static void handleLoginTerminalSuperLimit(final Activity activity, final boolean isLoginPre) {
		// Passes a null user name; the next overload then adds a null email and false for
		// needTerminalValidate.
		handleLoginTerminalSuperLimit(activity, isLoginPre, null);
	}

	
	/**
	 * 处理登录时的触发设备类型超上限接口返回异常
	 * @param activity
	 * @param isLoginPre 是否为预登录触发（true：预登录；false：登录）
	 * @param userName 默认跳转的用户名
	 */
	public static void handleLoginTerminalSuperLimit(Activity activity, boolean isLoginPre, String userName) {
		handleLoginTerminalSuperLimit(activity, isLoginPre, userName, null, false);
	}
	
	/**
	 * Takes contact data from the LoginResp that e carries. Top-level phone and email come first;
	 * if either is empty, terminalData supplies it, and terminalData also gives
	 * needTerminalValidate. A non-empty phone replaces userName, so with an empty loginResp.phone
	 * and a set terminalData.phone, the dialog navigates with that phone. isLoginPre is fixed to
	 * false, so Cancel without cancelRunnable only records the stat event.
	 */
	public static void handleLoginTerminalSuperLimit(Activity activity, VideoGoNetSDKException e, String userName, Runnable successRunnable, Runnable cancelRunnable) {
		// A null e, or an object of another type, leaves phone and email null and
		// needTerminalValidate false.
		Object object = e == null ? null : e.getObject();
		String phone = null;
		String email = null;
		boolean needTerminalValidate = false;
		if (object instanceof LoginResp) {
			LoginResp loginResp = (LoginResp) object;
			phone = loginResp.phone;
			email = loginResp.email;
			if (loginResp.terminalData != null) {
				if (TextUtils.isEmpty(phone)) {
					phone = loginResp.terminalData.phone;
				}
				if (TextUtils.isEmpty(email)) {
					email = loginResp.terminalData.email;
				}
				needTerminalValidate = loginResp.terminalData.needTerminalValidate;
			}
		}
		if (!TextUtils.isEmpty(phone)) {
			userName = phone;
		}
		handleLoginTerminalSuperLimit(activity, false, userName, email, needTerminalValidate, successRunnable, cancelRunnable);
	}
	
	
	public static void handleLoginTerminalSuperLimit(final Activity activity, final boolean isLoginPre, 
			String userName, final String email, boolean needTerminalValidate) {
		handleLoginTerminalSuperLimit(activity, isLoginPre, userName, email, needTerminalValidate, null, null);
	}
	
	/**
	 * Builds and shows the terminal-limit dialog; every other overload ends here. Confirm records
	 * a stat event, opens the terminal screen with the given user data, then runs successRunnable,
	 * or finishes activity when successRunnable is null. Cancel runs cancelRunnable if given;
	 * otherwise it returns to login and finishes the activity, but only when isLoginPre is true.
	 */
	public static void handleLoginTerminalSuperLimit(final Activity activity, final boolean isLoginPre, 
			final String userName, final String email, final boolean needTerminalValidate, final Runnable successRunnable, final Runnable cancelRunnable) {
		Dialog dialog = new EZDialog.Builder(activity)
				.setMessage(R.string.login_terminal_super_limit)
				.setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HikStat.onEvent(activity, HikAction.ACTION_user_terminal_limit_confirm);
						XRouter.getRouter().create(TerminalMagNavigator.class)
								.toUserTerminalActivity(1, userName, email, needTerminalValidate);
						// overridePendingTransition acts on the transition just requested, so it
						// must come after the navigation call.
						activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
						if (successRunnable != null) {
							successRunnable.run();
						} else {
							activity.finish();
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HikStat.onEvent(activity, HikAction.ACTION_user_terminal_limit_cancel);
						if (cancelRunnable != null) {
							cancelRunnable.run();
						} else if (isLoginPre) {
							// Qualified with ActivityUtil, this calls the parent's static
							// goToLogin(Activity). An unqualified call would reach the method of
							// the same signature that this class declares, which hides the
							// parent's.
							ActivityUtil.goToLogin(activity);
							activity.finish();
						}
					}
				})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Returning true consumes every key, including Back. Together with
						// setCancelable(false) and setCanceledOnTouchOutside(false), this lets the
						// user leave the dialog only through its two buttons.
						return true;
					}
				})
				.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// The dialog is skipped when the activity is finishing. Any exception from show is printed
		// and swallowed, so the caller is not told if the dialog never appeared.
		if (!activity.isFinishing()) {
			try {
				Window window = dialog.getWindow();
				if (window != null) {
					window.setGravity(Gravity.CENTER);
				}
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
