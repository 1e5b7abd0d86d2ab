/*
 * Static helpers that check Android runtime and special permissions and, when they are missing,
 * either ask for them through a Permissions4M Wrapper or open a settings page. The request*
 * shortcuts fix one PermissionsRequest entry and pass through the requestPermissions overloads
 * into requestPermissionsWithWrapper. The wrapper's page callback comes back through
 * dispatchRequest into handlePermissionRequest, which reports a grant, shows a settings dialog or
 * toast, or reports a cancel. Before a settings page is started for a result, the caller's
 * PermissionListener is handed to the target's PermissionActivityListener. A stored timestamp
 * limits the force-permission prompt to once per 24 hours.
 */
package com.videogo.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.joker.api.Permissions4M;
import com.joker.api.support.PermissionsPageManager;
import com.joker.api.wrapper.AnnotationWrapper;
import com.joker.api.wrapper.ListenerWrapper;
import com.joker.api.wrapper.Wrapper;
import com.videogo.common.ActivityStack;
import com.videogo.common.R;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.stat.HikStat;
import com.videogo.util.ActivityUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.RomUtils;
import com.videogo.util.ToastUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {

	/**
	 * Non-null while the install-packages settings dialog is on screen. showPageIntentDialog
	 * returns early when it is set, and that dialog's dismiss listener clears it through
	 * setInstallDialog(null).
	 */
	public static EZDialog installDialog;

	/**
	 * Written only through setRationaleDialog; the dismiss listener in PermissionHelper$5 resets
	 * it to null.
	 */
	public static EZDialog rationaleDialog;

	/**
	 * 处理权限设置页的跳转
	 *
	 * @param target                  Activity 或者 Fragment
	 * @param isWriteExtetalStorage   是否申请sd卡权限
	 * @param requestCode             不同的 requestCode 代表申请不同的权限
	 * @param intent                  申请权限时预先准备的 intent
	 * @param permissionResultListner 申请结果回调
	 * @param isSystemToast           是否弹出提示
	 */
	public static void dispatchRequest(Object target, boolean isWriteExtetalStorage, int requestCode, Intent intent,
			PermissionListener permissionResultListner, boolean isSystemToast) {
		// Delegates with every argument unchanged; requestPermissionsWithWrapper's page callback
		// enters here when the library hands back a settings intent.
		handlePermissionRequest(target, isWriteExtetalStorage, requestCode, intent, permissionResultListner, isSystemToast);
	}

	/**
	 * 记录安装应用权限弹框
	 */
	public static EZDialog setInstallDialog(EZDialog dialog) {
		// Returns its argument, so a caller can record and use the dialog in one expression;
		// passing null marks no dialog as showing.
		installDialog = dialog;
		return dialog;
	}

	public static EZDialog setRationaleDialog(EZDialog dialog) {
		rationaleDialog = dialog;
		return dialog;
	}

	/**
	 * Android 8.0 之后安装应用权限判断
	 */
	public static boolean canRequestPackageInstalls(Context context) {
		// A null context is reported as not allowed.
		if (context == null) {
			return false;
		}
		// Both the app's targetSdkVersion and the device must be at O (API 26) or above before the
		// PackageManager is asked; otherwise installs count as allowed. Example: targetSdk 25 on
		// an API 30 device returns true straight away.
		if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O &&
				android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			try {
				return context.getPackageManager().canRequestPackageInstalls();
			} catch (Exception e) {
				// Any PackageManager failure is logged and reported as not allowed.
				e.printStackTrace();
				return false;
			}
		} else {
			return true;
		}
	}

	public static boolean checkFloatWindowPermission(Context context) {
		// Three tiers: M and later ask Settings.canDrawOverlays, KitKat up to Lollipop use the
		// reflective app-ops check in checkOps, and anything older returns true.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			return context != null && Settings.canDrawOverlays(context);
		} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return context != null && checkOps(context);
		} else {
			return true; // android 4.4 以下获取不到权限
		}
	}

	public static boolean checkGetInstalledApps(Context context) {
		// The real check runs only while this GlobalVariable flag is on; with it off, every caller
		// sees true.
		if (GlobalVariable.CHECK_GET_INSTALLED_APPS.get()) {
			return isSystemPermissionGranted(context, "com.android.permission.GET_INSTALLED_APPS");
		}

		return true;
	}

	public static boolean checkNotificationListenerPermission(Context context) {
		if (context == null) {
			return false;
		}

		// Counts as granted when this package is among the enabled notification listener packages.
		return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private static boolean checkOps(Context context) {
		// Calls checkOp(int, int, String) on the app-ops service by reflection, passing a fixed op
		// code, Binder.getCallingUid() and this package. Any reflection or invocation failure
		// falls into the catch below and yields false.
		try {
			Object object = context.getSystemService(Context.APP_OPS_SERVICE);
			if (object == null) {
				return false;
			}
			Class localClass = object.getClass();
			Class[] arrayOfClass = new Class[3];
			arrayOfClass[0] = Integer.TYPE;
			arrayOfClass[1] = Integer.TYPE;
			arrayOfClass[2] = String.class;
			Method method = localClass.getMethod("checkOp", arrayOfClass);
			if (method == null) {
				return false;
			}
			Object[] arrayOfObject1 = new Object[3];
			arrayOfObject1[0] = 24;
			arrayOfObject1[1] = Binder.getCallingUid();
			arrayOfObject1[2] = context.getPackageName();
			int m = (Integer) method.invoke(object, arrayOfObject1);
			// 国内特殊Rom上，非允许的结果都视为未授权
			if (m == AppOpsManager.MODE_ALLOWED || !RomUtils.isDomesticSpecialRom()) {
				return true;
			}
		} catch (Exception ignore) {

		}
		return false;
	}

	/**
	 * Install-packages is routed to canRequestPackageInstalls. Every other permission counts as
	 * granted only on M or later, when ContextCompat reports PERMISSION_GRANTED, so below M this
	 * returns false for them. getForcePermissions, isForcePermissionsGranted and
	 * handlePermissionRequest all use this result.
	 */
	public static boolean checkSelfPermission(Context context, String permission) {
		// 安装应用权限单独判断
		return TextUtils.equals(permission, PermissionsRequest.REQUEST_INSTALL_PACKAGES.getPermission()) ? canRequestPackageInstalls(context) :
				(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * 打开悬浮窗权限设置页
	 */
	public static void openOverlaySettings(Context context) {
		// Opens the system overlay-permission screen for this package. NEW_TASK lets a
		// non-Activity context start it, and a failed launch is only logged.
		try {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("package:" + context.getPackageName()));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isSystemPermissionGranted(Context context, String permission) {
		// Returns true unless the permission is dangerous-level and defined by a system-flagged
		// app; only in that case does the real grant state decide. An unknown permission name
		// makes the lookups throw NameNotFoundException, which is logged, and the method also
		// returns true.
		try {
			PackageManager packageManager = context.getPackageManager();
			PermissionInfo permissionInfo = PrivacyMethod.getPermissionInfo(packageManager, permission, 0);
			ApplicationInfo applicationInfo = PrivacyMethod.getApplicationInfo(packageManager, permissionInfo.packageName, 0);
			// 只校验系统应用定义的危险级别的权限
			if (permissionInfo.getProtection() == PermissionInfo.PROTECTION_DANGEROUS && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Resolves the hosting Activity from an Activity, an AndroidX Fragment or a platform Fragment.
	 * A detached Fragment or any other object falls back to the main tab activity registered in
	 * ActivityStack. That activity can also be missing, and callers treat the resulting null as a
	 * reason to stop.
	 */
	public static Activity getActivityFrom(Object target) {
		Activity activity = null;
		if (target instanceof Activity) {
			activity = (Activity) target;
		} else if (target instanceof Fragment) {
			activity = ((Fragment) target).getActivity();
		} else if (target instanceof android.app.Fragment) {
			activity = ((android.app.Fragment) target).getActivity();
		}

		if (activity == null) {
			activity = ActivityStack.getInstance().getSingleActivities()
					.get(ActivityUtil.getMainTabActivityClassName());
		}

		return activity;
	}

	public static String[] getForcePermissions(Activity activity) {
		List<String> allPermissions = new ArrayList<>();
		// Collects every force-flagged PermissionsRequest entry that checkSelfPermission reports
		// as missing, in enum order. An empty array means nothing is missing.
		for (PermissionsRequest permissionsRequest : PermissionsRequest.values()) {
			if (permissionsRequest.isForce() && !checkSelfPermission(activity, permissionsRequest.getPermission())) {
				allPermissions.addAll(Arrays.asList(permissionsRequest.getPermission()));
			}
		}

		return allPermissions.toArray(new String[allPermissions.size()]);
	}

	/**
	 * 需要申请的媒体文件读取或image读取权限
	 *
	 * @param context
	 * @param isVideo
	 * @return
	 */
	public static String[] getMediaReadPermissions(Context context, boolean isVideo) {
		// Example: on an API 33 device with targetSdk 31 and isVideo true, the result is
		// {READ_EXTERNAL_STORAGE, READ_MEDIA_VIDEO}. With targetSdk 33 and isVideo false it is
		// {READ_MEDIA_IMAGES}. Below API 33 it is READ_EXTERNAL_STORAGE alone.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
		} else {
			final String permission = isVideo ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES;
			if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
				// targetSdk 大于等于33时, 申请 READ_MEDIA 权限
				return new String[]{permission};
			} else {
				// targetSdk 小于 33时, 需要同时申请 READ_EXTERNAL_STORAGE 和 READ_MEDIA 权限
				return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, permission};
			}
		}
	}

	/**
	 * 未被允许的media权限
	 *
	 * @param context
	 * @return
	 */
	public static String[] getMissingMediaReadPermissions(Context context, boolean isVideo) {
		// Keeps the order from getMediaReadPermissions and returns an empty array when everything
		// is granted; isMediaReadGranted relies on that empty result.
		List<String> missingPermissionList = new ArrayList<>();
		for (String permission : getMediaReadPermissions(context, isVideo)) {
			if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				missingPermissionList.add(permission);
			}
		}

		return missingPermissionList.toArray(new String[0]);
	}

	/**
	 * Only a target that itself implements PermissionActivityListener gives a result. If that
	 * target is an Activity whose parent also implements the interface, the parent is returned
	 * instead. A target that does not implement it returns null, even when its parent does.
	 */
	public static PermissionActivityListener getPermissionListener(Object target) {
		PermissionActivityListener permissionActivityListener = null;
		if (target instanceof PermissionActivityListener) {
			permissionActivityListener = (PermissionActivityListener) target;
			if (target instanceof Activity && ((Activity) target).getParent() instanceof PermissionActivityListener) {
				permissionActivityListener = (PermissionActivityListener) ((Activity) target).getParent();
			}
		}

		return permissionActivityListener;
	}

	/**
	 * Wraps the target with the matching Permissions4M.get overload. For any other type, or a null
	 * result, it falls back to the main tab activity from ActivityStack. It returns null when that
	 * activity is also absent.
	 */
	public static Wrapper getPermissionWrapper(Object target) {
		Wrapper wrapper = null;
		if (target instanceof Activity) {
			wrapper = Permissions4M.get((Activity) target);
		} else if (target instanceof Fragment) {
			wrapper = Permissions4M.get((Fragment) target);
		} else if (target instanceof android.app.Fragment) {
			wrapper = Permissions4M.get((android.app.Fragment) target);
		}

		if (wrapper == null) {
			Activity activity = ActivityStack.getInstance().getSingleActivities()
					.get(ActivityUtil.getMainTabActivityClassName());
			if (activity != null) {
				wrapper = Permissions4M.get(activity);
			}
		}

		return wrapper;
	}

	/**
	 * Variant with no listener: a grant is then delivered through the target's annotation proxy,
	 * and a cancel is only logged.
	 */
	public static void handlePageIntent(Activity activity, int requestCode, Intent intent) {
		handlePageIntentFor(activity, requestCode, intent, null);
	}

	public static void handlePageIntentFor(Object target, int requestCode, Intent intent, PermissionListener permissionResultListner) {
		// Always uses the plain request mode (isWriteExtetalStorage false) with the system toast
		// on.
		handlePermissionRequest(target, false, requestCode, intent, permissionResultListner, true);
	}

	/**
	 * Decides what happens once a permission request has produced a settings intent. A permission
	 * already held is reported as granted. Otherwise a resolvable intent leads to
	 * showPageIntentDialog, and anything else is reported as a cancel. If no Activity can be
	 * found, it only logs and fires no callback.
	 */
	public static void handlePermissionRequest(Object target, boolean isWriteExtetalStorage, int requestCode, Intent intent,
			PermissionListener permissionResultListner, boolean isSystemToast) {
		Activity activity = getActivityFrom(target);
		if (activity == null) {
			LogUtil.e("PermissionHelper", "activity is null");
			return;
		}

		// With isWriteExtetalStorage set, requestCode is ignored for the lookup and the
		// WRITE_EXTERNAL_STORAGE entry is used. Later cancels still pass the caller's requestCode,
		// while grants pass the entry's code, so in this mode the two can differ.
		PermissionsRequest permissionsRequest = PermissionsRequest.getPermissionsRequest(isWriteExtetalStorage ?
				PermissionsRequest.WRITE_EXTERNAL_STORAGE.getRequestCode() : requestCode);
		// 如果没有匹配到去对应的权限
		if (permissionsRequest == null) {
			if (permissionResultListner != null) {
				permissionResultListner.permissionCancel(requestCode);
			} else {
				LogUtil.d("PermissionHelper", "handlePageIntent cancel");
			}
			return;
		}

		// 锤子系统可跳转时直接弹框引导到设置页，否则先判断是否已授权
		if (isWriteExtetalStorage || !RomUtils.isSmartisanRom() || !canHandleIntent(activity, intent)) {
			if (checkSelfPermission(activity, permissionsRequest.getPermission())) {
				if (permissionResultListner != null) {
					permissionResultListner.permissionGranted(permissionsRequest.getRequestCode());
				} else {
					try {
						// With no listener, the grant goes to the library's generated proxy for
						// the listener's class. A wrapper that is not an AnnotationWrapper throws
						// ClassCastException, and the catch swallows it, as it does any proxy
						// failure.
						AnnotationWrapper permissionWrapper = (AnnotationWrapper) getPermissionWrapper(target);
						PermissionActivityListener permissionActivityListener = getPermissionListener(target);
						if (permissionWrapper == null || permissionActivityListener == null) {
							LogUtil.e("PermissionHelper", "only support activity implements PermissionActivityListener");
						} else {
							permissionWrapper.getProxy(permissionActivityListener.getClass().getName())
									.granted(permissionActivityListener, permissionsRequest.getRequestCode());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			}
		}

		// The same resolvability test chooses between the dialog-or-toast path and a cancel.
		if (canHandleIntent(activity, intent)) {
			showPageIntentDialog(target, permissionsRequest, isWriteExtetalStorage, requestCode, intent, permissionResultListner, isSystemToast);
		} else {
			if (permissionResultListner != null) {
				permissionResultListner.permissionCancel(requestCode);
			} else {
				LogUtil.d("PermissionHelper", "handlePageIntent cancel");
			}
		}
	}

	/**
	 * 日期差 毫秒 <24 小时
	 *
	 * @return
	 */
	public static boolean isForceRequestRecent() {
		// Timestamp in milliseconds stored by requestForcePermissions; 0 means never. The window
		// is 24*60*60*1000 = 86,400,000 ms. A request stored 10 hours ago (36,000,000 ms) counts
		// as recent; one stored 25 hours ago does not.
		long time = GlobalVariable.REQUEST_FORCE_PERMISSION_TIME.get();
		return time > 0 && System.currentTimeMillis() - time < 24 * 60 * 60 * 1000L;
	}

	public static boolean isForcePermissionsGranted(Context context) {
		// Inside the 24-hour window this reports true without checking anything, so callers do not
		// prompt again.
		if (isForceRequestRecent()) {
			return true;
		}
		for (PermissionsRequest permissionsRequest : PermissionsRequest.values()) {
			// A force entry blocks only if LocalInfo records it as requested before and
			// checkSelfPermission says it is missing. Force entries never requested are ignored.
			if (permissionsRequest.isForce() && LocalInfo.getInstance().getPermissionRequest(permissionsRequest.getRequestCode()) &&
					!checkSelfPermission(context, permissionsRequest.getPermission())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * A null context or intent gives false. An intent whose action does not contain
	 * "android.settings." counts only when PrivacyMethod.queryIntentActivities with
	 * MATCH_DEFAULT_ONLY returns a non-empty list.
	 */
	public static boolean canHandleIntent(Context context, Intent intent) {
		boolean canHandleIntent;
		if (context == null || intent == null) {
			return false;
		}

		String action = intent.getAction();
		if (action != null && action.contains("android.settings.")) {
			// 设置页的action直接认为可以处理
			canHandleIntent = true;
		} else {
			List<ResolveInfo> resolveInfos = PrivacyMethod.queryIntentActivities(context.getPackageManager(), intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			canHandleIntent = resolveInfos.size() > 0;
		}

		return canHandleIntent;
	}

	/**
	 * Launches a settings page for one PermissionsRequest entry. A pageType of 0 picks that
	 * permission's own settings page; any other value picks the app's permission management page.
	 * PermissionsPageManager builds both.
	 */
	public static void openPermissionSettings(Object target, PermissionListener permissionResultListner, PermissionsRequest permissionsRequest) {
		Activity activity = getActivityFrom(target);
		if (activity == null) {
			LogUtil.e("PermissionHelper", "activity is null");
			return;
		}

		Intent intent;
		boolean isSingleSetting = permissionsRequest.getPageType() == 0;
		if (isSingleSetting) {
			// 指定权限的设置页
			intent = PermissionsPageManager.getSettingIntent(activity, permissionsRequest.getPermission());
		} else {
			// 应用权限管理页
			intent = PermissionsPageManager.getIntent(activity);
		}

		PermissionActivityListener permissionActivityListener = getPermissionListener(target);
		// With a PermissionActivityListener, the caller's listener is handed over first and the
		// page starts for a result under the entry's request code. Without one, the page starts
		// plainly and permissionSetting fires at once, because startActivity returns before the
		// user acts.
		if (permissionActivityListener != null) {
			if (permissionResultListner != null) {
				permissionActivityListener.setPermissionListener(permissionResultListner);
			} else {
				LogUtil.d("PermissionHelper", "openPageIntent setting");
			}
			activity.startActivityForResult(intent, permissionsRequest.getRequestCode());
		} else {
			activity.startActivity(intent);
			if (permissionResultListner != null) {
				permissionResultListner.permissionSetting(permissionsRequest.getRequestCode());
			} else {
				LogUtil.d("PermissionHelper", "openPageIntent setting");
			}
		}
	}

	public static void requestPermissionsFor(Object target, PermissionListener permissionResultListner, String[] permissions, boolean isWriteExtetalStorage, boolean nonShowRationale, int pageType, int... requestCodes) {
		PermissionHelper.requestPermissionsWithWrapper(target, permissionResultListner, permissions, isWriteExtetalStorage, true, nonShowRationale, pageType, requestCodes);
	}

	public static void requestPermissionsWithWrapper(Object target, PermissionListener permissionResultListner, String[] permissions, boolean isWriteExtetalStorage, boolean isSystemToast, boolean nonShowRationale, int pageType, int... requestCodes) {
		// Shortcut to settings. It applies when rationale handling is on and there is exactly one
		// permission, the system says no rationale should be shown for it, and its
		// PermissionsRequest entry is force-flagged. Then the system prompt is skipped and
		// openPermissionSettings runs. A non-force entry, or several permissions, falls through to
		// the normal request.
		if (!nonShowRationale && permissions.length == 1) {
			Activity activity = getActivityFrom(target);
			if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
				PermissionsRequest permissionsRequest = PermissionsRequest.getPermissionsRequest(permissions[0]);
				if (permissionsRequest != null && permissionsRequest.isForce()) {
					openPermissionSettings(target, permissionResultListner, permissionsRequest);
					return;
				}
			}
		}

		// Without a wrapper, nothing is requested and no callback fires.
		Wrapper wrapper = getPermissionWrapper(target);
		if (wrapper == null) {
			LogUtil.e("PermissionHelper", "only support activity implements PermissionActivityListener");
			return;
		}

		// Builds one library request from the caller's listener, page type and rationale mode,
		// with no prompting under M, plus a callback for settings intents.
		wrapper.requestUnderM(false)
				.requestPermissions(permissions)
				.requestCodes(requestCodes)
				.requestListener(permissionResultListner)
				.requestPageType(pageType)
				.requestNonShowRationale(nonShowRationale)
				.requestPage(new ListenerWrapper.PermissionPageListener() {
					@Override
					public void pageIntent(int requestCode, Intent intent) {
						// The library's settings intent is acted on only in nonShowRationale mode,
						// through dispatchRequest with the original flags; in the other mode it is
						// dropped here.
						if (nonShowRationale) {
							dispatchRequest(target, isWriteExtetalStorage, requestCode, intent, permissionResultListner, isSystemToast);
						}
					}
				})
				.request();
	}

	/**
	 * Only the install-packages permission gets a modal dialog that offers its settings page.
	 * Every other permission gets an optional long toast naming its page, followed by a cancel.
	 */
	public static void showPageIntentDialog(Object target, PermissionsRequest permissionsRequest, boolean isWriteExtetalStorage, int requestCode, Intent intent, PermissionListener listener, boolean isSystemToast) {
		Activity activity = getActivityFrom(target);
		if (activity == null) {
			LogUtil.e("PermissionHelper", "activity is null");
			return;
		}
		if (TextUtils.equals(permissionsRequest.getPermission(), PermissionsRequest.REQUEST_INSTALL_PACKAGES.getPermission())) {
			if (installDialog != null) {
				// 弹框已显示时不重复弹出
				return;
			}

			// Not cancelable, so the two buttons are the only way out. The message fills
			// permission_hint with the name of the entry's page.
			installDialog = new EZDialog.Builder(activity).setTitle(R.string.app_name)
					.setMessage(activity.getString(R.string.permission_hint, activity.getString(permissionsRequest.getPageResId())))
					.setCancelable(false)
					.setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 跳转设置页
							PermissionActivityListener permissionActivityListener = getPermissionListener(target);
							// Same hand-off as openPermissionSettings: register the listener and
							// start for a result when the target implements
							// PermissionActivityListener. Otherwise it starts the page plainly and
							// reports permissionSetting right away.
							if (permissionActivityListener != null) {
								if (listener != null) {
									permissionActivityListener.setPermissionListener(listener);
								} else {
									LogUtil.d("PermissionHelper", "showPageIntentDialog setting");
								}
								activity.startActivityForResult(intent, requestCode);
							} else {
								activity.startActivity(intent);
								if (listener != null) {
									listener.permissionSetting(requestCode);
								} else {
									LogUtil.d("PermissionHelper", "showPageIntentDialog setting");
								}
							}
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A failing cancel is only logged, so the cancel callback still runs.
							try {
								dialog.cancel();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (listener != null) {
								listener.permissionCancel(requestCode);
							}
						}
					})
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Clearing the static field here is what lets the next call show the
							// dialog again.
							PermissionHelper.setInstallDialog(null);
						}
					}).show();

		} else {
			// The toast is shown before the cancel callback. With isSystemToast false, the caller
			// only receives permissionCancel.
			if (isSystemToast) {
				ToastUtils.show(activity, activity.getString(R.string.permission_hint, activity.getString(permissionsRequest.getPageResId())), Toast.LENGTH_LONG);
			}
			if (listener != null) {
				listener.permissionCancel(requestCode);
			}
		}
	}

	/**
	 * 申请录音权限
	 */
	public static void requestAudio(Activity activity, PermissionListener permissionResultListner) {
		// This shortcut and the similar ones below take the permission, page type and request code
		// from one PermissionsRequest entry. They keep the defaults: not the storage mode,
		// rationale handling on, system toast on.
		PermissionsRequest permissionsRequest = PermissionsRequest.RECORD_AUDIO;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(),
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	/**
	 * 申请拨打电话权限
	 */
	public static void requestCallPhone(Activity activity, PermissionListener permissionResultListner) {
		PermissionsRequest permissionsRequest = PermissionsRequest.CALL_PHONE;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(),
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	/**
	 * 申请相机权限
	 */
	public static void requestCamera(Activity activity, PermissionListener permissionResultListner) {
		PermissionsRequest permissionsRequest = PermissionsRequest.CAMERA;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(),
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	public static void requestExternalStorage(Activity activity, PermissionListener permissionResultListner) {
		// Keeps rationale handling on (nonShowRationale false).
		requestExternalStorage(activity, false, permissionResultListner);
	}

	/**
	 * 打开应用的悬浮窗权限设置页
	 */
	public static void requestFloatWindowPermission(Context context) {
		if (context == null) {
			return;
		}
		// Special ROMs get the app's permission page from PermissionsPageManager, started without
		// NEW_TASK; all other ROMs get the standard overlay screen.
		if (RomUtils.isDomesticSpecialRom()) {
			context.startActivity(PermissionsPageManager.getIntent(context));
		} else {
			openOverlaySettings(context);
		}
	}

	public static void requestForcePermissions(Activity activity, PermissionListener permissionResultListener) {
		// Three outcomes, all with request code 0. Nothing missing gives permissionGranted. A
		// request within the last 24 hours gives permissionDenied without a prompt. Otherwise the
		// time is stored and all missing force permissions are requested together. The listener
		// must not be null.
		final String[] permissions = getForcePermissions(activity);
		if (permissions.length > 0) {
			if (isForceRequestRecent()) {
				permissionResultListener.permissionDenied(0);
			} else {
				// Stored before the request is made, so the 24-hour window starts even if the user
				// dismisses the prompt.
				GlobalVariable.REQUEST_FORCE_PERMISSION_TIME.set(System.currentTimeMillis());
				// With nonShowRationale false, the library's settings-intent callback is ignored
				// here. A single missing force permission whose rationale flag is off opens its
				// settings page instead of a prompt.
				requestPermissions(activity, permissionResultListener, permissions, true, false, 0, 0);
			}
		} else {
			permissionResultListener.permissionGranted(0);
		}
	}

	/**
	 * 打开读取应用列表权限设置页
	 */
	public static void requestGetInstalledApps(Activity activity, PermissionListener permissionResultListner) {
		PermissionsRequest permissionsRequest = PermissionsRequest.GET_INSTALLED_APPS;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(),
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	/**
	 * 打开安装应用权限页
	 */
	public static void requestInstall(Activity activity, PermissionListener permissionResultListner) {
		PermissionsRequest permissionsRequest = PermissionsRequest.REQUEST_INSTALL_PACKAGES;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(),
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	/**
	 * 打开位置信息权限设置页
	 */
	public static void requestLocation(Activity activity, PermissionListener permissionResultListner) {
		// Keeps rationale handling on (nonShowRationale false).
		requestLocation(activity, permissionResultListner, false);
	}

	/**
	 * 打开位置信息权限设置页
	 */
	public static void requestLocation(Activity activity, PermissionListener permissionResultListner, boolean nonShowRationale) {
		PermissionsRequest permissionsRequest = PermissionsRequest.ACCESS_FINE_LOCATION;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(), nonShowRationale,
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	/**
	 * 打开消息监听使用权限设置页
	 */
	public static void requestNotificationListenerPermission(Context context) {
		if (context == null) {
			return;
		}
		// Launched by action string, with no NEW_TASK flag, unlike openOverlaySettings and
		// requestSettingPermission.
		Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
		context.startActivity(intent);
	}

	/**
	 * These overloads all end in requestPermissionsWithWrapper. A single string is wrapped into a
	 * one-element array. Omitted storage and rationale flags default to false, and isSystemToast
	 * is true unless the caller passes it.
	 */
	public static void requestPermissions(Activity activity, PermissionListener permissionResultListner, String
			permissions, boolean nonShowRationale, int pageType, int... requestCodes) {
		requestPermissions(activity, permissionResultListner, new String[]{permissions}, nonShowRationale, pageType, requestCodes);
	}

	public static void requestPermissions(Activity activity, PermissionListener permissionResultListner, String permissions, int pageType, int... requestCodes) {
		requestPermissions(activity, permissionResultListner, new String[]{permissions}, pageType, requestCodes);
	}

	/**
	 * Lets the caller turn the toast off; the storage and nonShowRationale flags are fixed to
	 * false.
	 */
	public static void requestPermissions(Activity activity, PermissionListener permissionResultListner, boolean isSystemToast, String permissions, int pageType, int... requestCodes) {
		requestPermissionsWithWrapper(activity, permissionResultListner, new String[]{permissions}, false, isSystemToast, false, pageType, requestCodes);
	}

	public static void requestPermissions(Activity activity, PermissionListener permissionResultListner, boolean isSystemToast, String[] permissions, int pageType, int... requestCodes) {
		requestPermissionsWithWrapper(activity, permissionResultListner, permissions, false, isSystemToast, false, pageType, requestCodes);
	}

	public static void requestPermissions(Activity activity, PermissionListener permissionResultListner, String[] permissions, int pageType, int... requestCodes) {
		requestPermissions(activity, permissionResultListner, permissions, false, pageType, requestCodes);
	}

	public static void requestPermissions(Activity activity, PermissionListener permissionResultListner, String[] permissions, boolean nonShowRationale, int pageType, int... requestCodes) {
		requestPermissions(activity, permissionResultListner, permissions, false, nonShowRationale, pageType, requestCodes);
	}

	/**
	 * 申请权限
	 *
	 * @param activity
	 * @param permissionResultListner
	 * @param permissions
	 * @param isWriteExtetalStorage
	 * @param nonShowRationale
	 * @param pageType
	 * @param requestCodes
	 */
	public static void requestPermissions(Activity activity, PermissionListener permissionResultListner, String[] permissions, boolean isWriteExtetalStorage, boolean nonShowRationale, int pageType, int... requestCodes) {
		// The Activity, AndroidX Fragment and platform Fragment variants differ only in the target
		// type, which getActivityFrom and getPermissionWrapper resolve later.
		requestPermissionsFor(activity, permissionResultListner, permissions, isWriteExtetalStorage, nonShowRationale, pageType, requestCodes);
	}

	/**
	 * 申请权限
	 *
	 * @param fragment
	 * @param permissionResultListner
	 * @param permissions
	 * @param isWriteExtetalStorage
	 * @param nonShowRationale
	 * @param pageType
	 * @param requestCodes
	 */
	public static void requestPermissions(Fragment fragment, PermissionListener permissionResultListner, String[] permissions, boolean isWriteExtetalStorage, boolean nonShowRationale, int pageType, int... requestCodes) {
		requestPermissionsFor(fragment, permissionResultListner, permissions, isWriteExtetalStorage, nonShowRationale, pageType, requestCodes);
	}

	/**
	 * 申请权限
	 *
	 * @param fragment
	 * @param permissionResultListner
	 * @param permissions
	 * @param isWriteExtetalStorage
	 * @param nonShowRationale
	 * @param pageType
	 * @param requestCodes
	 */
	public static void requestPermissions(android.app.Fragment fragment, PermissionListener permissionResultListner, String[] permissions, boolean isWriteExtetalStorage, boolean nonShowRationale, int pageType, int... requestCodes) {
		requestPermissionsFor(fragment, permissionResultListner, permissions, isWriteExtetalStorage, nonShowRationale, pageType, requestCodes);
	}

	/**
	 * 打开读取联系人权限设置页
	 */
	public static void requestReadContacts(Activity activity, PermissionListener permissionResultListner) {
		PermissionsRequest permissionsRequest = PermissionsRequest.READ_CONTACTS;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(),
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	/**
	 * 打开读取短信权限设置页
	 */
	public static void requestReadSms(Activity activity, PermissionListener permissionResultListner) {
		// Keeps rationale handling on (nonShowRationale false).
		requestReadSms(activity, permissionResultListner, false);
	}

	/**
	 * 打开读取短信权限设置页
	 */
	public static void requestReadSms(Activity activity, PermissionListener permissionResultListner, boolean nonShowRationale) {
		PermissionsRequest permissionsRequest = PermissionsRequest.READ_SMS;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(), nonShowRationale,
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	/**
	 * 打发送短信权限设置页
	 */
	public static void requestSendSms(Activity activity, PermissionListener permissionResultListner) {
		PermissionsRequest permissionsRequest = PermissionsRequest.SEND_SMS;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(),
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	/**
	 * 打发送短信权限设置页
	 */
	public static void requestSendSms(Activity activity, PermissionListener permissionResultListner, boolean nonShowRationale) {
		PermissionsRequest permissionsRequest = PermissionsRequest.SEND_SMS;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(), nonShowRationale,
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	/**
	 * 打开应用的设置页
	 */
	public static void requestSettingPermission(Context context) {
		if (context == null) {
			return;
		}
		// Opens this app's details screen in system settings; NEW_TASK lets a non-Activity context
		// start it.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		context.startActivity(intent);
	}

	/**
	 * 打开wifi权限设置页
	 */
	public static void requestWifi(Activity activity, PermissionListener permissionResultListner) {
		PermissionsRequest permissionsRequest = PermissionsRequest.ACCESS_WIFI_STATE;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(),
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	/**
	 * 申请写联系人权限
	 */
	public static void requestWriteContacts(Activity activity, PermissionListener permissionResultListner) {
		PermissionsRequest permissionsRequest = PermissionsRequest.WRITE_CONTACTS;

		requestPermissions(activity, permissionResultListner, permissionsRequest.getPermission(),
				permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
	}

	// 获取文件读写权限，如果不存在则弹出对话框
	public static void showExternalStorageDialog(final Activity activity, @Nullable String message, final PermissionGetListener getListener) {
		if (activity == null) {
			return;
		}

		// If access is already granted, onPermissionGet runs at once and no dialog appears.
		// Otherwise a two-button dialog explains the need, and HikStat events are logged for
		// showing it, agreeing and refusing.
		if (!isExternalStorageGranted(activity)) {
			HikStat.onEvent(150141);
			new EZDialog.Builder(activity).setMessage(message != null ? message : activity.getString(R.string.permission_wirteexternalstorage_message))
					.setPositiveButton(activity.getString(R.string.permission_agree), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							HikStat.onEvent(150143);
							// Maps the five PermissionListener outcomes onto the two of
							// PermissionGetListener. Cancel and denied become onPermissionCancel,
							// granted becomes onPermissionGet, and rationale is ignored.
							requestExternalStorage(activity, false, new PermissionListener() {
								@Override
								public void permissionCancel(int requestCode) {
									if (getListener != null) {
										getListener.onPermissionCancel();
									}
								}

								@Override
								public void permissionDenied(int requestCode) {
									if (getListener != null) {
										getListener.onPermissionCancel();
									}
								}

								@Override
								public void permissionGranted(int requestCode) {
									if (getListener != null) {
										getListener.onPermissionGet();
									}
								}

								@Override
								public void permissionRationale(int requestCode) {

								}

								@Override
								public void permissionSetting(int requestCode) {
									// permissionSetting arrives after a settings page was opened,
									// so the state is read again. Granted access then counts as
									// success; anything else counts as a cancel.
									if (getListener != null) {
										if (isExternalStorageGranted(activity)) {
											getListener.onPermissionGet();
										} else {
											getListener.onPermissionCancel();
										}
									}
								}
							});
						}
					}).setNegativeButton(activity.getString(R.string.permission_refuse), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					HikStat.onEvent(150142);
					if (getListener != null) {
						getListener.onPermissionCancel();
					}
				}
			}).show();
		} else {
			if (getListener != null) {
				getListener.onPermissionGet();
			}
		}
	}

	public static boolean isAccessBackgroundLocationGranted(Context context) {
		// Below Q the fine-location grant is enough; from Q on, the separate background-location
		// grant is required. Example: on API 29 with fine location granted but background denied,
		// this returns false.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				|| android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}

	public static boolean isAccessFineLocationGranted(Context context) {
		// Below M, this check and the similar is*Granted checks return true without asking, since
		// permissions there are granted at install time.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}

	public static boolean isBluetoothGranted(Context context) {
		// Up to R (API 30) this is always true; only newer devices check the runtime grant for the
		// entry's permission.
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ||
				ContextCompat.checkSelfPermission(context, PermissionsRequest.BLUETOOTH_CONNECT.getPermission()) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isBluetoothScanGranted(Context context) {
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ||
				ContextCompat.checkSelfPermission(context, PermissionsRequest.BLUETOOTH_SCAN.getPermission()) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isCameraGranted(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}

	/**
	 * 媒体文件读取权限已经授权
	 *
	 * @param context
	 * @return
	 */
	public static boolean isExternalStorageReadGranted(Context context) {
		// Checks the image variant only (isVideo false).
		return isMediaReadGranted(context, false);
	}

	public static boolean isExternalStorageGranted(Context context) {
		// On R and later, when external storage is not in legacy mode, only all-files access
		// counts and WRITE_EXTERNAL_STORAGE is not consulted. Otherwise the result is true below
		// M, and from M on it needs WRITE_EXTERNAL_STORAGE granted and a non-null context.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageLegacy()) {
			return Environment.isExternalStorageManager();
		} else {
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context != null && ContextCompat
					.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 媒体文件读取权限已经授权
	 *
	 * @param context
	 * @return
	 */
	public static boolean isMediaReadGranted(Context context, boolean isVideo) {
		// A null context gives false; otherwise granted means no media permission is missing.
		return context != null && getMissingMediaReadPermissions(context, isVideo).length == 0;
	}

	public static boolean isPhoneStateGranted(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}

	public static boolean isReadCalendarGranted(Context context) {
		// Unlike the other is*Granted checks, this one has no API-level gate.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}

	public static boolean isReadContactsGranted(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}

	public static boolean isReadSmsGranted(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}

	public static boolean isRecordAudioGranted(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}

	public static boolean isWriteContactsGranted(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}

	public static void requestExternalStorage(Activity activity, boolean nonShowRationale, PermissionListener listener) {
		if (activity == null) {
			return;
		}
		// Same R/legacy split as isExternalStorageGranted. If all-files access is already held,
		// permissionGranted is reported with the MANAGE_EXTERNAL_STORAGE code. If it is missing,
		// the settings page opens for a result only when the activity implements
		// PermissionActivityListener; otherwise nothing is launched and no callback fires.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageLegacy()) {
			if (Environment.isExternalStorageManager()) {
				if (listener != null) {
					listener.permissionGranted(PermissionsRequest.MANAGE_EXTERNAL_STORAGE.getRequestCode());
				}
			} else {
				PermissionActivityListener permissionActivityListener = getPermissionListener(activity);
				if (permissionActivityListener != null) {
					if (listener != null) {
						permissionActivityListener.setPermissionListener(listener);
					} else {
						LogUtil.d("PermissionHelper", "requestExternalStorage setting");
					}
					Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
					activity.startActivityForResult(intent, PermissionsRequest.MANAGE_EXTERNAL_STORAGE.getRequestCode());
				}
			}
		} else {
			// Legacy path: a normal runtime request for WRITE_EXTERNAL_STORAGE.
			PermissionsRequest permissionsRequest = PermissionsRequest.WRITE_EXTERNAL_STORAGE;

			requestPermissions(activity, listener, permissionsRequest.getPermission(), nonShowRationale,
					permissionsRequest.getPageType(), permissionsRequest.getRequestCode());
		}
	}

	/**
	 * Two-outcome callback used by showExternalStorageDialog.
	 */
	public interface PermissionGetListener {
		/**
		 * 获取权限
		 */
		void onPermissionGet();

		/**
		 * 用户拒绝授权
		 */
		void onPermissionCancel();
	}

	/**
	 * Implemented by an Activity that is given the caller's PermissionListener just before this
	 * class starts a settings page for a result.
	 */
	public interface PermissionActivityListener {
		void setPermissionListener(PermissionListener listner);
	}

	/**
	 * Adds two outcomes to the library's request listener. permissionCancel covers no matching
	 * entry, an intent nothing can handle, a cancelled dialog and the toast path.
	 * permissionSetting means a settings page was started without the for-result route.
	 */
	public interface PermissionListener extends ListenerWrapper.PermissionRequestListener {

		/**
		 * 权限取消申请或申请失败
		 *
		 * @param requestCode
		 */
		void permissionCancel(int requestCode);

		void permissionSetting(int requestCode);

	}

}
