/*
 * Collects gender, birthday, height and weight for a newly added watch, saves them to the server
 * and then sends them to the watch over Bluetooth. onCreate starts a remote profile fetch. The
 * fetch result, with defaults filled in, becomes the shared userProfile; after that, initView
 * wires the click handlers. Each dialog writes one field back into userProfile and calls
 * refreshSummary, which redraws the four rows and sets the confirm button state. Confirm checks
 * the device, uploads the profile and, only on success, builds a byte payload for the watch and
 * navigates to the next screen.
 */
package com.oblanor.add.device.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.oblatix.design.sheet.EDInputDialog;
import com.oblatix.design.sheet.EDSelectItemDialog;
import com.oblatix.design.wheel.EDSelectDateDialog;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblatix.xrouter.XRouter;
import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblanor.add.base.AddDeviceActivity;
import com.oblanor.add.databinding.ActivityWatchUserInfoSettingBinding;
import com.pelrorex.btbusiness.BluetoothHelper;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.pelrorex.btprotocol.util.BytesFormatUtil;
import com.videogo.data.talvitro.UserProfileRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.mixedevent.MainTabSwitchEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.talvitro.UserProfileInfo;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.util.FormatUtil;
import com.videogo.util.LogUtil;
import com.videogo.xrouter.navigator.HomePageNavigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置用户信息Activity
 * 用于设置用户的性别、生日、身高、体重等基本信息
 */
public class WatchUserInfoSettingActivity extends AddDeviceActivity {

    private static final String TAG = "WatchUserInfoSettingActivity.class";

    /**
     * Inflated in onCreate before initData runs; every view update and button state change goes
     * through it.
     */
    public ActivityWatchUserInfoSettingBinding binding;
    /**
     * Stays null until one of the fetch callbacks assigns it; the click handlers dereference it,
     * so they are attached only in initView, after it is set.
     */
    public UserProfileInfo userProfile;
    /**
     * Read from the local store, not the network; initView needs it, so it must be assigned before
     * either fetch callback runs.
     */
    public UserInfo userInfo;
    /**
     * Built on the first birthday click and reused afterwards; later opens only push the current
     * date into it.
     */
    public EDSelectDateDialog birthdayDialog;
    /**
     * Filled once from the sex_selector string array; each item's key is its array index as a
     * string.
     */
    public final ArrayList<EDSelectItemDialog.Item> sexItems = new ArrayList<>(); // 性别选择项

    public EDInputDialog heightInputDialog;
    public EDInputDialog weightInputDialog;
    /**
     * Fallback default for the height dialog when the profile has no positive height; otherwise it
     * is overwritten with the profile value, truncated to an int.
     */
    public int currentHeight = 170; // 当前身高值(cm)
    public float currentWeight = 60.0f; // 当前体重值(kg)

    /**
     * Activity创建时的初始化方法
     * 初始化界面布局和数据
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWatchUserInfoSettingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        initData();
    }

    /**
     * 系统返回键处理
     * 禁用返回键，强制用户完成信息设置
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 设置界面是否允许立即退出
     * @return false 不允许立即退出
     */
    @Override
    public boolean isAllowQuitAtOnce() {
        return false;
    }


    /**
     * 初始化数据
     * 显示等待对话框，获取用户个人信息和用户基本信息
     */
    public final void initData() {
        // Both fetch callbacks dismiss this dialog, so it closes whether the request succeeds or
        // fails.
        showWaitDialog();

        UserProfileRepository.getUserProfile()
                .asyncRemote(new AsyncListener<UserProfileInfo, VideoGoNetSDKException>() {
                    @Override
                    public void onResult(UserProfileInfo info, From from) {
                        LogUtil.e(TAG, "getUserProfile success: " + info);
                        // bindProfile fills in any missing fields and then calls initView, so the
                        // success path starts with all four rows populated.
                        bindProfile(info);
                        dismissWaitDialog();
                    }

                    @Override
                    public void onError(VideoGoNetSDKException e) {
                        LogUtil.e(TAG, "getUserProfile error: $e");
                        // Unlike the success path, no defaults are applied here, so refreshSummary
                        // marks the empty fields as unfinished and sets the button to state 1.
                        userProfile = new UserProfileInfo();
                        initView();
                        dismissWaitDialog();
                    }
                });

        userInfo = UserRepository.getUserInfo().local();
    }

    /**
     * 初始化视图和事件监听器
     * 设置头像、用户名显示，配置各个设置项的点击事件
     */
    public final void initView() {
        binding.tvAccountName.setText(userInfo.getHomeTitle());
        // The avatar is only requested when a path exists; the placeholder and error images both
        // fall back to the default avatar drawable.
        if (!TextUtils.isEmpty(userInfo.getAvatarPath())) {
            Glide.with(this).load(userInfo.getAvatarPath())
                    .placeholder(R.drawable.default_user_avatar)
                    .error(R.drawable.default_user_avatar)
                    .into(binding.ivAvatarImage);
        }
        refreshSummary();

        binding.ivAvatarImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Listeners are attached only here, after userProfile exists, so no handler can run
        // against a null profile.
        binding.groupSex.setOnClickListener(v -> onSexClick());
        binding.groupBirthday.setOnClickListener(v -> onBirthdayClick());
        binding.groupHeight.setOnClickListener(this::onHeightGroupClicked);
        binding.groupWeight.setOnClickListener(this::onWeightGroupClicked);
        binding.btnConfirm.setOnClickListener(this::onConfirmButtonClicked);
    }

    private void onHeightGroupClicked(View view) {
        onHeightClick();
    }

    private Unit onHeightInputConfirmed(String input) {
        LogUtil.d(TAG, "mHeightInputDialog input: " + input);
        // Accepts 50 to 250 inclusive. For example, "180" stores 180.0 and shows "180cm", while
        // "40" shows the range toast and leaves the dialog open for another try.
        if (!input.isEmpty() && Float.parseFloat(input) >= 50 && Float.parseFloat(input) <= 250) {
            float height = Float.parseFloat(input);
            userProfile.setHeight(height);
            refreshSummary();

            this.heightInputDialog.dismiss();
        } else {
            showToast(getString(R.string.input_range_tips, 50, 250));
        }
        return null;
    }

    private void onWeightGroupClicked(View view) {
        onWeightClick();
    }

    private Unit onWeightInputConfirmed(String input) {
        LogUtil.d(TAG, "mWeightInputDialog input: " + input);
        // Same flow as height, but the range is 30 to 150; for example, "65.5" is stored as 65.5
        // and shown as "65.5kg".
        if (!input.isEmpty() && Float.parseFloat(input) >= 30 && Float.parseFloat(input) <= 150) {
            float weight = Float.parseFloat(input);
            userProfile.setWeight(weight);
            refreshSummary();

            this.weightInputDialog.dismiss();
        } else {
            showToast(getString(R.string.input_range_tips, 30, 150));
        }
        return null;
    }

    private void onConfirmButtonClicked(View view) {
        onConfirmCompleteClick();
    }

    /**
     * 处理性别点击事件
     * 加载性别选项并显示选择对话框
     */
    public void onSexClick() {
        // Stored gender 1 or 2 maps to list index 0 or 1; for example, gender 2 gives key "1",
        // which preselects the second item.
        String key = userProfile.getGender() - 1 + "";

        // Guarded so that repeated clicks do not append duplicate items to the list.
        if (sexItems.isEmpty()) {
            var sexItemStr = getResources().getStringArray(R.array.sex_selector);

            for (int index = 0; index < sexItemStr.length; index++) {
                sexItems.add(new EDSelectItemDialog.Item(index + "", sexItemStr[index], null, null, null));
            }
        }


        new EDSelectItemDialog(this, getString(R.string.setting_sex), "", sexItems, Integer.parseInt(key), new EDSelectItemDialog.SheetItemClickListener() {
            @Override
            public void onItemClick(@NonNull EDSelectItemDialog dialog, @NonNull EDSelectItemDialog.Item item) {
                dialog.dismiss();
                // Maps the chosen index back to gender 1 or 2; any other key leaves the gender
                // unchanged, but the rows are still redrawn.
                switch (item.getKey()) {
                    case "0":
                        userProfile.setGender(1);
                        break;
                    case "1":
                        userProfile.setGender(2);
                        break;
                }

                refreshSummary();
            }

            @Override
            public void onCancel(@NonNull EDSelectItemDialog dialog) {

            }

        }).show();
    }



    /**
     * 处理生日点击事件
     * 解析当前生日信息并显示日期选择对话框
     */
    public void onBirthdayClick() {
        String[] birthday;
        // Birth is expected as year-month-day joined by "-"; with fewer than three parts, the
        // picker opens at today's date minus 30 years.
        var parts = userProfile.getBirth().split("-");
        if (parts.length < 3) {
            // 默认显示30年前
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -30);
            birthday = new String[3];
            birthday[0] = String.valueOf(calendar.get(Calendar.YEAR));
            // Calendar months are zero-based, hence the +1; the day and month are zero-padded to
            // match the "-"-joined text the picker returns.
            birthday[1] = FormatUtil.fillingZeroBefore(calendar.get(Calendar.MONTH) + 1);
            birthday[2] = FormatUtil.fillingZeroBefore(calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            birthday = new  String[3];
            birthday[0] = parts[0];
            birthday[1] = parts[1];
            birthday[2] = parts[2];
        }

        // The listener is bound once with the initial date; each later open calls setSelected so
        // the picker reflects the latest stored birth.
        if (birthdayDialog == null) {
            birthdayDialog = new EDSelectDateDialog(this, getString(R.string.title_birthday_setting), null, birthday, new EDSelectDateDialog.OnDateSelectListener() {
                @Override
                public void onSelect(EDSelectDateDialog dialog, String[] selected) {
                    // Rejoined with "-" so the next click's split and refreshSummary see the same
                    // format.
                    String birth = selected[0] + "-" + selected[1] + "-" + selected[2];
                    userProfile.setBirth(birth);
                    refreshSummary();
                    dialog.dismiss();
                }

                @Override
                public void onCanceled() {
                }
            });
        } else {
            birthdayDialog.setSelected(birthday);
        }
        birthdayDialog.show();
    }

    /**
     * 处理确认完成按钮点击事件
     * 检查设备连接状态并准备上传用户数据
     */
    public void onConfirmCompleteClick() {
        // Only the ready callback is handled here; once Bluetooth has been turned on,
        // onRequestBtOpenSuccess calls this method again.
        BluetoothHelper.INSTANCE.checkForDevice(this, mNowDevInfo.getAddress(), new BluetoothHelper.BleCheckListener() {
            @Override
            public void onDeviceReadyAlready(@NonNull IEZBluetoothDevice device) {
                // The button leaves state 2 when goNextActivity or showErrorUI sets it back to 0.
                binding.btnConfirm.setState(2);
                uploadUserProfile();
            }
        });
    }

    /**
     * 处理高度点击事件
     * 显示高度输入对话框
     */
    public void onHeightClick() {
        // A non-positive height keeps the previous currentHeight (170 at first); a height of 172.6
        // is offered as "172".
        if (userProfile.getHeight() > 0) {
            currentHeight = (int) userProfile.getHeight();
        }

        if (this.heightInputDialog == null) {
            this.heightInputDialog = new EDInputDialog(
                    this,
                    getString(R.string.title_height_setting),
                    String.valueOf(currentHeight),
                    true,
                    50.0,
                    250.0,
                    1,
                    this ::onHeightInputConfirmed
            );
        } else {
            // The dialog is reused, so only its default text is refreshed to the current value.
            this.heightInputDialog.setDefaultValue(String.valueOf(currentHeight));
        }
        
        this.heightInputDialog.show();
    }

    /**
     * 处理体重点击事件
     * 显示体重输入对话框
     */
    public void onWeightClick() {
        // Same as height, except the weight keeps its fraction, so 60.5 is offered as "60.5".
        if (userProfile.getWeight() > 0) {
            currentWeight = userProfile.getWeight();
        }

        if (this.weightInputDialog == null) {
            this.weightInputDialog = new EDInputDialog(
                    this,
                    getString(R.string.title_weight_setting),
                    String.valueOf(currentWeight),
                    false,
                    30.0,
                    150.0,
                    1,
                    this ::onWeightInputConfirmed
            );
        } else {
            this.weightInputDialog.setDefaultValue(String.valueOf(currentWeight));
        }

        this.weightInputDialog.show();
    }

    /**
     * 刷新界面显示信息
     * 更新性别、生日、身高、体重的显示，并控制确认按钮状态
     */
    public final void refreshSummary() {
        // Any missing field clears this flag; the button gets state 0 only when all four fields
        // are set and state 1 otherwise.
        boolean fillingFinish = true;

        // A positive gender other than 1 or 2 counts as filled but leaves the previous text in the
        // row.
        if (userProfile.getGender() > 0) {
            switch (userProfile.getGender()) {
                case 1:
                    binding.tvSex.setText(getString(R.string.user_gender_man));
                    break;
                case 2:
                    binding.tvSex.setText(getString(R.string.user_gender_woman));
                    break;
            }
        } else {
            fillingFinish = false;
        }

        if (!userProfile.getBirth().isEmpty()) {
            binding.tvBirthday.setText(userProfile.getBirth());
        } else {
            fillingFinish = false;
        }

        if (userProfile.getHeight() > 0) {
            // Height is truncated for display: 172.6 shows as "172cm".
            binding.tvHeight.setText((int) userProfile.getHeight() + "cm");
        } else {
            fillingFinish = false;
        }

        if (userProfile.getWeight() > 0) {
            binding.tvWeight.setText(userProfile.getWeight() + "kg");
        } else {
            fillingFinish = false;
        }

        if (fillingFinish) {
            binding.btnConfirm.setState(0);
        } else {
            binding.btnConfirm.setState(1);
        }
    }

    /**
     * 绑定用户个人信息，缺失的字段填入默认值后刷新界面
     */
    public final void bindProfile(UserProfileInfo profile) {
        if (profile == null) {
            profile = new UserProfileInfo();
        }

        // Defaults are gender 1, a birth date 30 years before today, 170 cm and 60 kg. After a
        // successful fetch, every field is therefore positive or non-empty.
        if (profile.getGender() <= 0) {
            profile.setGender(1);
        }

        if (TextUtils.isEmpty(profile.getBirth())) {
            // 默认显示30年前
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -30);
            // A fixed locale keeps the output pattern independent of the device's locale, so it
            // matches the "-" split used elsewhere.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            profile.setBirth(dateFormat.format(calendar.getTime()));
        }

        if (profile.getHeight() <= 0) {
            profile.setHeight(170.0f);
        }

        if (profile.getWeight() <= 0) {
            profile.setWeight(60.0f);
        }

        // Assigned only after the defaults are filled, so initView and refreshSummary see the
        // completed profile.
        userProfile = profile;
        initView();
    }

    public final void showErrorUI(int errorCode, String errorMessage) {
        LogUtil.d(TAG, "errorCode:" + errorCode + ", errorMessage:" + errorMessage);
        // Puts the button back in state 0 so the user can press confirm again.
        binding.btnConfirm.setState(0);
        showToast(getString(R.string.common_error_server_with_code, "" + errorCode + "," + errorMessage));
    }

    /**
     * 上传用户个人信息到服务器
     * 处理成功和失败的情况，失败时显示错误提示
     */
    public final void uploadUserProfile() {
        
        UserProfileRepository.updateUserProfile(
                userProfile.realmGet$gender(),
                userProfile.realmGet$birth(),
                userProfile.realmGet$height(),
                userProfile.realmGet$weight()
        ).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
            @Override
            public void onResult(Boolean s, From from) {
                // A false result is sent to onError with code -1, so both failure kinds show the
                // same toast.
                if (s) {
                    syncProfileToDevice();
                    // Navigation does not wait for the Bluetooth send; syncProfileToDevice returns
                    // as soon as the payload is handed off or skipped.
                    goNextActivity();
                } else {
                    onError(new VideoGoNetSDKException("return false", -1));
                }
            }

            @Override
            public void onError(VideoGoNetSDKException e) {
                int errorCode = e.getCode();
                String errorMessage = e.getMessage();
                // When the exception carries a response with meta, its "msg" entry replaces the
                // exception message in the toast.
                BaseRespV3 baseResp = (BaseRespV3) e.getObject();
                if (baseResp != null && baseResp.meta != null) {
                    errorMessage = baseResp.meta.getMoreInfoString("msg");
                }
                showErrorUI(errorCode, errorMessage);
            }
        });

    }


    /**
     * 跳转到训练配置页面
     * 在用户信息设置完成后，导航到日常训练设置页面。
     */
    @Override
    public void goNextActivity() {
        // This activity stays open after navigating; it finishes only when the matching tab event
        // arrives.
        binding.btnConfirm.setState(0);
        XRouter.getRouter().create(HomePageNavigator.class)
                .toExerciseDailySettingsColorfulActivity(mNowDevInfo.getDeviceSerial());
    }

    /**
     * 处理设备添加完成事件
     * 响应设备添加完成的事件，清理状态并关闭当前页面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddFinish(MainTabSwitchEvent event) {
        LogUtil.d(TAG, "receive MainTabSwitchEvent: " + event.getTab());

        // Only the "DEVICE" tab clears the current bind device and closes the screen; other tabs
        // are logged and ignored.
        if (TextUtils.equals(event.getTab(), "DEVICE")) {
            WatchBindManager.INSTANCE.setNowDevice(null);
            finish();
        }
    }

    @Override
    public void onRequestBtOpenSuccess() {
        onConfirmCompleteClick();
    }

    /**
     * 将用户信息同步到设备
     * 通过蓝牙将性别、年龄、身高、体重等信息发送到手表设备
     */
    public final void syncProfileToDevice() {
        // Payload order is a 2-byte header, then TLV entries with tags 1 to 4 for gender, age,
        // height and weight.
        byte[] header = BytesFormatUtil.integerTo2Bytes(0x10);

        byte[] genderBytes = BytesFormatUtil.assembleTLVBytes((byte) 0x01, new byte[]{(byte) userProfile.getGender()});

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        var birthParts = userProfile.getBirth().split("-");
        // 出生年份解析失败时按30岁计算
        int birthYear = year - 30;
        try {
            birthYear = Integer.parseInt(birthParts[0]);
        } catch (Exception e) {

        }
        // Age uses calendar years only: a birth year 30 below the current year gives 30, whatever
        // the month and day.
        byte[] ageValue = {(byte) (year - birthYear)};
        LogUtil.d(TAG, "ageValue: " + ageValue[0]);
        byte[] ageBytes = BytesFormatUtil.assembleTLVBytes((byte) 0x02, ageValue);


        // Height is truncated to an int and then to one byte, so 172.6 is sent as 172.
        byte[] heightBytes = BytesFormatUtil.assembleTLVBytes((byte) 0x03, new byte[]{(byte) (int) userProfile.getHeight()});
        // Weight is doubled into two bytes, which gives half-kilogram steps: 60.5 becomes 121, and
        // 60.7 becomes 121.4, truncated to 121.
        byte[] weightBytes = BytesFormatUtil.assembleTLVBytes((byte) 0x04, BytesFormatUtil.integerTo2Bytes((int) (userProfile.getWeight() * 2)));

        LogUtil.d(TAG, "syncUserInfoToDevice: " + ""+userProfile.toString());
        // The buffer size is the sum of the five parts, and the offset advances by each part's
        // length so the parts sit back to back.
        byte[] content = new byte[header.length + genderBytes.length + ageBytes.length + heightBytes.length + weightBytes.length];
        int offset = 0;

        System.arraycopy(header, 0, content, offset, header.length);
        offset += header.length;

        System.arraycopy(genderBytes, 0, content, offset, genderBytes.length);
        offset += genderBytes.length;

        System.arraycopy(ageBytes, 0, content, offset, ageBytes.length);
        offset += ageBytes.length;

        System.arraycopy(heightBytes, 0, content, offset, heightBytes.length);
        offset += heightBytes.length;

        System.arraycopy(weightBytes, 0, content, offset, weightBytes.length);

        // Looked up by serial, not by the address used in checkForDevice; if no device is found,
        // nothing is sent.
        IEZBluetoothDevice device = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mNowDevInfo.getDeviceSerial());
        if (device != null) {
            // No result callback is passed, so whether the watch received the data is not observed
            // here.
            device.sendPayload(content, null);
        }
    }

}
