/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birthday, masked phone) and routes
 * each row's tap to an editor, a picker dialog, another screen or a Flutter page. Gender and
 * birthday changes go to the presenter, which reports back through updateSex, updateBirthday,
 * updateAvatar or updateFail. Avatar changes run as a chain of activity results: camera (1001) or
 * file picker (1002) both lead to a crop screen (1003), and a crop result starts the presenter's
 * upload. The text rows are refilled from locally stored user info on every onResume, so edits
 * made on the modify page show up on return.
 */
package com.videogo.personalinfo.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.flutter.OblatixFlutter;
import com.pelrorex.flutter.common.OblatixFlutterRouteOptions;
import com.videogo.common.HikAsyncTask;
import com.videogo.data.user.UserRepository;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.personalinfo.R;
import com.videogo.personalinfo.databinding.PersonalinfoMoudleActivityPersonalInfoBinding;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.util.ActivityUtil;
import com.videogo.util.FormatUtil;
import com.videogo.util.ImageUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.SDCardUtil;
import com.videogo.util.SpannableStringUtils;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.widget.selector.SelectDateDialog;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.navigator.TerminalMagNavigator;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息页 xrouter
 */
@Route(path = "/personalInfo/PersonInfoActivity",extras = 5)
public class PersonalInfoActivity extends BaseActivity<PersonInfoContract.Presenter> implements PersonInfoContract.View {

	public static final String TAG = PersonalInfoActivity.class.getSimpleName();
	public PersonalinfoMoudleActivityPersonalInfoBinding binding;
	/**
	 * Camera output name; onActivityResult case 1001 passes the same name to the crop step, so
	 * both must agree.
	 */
	public final String avatarFileName = "avater.jpg";
	public SelectMenuDialog sexMenuDialog;
	public SelectMenuDialog avatarMenuDialog;
	public SelectDateDialog birthDateDialog;
	/**
	 * Not assigned anywhere in this class.
	 */
	public UserInfoModifyDialog userInfoModifyDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must exist before initView, which wires listeners on its views.
		binding = PersonalinfoMoudleActivityPersonalInfoBinding.inflate(LayoutInflater.from(this));
		setContentView(binding.getRoot());
		initView();
		// The presenter is set after initView, so nothing initView triggers may call
		// getPresenter().
		setPresenter(new PersonInfoPresenter(this));
	}

	public void onAccountSexClick() {
		HikStat.onEvent(12223);
		if (sexMenuDialog == null) {
			// The dialog is built once and reused, so its listener and option labels are fixed at
			// first tap.
			sexMenuDialog = new SelectMenuDialog(this, true, null,
					getResources().getStringArray(R.array.sex_selector), true, (selectDialog, which) -> {
				// Menu position maps to the stored gender code: 0 sends 1 and 1 sends 2, the same
				// codes onResume and updateSex turn back into male and female text.
				switch (which) {
					case 0:
						getPresenter().updateGender(1);
						break;
					case 1:
						getPresenter().updateGender(2);
						break;
					default:
						break;
				}
			});
		}
		// The current choice is read back from the displayed label; when the row shows the unset
		// text, no option is highlighted.
		String sex = binding.sexText.getText().toString();
		if (sex.equals(getString(R.string.account_user_male))) {
			sexMenuDialog.setSelectMenu(0, getColor(R.color.brand_color));
		} else if (sex.equals(getString(R.string.account_user_female))) {
			sexMenuDialog.setSelectMenu(1, getColor(R.color.brand_color));
		}
		sexMenuDialog.show();
	}

	public void onAccountBirthClick() {
		String mYear, mMonth, mDay;
		String birthday = binding.birthText.getText().toString().trim();
		// Parsing relies on the field holding year, month and day joined by the same separator
		// that onSelect uses to build the value.
		String[] birth = birthday.split(getString(R.string.birth_separator));
		if (birth.length >= 3) {
			mYear = birth[0];
			mMonth = birth[1];
			mDay = birth[2];
		} else {
			// With fewer than three parts (for example the unset label), the picker opens thirty
			// years back from today. Calendar months are 0-based, so March (2) is passed on as 3.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, -30);
			mYear = String.valueOf(cal.get(Calendar.YEAR));
			mMonth = FormatUtil.fillingZeroBefore(cal.get(Calendar.MONTH) + 1);
			mDay = FormatUtil.fillingZeroBefore(cal.get(Calendar.DAY_OF_MONTH));
		}
		String[] default_date = {mYear, mMonth, mDay};
		// The first call passes default_date to the constructor; later calls reuse the dialog and
		// only move its selection.
		if (birthDateDialog == null) {
			birthDateDialog = new SelectDateDialog(PersonalInfoActivity.this,
					getString(R.string.title_birthday_setting), null, default_date,
					new SelectDateDialog.OnDateSelectListener() {

						@Override
						public void onSelect(SelectDateDialog dialog, String[] selection) {
							// Rebuilds the value as year, separator, month, separator, day, the
							// same format that onAccountBirthClick splits.
							String day = SpannableStringUtils.getBuilder(selection[0])
									.append(getString(R.string.birth_separator))
									.append(selection[1])
									.append(getString(R.string.birth_separator))
									.append(selection[2]).create().toString();
							LogUtil.d(TAG, "BirthdaySelect = " + day);
							getPresenter().updateBirth(day);
							dialog.dismiss();
						}


						@Override
						public void onCanceled() {
						}
					});
		} else {
			birthDateDialog.setSelected(default_date);
		}
		birthDateDialog.show();

	}

	public void onAccountSecurityClick() {
		HikStat.onEvent(12106);
		HikStat.onEvent(this, HikAction.ACTION_my_set_security);
		XRouter.getRouter().create(TerminalMagNavigator.class)
				.toAccountSecurityActivity();
	}


	public void onAvatarImageClick() {
		showAvatarMenu();
	}

	public void logout() {
		// The logout call runs off the main thread, with a waiting dialog shown from pre-execute
		// until post-execute.
		new HikAsyncTask<Boolean, Void, Void>() {
			public boolean clearAccount = true;

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				showWaitingDialog("");
			}

			@Override
			public Void doInBackground(Boolean... params) {
				// execute(true) below always supplies a parameter, so clearAccount ends up true;
				// the field default only applies if no parameter is passed.
				if (params != null && params.length > 0) {
					clearAccount = params[0];
				}
				XRouter.getRouter().create(ServiceNavigator.class).getLoginService()
						.logout(PersonalInfoActivity.this, clearAccount);
				return null;
			}

			@Override
			public void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				dismissWaitingDialog();
				LogUtil.debugLog(PersonalInfoActivity.TAG, "!isLogout 退出登陆");
				// This page closes once logout has returned.
				finish();
			}
		}.execute(true);
	}


	public void onAccountLogoutClick() {
		// Logout only starts after the positive button is pressed; the negative button just closes
		// the dialog.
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

	public void onNickLayoutClick() {
		// 21: 修改昵称
		openModifyPage(21);
	}

	private void handleSexClick(View v) {
		onAccountSexClick();
	}

	private void handleBirthClick(View v) {
		onAccountBirthClick();
	}

	private void handleSecurityClick(View v) {
		onAccountSecurityClick();
	}

	private void handleLogoutClick(View v) {
		onAccountLogoutClick();
	}

	private void onAvatarMenuSelect(SelectMenuDialog selectDialog, int which) {
		switch (which) {
			case 0:
				takeAvatarPhoto();
				break;
			case 1:
				// Request code 1002 comes back to onActivityResult as a picked file.
				ActivityUtil.gotoPhoneFile(PersonalInfoActivity.this, 1002);
				break;
			default:
				break;
		}
	}

	public final void takeAvatarPhoto() {
		// When SDCardUtil reports no usable storage, the tap does nothing and gives no feedback.
		if (SDCardUtil.isSDCardUseable()) {
			PermissionWrapper.INSTANCE.requestCameraPermission(this, getString(R.string.request_camera_permission_for_avatar), new PermissionHelper.PermissionListener() {
				@Override
				public void permissionGranted(int i) {
					// The camera is opened only after permission is granted. The other listener
					// callbacks are empty, so denial or cancel leaves the page unchanged.
					ActivityUtil.gotoPhotograph(PersonalInfoActivity.this, 1001, avatarFileName);
				}

				@Override
				public void permissionRationale(int i) {

				}

				@Override
				public void permissionCancel(int i) {

				}

				@Override
				public void permissionDenied(int i) {

				}

				@Override
				public void permissionSetting(int i) {

				}
			}, true, true);
		}
	}


	public final void initView() {
		binding.titleBar.addBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The avatar is loaded once here; afterwards only updateAvatar replaces it.
		refreshAvatar();
		binding.avatarImage.setOnClickListener(v -> onAvatarImageClick());
		binding.nickLayout.setOnClickListener(v -> onNickLayoutClick());
		binding.sexLayout.setOnClickListener(this::handleSexClick);
		binding.birthLayout.setOnClickListener(this::handleBirthClick);
		binding.accountSecurity.setOnClickListener(this::handleSecurityClick);
		binding.personalLogout.setOnClickListener(this::handleLogoutClick);
		// A static method reference works here because openFaceVerify needs no activity state.
		binding.llUserFaceVerify.setOnClickListener(PersonalInfoActivity::openFaceVerify);
	}

	public static void openFaceVerify(View view) {
		Map<String, Object> params = new HashMap<>();
		// Opens the Flutter engine at this initial route; no other arguments are passed.
		params.put("initialRoute", "/talvitro_mine/user_face_verify_page");
		OblatixFlutterRouteOptions routeOptions = new OblatixFlutterRouteOptions.Builder().arguments(params).build();
		OblatixFlutter.instance().open(routeOptions);
	}

	public final void refreshAvatar() {
		UserInfo userInfo = UserRepository.getUserInfo().local();
		if (userInfo != null) {
			// The default avatar shows while loading and also replaces any failed load.
			Glide.with(binding.avatarImage)
					.load(userInfo.getAvatarPath())
					.error(R.drawable.default_user_avatar)
					.placeholder(R.drawable.default_user_avatar)
					.into(binding.avatarImage);
		} else {
			binding.avatarImage.setImageResource(R.drawable.default_user_avatar);
		}
	}

	public final void showAvatarMenu() {
		if (avatarMenuDialog == null) {
			avatarMenuDialog = new SelectMenuDialog(this, true,
					getString(R.string.user_avatar_check_max), getResources()
					.getStringArray(R.array.headshot_update), true, (selectDialog, which) -> onAvatarMenuSelect(selectDialog, which));
		}
		avatarMenuDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1001:
				// A cancelled or failed camera result ends the flow before cropping.
				if (resultCode != RESULT_OK) {
					return;
				}

				if (!SDCardUtil.isSDCardUseable()) {
					return;
				}
				// Crops the camera output named avatarFileName and returns with request code 1003.
				ActivityUtil.startphotoZoom(this, 1003, avatarFileName, 1, 1, 180, 180);
				break;
			case 1002:
				if (resultCode == RESULT_OK && data != null) {
					LogUtil.infoLog(TAG, "uri:" + data.getData());
					// From API level R onward, the picked URI is first turned into a file and
					// copied to the "headPath" picture path, and that copy is what gets cropped.
					// Earlier versions hand the URI straight to the crop screen.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
						File file = ImageUtil.uriToFileApiQ(data.getData(), this);
						if (file.exists()) {
							if(ImageUtil.fileCopy(file.getPath(), ImageUtil.newPicturePath("headPath"))){
								ActivityUtil.startphotoZoom(this, 1003, ImageUtil.newPictureName("headPath"), 1, 1, 180, 180);
							}
						}
					}else{
						ActivityUtil.startphotoZoom(this, 1003, data.getData(), 1, 1, 180, 180);
					}
				}
				break;
			case 1003:
				if (resultCode == RESULT_OK) {
					// The crop result is not read from the Intent. The code only checks for a file
					// at the "headPath" picture path before starting the upload.
					File avatarFile = new File(ImageUtil.newPicturePath("headPath"));
					if (avatarFile.exists()) {
						showWaitDialog(getString(R.string.info_health_upload_pic));
						// The wait dialog shown above stays up until updateAvatar dismisses it.
						getPresenter().getAvater();
					}
				}
				break;
			default:
				// Request codes other than 1001 to 1003 go to the superclass.
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	public final void openModifyPage(int type) {
		Intent intent = new Intent(this, PersonalModifyActivity.class);
		Bundle bundle = new Bundle();
		// PersonalModifyActivity reads this extra under the key "flag".
		bundle.putInt("flag", type);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
	}


	public final String textOrUnset(String text) {
		// Both null and "" show the "unset" text. For example, an empty birthday renders that
		// label, which onAccountBirthClick later fails to split into three parts.
		return (text != null && !text.equals("")) ? text : getString(R.string.personal_info_unsettings);
	}

	@Override
	public void onResume() {
		super.onResume();
		UserInfo userInfo = UserRepository.getUserInfo().local();
		if (userInfo != null) {
			binding.nickText.setText(textOrUnset(userInfo.getHomeTitle()));
			if (userInfo.getGender() == 1) {
				binding.sexText.setText(getString(R.string.account_user_male));
			} else if (userInfo.getGender() == 2) {
				binding.sexText.setText(getString(R.string.account_user_female));
			} else {
				binding.sexText.setText(getString(R.string.personal_info_unsettings));
			}
			binding.birthText.setText(textOrUnset(userInfo.getBirth()));
			String numPhone = userInfo.getPhone();
			// Masking only runs for numbers longer than 7 characters; shorter or empty numbers
			// leave the view as the layout set it.
			if (!TextUtils.isEmpty(numPhone) && numPhone.length() > 7) {
				StringBuilder sb = new StringBuilder(userInfo.getPhone());
				// Replaces characters 3 to 6 with four asterisks, so "abcdefghijk" becomes
				// "abc****hijk".
				sb.replace(3, 7, "****");
				binding.accountPhone.setText(textOrUnset(sb.toString()));
			}
		}
	}

	@Override
	public void updateSex(int gender) {
		// Uses the same codes as onAccountSexClick; any other value shows the unset text.
		if (gender == 1) {
			binding.sexText.setText(getString(R.string.account_user_male));
		} else if (gender == 2) {
			binding.sexText.setText(getString(R.string.account_user_female));
		} else {
			binding.sexText.setText(getString(R.string.personal_info_unsettings));
		}
	}

	@Override
	public void updateBirthday(String birth) {
		binding.birthText.setText(textOrUnset(birth));
	}

	@Override
	public void updateScene(String scene) {

	}

	@Override
	public void updateAvatar(String avatarUrl, String errorInfo, int errorCode) {
		dismissWaitDialog();
		// An empty URL means failure. The message is chosen in this order: the generic retry text,
		// then non-empty errorInfo, then a fixed string for each known code, which wins over
		// errorInfo.
		if (TextUtils.isEmpty(avatarUrl)) {
			String error = getString(R.string.fail_and_retry);
			if (!TextUtils.isEmpty(errorInfo)) {
				error = errorInfo;
			}
			if (errorCode == 99991) {
				error = getString(com.videogo.common.R.string.common_error_server_with_try);
			} else if (errorCode == 101373) {
				error = getString(R.string.user_avatar_check_error);
			} else if (errorCode == 101374) {
				error = getString(R.string.user_check_error);
			} else if (errorCode == 101376) {
				error = getString(R.string.user_avatar_check_max);
			}
			showToast(error);
		} else {
			showToast(R.string.save_success);
			// On success the returned URL is loaded directly, with no placeholder or error image,
			// unlike refreshAvatar.
			Glide.with(binding.avatarImage).load(avatarUrl).into(binding.avatarImage);
		}
	}

	@Override
	public void updateFail() {
		showToast(getString(R.string.fail_and_retry));
	}

	public static String getTag() {
		return TAG;
	}
}
