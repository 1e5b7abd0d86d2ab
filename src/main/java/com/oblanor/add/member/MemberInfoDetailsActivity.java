/*
 * Screen for creating or editing one member's profile: nickname, gender, birthday, phone, height,
 * weight and avatar. initData takes the member from the launching Intent, or starts a blank new
 * one, and initView wires each row to a dialog that is built on first use. Every dialog writes
 * into the one shared memberInfo object and then calls refreshViews, which redraws the rows and
 * sets the confirm button state. Nickname and phone changes are checked through the presenter,
 * which answers on updateNickName and updatePhone. An avatar is picked by camera or file, cropped,
 * then uploaded by the presenter, which answers on updateAvatar. Confirm sends memberInfo to the
 * remote repository and, if the reply carries a memberId, stores it locally, posts a
 * MemberDataChangeEvent and closes the screen.
 */
package com.oblanor.add.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.oblatix.design.sheet.EDInputDialog;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblanor.add.R;
import com.oblanor.add.databinding.ActivityUserInfoEditBinding;
import com.oblanor.add.presenter.MemberInfoContract;
import com.oblanor.add.presenter.MemberInfoPresenter;
import com.videogo.data.member.MemberRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.health.MemberDataChangeEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.member.MemberInfo;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.widget.selector.SelectDateDialog;
import com.videogo.ui.BaseActivity;
import com.videogo.util.ActivityUtil;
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**
 * Opened through ARouter by this path. Callers pass "intent_type" (a boolean that defaults to
 * true) and "intent_data" (a Parceler-wrapped MemberInfo) as extras, and initData reads both.
 */
@Route(path = "/memberInfo/MemberInfoDetailsActivity")
public class MemberInfoDetailsActivity extends BaseActivity<MemberInfoContract.Presenter> implements MemberInfoContract.View {

    public static final String TAG = "MemberInfoDetailsActivity";

    /**
     * Inflated in onCreate before anything else runs. Every view access in this class goes through
     * it.
     */
    public ActivityUserInfoEditBinding binding;

    // member data
    public MemberInfo memberInfo;
    /**
     * The logged-in account read from the local user repository. It may be null, and every use
     * checks for that first.
     */
    public UserInfo userInfo;
    /**
     * True when the Intent brought no member, or brought one with an empty memberId. It decides
     * whether the save reply replaces memberInfo and which event code finishSave posts.
     */
    public boolean isNewMember = false;
    /**
     * A snapshot of the nickname and phone taken in initData, before any edit. The dialogs accept
     * a return to these values without asking the server again.
     */
    public String originalNickname;
    public String originalPhone;

    /**
     * Formats the stored birthday in milliseconds into the birthday row. For example, 12 May 1990
     * shows as "1990/05/12".
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    /**
     * Chooses the title bar text only.
     */
    public Boolean isDeviceUser = true;

    // selector
    public SelectMenuDialog avatarMenuDialog;
    public SelectMenuDialog sexMenuDialog;
    public SelectDateDialog birthdayDialog;
    /**
     * Each dialog is created the first time its row is tapped and reused afterwards. Later opens
     * only reset the prefilled value.
     */
    public EZDialog nicknameDialog;
    public EZDialog phoneDialog;
    public EDInputDialog heightInputDialog;
    public EDInputDialog weightInputDialog;

    /**
     * Request codes that onActivityResult uses to tell the camera, file-picker and crop results
     * apart.
     */
    private final static int REQUEST_CHOOSE_PHOTO = 1001;
    private static final int REQUEST_CHOOSE_FILE = 1002;
    private static final int REQUEST_ZOOM_PHOTO = 1003;

    /**
     * Prefill values for the height and weight dialogs when the member has no positive value. They
     * are overwritten with the member's value on each open, so they keep the last known value.
     */
    public int heightDefault = 170;
    public float weightDefault = 60;

    // dialog views
    public TextView nicknameDescText;
    /**
     * These are filled when the nickname and phone dialogs are first inflated and are null before
     * that. updateNickName and updatePhone write their results into them.
     */
    public EditText nicknameEdit;
    public ImageView nicknameClearImage;
    public TextView phoneDescText;
    public EditText phoneEdit;
    public ImageView phoneClearImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserInfoEditBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // The presenter is set before the views are wired, so every click handler can reach
        // getPresenter().
        setPresenter(new MemberInfoPresenter(this));

        // initData must run before initView, because initView reads memberInfo and userInfo for
        // the title, the role check and the avatar.
        initData();
        initView();
    }

    public final void initData() {
        // A missing extra counts as true, so the device-user title is the default.
        isDeviceUser = getIntent().getBooleanExtra("intent_type", true);
        memberInfo = (MemberInfo) Parcels.unwrap(getIntent().getParcelableExtra("intent_data"));
        // A null parcel and a member without a memberId are both treated as new. Ids are set to
        // empty strings rather than left null.
        if (memberInfo == null || TextUtils.isEmpty(memberInfo.getMemberId())) {
            // new user
            isNewMember = true;
            memberInfo = new MemberInfo();
            memberInfo.setId("");
            memberInfo.setMemberId("");
        }

        // The snapshot is taken after the new-member branch, so for a new member both values are
        // whatever a fresh MemberInfo holds.
        originalNickname = memberInfo.getNickname();
        originalPhone = memberInfo.getPhone();

        // Reads the cached account only, with no network call. The account's userId is copied into
        // the member so the save request carries it.
        userInfo = UserRepository.getUserInfo().local();
        // set userId
        if (userInfo != null) {
            memberInfo.setUserId(userInfo.getUserId());
            // For a role 1 member, the avatar always comes from the account's avatar path and
            // overrides any avatar in the parcel.
            if (memberInfo.getRole() == 1) {
                memberInfo.setAvatar(userInfo.getAvatarPath());
            }
        }
    }

    public final void initView() {
        binding.titleBar.setTitle(getString(isDeviceUser ? R.string.title_device_user_info : R.string.title_member_data));
        binding.titleBar.addBackButton(v -> onBackPressed());
        // A role 1 member shows the account's home title. The capture icon is hidden and the
        // nickname row is disabled and dimmed, so neither the avatar nor the nickname can be
        // changed here. For other roles, both the capture icon and the avatar image open the
        // avatar menu.
        if (memberInfo.getRole() == 1) {
            if (userInfo != null) {
                binding.tvAccountName.setText(userInfo.getHomeTitle());
            }
            binding.ivAvatarCapture.setVisibility(View.GONE);

            binding.groupNickname.setEnabled(false);
            binding.groupNickname.setAlpha(0.3f);
        } else {
            binding.ivAvatarCapture.setOnClickListener(v -> showAvatarMenu());
            binding.ivAvatarImage.setOnClickListener(this::clickAvatar);
        }

        // The image is only loaded when an avatar URL or path is present. Otherwise the layout's
        // own image stays. The placeholder and error images are the same default avatar.
        if (!TextUtils.isEmpty(memberInfo.getAvatar())) {
            Glide.with(this).load(memberInfo.getAvatar())
                    .placeholder(R.drawable.default_user_avatar)
                    .error(R.drawable.default_user_avatar)
                    .into(binding.ivAvatarImage);
        }

        // Rows are filled and the confirm state is set once before the listeners are attached.
        // Every later edit calls refreshViews again.
        refreshViews();

        binding.groupNickname.setOnClickListener(this::clickNickname);
        binding.groupSex.setOnClickListener(this::clickSex);
        binding.groupBirthday.setOnClickListener(this::clickBirthday);
        binding.groupPhone.setOnClickListener(this::clickPhone);
        binding.groupHeight.setOnClickListener(this::clickHeight);
        binding.groupWeight.setOnClickListener(this::clickWeight);

        binding.btnConfirm.setOnClickListener(this::clickConfirm);
    }

    private void clickAvatar(View v) {
        showAvatarMenu();
    }

    private void clickNickname(View v) {
        onNickNameClick();
    }

    private void clickSex(View v) {
        onSexClick();
    }

    private void clickBirthday(View v) {
        onBirthdayClick();
    }

    private void clickPhone(View v) {
        onPhoneClick();
    }

    private void clickHeight(View v) {
        onHeightClick();
    }

    private void clickWeight(View v) {
        onWeightClick();
    }

    private void clickConfirm(View v) {
        onConfirmCompleteClick();
    }

    /**
     * Redraws each row from memberInfo and counts a field as missing when nickname or phone is
     * null, gender ≤ 0, birthday is 0, or height or weight ≤ 0. A missing field leaves its row
     * text as it was. Any missing field puts the confirm button into state 1; all six present give
     * state 0. An empty nickname string still counts as present, because only null is checked.
     */
    public final void refreshViews() {
        boolean canConfirm = true;
        if (memberInfo.getNickname() != null) {
            binding.tvNickname.setText(memberInfo.getNickname());
        } else {
            canConfirm = false;
        }
        // Only 1 and 2 have labels. Any other positive gender counts as filled but leaves the text
        // unchanged.
        if (memberInfo.getGender() > 0) {
            switch (memberInfo.getGender()) {
                case 1: {
                    binding.tvSex.setText(getString(R.string.user_gender_man));
                    break;
                }
                case 2: {
                    binding.tvSex.setText(getString(R.string.user_gender_woman));
                    break;
                }
            }
        } else {
            canConfirm = false;
        }
        if (memberInfo.getBirthday() != 0) {
            binding.tvBirthday.setText(dateFormat.format(memberInfo.getBirthday()));
        } else {
            canConfirm = false;
        }
        if (memberInfo.getPhone() != null) {
            binding.tvPhone.setText(memberInfo.getPhone());
        } else {
            canConfirm = false;
        }
        if (memberInfo.getHeight() > 0) {
            // Height is cast to int before display, so 172.6 shows as "172cm". Weight keeps its
            // float text, so 60 shows as "60.0kg".
            String heightStr = (int) memberInfo.getHeight() + "cm";
            binding.tvHeight.setText(heightStr);
        } else {
            canConfirm = false;
        }
        if (memberInfo.getWeight() > 0) {
            String weightStr = memberInfo.getWeight() + "kg";
            binding.tvWeight.setText(weightStr);
        } else {
            canConfirm = false;
        }

        if (canConfirm) {
            binding.btnConfirm.setState(0);
        } else {
            binding.btnConfirm.setState(1);
        }
    }

    /**
     * Asks for the camera permission with an explanatory message. Only a grant does anything: it
     * opens the camera with REQUEST_CHOOSE_PHOTO and the file name "memberAvatar.jpg". Cancel,
     * deny, settings and rationale callbacks are no-ops.
     */
    public final void requestCameraPermission() {
        PermissionWrapper.INSTANCE.requestCameraPermission(this, getString(R.string.request_camera_permission_for_avatar),
                new PermissionHelper.PermissionListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        ActivityUtil.gotoPhotograph(MemberInfoDetailsActivity.this, REQUEST_CHOOSE_PHOTO, "memberAvatar.jpg");
                    }

                    @Override
                    public void permissionCancel(int requestCode) {

                    }

                    @Override
                    public void permissionDenied(int requestCode) {

                    }

                    @Override
                    public void permissionSetting(int requestCode) {

                    }

                    @Override
                    public void permissionRationale(int requestCode) {

                    }
                }, true, true);
    }

    /**
     * Index 0 of the image_capture array opens the file picker and index 1 goes through the camera
     * permission path. The menu is built once and shown again on later taps.
     */
    public final void showAvatarMenu() {
        if (avatarMenuDialog == null) {
            avatarMenuDialog = new SelectMenuDialog(this, true, getResources().getStringArray(R.array.image_capture),
                    new SelectMenuDialog.OnSelectListener() {
                        @Override
                        public void onSelect(SelectMenuDialog dialog, int index) {
                            switch (index) {
                                case 0: {
                                    ActivityUtil.gotoPhoneFile(MemberInfoDetailsActivity.this, REQUEST_CHOOSE_FILE);
                                    break;
                                }
                                case 1: {
                                    requestCameraPermission();
                                    break;
                                }
                            }
                        }
                    });
        }
        avatarMenuDialog.show();
    }

    /**
     * Runs only after a successful remote save. It writes the saved member to the local repository
     * and posts event code 0 for a new member or 2 for an edit, so other screens can update
     * without reloading. It then clears the wait dialog, toasts and closes the activity.
     */
    public final void finishSave() {
        MemberRepository.saveInfo(memberInfo).local();
        LogUtil.d(TAG, "save member to DB: " + memberInfo.toString());

        // for update local ui immediately
        if (isNewMember) {
            EventBus.getDefault().post(new MemberDataChangeEvent(memberInfo, 0));
        } else {
            EventBus.getDefault().post(new MemberDataChangeEvent(memberInfo, 2));
        }

        dismissWaitDialog();
        showToast(R.string.save_success);
        finish();
    }

    /**
     * Sends memberInfo to the server asynchronously. Errors are reported as step 1 with the SDK
     * error code. A result is accepted only if the resulting member has a non-empty memberId;
     * otherwise step 1 with code -1 is shown.
     */
    public final void saveMember() {
        MemberRepository.saveInfo(memberInfo).asyncRemote(new AsyncListener<MemberInfo, Exception>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d(MemberInfoDetailsActivity.TAG, "saveMemberResp error, code: " + ((VideoGoNetSDKException) e).getCode());
                showSaveError(1, ((VideoGoNetSDKException) e).getCode());
            }

            @Override
            public void onResult(MemberInfo memberInfo, From from) {
                LogUtil.d(MemberInfoDetailsActivity.TAG, "saveMemberResp result: " + memberInfo);
                // The callback parameter shadows the field, so the field is reached through
                // MemberInfoDetailsActivity.this. Only a new member takes the server's copy, which
                // carries the newly assigned memberId. An edited member keeps the local object and
                // its existing memberId.
                if (isNewMember) {
                    MemberInfoDetailsActivity.this.memberInfo = memberInfo;
                }
                if (MemberInfoDetailsActivity.this.memberInfo == null || TextUtils.isEmpty(MemberInfoDetailsActivity.this.memberInfo.getMemberId())) {
                    showSaveError(1, -1);
                } else {
                    finishSave();
                }
            }
        });
    }

    /**
     * Always clears the wait dialog first. Step 1 uses the server-error text and any other step
     * uses the generic error text, both followed by "(step,code)". For example, a save reply with
     * no memberId shows the server text plus " (1,-1)".
     */
    public final void showSaveError(int step, int errorCode) {
        dismissWaitDialog();
        showToast(step == 1 ? (getString(R.string.common_error_server) + " (" + step + "," + errorCode + ")") :
                (getString(R.string.warning_handle_error) + " (" + step + "," + errorCode + ")"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSE_PHOTO: {
                // 拍照
                if (resultCode == RESULT_OK) {
                    // Without usable external storage, the camera result is dropped and no crop is
                    // started.
                    if (!SDCardUtil.isSDCardUseable()) {
                        return;
                    }
                    ActivityUtil.startphotoZoom(this, REQUEST_ZOOM_PHOTO, "memberAvatar.jpg",
                            1, 1, 180, 180);
                }
                break;
            }
            case REQUEST_CHOOSE_FILE: {
                // 选择本地文件
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }
                // On Android 11 and later, the picked content Uri is turned into a file and copied
                // to the "headPath" picture path, and the crop is started by picture name. If the
                // conversion returns null or the copy fails, only an error toast is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    File file = ImageUtil.uriToFileApiQ(data.getData(), this);
                    boolean result = false;
                    if (file != null) {
                        result = ImageUtil.fileCopy(file.getPath(), ImageUtil.newPicturePath("headPath"));
                    }
                    if (result) {
                        ActivityUtil.startphotoZoom(this, REQUEST_ZOOM_PHOTO, ImageUtil.newPictureName("headPath"),
                                1, 1, 180, 180);
                    } else {
                        showToast(R.string.warning_handle_error);
                    }
                } else {
                    // Before Android 11, the crop is started straight from the picked content Uri.
                    ActivityUtil.startphotoZoom(this, REQUEST_ZOOM_PHOTO, data.getData(),
                            1, 1, 180, 180);
                }
                break;
            }
            case REQUEST_ZOOM_PHOTO: {
                // The upload always reads the "headPath" picture path, whichever branch started
                // the crop. A crop result with no Intent data uploads nothing.
                if (data != null) {
                    String filePath = ImageUtil.newPicturePath("headPath");
                    getPresenter().uploadAvatar(filePath);
                }
                break;
            }
        }
    }

    @Override
    public void updateAvatar(String memberAvatar) {
        LogUtil.d(TAG, "updateAvatar: " + memberAvatar);
        if (TextUtils.isEmpty(memberAvatar)) {
            showToast(R.string.warning_handle_error);
        } else {
            memberInfo.setAvatar(memberAvatar);
            Glide.with(this).load(memberAvatar)
                    .placeholder(R.drawable.default_user_avatar)
                    .error(R.drawable.default_user_avatar)
                    .into(binding.ivAvatarImage);

            showToast(R.string.save_success);
        }
    }

    /**
     * The first tap builds the menu, where index 0 stores gender 1 and index 1 stores gender 2,
     * each followed by a redraw. Every tap marks the current gender before showing the menu. A
     * gender of 0 marks nothing.
     */
    public void onSexClick() {
        if (sexMenuDialog == null) {
            sexMenuDialog = new SelectMenuDialog(this, true, getString(R.string.setting_sex),
                    getResources().getStringArray(R.array.sex_selector), true, new SelectMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(SelectMenuDialog dialog, int index) {
                    switch (index) {
                        case 0: {
                            // male
                            memberInfo.setGender(1);
                            break;
                        }
                        case 1: {
                            // female
                            memberInfo.setGender(2);
                            break;
                        }
                    }
                    refreshViews();
                }
            });
        }
        switch (memberInfo.getGender()) {
            case 1: {
                // male
                sexMenuDialog.setSelectMenu(0, getColor(R.color.gender_select_color));
                break;
            }
            case 2: {
                // female
                sexMenuDialog.setSelectMenu(1, getColor(R.color.gender_select_color));
                break;
            }
        }
        sexMenuDialog.show();
    }

    private void clearNicknameInput(View v) {
        nicknameEdit.setText("");
    }

    private void clearPhoneInput(View v) {
        phoneEdit.setText("");
    }

    /**
     * The first open inflates the shared edit-text layout, keeps its views in fields and builds
     * the dialog once. Later opens reset the hint colour and text to the current nickname with the
     * cursor at the end. Confirming either closes, accepts locally or asks the presenter. The
     * presenter's reply arrives in updateNickName, which then closes the dialog or shows a
     * warning.
     */
    public void onNickNameClick() {
        if (nicknameDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);
            nicknameDescText = view.findViewById(R.id.tv_input_desc);
            nicknameEdit = view.findViewById(R.id.et_input);
            nicknameClearImage = view.findViewById(R.id.clear_img);
            nicknameEdit.setHint(R.string.hint_nickname_input);
            nicknameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            // Input is capped at 50 characters and passed through SymbolFilter.
            nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), new SymbolFilter()});
            nicknameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        nicknameClearImage.setVisibility(View.GONE);
                    } else {
                        nicknameClearImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            nicknameClearImage.setOnClickListener(this::clearNicknameInput);
            if (!TextUtils.isEmpty(memberInfo.getNickname())) {
                nicknameEdit.setText(memberInfo.getNickname());
            }
            nicknameDialog = new EZDialog.Builder(this)
                    .setView(view)
                    .setTitle(R.string.title_user_nickname)
                    .setPositiveButton(R.string.positive_btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The text is trimmed, so "  Ann " is compared and stored as "Ann". An
                            // unchanged value just closes the dialog.
                            String nickname = nicknameEdit.getText().toString().trim();
                            if (TextUtils.equals(nickname, memberInfo.getNickname())) {
                                dialog.dismiss();
                            } else {
                                // Going back to the nickname the member had when the screen opened
                                // is accepted without a server check.
                                if (originalNickname != null && originalNickname.equals(nickname)) {
                                    memberInfo.setNickname(nickname);
                                    refreshViews();
                                    dialog.dismiss();
                                } else {
                                    showWaitDialog();
                                    // Any other new name waits for the presenter's availability
                                    // check. The dialog stays open until updateNickName decides.
                                    getPresenter().checkNickName(nickname);
                                }
                            }
                        }
                    }, false)
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .create();
            Window window = nicknameDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } else {
            // Clears the warning colour that updateNickName may have set during an earlier open.
            nicknameDescText.setTextColor(getColor(R.color.light_text));
            // set current nickname
            if (TextUtils.isEmpty(memberInfo.getNickname())) {
                nicknameEdit.setText("");
            } else {
                nicknameEdit.setText(memberInfo.getNickname());
                nicknameEdit.setSelection(memberInfo.getNickname().length());
            }
        }
        nicknameDescText.setText(R.string.message_nickname_input);
        nicknameDialog.show();
        // The confirm button's enabled state is set from the prefilled text at open time. The
        // TextWatcher above only toggles the clear icon.
        nicknameDialog.setPositiveButtonEnable(!TextUtils.isEmpty(nicknameEdit.getText()));
        nicknameEdit.requestFocus();
    }

    @Override
    public void updateNickName(boolean canUse, String name) {
        dismissWaitDialog();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.warning_handle_error);
        } else {
            if (canUse) {
                memberInfo.setNickname(name);
                refreshViews();
                nicknameDialog.dismiss();
            } else {
                nicknameDescText.setTextColor(getColor(R.color.warning_text));
                nicknameDescText.setText(R.string.warning_nick_name_repeat);
            }
        }
    }

    /**
     * Prefills the date picker with the stored birthday or, if none, with today minus 30 years.
     * Calendar months start at 0, so one is added for display and subtracted again when a date is
     * picked. For example, picking "1990","05","12" sets MONTH 4.
     */
    public void onBirthdayClick() {
        String[] date;
        Calendar calendar = Calendar.getInstance();
        if (memberInfo.getBirthday() != 0) {
            calendar.setTimeInMillis(memberInfo.getBirthday());
        } else {
            calendar.add(Calendar.YEAR, -30);
        }
        date = new String[]{
                String.valueOf(calendar.get(Calendar.YEAR)),
                FormatUtil.fillingZeroBefore(calendar.get(Calendar.MONTH) + 1),
                FormatUtil.fillingZeroBefore(calendar.get(Calendar.DAY_OF_MONTH)),
        };
        if (birthdayDialog == null) {
            birthdayDialog = new SelectDateDialog(this, getString(R.string.title_birthday_setting), null,
                    date, new SelectDateDialog.OnDateSelectListener() {
                @Override
                public void onSelect(SelectDateDialog dialog, String[] dates) {
                    String year = dates[0];
                    String month = dates[1];
                    String day = dates[2];
                    // 构建生日相应的日历对象
                    Calendar calendar = Calendar.getInstance();
                    // Only year, month and day are set, so the stored millisecond value keeps the
                    // current time of day from Calendar.getInstance().
                    calendar.set(Calendar.YEAR, Integer.parseInt(year));
                    calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                    memberInfo.setBirthday(calendar.getTimeInMillis());
                    refreshViews();
                    dialog.dismiss();
                }

                @Override
                public void onCanceled() {

                }
            });
        } else {
            // A reused dialog is moved to the date computed above instead of being rebuilt.
            birthdayDialog.setSelected(date);
        }
        birthdayDialog.show();
    }

    /**
     * Prefill uses the stored height truncated to an int, or the last default. The callback parses
     * the input again and accepts only 50 to 250 inclusive. An out-of-range or empty input shows
     * the range toast and leaves the height as it was.
     */
    public void onHeightClick() {
        if (memberInfo.getHeight() > 0) {
            heightDefault = (int) memberInfo.getHeight();
        }
        if (heightInputDialog == null) {
            heightInputDialog = new EDInputDialog(this, getString(R.string.title_height_setting),
                    String.valueOf(heightDefault), true, 50.0, 250.0, 1, input -> {
                LogUtil.d(TAG, "mHeightInputDialog input: " + input);
                if (!input.isEmpty() && Float.parseFloat(input) >= 50 && Float.parseFloat(input) <= 250) {
                    float height = Float.parseFloat(input);
                    memberInfo.setHeight(height);
                    refreshViews();
                } else {
                    showToast(getString(R.string.input_range_tips, 50, 250));
                }
                return null;
            });
        } else {
            heightInputDialog.setDefaultValue(String.valueOf(heightDefault));
        }
        heightInputDialog.show();
    }

    /**
     * Mirrors onNickNameClick, with a different check. The input is not trimmed and is limited to
     * 11 characters. An unchanged value closes the dialog, and the phone from when the screen
     * opened is accepted locally. Any other number must match the pattern before the presenter
     * checks it, and its answer arrives in updatePhone.
     */
    public void onPhoneClick() {
        if (phoneDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);
            phoneDescText = view.findViewById(R.id.tv_input_desc);
            // The description is set to warning colour once at creation, because it only ever
            // holds warning texts. Reopening clears it.
            phoneDescText.setTextColor(getColor(R.color.warning_text));
            phoneEdit = view.findViewById(R.id.et_input);
            phoneClearImage = view.findViewById(R.id.clear_img);
            phoneEdit.setHint(R.string.hint_phone_input);
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        phoneClearImage.setVisibility(View.GONE);
                    } else {
                        phoneClearImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            phoneClearImage.setOnClickListener(this::clearPhoneInput);
            if (!TextUtils.isEmpty(memberInfo.getPhone())) {
                phoneEdit.setText(memberInfo.getPhone());
            }
            phoneDialog = new EZDialog.Builder(this)
                    .setView(view)
                    .setTitle(R.string.setting_user_phone)
                    .setPositiveButton(R.string.positive_btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String phone = phoneEdit.getText().toString();
                            if (TextUtils.equals(phone, memberInfo.getPhone())) {
                                dialog.dismiss();
                            } else {
                                if (originalPhone != null && originalPhone.equals(phone)) {
                                    memberInfo.setPhone(phone);
                                    refreshViews();

                                    dialog.dismiss();
                                } else {
                                    // Accepts 11 digits starting with 13 to 19, for example
                                    // "13812345678". Anything else shows the format warning and
                                    // keeps the dialog open.
                                    if (phone.matches("^(13|14|15|16|17|18|19)\\d{9}$")) {
                                        showWaitDialog();
                                        getPresenter().checkPhone(phone);
                                    } else {
                                        phoneDescText.setText(R.string.warning_input_right_phone);
                                    }
                                }
                            }
                        }
                    }, false)
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .create();
            Window window = phoneDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } else {
            phoneDescText.setText("");
            // set current phone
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

    @Override
    public void updatePhone(boolean canUse, String phone) {
        dismissWaitDialog();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.warning_handle_error);
        } else {
            if (canUse) {
                memberInfo.setPhone(phone);
                refreshViews();

                phoneDialog.dismiss();
            } else {
                phoneDescText.setText(R.string.warning_phone_repeat);
            }
        }
    }

    /**
     * The stored weight is prefilled with its decimal part, so 65.7 is prefilled as "65.7". The
     * range is 30–150.
     */
    public void onWeightClick() {
        if (memberInfo.getWeight() > 0) {
            weightDefault = memberInfo.getWeight();
        }
        // Built once. Later opens only update the prefill with weightDefault, which keeps the last
        // positive stored weight. The callback repeats the range check and leaves the weight
        // unchanged when the check fails.
        if (weightInputDialog == null) {
            weightInputDialog = new EDInputDialog(this, getString(R.string.title_weight_setting),
                    String.valueOf(weightDefault), false, 30.0, 150.0, 1, input -> {
                LogUtil.d(TAG, "mWeightInputDialog input: " + input);
                if (!input.isEmpty() && Float.parseFloat(input) >= 30 && Float.parseFloat(input) <= 150) {
                    float weight = Float.parseFloat(input);
                    memberInfo.setWeight(weight);
                    refreshViews();
                } else {
                    showToast(getString(R.string.input_range_tips, 30, 150));
                }
                return null;
            });
        } else {
            weightInputDialog.setDefaultValue(String.valueOf(weightDefault));
        }
        weightInputDialog.show();
    }

    /**
     * Shows the wait dialog before the asynchronous save. Every path through saveMember dismisses
     * it, either via finishSave or via showSaveError.
     */
    public void onConfirmCompleteClick() {
        showWaitDialog();

        saveMember();
    }
}
