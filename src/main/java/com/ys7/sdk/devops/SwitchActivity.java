/*
 * Shows the switches from a host-supplied SwitchInfo as checkboxes, filters them by a search
 * keyword, and passes each toggle back to its item. openSwitchActivity must store the SwitchInfo
 * in the static field before the activity starts, because onCreate reads it from there.
 */
package com.ys7.sdk.devops;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import java.util.List;

/**
 * 开关界面，支持对项目中已集成的开关可视化管理
 */
public class SwitchActivity extends AppCompatActivity {

    /**
     * Static and shared by every instance. It stays set after the activity finishes, until the
     * next openSwitchActivity call.
     */
    public static SwitchInfo switchInfo;

    public LinearLayout container;
    public SearchView searchView;

    public static void openSwitchActivity(Context context, SwitchInfo switchInfo) {
        SwitchActivity.switchInfo = switchInfo;
        Intent intent = new Intent(context, SwitchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 按关键字刷新开关列表
     *
     * @param keyword 搜索关键字
     */
    public final void refreshItems(String keyword) {
        // Rebuilds the whole list on each call, so every keystroke recreates all the checkboxes. A
        // null or empty keyword shows every item; otherwise the item name must contain the
        // keyword, ignoring case.
        container.removeAllViews();
        if (switchInfo == null || switchInfo.getSwitchIntoItems() == null) {
            Toast.makeText(this, "尚未配置人开开关控制器", Toast.LENGTH_LONG).show();
            return;
        }
        for (SwitchInfo.SwitchInfoItem item : switchInfo.getSwitchIntoItems()) {
            if (!TextUtils.isEmpty(keyword) && !item.name().toLowerCase().contains(keyword.toLowerCase())) {
                continue; // 当出现关键字时，只展示含有关键字的项目
            }
            CheckBox box = new CheckBox(this);
            box.setText(item.name());
            // The initial state is set before the listener is attached, so building the list never
            // calls onCheckStateChanged.
            box.setChecked(item.state());
            box.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(item, buttonView, isChecked));
            container.addView(box);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdp_activity_switch);
        container = findViewById(R.id.container);
        searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters the items by the typed query.
                applyFilter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                applyFilter(newText);
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });
        refreshItems(null);
    }

    private void applyFilter(String keyword) {
        refreshItems(keyword);
    }

    private void onSwitchChanged(SwitchInfo.SwitchInfoItem item, CompoundButton buttonView, boolean isChecked) {
        item.onCheckStateChanged(isChecked);
    }

    public interface SwitchInfo {
        List<SwitchInfoItem> getSwitchIntoItems();

        interface SwitchInfoItem {
            String name();

            boolean state();

            void onCheckStateChanged(boolean isChecked);

        }
    }
}
