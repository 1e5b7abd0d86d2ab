/*
 * Keeps earlier inputs of an auto-complete field in SharedPreferences and offers them as drop-down
 * suggestions. Each key stores one string with entries joined by "-XOX-". loadHistory splits that
 * string into the history list, addToHistory puts a new entry first and writes the joined list
 * back, and setKey switches to another key's list. The adapter was built over this same list, so
 * each change is followed by setAdapter.
 */
package com.ys7.sdk.devops.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description：提供回忆最近100条输入弹窗
 */
public class MemoryEditText extends AppCompatAutoCompleteTextView {
    public SharedPreferences preferences;
    public String key = "COMMON";
    public List<String> history = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public MemoryEditText(@NonNull Context context) {
        this(context, null);
    }

    public MemoryEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        preferences = context.getSharedPreferences(MemoryEditText.class.getSimpleName(), Context.MODE_PRIVATE);
        loadHistory();

        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, history);
        setAdapter(adapter);
    }

    public final void loadHistory() {
        String historyStr = preferences.getString(key, "");
        // An empty stored string splits into a single empty entry, which addToHistory drops before
        // adding.
        String[] historyEntries = historyStr.split("-XOX-");
        history.clear();
        history.addAll(Arrays.asList(historyEntries));
    }

    public void addToHistory(String value) {
        if (value.length() < 4) return;

        history.remove("");
        history.remove(value);
        // Dropping the last entry at 100 keeps the list at no more than 100 once the new value
        // goes in front.
        if (history.size() == 100) {
            history.remove(99);
        }

        history.add(0, value);
        // Example: stored "abcd-XOX-efgh" and adding "efgh" gives the list [efgh, abcd], saved as
        // "efgh-XOX-abcd".
        String saveHistory = "";
        for (int i = 0; i < history.size(); i++) {
            saveHistory += history.get(i) + (i == history.size() - 1 ? "" : "-XOX-");
        }


        preferences.edit().putString(key, saveHistory).apply();

        setAdapter(adapter);
    }

    public void setKey(String key) {
        this.key = key;

        loadHistory();
        setAdapter(adapter);

    }
}
