package com.ys7.sdk.devops.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ys7.sdk.devops.log.data.FilePreference;
import com.ys7.sdk.devops.log.data.LogDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The log filter: the processes, types, tags and levels to show and a keyword, chosen from what the
 * log database holds in the time range. For the log console (its filter, result code 1 to request
 * code 1) or for the log floating window (its own filter).
 */
public class LogFilterSettingActivity extends Activity {

    public static final int REQUEST_CODE = 1;
    public static final int RESULT_UPDATED = 1;
    private static final String KEY_FLOATING = "floating";
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_START = "startTime";
    private static final String KEY_END = "endTime";
    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};

    public boolean floating;
    public final List<CheckBox> processBoxes = new ArrayList<>();
    public final List<CheckBox> typeBoxes = new ArrayList<>();
    public final List<CheckBox> tagBoxes = new ArrayList<>();
    public final List<CheckBox> levelBoxes = new ArrayList<>();
    public EditText keywordEdit;

    public static void logFilterSet(Activity activity, String keyword, long startTime, long endTime) {
        Intent intent = new Intent(activity, LogFilterSettingActivity.class);
        intent.putExtra(KEY_KEYWORD, keyword);
        intent.putExtra(KEY_START, startTime);
        intent.putExtra(KEY_END, endTime);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void floatingLogFilterSet(Context context) {
        Intent intent = new Intent(context, LogFilterSettingActivity.class);
        intent.putExtra(KEY_FLOATING, true);
        intent.putExtra(KEY_KEYWORD, FilePreference.getInstance().getFloatingFilterKeyWords());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("日志过滤");
        floating = getIntent().getBooleanExtra(KEY_FLOATING, false);
        long start = getIntent().getLongExtra(KEY_START, -1);
        long end = getIntent().getLongExtra(KEY_END, -1);
        FilePreference preference = FilePreference.getInstance();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        List<String> processes = floating ? new ArrayList<>() : LogDataManager.getAllProcessNames(start, end);
        List<String> types = LogDataManager.getAllTypes(null, start, end);
        List<String> tags = LogDataManager.getAllTags(null, null, start, end);
        if (!floating) {
            addSection(root, "进程", processes, preference.getFilterProcessNames(), processBoxes);
        }
        addSection(root, "类型", types, floating ? preference.getFloatingFilterTypes() : preference.getFilterTypes(), typeBoxes);
        addSection(root, "标签", tags, floating ? preference.getFloatingFilterTags() : preference.getFilterTags(), tagBoxes);
        List<String> checkedLevels = new ArrayList<>();
        for (Integer level : floating ? preference.getFloatingFilterLevels() : preference.getFilterLevels()) {
            checkedLevels.add(LEVELS[level]);
        }
        addSection(root, "级别", Arrays.asList(LEVELS), checkedLevels, levelBoxes);

        keywordEdit = new EditText(this);
        keywordEdit.setHint("关键字");
        keywordEdit.setText(getIntent().getStringExtra(KEY_KEYWORD));
        root.addView(keywordEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button save = new Button(this);
        save.setText("确定");
        save.setOnClickListener(v -> save());
        root.addView(save);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(root);
        setContentView(scrollView);
    }

    private void addSection(LinearLayout root, String title, List<String> values, List<String> checked, List<CheckBox> boxes) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        root.addView(titleView);
        for (String value : values) {
            CheckBox box = new CheckBox(this);
            box.setText(value);
            box.setChecked(checked.contains(value));
            boxes.add(box);
            root.addView(box);
        }
    }

    private static List<String> checkedOf(List<CheckBox> boxes) {
        List<String> values = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                values.add(box.getText().toString());
            }
        }
        return values;
    }

    /** Saves the choice (nothing checked in a section means no filter there) and returns. */
    public final void save() {
        List<Integer> levels = new ArrayList<>();
        for (String level : checkedOf(levelBoxes)) {
            levels.add(Arrays.asList(LEVELS).indexOf(level));
        }
        String keyword = keywordEdit.getText().toString();
        FilePreference preference = FilePreference.getInstance();
        if (floating) {
            preference.saveFloatingFilterTypes(checkedOf(typeBoxes));
            preference.saveFloatingFilterTags(checkedOf(tagBoxes));
            preference.saveFloatingFilterLevels(levels);
            preference.setFloatingFilterKeyWords(keyword);
        } else {
            preference.saveFilterProcessNames(checkedOf(processBoxes));
            preference.saveFilterTypes(checkedOf(typeBoxes));
            preference.saveFilterTags(checkedOf(tagBoxes));
            preference.saveFilterLevels(levels);
            preference.setFilterKeyWords(keyword);
            setResult(RESULT_UPDATED);
        }
        finish();
    }
}
