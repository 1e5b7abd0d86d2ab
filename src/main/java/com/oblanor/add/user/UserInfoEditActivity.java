/*
 * Collects a family member's profile (avatar, nickname, gender, birthday, phone, height, weight)
 * and then links a newly added health device to that member. The member arrives through the
 * intent, or is created empty, and the edit dialogs change the shared memberInfo in place;
 * refreshViews redraws the rows and enables the confirm button only when all six fields are set.
 * Confirming runs a fixed asynchronous chain: a BLE auth handshake (skipped for device names
 * containing "5100Y"), a remote member save, then either a third-party id link or a remote device
 * bind followed by a device-list lookup. The chain ends in saveLocalAndNotify, which stores both
 * records locally, posts EventBus events and opens the bond-success screen. Any failure goes
 * through reportError, which resets the button and shows a toast.
 */
package com.oblanor.add.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.oblatix.design.sheet.EDInputDialog;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.google.gson.Gson;
import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblanor.add.base.AddDeviceActivity;
import com.oblanor.add.databinding.ActivityUserInfoEditBinding;
import com.oblanor.add.device.guide.CommonDeviceBondSuccessActivity;
import com.oblanor.add.model.BindDeviceExtData;
import com.oblanor.add.presenter.MemberInfoContract;
import com.oblanor.add.presenter.MemberInfoPresenter;
import com.pelrorex.btbusiness.BluetoothHelper;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btbusiness.auth.BleAuthRequest;
import com.pelrorex.btbusiness.auth.DorreLixBleAuthCallback;
import com.pelrorex.btbusiness.auth.DorreLixBleAuthResp;
import com.pelrorex.btbusiness.device.BaseEZWatchDevice;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.pelrorex.btprotocol.util.BytesFormatUtil;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.data.member.MemberRepository;
import com.videogo.data.member.RelateIdRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.health.DeviceAddEvent;
import com.videogo.eventbus.health.MemberDataChangeEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.manager.DeviceAuthManager;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.model.v3.member.MemberInfo;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.widget.selector.SelectDateDialog;
import com.videogo.stat.HikStat;
import com.videogo.util.ActivityUtil;
import com.videogo.util.DeviceUtil;
import com.videogo.util.FormatUtil;
import com.videogo.util.ImageUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.SDCardUtil;
import com.videogo.util.SymbolFilter;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**
 * Acts as the MemberInfoContract view: nickname and phone uniqueness checks and avatar upload go
 * to the presenter, which answers through updateNickName, updatePhone and updateAvatar.
 */
public class UserInfoEditActivity extends AddDeviceActivity<MemberInfoContract.Presenter>
        implements MemberInfoContract.View {
    private static final String TAG = "UserInfoEditActivity";

    /**
     * Formats the stored birthday millis for display as year/month/day; it is used only by
     * refreshViews.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    /**
     * Set only by onAuthSuccess; bindDevice, prepareDeviceInfo and fetchDeviceInfo read it, so
     * they may run only after a successful auth.
     */
    private DorreLixBleAuthResp authResp;

    private ActivityUserInfoEditBinding binding;
    private UserInfo userInfo;
    private HealthDeviceInfo deviceInfo;

    /**
     * The single member record that every dialog edits in place and that is finally saved remotely
     * and locally.
     */
    private MemberInfo memberInfo;
    /**
     * True when the intent carried no member or one with an empty memberId; it decides whether the
     * server result replaces memberInfo and which change type is posted on the EventBus.
     */
    private boolean isNewMemberFlag = false;

    private EZDialog nickNameDialog;
    private EditText nickNameEdit;
    /**
     * Nickname and phone as they were when the screen opened; re-entering either one skips the
     * presenter's uniqueness check.
     */
    private String originalNickname;
    private TextView nickNameDesc;
    private ImageView nickNameClearImg;

    private EZDialog phoneDialog;
    private EditText phoneEdit;
    private String originalPhone;
    private TextView phoneDesc;
    private ImageView phoneClearImg;

    private EDInputDialog heightInputDialog;
    private EDInputDialog weightInputDialog;

    private SelectDateDialog birthdayDialog;
    private SelectMenuDialog sexMenuDialog;
    private SelectMenuDialog avatarMenuDialog;

    /**
     * Initial values for the height and weight dialogs when the member has none yet; each dialog
     * overwrites its field with the member's value once that value is positive.
     */
    private int height = 170;
    private float weight = 60;

    private IEZBluetoothDevice bluetoothDevice;

    /**
     * Main-looper handler that only schedules and cancels the auth timeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 10 s after startBleAuth begins; if neither auth callback cancels it first, it reports
     * step 0 with code 700010, the one code reportError gives its own timeout message.
     */
    private Runnable authTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            reportError(0, 700010);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding has to exist before setContentView and before initView, which reads all of
        // its views.
        binding = ActivityUserInfoEditBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        setPresenter(new MemberInfoPresenter(this));

        // initData must run first because initView and refreshViews read memberInfo and userInfo.
        initData();
        initView();
    }

    @Override
    public boolean isAllowQuitAtOnce() {
        // Returns false so the base activity does not treat this screen as one that may be left
        // immediately.
        return false;
    }

    @Override
    public void onRequestBtOpenSuccess() {
        // Re-runs the whole confirm flow from the start once the base class reports that Bluetooth
        // was turned on.
        onConfirmCompleteClick();
    }

    private void initData() {
        // Looks up the cached BLE device by the address of the device being added; sendBindingInfo
        // later writes the member profile to this object.
        bluetoothDevice = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(mNowDevInfo.getAddress());

        // Reads the Parceler-wrapped member passed under "intent_data". A missing member, or one
        // without a memberId, is treated as new and gets empty id fields so the remote save
        // creates it.
        memberInfo = Parcels.unwrap(getIntent().getParcelableExtra("intent_data"));
        LogUtil.i(TAG, "mMemberInfo = " + memberInfo);
        if (memberInfo == null || TextUtils.isEmpty(memberInfo.getMemberId())) {
            isNewMemberFlag = true;
            memberInfo = new MemberInfo();
            memberInfo.setId("");
            memberInfo.setMemberId("");
        }
        // Captured before any edit, so a later dialog can tell "back to the original value" apart
        // from "a new value that needs checking".
        originalNickname = memberInfo.getNickname();
        originalPhone = memberInfo.getPhone();

        // Reads the logged-in account from local storage; when present, its user id is stamped on
        // the member, and a role 1 member also takes the account's avatar.
        userInfo = UserRepository.getUserInfo().local();
        if (userInfo != null) {
            memberInfo.setUserId(userInfo.getUserId());

            if (memberInfo.getRole() == 1) {
                memberInfo.setAvatar(userInfo.getAvatarPath());
            }
        }
    }

    private void initView() {
        binding.titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A role 1 member shows the account's home title, cannot change the avatar, and has the
        // nickname row disabled and dimmed; other roles get avatar click handlers on both the
        // capture icon and the image.
        if (memberInfo.getRole() == 1) {
            binding.tvAccountName.setText(userInfo.getHomeTitle());
            binding.ivAvatarCapture.setVisibility(View.GONE);
            binding.groupNickname.setEnabled(false);
            binding.groupNickname.setAlpha(0.3f);
        } else {
            binding.ivAvatarCapture.setOnClickListener(this::onAvatarImageClick);
            binding.ivAvatarImage.setOnClickListener(this::onAvatarImageClick);
        }

        // Glide shows the default avatar while loading and on failure; with no avatar URL the
        // layout's own image is left in place.
        if (!TextUtils.isEmpty(memberInfo.getAvatar())) {
            Glide.with(this)
                    .load(memberInfo.getAvatar())
                    .placeholder(R.drawable.default_user_avatar)
                    .error(R.drawable.default_user_avatar)
                    .into(binding.ivAvatarImage);
        }
        // Fills the rows and sets the confirm button state before any click listener is attached.
        refreshViews();

        binding.ivAvatarImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        binding.groupNickname.setOnClickListener(this::onNickNameGroupClick);
        binding.groupSex.setOnClickListener(this::onSexGroupClick);
        binding.groupBirthday.setOnClickListener(this::onBirthdayGroupClick);
        binding.groupPhone.setOnClickListener(this::onPhoneGroupClick);
        binding.groupHeight.setOnClickListener(this::onHeightGroupClick);
        binding.groupWeight.setOnClickListener(this::onWeightGroupClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmButtonClick);
    }

    /**
     * Redraws each profile row from memberInfo and clears canChangeEnable as soon as any field is
     * unset: null nickname or phone, gender ≤ 0, birthday 0, or height or weight ≤ 0.
     */
    private void refreshViews() {
        boolean canChangeEnable = true;

        if (memberInfo.getNickname() != null) {
            binding.tvNickname.setText(memberInfo.getNickname());
        } else {
            canChangeEnable = false;
        }

        // Only genders 1 and 2 have labels; any other positive value leaves the row text unchanged
        // but still counts as set.
        if (memberInfo.getGender() > 0) {
            switch (memberInfo.getGender()) {
                case 1:
                    binding.tvSex.setText(getString(R.string.user_gender_man));
                    break;
                case 2:
                    binding.tvSex.setText(getString(R.string.user_gender_woman));
                    break;
                default:
                    break;
            }
        } else {
            canChangeEnable = false;
        }

        if (memberInfo.getBirthday() != 0) {
            binding.tvBirthday.setText(dateFormat.format(memberInfo.getBirthday()));
        } else {
            canChangeEnable = false;
        }

        if (memberInfo.getPhone() != null) {
            binding.tvPhone.setText(memberInfo.getPhone());
        } else {
            canChangeEnable = false;
        }

        if (memberInfo.getHeight() > 0) {
            // Height is stored as a float but shown truncated, e.g. 172.6 displays as "172cm".
            String heightStr = (int) (memberInfo.getHeight()) + "cm";
            binding.tvHeight.setText(heightStr);
        } else {
            canChangeEnable = false;
        }

        if (memberInfo.getWeight() > 0) {
            // Weight keeps its float form, so 60 is shown as "60.0kg".
            String weightStr = memberInfo.getWeight() + "kg";
            binding.tvWeight.setText(weightStr);
        } else {
            canChangeEnable = false;
        }

        // Button state 0 when every field is filled and state 1 otherwise; setConfirmButtonState
        // also uses button state 0 when it resets to idle.
        if (canChangeEnable) {
            binding.btnConfirm.setState(0);
        } else {
            binding.btnConfirm.setState(1);
        }
    }

    private void onAvatarImageClick(View view) {
        showAvatarMenu();
    }

    private void showAvatarMenu() {
        if (avatarMenuDialog == null) {
            // Builds the menu once and reuses it afterwards; entry 0 opens the file picker with
            // request 1002 and entry 1 asks for camera permission, and both results come back in
            // onActivityResult.
            avatarMenuDialog = new SelectMenuDialog(this, true, getResources().getStringArray(R.array.image_capture), new SelectMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(SelectMenuDialog dialog, int which) {
                    switch (which) {
                        case 0: {
                            ActivityUtil.gotoPhoneFile(UserInfoEditActivity.this, 1002);
                        }
                        break;
                        case 1: {
                            requestAvatarCamera();
                        }
                        break;
                        default:
                            break;
                    }
                }
            });
        }
        avatarMenuDialog.show();
    }

    private void requestAvatarCamera() {
        PermissionWrapper.INSTANCE.requestCameraPermission(this, getString(R.string.request_camera_permission_for_avatar),
                new PermissionHelper.PermissionListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        // The photo is written as "memberAvatar.jpg" and handled under request
                        // 1001 in onActivityResult; denial, cancel and the other permission
                        // outcomes do nothing.
                        ActivityUtil.gotoPhotograph(UserInfoEditActivity.this, 1001, "memberAvatar.jpg");
                    }

                    @Override
                    public void permissionCancel(int requestCode) {
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                    }

                    @Override
                    public void permissionSetting(int requestCode) {
                    }
                }, true, true);
    }

    private void onNickNameGroupClick(View view) {
        onNickNameClick();
    }

    private void onSexGroupClick(View view) {
        onSexClick();
    }

    private void onBirthdayGroupClick(View view) {
        onBirthdayClick();
    }

    private void onPhoneGroupClick(View view) {
        onPhoneClick();
    }

    private void onHeightGroupClick(View view) {
        onHeightClick();
    }

    private void onWeightGroupClick(View view) {
        onWeightClick();
    }

    private void onConfirmButtonClick(View view) {
        onConfirmCompleteClick();
    }

    /**
     * Opens the nickname dialog, building it on first use and afterwards only resetting the
     * description colour and pre-filling the current nickname with the cursor at its end.
     */
    public void onNickNameClick() {
        if (nickNameDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);

            nickNameDesc = view.findViewById(R.id.tv_input_desc);
            nickNameEdit = view.findViewById(R.id.et_input);
            nickNameClearImg = view.findViewById(R.id.clear_img);

            nickNameEdit.setHint(R.string.hint_nickname_input);
            nickNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            // Limits input to 50 characters and runs the shared symbol filter.
            nickNameEdit.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(50),
                            new SymbolFilter()
                    }
            );
            nickNameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        nickNameClearImg.setVisibility(View.GONE);
                    } else {
                        nickNameClearImg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            nickNameClearImg.setOnClickListener(this::onNickNameClearClick);

            // Only the first build pre-fills here; later openings are pre-filled in the else
            // branch below.
            if (!TextUtils.isEmpty(memberInfo.getNickname())) {
                nickNameEdit.setText(memberInfo.getNickname());
            }

            nickNameDialog = new EZDialog.Builder(this)
                    .setView(view)
                    .setTitle(R.string.title_user_nickname)
                    .setPositiveButton(R.string.positive_btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Trimmed input equal to the current nickname just closes the dialog;
                            // input equal to the original nickname is accepted locally; anything
                            // else goes to the presenter, and updateNickName dismisses the dialog
                            // only when the name is accepted.
                            String newNickName = nickNameEdit.getText().toString().trim();
                            if (TextUtils.equals(newNickName, memberInfo.getNickname())) {
                                dialog.dismiss();
                            } else {
                                if (originalNickname != null && originalNickname.equals(newNickName)) {
                                    memberInfo.setNickname(newNickName);
                                    refreshViews();
                                    dialog.dismiss();
                                } else {
                                    showWaitDialog();
                                    getPresenter().checkNickName(newNickName);
                                }
                            }
                        }
                    }, false)
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .create();
            // Pans the layout and shows the soft keyboard together with the dialog.
            Window window = nickNameDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } else {
            nickNameDesc.setTextColor(getColor(R.color.light_text));
            if (TextUtils.isEmpty(memberInfo.getNickname())) {
                nickNameEdit.setText("");
            } else {
                nickNameEdit.setText(memberInfo.getNickname());
                nickNameEdit.setSelection(memberInfo.getNickname().length());
            }
        }

        // Resets the helper text every time, because updateNickName may have replaced it with the
        // duplicate-name warning.
        nickNameDesc.setText(R.string.message_nickname_input);
        nickNameDialog.show();
        // Enabled only for non-empty text at the moment of opening; the text watcher here toggles
        // only the clear icon, not this button.
        nickNameDialog.setPositiveButtonEnable(!TextUtils.isEmpty(nickNameEdit.getText()));
        nickNameEdit.requestFocus();
    }

    protected void onNickNameClearClick(View v) {
        nickNameEdit.setText("");
    }

    public void onSexClick() {
        if (sexMenuDialog == null) {
            String[] sexSelector = getResources().getStringArray(R.array.sex_selector);
            // Menu index 0 stores gender 1 and index 1 stores gender 2, matching the labels used
            // in refreshViews.
            sexMenuDialog = new SelectMenuDialog(this, true, getString(R.string.setting_sex), sexSelector, true, new SelectMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(SelectMenuDialog dialog, int which) {
                    switch (which) {
                        case 0:
                            memberInfo.setGender(1);
                            break;
                        case 1:
                            memberInfo.setGender(2);
                            break;
                        default:
                            break;
                    }
                    refreshViews();
                }
            });
        }

        // Highlights the entry that matches the current gender; with no gender set, no entry is
        // marked.
        switch (memberInfo.getGender()) {
            case 1:
                sexMenuDialog.setSelectMenu(0, getColor(R.color.gender_select_color));
                break;
            case 2:
                sexMenuDialog.setSelectMenu(1, getColor(R.color.gender_select_color));
                break;
            default:
                break;
        }
        sexMenuDialog.show();
    }

    /**
     * Devices whose name contains "5100Y" skip the Bluetooth check and auth and go straight to the
     * member save. All others first pass BluetoothHelper.checkForDevice, and only its device-ready
     * callback starts auth.
     */
    public void onConfirmCompleteClick() {
        if (mNowDevInfo.getName().contains("5100Y")) {
            setConfirmButtonState(2);
            saveMemberToServer();
            return;
        }

        BluetoothHelper.INSTANCE.checkForDevice(this, mNowDevInfo.getAddress(), new BluetoothHelper.BleCheckListener() {
            @Override
            public void onDeviceReadyAlready(@NonNull IEZBluetoothDevice device) {
                setConfirmButtonState(2);
                startBleAuth();
            }
        });
    }

    /**
     * Pre-selects the saved birthday, or the date 30 years before today when there is none.
     * Calendar months are 0-based, so one is added before the month is formatted.
     */
    public void onBirthdayClick() {
        Calendar calendar = Calendar.getInstance();
        if (memberInfo.getBirthday() != 0) {
            calendar.setTimeInMillis(memberInfo.getBirthday());
        } else {
            calendar.add(Calendar.YEAR, -30);
        }

        final String[] birthday = new String[3];
        birthday[0] = String.valueOf(calendar.get(Calendar.YEAR));
        birthday[1] = FormatUtil.fillingZeroBefore(calendar.get(Calendar.MONTH) + 1);
        birthday[2] = FormatUtil.fillingZeroBefore(calendar.get(Calendar.DATE));

        if (birthdayDialog == null) {
            birthdayDialog = new SelectDateDialog(this, getString(R.string.title_birthday_setting), null, birthday, new SelectDateDialog.OnDateSelectListener() {
                @Override
                public void onSelect(SelectDateDialog dialog, String[] date) {
                    // A fresh Calendar keeps the current time of day and replaces only year, month
                    // and day; date[1] "05" becomes Calendar month 4.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, Integer.parseInt(date[0]));
                    calendar.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
                    memberInfo.setBirthday(calendar.getTimeInMillis());

                    refreshViews();
                    dialog.dismiss();
                }

                @Override
                public void onCanceled() {
                }
            });
        } else {
            // On later openings only the pre-selected date is updated; the listener built on first
            // use still writes into the same memberInfo.
            birthdayDialog.setSelected(birthday);
        }
        birthdayDialog.show();
    }

    /**
     * Same build-once pattern as the nickname dialog, with an 11-character limit and the phone
     * keyboard; this dialog has no trim and does its own format check before asking the server.
     */
    public void onPhoneClick() {
        if (phoneDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);

            phoneDesc = view.findViewById(R.id.tv_input_desc);
            phoneDesc.setTextColor(getColor(R.color.warning_text));
            phoneEdit = view.findViewById(R.id.et_input);
            phoneClearImg = view.findViewById(R.id.clear_img);
            phoneEdit.setHint(R.string.hint_phone_input);
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneEdit.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(11)
                    }
            );
            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        phoneClearImg.setVisibility(View.GONE);
                    } else {
                        phoneClearImg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            phoneClearImg.setOnClickListener(this::onPhoneClearClick);

            if (!TextUtils.isEmpty(memberInfo.getPhone())) {
                phoneEdit.setText(memberInfo.getPhone());
            }

            phoneDialog = new EZDialog.Builder(this)
                    .setView(view)
                    .setTitle(R.string.setting_user_phone)
                    .setPositiveButton(R.string.positive_btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No change closes the dialog; the original phone is accepted locally;
                            // otherwise the number must be exactly 11 digits starting with 1 and a
                            // second digit from 3 to 9 before the presenter checks it. A failed
                            // match shows a warning and keeps the dialog open.
                            String newPhone = phoneEdit.getText().toString();
                            if (TextUtils.equals(newPhone, memberInfo.getPhone())) {
                                dialog.dismiss();
                            } else {
                                if (originalPhone != null && originalPhone.equals(newPhone)) {
                                    memberInfo.setPhone(newPhone);
                                    refreshViews();
                                    dialog.dismiss();
                                } else {
                                    if (newPhone.matches("^(13|14|15|16|17|18|19)\\d{9}$")) {
                                        showWaitDialog();
                                        getPresenter().checkPhone(newPhone);
                                    } else {
                                        phoneDesc.setText(R.string.warning_input_right_phone);
                                    }
                                }
                            }
                        }
                    }, false)
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .create();
            Window window = phoneDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } else {
            // Clears any earlier format or duplicate warning before the dialog is shown again.
            phoneDesc.setText("");
            if (TextUtils.isEmpty(memberInfo.getPhone())) {
                phoneEdit.setText("");
            } else {
                phoneEdit.setText(memberInfo.getPhone());
                phoneEdit.setSelection(memberInfo.getPhone().length());
            }
        }

        phoneDialog.show();
        phoneDialog.setPositiveButtonEnable(!TextUtils.isEmpty(phoneEdit.getText()));
        phoneEdit.requestFocus();
    }

    protected void onPhoneClearClick(View v) {
        phoneEdit.setText("");
    }

    /**
     * Starts the dialog at the member's height truncated to an int, or at the 170 default; the
     * dialog is bounded to 50–250 with one step.
     */
    public void onHeightClick() {
        if (memberInfo.getHeight() > 0) {
            height = (int) (memberInfo.getHeight());
        }

        if (heightInputDialog == null) {
            heightInputDialog = new EDInputDialog(this, getString(R.string.title_height_setting), String.valueOf(height),
                    true, 50.0, 250.0, 1, this::onHeightInputConfirmed);
        } else {
            heightInputDialog.setDefaultValue(String.valueOf(height));
        }
        heightInputDialog.show();
    }

    /**
     * Starts the dialog at the member's weight, or 60; the dialog is bounded to 30–150.
     */
    public void onWeightClick() {
        if (memberInfo.getWeight() > 0) {
            weight = memberInfo.getWeight();
        }

        if (weightInputDialog == null) {
            weightInputDialog = new EDInputDialog(this, getString(R.string.title_weight_setting), String.valueOf(weight),
                    false, 30.0, 150.0, 1, this::onWeightInputConfirmed);
        } else {
            weightInputDialog.setDefaultValue(String.valueOf(weight));
        }
        weightInputDialog.show();
    }

    /**
     * Returns Unit as null to fit the dialog's Kotlin callback type. Empty input or a value
     * outside 50–250 shows the range toast and leaves the height unchanged; 180 is stored as 180.0
     * and the rows are redrawn.
     */
    private Unit onHeightInputConfirmed(String input) {
        LogUtil.d(TAG, "mHeightInputDialog input: " + input);

        if (input.isEmpty() || !(Float.parseFloat(input) >= 50 && Float.parseFloat(input) <= 250)) {
            showToast(getString(R.string.input_range_tips, 50, 250));
            return null;
        }
        float value = Float.parseFloat(input);
        memberInfo.setHeight(value);
        refreshViews();
        return null;
    }

    /**
     * Same checks as the height callback with the 30–150 range; an accepted value such as 62.5 is
     * stored as is.
     */
    private Unit onWeightInputConfirmed(String input) {
        LogUtil.d(TAG, "mWeightInputDialog input: " + input);
        if (input.isEmpty() || !(Float.parseFloat(input) >= 30 && Float.parseFloat(input) <= 150)) {
            showToast(getString(R.string.input_range_tips, 30, 150));
            return null;
        }
        float value = Float.parseFloat(input);
        memberInfo.setWeight(value);
        refreshViews();
        return null;
    }

    /**
     * Cancels the pending timeout so it cannot report a second error, then resets the button and
     * reports the auth failure.
     */
    private void onDevAuthError(int type, int errorCode, @Nullable String errorDes) {
        LogUtil.d(TAG, "authResp error: " + errorCode + ", " + errorDes);
        handler.removeCallbacks(authTimeoutRunnable);
        setConfirmButtonState(1);
        reportError(0, type * 10000 + errorCode);
        // Folds both callback codes into one number, type * 10000 + errorCode; for example type = 3
        // and errorCode = 12 gives 30012. It is reported as step 0 (device auth).
        DeviceAuthManager.INSTANCE.setAuthState(mNowDevInfo.getDeviceSerial(), true);
    }

    /**
     * Starts the 10 s timeout before the request so a device that never answers still ends in
     * reportError. The auth request is built from the cached device and started with the device
     * address.
     */
    private void startBleAuth() {
        LogUtil.d(TAG, "startAuth request");
        handler.postDelayed(authTimeoutRunnable, 10000);

        BleAuthRequest authRequest = BleAuthRequest.Companion.createAuthRequest(bluetoothDevice);
        authRequest.startAuth(mNowDevInfo.getAddress(), new DorreLixBleAuthCallback() {
            @Override
            public void onError(int type, int errorCode, @Nullable String errorDes) {
                onDevAuthError(type, errorCode, errorDes);
            }

            @Override
            public void onSuccess(@NonNull DorreLixBleAuthResp dorreLixBleCommandResp) {
                onAuthSuccess(dorreLixBleCommandResp);
            }
        });
    }

    /**
     * Cancels the timeout, keeps the response for the bind steps, and continues with the member
     * save.
     */
    private void onAuthSuccess(DorreLixBleAuthResp dorreLixBleCommandResp) {
        LogUtil.d(TAG, "authResp success: " + dorreLixBleCommandResp.toString());
        handler.removeCallbacks(authTimeoutRunnable);
        authResp = dorreLixBleCommandResp;
        saveMemberToServer();
        DeviceAuthManager.INSTANCE.setAuthState(mNowDevInfo.getDeviceSerial(), true);
    }

    /**
     * Saves the member remotely. On error the exception is cast to VideoGoNetSDKException and
     * reported as step 1 with its code. On success the flow branches by device name.
     */
    private void saveMemberToServer() {
        MemberRepository.saveInfo(memberInfo).asyncRemote(new AsyncListener<MemberInfo, Exception>() {
            @Override
            public void onError(Exception exception) {
                VideoGoNetSDKException e = (VideoGoNetSDKException) exception;
                LogUtil.d(TAG, "saveMemberResp error, code: " + e.getCode());
                setConfirmButtonState(1);
                reportError(1, e.getCode());
            }

            @Override
            public void onResult(MemberInfo result, From source) {
                LogUtil.d(TAG, "saveMemberResp result: " + result);
                // A new member takes the server's copy, which carries the assigned memberId; an
                // existing member keeps the local object with the user's edits.
                if (isNewMemberFlag) {
                    memberInfo = result;
                }

                // Without a memberId nothing can be bound, so this is reported as step 1 with code
                // -1.
                if (memberInfo == null || TextUtils.isEmpty(memberInfo.getMemberId())) {
                    reportError(1, -1);
                    return;
                }

                if (mNowDevInfo.getName().contains("5100Y")) {
                    relateThirdId();
                } else {
                    bindDevice();
                }
            }
        });
    }

    // 1: idle with "complete" text, 2: saving in progress
    private void setConfirmButtonState(int buttonState) {
        // Maps its own state numbers onto the button: 1 gives button state 0 with the "complete"
        // text, 2 gives button state 2 with the "saving" text, and any other value is ignored.
        if (buttonState == 1) {
            binding.btnConfirm.setState(0);
            binding.btnConfirm.setText(getString(R.string.confirm_complete));
        } else if (buttonState == 2) {
            binding.btnConfirm.setState(2);
            binding.btnConfirm.setText(getString(R.string.confirm_saving));
        }
    }

    /**
     * Single failure exit for every step: it closes the wait dialog, resets the button, shows a
     * toast and sends a monitor event tagged with the device serial.
     */
    private void reportError(int step, int errorCode) {
        dismissWaitDialog();
        setConfirmButtonState(1);

        String toast = getString(R.string.warning_handle_error);
        String umReason = "";
        // The timeout code appends the timeout text to the generic error text; every other code
        // shows the server error text for steps 0–2 with the step and code appended, e.g. step 2
        // and code -1 give "… (2,-1)".
        if (errorCode == 700010) {
            toast += getString(R.string.error_device_timeout_to_resp);
        } else {
            switch (step) {
                case 0:
                case 1:
                case 2:
                    toast = getString(R.string.common_error_server);
                    break;
                default:
                    break;
            }
            toast += " (" + step + "," + errorCode + ")";
        }
        showToast(toast);

        // The monitor reason is a step prefix followed by the same toast text; any step other than
        // 0, 1 or 2 keeps an empty prefix.
        if (step == 0) {
            umReason = "dev auth fail: ";
        } else if (step == 1) {
            umReason = "member save fail: ";
        } else if (step == 2) {
            umReason = "dev bind fail: ";
        }
        umReason += toast;
        HikStat.onMonitorEvent(1, umReason, mNowDevInfo.getDeviceSerial());
    }

    /**
     * Used only for "5100Y" devices. Both outcomes lead to createWearableDevice, so the link
     * result never stops the flow.
     */
    private void relateThirdId() {
        RelateIdRepository.relateThirdId(memberInfo.getMemberId())
                .asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
                    @Override
                    public void onError(VideoGoNetSDKException exception) {
                        // 关联三方ID失败，但是不影响后续流程
                        LogUtil.d(TAG, "relateThirdId onError");
                        createWearableDevice();
                    }

                    @Override
                    public void onResult(Boolean result, From source) {
                        LogUtil.d(TAG, "relateThirdId onResult");
                        createWearableDevice();
                    }
                });
    }

    /**
     * Builds the device record locally from the known device info with fixed type and category
     * strings, with no server bind call, and then saves and notifies.
     */
    private void createWearableDevice() {
        deviceInfo = new HealthDeviceInfo();
        deviceInfo.setDeviceSerial(mNowDevInfo.getDeviceSerial());
        if (userInfo != null) {
            deviceInfo.setUserId(userInfo.getUserId());
        }
        deviceInfo.setMemberId(memberInfo.getMemberId());
        deviceInfo.setName(mNowDevInfo.getName());
        deviceInfo.setDeviceType("TE-5100Y-C");
        deviceInfo.setBleAddress(mNowDevInfo.getAddress());
        deviceInfo.setCreateTime(System.currentTimeMillis());
        deviceInfo.setLastConnectedTime(System.currentTimeMillis());
        deviceInfo.setCategory("5100Y");
        deviceInfo.setDeviceCategory("WearableEcg");

        saveLocalAndNotify();
    }

    /**
     * Builds the bind request from the auth response. The extra data is the member id plus a
     * mapped device name serialized with Gson, where the name is the real name from the device or,
     * when that is null, the known device name.
     */
    private void bindDevice() {
        deviceInfo = new HealthDeviceInfo();
        deviceInfo.setRandom(authResp.getRandom());
        deviceInfo.setPid(authResp.getPid());
        deviceInfo.setName(authResp.getDevName());
        deviceInfo.setDeviceId(authResp.getDeviceId());

        String devName = authResp.getDevRealName() != null ? authResp.getDevRealName() : mNowDevInfo.getName();
        String mappedDeviceName = DeviceUtil.INSTANCE.mapDeviceNameForReport(devName);
        BindDeviceExtData extData = new BindDeviceExtData(memberInfo.getMemberId(), mappedDeviceName);
        String extDataString = new Gson().toJson(extData);
        deviceInfo.setExtDate(extDataString);

        LogUtil.d(TAG, "bindDevice, random:" + deviceInfo.getRandom() + ", pid:" + deviceInfo.getPid() + ", name:" + deviceInfo.getName()
                + ", deviceId:" + deviceInfo.getDeviceId() + ", ExtDate:" + deviceInfo.getExtDate());
        HealthDeviceRepository.saveDevice(deviceInfo).asyncRemote(new AsyncListener<String, Exception>() {
            @Override
            public void onError(Exception exception) {
                String msg = "";
                int code = 0;
                // Reads the code and the "msg" meta entry only from SDK exceptions; any other
                // exception keeps code 0 and an empty message.
                if (exception instanceof VideoGoNetSDKException) {
                    VideoGoNetSDKException e = (VideoGoNetSDKException) exception;
                    code = e.getCode();
                    BaseRespV3 resp = (BaseRespV3) e.getObject();
                    msg = resp.meta.getMoreInfoString("msg");
                }
                LogUtil.d(TAG, "saveDeviceResp error. " + code + "," + msg);

                // Code 2001 with message "5000" continues exactly like a successful bind; any
                // other error is reported as step 2.
                if (code == 2001 && TextUtils.equals(msg, "5000")) {
                    prepareDeviceInfo();
                } else {
                    setConfirmButtonState(1);
                    reportError(2, code);
                }
            }

            @Override
            public void onResult(String result, From source) {
                LogUtil.d(TAG, "saveDeviceResp result, " + result);
                // An empty result string is treated as a failed bind, step 2 with code -1.
                if (TextUtils.isEmpty(result)) {
                    reportError(2, -1);
                    return;
                }
                prepareDeviceInfo();
            }
        });
    }

    /**
     * Fills in what the bind request did not include: mapped name, serial, both addresses, member
     * and user ids, and timestamps. The device type comes from the auth response's model, or from
     * the pid when there is no model.
     */
    private void prepareDeviceInfo() {
        String devName = authResp.getDevRealName() != null ? authResp.getDevRealName() : mNowDevInfo.getName();

        deviceInfo.setName(DeviceUtil.INSTANCE.mapDeviceNameForReport(devName));
        deviceInfo.setDeviceSerial(mNowDevInfo.getDeviceSerial());
        deviceInfo.setBleAddress(mNowDevInfo.getAddress());
        deviceInfo.setBtAddress(mNowDevInfo.getBtAddress());
        if (authResp.getDevModel() != null) {
            deviceInfo.setDeviceType(authResp.getDevModel());
        } else {
            deviceInfo.setDeviceType(authResp.getPid());
        }
        deviceInfo.setMemberId(memberInfo.getMemberId());
        if (userInfo != null) {
            deviceInfo.setUserId(userInfo.getUserId());
        }
        deviceInfo.setCreateTime(System.currentTimeMillis());
        deviceInfo.setLastConnectedTime(System.currentTimeMillis());

        fetchDeviceInfo();
    }

    private void fetchDeviceInfo() {
        // Fetches the account's device list to find the server's record for this serial; the first
        // match wins.
        HealthDeviceRepository.getUserDevices("").asyncRemote(new AsyncListener<List<HealthDeviceInfo>, Exception>() {
            @Override
            public void onError(Exception exception) {
                // Fallback path: keeps the record built by prepareDeviceInfo, renames it from the
                // device's real name, and still sends the profile and finishes the flow.
                LogUtil.d(TAG, "getUserDevices error: " + exception.toString());
                deviceInfo.setName(DeviceUtil.INSTANCE.mapDeviceNameForReport(authResp.getDevRealName()));
                sendBindingInfo(0);
                saveLocalAndNotify();
            }

            @Override
            public void onResult(List<HealthDeviceInfo> result, From source) {
                HealthDeviceInfo targetDeviceInfo = null;
                for (HealthDeviceInfo info : result) {
                    if (TextUtils.equals(info.getDeviceSerial(), mNowDevInfo.getDeviceSerial())) {
                        targetDeviceInfo = info;
                        break;
                    }
                }

                if (targetDeviceInfo != null) {
                    // The server copy is used, but the classic Bluetooth address is taken from the
                    // local device info.
                    targetDeviceInfo.setBtAddress(mNowDevInfo.getBtAddress());
                    deviceInfo = targetDeviceInfo;
                    sendBindingInfo(0);
                    saveLocalAndNotify();
                } else {
                    // A missing serial takes the same fallback as a failed request.
                    onError(new NullPointerException("targetDeviceInfo is null"));
                }
            }
        });
    }

    /**
     * Stores the member and device locally, marks the member as current in WatchBindManager, and
     * posts the change events before moving on. The member event uses type 0 for a new member and
     * 2 for an edited one.
     */
    private void saveLocalAndNotify() {
        MemberRepository.saveInfo(memberInfo).local();
        LogUtil.d(TAG, "save member to DB: " + memberInfo.toString());
        WatchBindManager.INSTANCE.setNowMember(memberInfo);

        HealthDeviceRepository.saveDevice(deviceInfo).local();
        LogUtil.d(TAG, "save device to DB: " + deviceInfo.toString());

        if (isNewMemberFlag) {
            EventBus.getDefault().post(new MemberDataChangeEvent(memberInfo, 0));
        } else {
            EventBus.getDefault().post(new MemberDataChangeEvent(memberInfo, 2));
        }
        EventBus.getDefault().post(new DeviceAddEvent(deviceInfo));

        // goNextActivity finishes this screen, so the wait dialog is closed before it.
        dismissWaitDialog();
        goNextActivity();
    }

    /**
     * Sends the bound notification first and the time sync last, both only for watch devices. The
     * profile payload in between is sent for step 0, the only value its callers pass.
     */
    private void sendBindingInfo(int step) {
        if (bluetoothDevice instanceof BaseEZWatchDevice) {
            BaseEZWatchDevice watchDevice = (BaseEZWatchDevice) bluetoothDevice;
            watchDevice.sendBoundNotification();
        }

        if (step == 0) {
            // The payload is a 2-byte head followed by TLV blocks assembled by BytesFormatUtil
            // with tags 1, 2, 3, 4, 7 and 8, copied back to back into one array.
            byte[] headPack = BytesFormatUtil.integerTo2Bytes(16);

            byte[] gender = BytesFormatUtil.assembleTLVBytes((byte) 1, new byte[]{(byte) (memberInfo.getGender())});
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(memberInfo.getBirthday());
            // Age is the current year minus the birth year, ignoring month and day, so someone
            // born late in a year counts one year older.
            byte[] age = BytesFormatUtil.assembleTLVBytes((byte) 2, new byte[]{(byte) (currentYear - calendar.get(Calendar.YEAR))});
            // The byte cast keeps the low 8 bits, so a height of 170 travels as 0xAA; the 50–250
            // input range fits in one unsigned byte.
            byte[] height = BytesFormatUtil.assembleTLVBytes((byte) 3, new byte[]{(byte) (memberInfo.getHeight())});
            // Weight is doubled and sent as two bytes, so 60.5 kg becomes 121.
            byte[] weight = BytesFormatUtil.assembleTLVBytes((byte) 4, BytesFormatUtil.integerTo2Bytes((int) (memberInfo.getWeight() * 2)));
            // The member id string goes in as the value of tag 7, through the String overload.
            byte[] userId = BytesFormatUtil.assembleTLVBytes((byte) 7, memberInfo.getMemberId());
            byte[] userType = BytesFormatUtil.assembleTLVBytes((byte) 8, new byte[]{(byte) memberInfo.getRole()});

            LogUtil.d(TAG, "sendBindingInfo: " + memberInfo.toString());
            // The size is the sum of all blocks, and pos advances by each block's length, so the
            // blocks land in the order they are listed.
            byte[] totalContent = new byte[headPack.length + gender.length + age.length + height.length + weight.length + userId.length + userType.length];
            int pos = 0;
            System.arraycopy(headPack, 0, totalContent, pos, headPack.length);
            pos += headPack.length;

            System.arraycopy(gender, 0, totalContent, pos, gender.length);
            pos += gender.length;

            System.arraycopy(age, 0, totalContent, pos, age.length);
            pos += age.length;

            System.arraycopy(height, 0, totalContent, pos, height.length);
            pos += height.length;

            System.arraycopy(weight, 0, totalContent, pos, weight.length);
            pos += weight.length;

            System.arraycopy(userId, 0, totalContent, pos, userId.length);
            pos += userId.length;

            System.arraycopy(userType, 0, totalContent, pos, userType.length);

            // Written to the cached device with a null callback, so this step never reports
            // success or failure.
            bluetoothDevice.sendPayload(totalContent, null);
        }

        if (bluetoothDevice instanceof BaseEZWatchDevice) {
            BaseEZWatchDevice watchDevice = (BaseEZWatchDevice) bluetoothDevice;
            watchDevice.syncTime();
        }
    }

    @Override
    public void goNextActivity() {
        startActivity(new Intent(this, CommonDeviceBondSuccessActivity.class));
        finish();
    }

    /**
     * Handles the avatar requests: 1001 camera and 1002 gallery both lead to a 1:1, 180×180 crop
     * under request 1003, and 1003 uploads the cropped file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001: {
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Without usable external storage the photo is dropped silently.
                if (!SDCardUtil.isSDCardUseable()) {
                    return;
                }

                ActivityUtil.startphotoZoom(this, 1003, "memberAvatar.jpg", 1, 1, 180, 180);
            }
            break;
            case 1002: {
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }

                // From Android 11 the picked URI is first copied into the "headPath" picture file
                // and cropped from there; a failed resolve or copy shows the error toast. Older
                // versions crop directly from the URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Uri uri = data.getData();
                    File imageFile = ImageUtil.uriToFileApiQ(uri, UserInfoEditActivity.this);

                    boolean fileCopy = false;
                    if (imageFile != null) {
                        fileCopy = ImageUtil.fileCopy(imageFile.getPath(), ImageUtil.newPicturePath("headPath"));
                    }

                    if (fileCopy) {
                        ActivityUtil.startphotoZoom(this, 1003,
                                ImageUtil.newPictureName("headPath"), 1,
                                1, 180, 180);
                    } else {
                        showToast(R.string.warning_handle_error);
                    }
                } else {
                    ActivityUtil.startphotoZoom(this, 1003, data.getData(), 1,
                            1, 180, 180);
                }
            }
            break;
            // Needs only non-null data, not RESULT_OK. The file read from
            // ImageUtil.newPicturePath("headPath") goes to the presenter, which answers through
            // updateAvatar.
            case 1003: {
                if (data == null) {
                    return;
                }

                String path = ImageUtil.newPicturePath("headPath");
                getPresenter().uploadAvatar(path);
            }
            break;
        }
    }

    /**
     * Presenter answer to checkNickName. An empty name shows an error and leaves the dialog open;
     * an accepted name is stored and closes the dialog; a taken name turns the helper text into
     * the duplicate warning.
     */
    @Override
    public void updateNickName(boolean canUse, String nickName) {
        dismissWaitDialog();
        if (TextUtils.isEmpty(nickName)) {
            showToast(R.string.warning_handle_error);
            return;
        }

        if (canUse) {
            memberInfo.setNickname(nickName);
            refreshViews();
            nickNameDialog.dismiss();
        } else {
            nickNameDesc.setTextColor(getColor(R.color.warning_text));
            nickNameDesc.setText(R.string.warning_nick_name_repeat);
        }
    }

    /**
     * Sets the uploaded avatar URL on the member, which is sent with the next save, and reloads
     * the image; an empty URL only shows the error toast.
     */
    @Override
    public void updateAvatar(String avatar) {
        LogUtil.d(TAG, "updateAvatar: " + avatar);
        if (TextUtils.isEmpty(avatar)) {
            showToast(R.string.warning_handle_error);
            return;
        }
        memberInfo.setAvatar(avatar);
        Glide.with(this)
                .load(avatar)
                .placeholder(R.drawable.default_user_avatar)
                .error(R.drawable.default_user_avatar)
                .into(binding.ivAvatarImage);
        showToast(R.string.save_success);
    }

    /**
     * Presenter answer to checkPhone, following the same pattern as updateNickName, except that a
     * taken number only changes the helper text and not its colour.
     */
    @Override
    public void updatePhone(boolean canUser, String phone) {
        dismissWaitDialog();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.warning_handle_error);
            return;
        }

        if (canUser) {
            memberInfo.setPhone(phone);
            refreshViews();
            phoneDialog.dismiss();
        } else {
            phoneDesc.setText(R.string.warning_phone_repeat);
        }
    }
}
