package com.ys7.sdk.devops.log.http.okhttp.WeakNetwork;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ys7.sdk.devops.floating.WeakNetworkFloatingManager;

/**
 * The weak-network setting: off, time out, no network, or a delay (ms) before each call.
 */
public class WeakNetworkSettingActivity extends Activity {

    private static final int[] MODES = {WeakNetworkFloatingManager.MODE_OFF, WeakNetworkFloatingManager.MODE_TIMEOUT,
            WeakNetworkFloatingManager.MODE_NO_NETWORK, WeakNetworkFloatingManager.MODE_DELAY};

    public RadioGroup modeGroup;
    public EditText delayEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("弱网模拟");
        WeakNetworkFloatingManager manager = WeakNetworkFloatingManager.get();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        modeGroup = new RadioGroup(this);
        for (int i = 0; i < MODES.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i + 1);
            button.setText(WeakNetworkFloatingManager.describe(MODES[i], manager.getDelayMs()));
            modeGroup.addView(button);
            if (MODES[i] == manager.getMode()) {
                button.setChecked(true);
            }
        }
        root.addView(modeGroup);
        delayEdit = new EditText(this);
        delayEdit.setHint("延迟(ms)");
        delayEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        delayEdit.setText(String.valueOf(manager.getDelayMs()));
        root.addView(delayEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        root.addView(save);
        setContentView(root);
    }

    public final void save() {
        int checked = modeGroup.getCheckedRadioButtonId();
        int mode = checked > 0 ? MODES[checked - 1] : WeakNetworkFloatingManager.MODE_OFF;
        long delay;
        try {
            delay = TextUtils.isEmpty(delayEdit.getText()) ? 0 : Long.parseLong(delayEdit.getText().toString());
        } catch (NumberFormatException e) {
            delayEdit.setError(delayEdit.getHint());
            return;
        }
        WeakNetworkFloatingManager.get().setMode(mode, delay);
        Toast.makeText(this, WeakNetworkFloatingManager.describe(mode, delay), Toast.LENGTH_SHORT).show();
        finish();
    }
}
