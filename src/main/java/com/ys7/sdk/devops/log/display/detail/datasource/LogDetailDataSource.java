package com.ys7.sdk.devops.log.display.detail.datasource;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.LogItem;
import com.ys7.sdk.devops.util.CacheFileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The lines the log detail page shows. A source line that holds JSON can be shown expanded (indented,
 * over several lines; the start) or collapsed (one line); keyword hits are marked and searched line by line.
 */
public class LogDetailDataSource {

    /** The source lines (loadData fills them). */
    protected final List<String> rawLines = new ArrayList<>();
    /** The source lines shown collapsed. */
    protected final Set<Integer> collapsed = new HashSet<>();
    /** Each shown line: its text and the source line it comes from. */
    protected final List<String> lines = new ArrayList<>();
    protected final List<Integer> sourceOf = new ArrayList<>();
    protected final List<Boolean> jsonLine = new ArrayList<>();

    protected String text;
    protected LogItem logItem;
    protected File sharedFile;
    protected boolean caseSensitive;
    protected String keyword = "";

    public LogDetailDataSource(String text, LogItem logItem, File sharedFile) {
        this.text = text == null ? "" : text;
        this.logItem = logItem;
        this.sharedFile = sharedFile;
    }

    /** Reads the lines, then calls back (on the caller's thread). */
    public void loadData(Consumer<Void> callback) {
        rawLines.clear();
        jsonLine.clear();
        for (String line : text.split("\n", -1)) {
            rawLines.add(line);
            jsonLine.add(pretty(line) != null);
        }
        reset();
        callback.accept(null);
    }

    public LogItem getLogItem() {
        return logItem;
    }

    /** The content as a file to share (written to the cache on first use). */
    public File getSharedFile() {
        if (sharedFile == null) {
            File dir = new File(DevOps.getContext().getCacheDir(), "mdp_share");
            sharedFile = new File(dir, "log_detail_" + System.currentTimeMillis() + ".txt");
            CacheFileUtil.saveStringToFile(text, sharedFile);
        }
        return sharedFile;
    }

    public int size() {
        return lines.size();
    }

    public String getRawLine(int position) {
        return lines.get(position);
    }

    /** The line with each keyword hit marked. */
    public CharSequence getLine(int position) {
        String line = lines.get(position);
        if (TextUtils.isEmpty(keyword)) {
            return line;
        }
        SpannableString span = new SpannableString(line);
        String hay = caseSensitive ? line : line.toLowerCase(Locale.ROOT);
        String needle = caseSensitive ? keyword : keyword.toLowerCase(Locale.ROOT);
        int from = hay.indexOf(needle);
        while (from >= 0) {
            span.setSpan(new BackgroundColorSpan(Color.YELLOW), from, from + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = hay.indexOf(needle, from + needle.length());
        }
        return span;
    }

    /** Whether any line holds JSON (the rows then show the expand and collapse icon). */
    public boolean hasLeftOptionIcon() {
        return jsonLine.contains(true);
    }

    public boolean extendAble(int position) {
        if (position >= sourceOf.size()) {
            return false;
        }
        int source = sourceOf.get(position);
        return jsonLine.get(source) && collapsed.contains(source) && isFirstOf(position);
    }

    public boolean collapseAble(int position) {
        if (position >= sourceOf.size()) {
            return false;
        }
        int source = sourceOf.get(position);
        return jsonLine.get(source) && !collapsed.contains(source) && isFirstOf(position);
    }

    private boolean isFirstOf(int position) {
        return position == 0 || !sourceOf.get(position - 1).equals(sourceOf.get(position));
    }

    /** Collapses an expanded JSON line or expands a collapsed one. */
    public void transformLine(int position) {
        if (position >= sourceOf.size()) {
            return;
        }
        int source = sourceOf.get(position);
        if (!jsonLine.get(source)) {
            return;
        }
        if (!collapsed.remove(source)) {
            collapsed.add(source);
        }
        build();
    }

    /** Every line expanded. */
    public void reset() {
        collapsed.clear();
        build();
    }

    public void setSearchParams(boolean caseSensitive, String keyword) {
        this.caseSensitive = caseSensitive;
        this.keyword = keyword == null ? "" : keyword;
    }

    /** The next line after from that holds the keyword; -1 if none, -2 without a keyword. */
    public void findNextLineWithKeyword(Consumer<Integer> callback, int from) {
        if (TextUtils.isEmpty(keyword)) {
            callback.accept(-2);
            return;
        }
        for (int i = Math.max(0, from + 1); i < lines.size(); i++) {
            if (contains(lines.get(i))) {
                callback.accept(i);
                return;
            }
        }
        callback.accept(-1);
    }

    /** The nearest line before from that holds the keyword; -1 if none. */
    public void findPreLineWithKeyword(Consumer<Integer> callback, int from) {
        if (!TextUtils.isEmpty(keyword)) {
            for (int i = Math.min(from - 1, lines.size() - 1); i >= 0; i--) {
                if (contains(lines.get(i))) {
                    callback.accept(i);
                    return;
                }
            }
        }
        callback.accept(-1);
    }

    private boolean contains(String line) {
        return caseSensitive ? line.contains(keyword) : line.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    protected void build() {
        lines.clear();
        sourceOf.clear();
        for (int i = 0; i < rawLines.size(); i++) {
            String raw = rawLines.get(i);
            String pretty = jsonLine.get(i) && !collapsed.contains(i) ? pretty(raw) : null;
            if (pretty == null) {
                lines.add(raw);
                sourceOf.add(i);
            } else {
                for (String part : pretty.split("\n")) {
                    lines.add(part);
                    sourceOf.add(i);
                }
            }
        }
    }

    /** The line as indented JSON, or null when it is no JSON object or array. */
    protected static String pretty(String line) {
        String trimmed = line.trim();
        try {
            if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
                return new JSONObject(trimmed).toString(2);
            }
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
