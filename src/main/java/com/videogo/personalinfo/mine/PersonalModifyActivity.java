/*
 * Edits a single user-info field chosen by the integer "flag" extra, currently only the nickname
 * (21), and sends the trimmed text to the presenter. onCreate must run initData before bindViews,
 * because bindViews picks the title, filters and prefill from modifyFlag, and bindViews before
 * initListener, which uses the views it finds. Success posts a UserInfoChangeEvent and closes the
 * page; failure maps the exception to a toast.
 */
package com.videogo.personalinfo.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.health.UserInfoChangeEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.personalinfo.R;
import com.videogo.ui.BaseActivity;
import com.videogo.util.ActivityUtil;
import com.videogo.util.SymbolFilter;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改用户信息页
 */
public class PersonalModifyActivity extends BaseActivity<PersonalModifyContract.Presenter> implements PersonalModifyContract.View {

	public static final String TAG = PersonalModifyActivity.class
			.getSimpleName();
	public TitleBar titleBar;
	public EditText inputEdit;
	public ImageView clearImage;
	public Button saveButton;

	/**
	 * Set from the Intent in initData; it stays -1 when the extra is missing.
	 */
	public int modifyFlag;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_modify_page_new);
		setPresenter(new PersonalModifyPresenter(this));
		initData();
		bindViews();
		initListener();
	}

	public final void initListener() {
		titleBar.setBackgroundColor(getResources().getColor(R.color.white));
		titleBar.addBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		saveButton.setOnClickListener(v -> submitUserInfo());
	}


	public final void initData() {
		modifyFlag = getIntent().getIntExtra("flag", -1);
	}

	public final void bindViews() {
		titleBar = findViewById(R.id.title_bar);

		inputEdit = findViewById(R.id.edit_text_new);
		clearImage = findViewById(R.id.clear_img);
		saveButton = findViewById(R.id.save_btn);

		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Save is enabled only while the field is non-empty. Prefilling the nickname in
				// bindViews fires this callback too, so an existing name starts with save enabled.
				if (TextUtils.isEmpty(s)) {
					clearImage.setVisibility(View.GONE);
					saveButton.setEnabled(false);
				} else {
					clearImage.setVisibility(View.VISIBLE);
					saveButton.setEnabled(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		clearImage.setOnClickListener(this::clearInput);

		TextView inputNoticeTv = findViewById(R.id.input_notice_tv);

		UserInfo userInfo = UserRepository.getUserInfo().local();

		switch (modifyFlag) {
			// 21: 修改昵称
			case 21:
				titleBar.setTitle(R.string.modify_account_nickname);
				// Input is capped at 50 characters and also passes through SymbolFilter.
				inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), new SymbolFilter()});
				if (userInfo != null) {
					if (!TextUtils.isEmpty(userInfo.getHomeTitle())) {
						inputEdit.setText(userInfo.getHomeTitle());
						// Places the cursor at the end of the prefilled nickname.
						inputEdit.setSelection(inputEdit.getText().length());
					}
				}
				inputEdit.setHint(R.string.personal_nick_hint);
				inputNoticeTv.setVisibility(View.VISIBLE);
				break;
			default:
				// Any flag other than 21, including the default -1, leaves the page right away.
				onBackPressed();
				break;
		}
	}

	private void clearInput(View view) {
		inputEdit.setText("");
	}

	public final void submitUserInfo() {
		String newInfo = inputEdit.getText().toString().trim();

		// Text is trimmed here, after the watcher's emptiness check, so input of only spaces is
		// sent as an empty string.
		getPresenter().updateUserInfo(modifyFlag, newInfo);
	}


	@Override
	public void updateUserInfoFail(VideoGoNetSDKException e) {
		String info = getString(com.videogo.common.R.string.common_error_server_with_try);
		// The server description replaces the default message, and a matching known error code
		// then overrides both.
		if (!TextUtils.isEmpty(e.getResultDes())) {
			info = e.getResultDes();
		}
		if (e.getErrorCode() == 99991) {
			info = getString(com.videogo.common.R.string.common_error_server_with_try);
		} else if (e.getErrorCode() == 101361) {
			info = getString(R.string.user_nickname_check_error);
		} else if (e.getErrorCode() == 101374) {
			info = getString(R.string.user_check_error);
		} else if (e.getErrorCode() == 101376) {
			info = getString(R.string.user_nickname_check_max_toast);
		}
		showToast(info);

		// Error 106002 also calls ActivityUtil.handleHardwareError after the toast has been shown.
		if (e.getErrorCode() == 106002) {
			ActivityUtil.handleHardwareError(this, null, null, null);
		}
	}

	@Override
	public void updateUserInfoSuccess() {
		// The event is posted before finishing, so listeners learn of the change as the page
		// closes.
		EventBus.getDefault().post(new UserInfoChangeEvent());
		finish();
	}

	@Override
	public void finish() {
		super.finish();

		//隐藏软键盘
		hideInputMethod();

		// Overrides the exit transition for every finish, not only on success.
		overridePendingTransition(0, R.anim.fade_down);
	}

}
