/*
 * Takes a serial number typed by the user, asks the presenter to check it, and either shows an
 * inline warning or returns the serial to the caller. The confirm button stays in state 1 while
 * the field is empty and state 0 once it has text. onConfirmClick sets state 2 with a checking
 * label, and onDeviceCheckResult puts it back to state 0 before it acts on the result code.
 */
package com.oblanor.add.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.oblanor.add.R;
import com.oblanor.add.databinding.ActivitySerialSearchBinding;
import com.oblanor.add.presenter.DeviceSearchContract;
import com.oblanor.add.presenter.DeviceSearchPresenter;
import com.videogo.ui.BaseActivity;
import com.videogo.util.DeviceCapabilityUtil;

public class SerialSearchActivity extends BaseActivity<DeviceSearchContract.Presenter> implements DeviceSearchContract.View {
    public ActivitySerialSearchBinding binding;
    public String serialNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySerialSearchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setPresenter(new DeviceSearchPresenter(this));
        initView();
    }

    public final void initView() {
        binding.titleBar.addBackButtonFinish();

        // Starts in the empty-input state because the field has no text yet.
        binding.btnConfirm.setState(1);
        binding.etSerialInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on every edit, so clearing the field puts the button back in state 1.
                if (!TextUtils.isEmpty(s)) {
                    binding.btnConfirm.setState(0);
                } else {
                    binding.btnConfirm.setState(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.etSerialInput.requestFocus();
        binding.btnConfirm.setOnClickListener(view -> onConfirmClick());
    }

    public void onConfirmClick() {
        binding.btnConfirm.setState(2);
        binding.btnConfirm.setText(getString(R.string.hint_device_serial_checking));
        // The text is sent exactly as typed, with no trimming or length check.
        serialNumber = binding.etSerialInput.getText().toString();
        getPresenter().checkDevice(serialNumber);
    }

    @Override
    public void onDeviceCheckResult(int resultCode, String result) {
        // The button is restored before branching, so the user can try again after any warning.
        binding.btnConfirm.setState(0);
        binding.btnConfirm.setText(getString(R.string.positive_btn_confirm));
        // Each error code shows its warning text and gives the input the warning background; for
        // code 5001 the presenter's own message is used when one is given.
        if (resultCode == 5000) {
            binding.tvWarningText.setVisibility(View.VISIBLE);
            binding.tvWarningText.setText(R.string.error_device_is_bonded_by_myself);
            binding.etSerialInput.setBackgroundResource(R.drawable.common_input_warning_radius24_bg);
        } else if (resultCode == 5001) {
            binding.tvWarningText.setVisibility(View.VISIBLE);
            binding.tvWarningText.setText(result == null ? getString(R.string.error_device_is_bonded) : result);
            binding.etSerialInput.setBackgroundResource(R.drawable.common_input_warning_radius24_bg);
        } else if (resultCode == 2000) {
            binding.tvWarningText.setVisibility(View.VISIBLE);
            // For code 2000 the message depends on whether DeviceCapabilityUtil reports ECG as
            // enabled.
            binding.tvWarningText.setText(DeviceCapabilityUtil.INSTANCE.isEcgEnable() ? R.string.error_not_brand_device_with_ecg_device : R.string.error_not_brand_device);
            binding.etSerialInput.setBackgroundResource(R.drawable.common_input_warning_radius24_bg);
        } else if (resultCode == -1) {
            binding.tvWarningText.setVisibility(View.VISIBLE);
            binding.tvWarningText.setText(R.string.error_network);
            binding.etSerialInput.setBackgroundResource(R.drawable.common_input_warning_radius24_bg);
        } else {
            // Any other code is success: the typed serial goes back under "intent_data" with
            // RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("intent_data", serialNumber);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
