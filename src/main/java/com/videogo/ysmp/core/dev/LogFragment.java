/*
 * Shows text line by line in a RecyclerView, with keyword filtering, a reversible order and
 * sharing. onCreateView uses the non-empty "log" argument if there is one; otherwise it reads the
 * file named by "log-file", which newInstance fills by first writing the given string to a
 * temporary cache file. Every line goes into logLines and is copied into filteredLines, which the
 * adapter displays. Typing in the search box rebuilds filteredLines from logLines. The revert
 * toggle only changes how positions map to that list. Sharing writes all of logLines to an
 * external cache file and opens the system chooser.
 */
package com.videogo.ysmp.core.dev;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videogo.ysmp.R;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.config.CacheFileUtil;
import com.videogo.ysmp.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public class LogFragment extends Fragment {
    public static final String LOG = "log";
    public static final String LOG_FILE = "log-file";

    /**
     * logLines holds every loaded line; filteredLines is the displayed subset and is only ever
     * rebuilt from logLines.
     */
    public LinkedList<String> logLines = new LinkedList<>();
    public LinkedList<String> filteredLines = new LinkedList<>();

    public static LogFragment newInstance(String nextConfig) {
        return newInstance(nextConfig, true);
    }

    public static LogFragment newInstanceWithFile(String filePath) {
        LogFragment fragment = new LogFragment();
        Bundle args = new Bundle();
        args.putString(LOG_FILE, filePath);
        // File-based instances always show the search header.
        args.putBoolean("show-search", true);
        fragment.setArguments(args);
        return fragment;
    }

    public static LogFragment newInstance(String nextConfig, boolean searchHead) {
        LogFragment fragment = new LogFragment();
        Bundle args = new Bundle();
        // Only the path of a cache file holding the text goes into the arguments, not the text
        // itself.
        args.putString(LOG_FILE, writeTmpFile(nextConfig).getPath());
        args.putBoolean("show-search", searchHead);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ysmp_dev_fragment_log, container, false);
        // A missing "show-search" flag counts as true, so the header is hidden only when false was
        // explicitly stored.
        if (!getArguments().getBoolean("show-search", true)) {
            view.findViewById(R.id.headLayout).setVisibility(View.GONE);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.shareBtn).setOnClickListener(v -> {
            onShareClicked(v);
        });
        view.findViewById(R.id.reverBtn).setOnClickListener(v -> {
            onRevertClicked(recyclerView, v);
        });
        EditText editText = view.findViewById(R.id.etInput);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                // The query is split on dots and a line is kept if it contains any key; for
                // example "wifi.ble" keeps lines containing "wifi" or "ble", and the break adds
                // each line at most once. A query of just "." splits into no keys, so nothing is
                // shown.
                String[] keys = query.split("\\.");
                filteredLines.clear();
                if (query.length() == 0) {
                    filteredLines.addAll(logLines);
                } else {
                    for (String line : logLines) {
                        for (String key : keys) {
                            if (line.contains(key)) {
                                filteredLines.add(line);
                                break;
                            }
                        }
                    }
                }
                // The adapter reads filteredLines directly, so it must be notified for the list to
                // redraw.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        // Fields outlive the view, so onCreateView can run again on the same instance; clearing
        // first keeps lines from being loaded twice.
        logLines.clear();
        String log = getArguments().getString(LOG);

        if (TextUtils.isEmpty(log)) {
            String path = getArguments().getString(LOG_FILE);
            File tmpFile = new File(path);
            FileInputStream stream = null;
            try {
                // A missing file leaves logLines empty; on a read error the trace is printed and
                // the lines already read are kept.
                if (tmpFile.exists()) {
                    stream = new FileInputStream(tmpFile);
                    InputStreamReader reader = new InputStreamReader(stream);
                    BufferedReader buffer = new BufferedReader(reader);
                    String line = buffer.readLine();
                    while (line != null) {
                        logLines.add(line);
                        line = buffer.readLine();
                    }
                    stream.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }

        } else {
            // Inline text is split on newline characters only.
            String[] lines = log.split("\n");
            for (int i = 0; i < lines.length; i++) {
                logLines.add(lines[i]);
            }
        }
        filteredLines.clear();
        filteredLines.addAll(logLines);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter() {

            @Override
            public int getItemCount() {
                return filteredLines.size();
            }

            @Override
            public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
                TextView itemView = (TextView) holder.itemView;
                int index = position;
                if (LogFragment.this.revert) {
                    // With revert on, positions map from the end; with 5 filtered lines, position
                    // 0 shows index 4 and position 4 shows index 0.
                    index = filteredLines.size() - 1 - index;
                }
                itemView.setText(filteredLines.get(index));
            }

            @NonNull
            @NotNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
                // Each row is a plain TextView created without layout parameters.
                TextView textView = new TextView(parent.getContext());
                return new RecyclerView.ViewHolder(textView) {
                    @NonNull
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
            }
        });
        return view;
    }

    private static File writeTmpFile(String value) {
        File cacheDir = YsmpConfig.getInstance().getApplication().getCacheDir();
        // The file name is the current time in milliseconds, so each call creates a new file in
        // the app cache directory.
        File tmpFile = new File(cacheDir, System.currentTimeMillis() + ".tmp");
        CacheFileUtil.saveStringToFile(value, tmpFile);
        return tmpFile;
    }

    /**
     * Read by onBindViewHolder on every bind and flipped only by the revert button.
     */
    public boolean revert;

    private void onRevertClicked(RecyclerView recyclerView, View view) {
        revert = !revert;
        recyclerView.getAdapter().notifyDataSetChanged();
        // After the order flips, the list jumps to the top so the first item of the new order is
        // visible.
        recyclerView.scrollToPosition(0);
    }

    private void onShareClicked(View v) {
        shareLog();
    }

    @Keep
    public void shareLog() {
        StringBuilder builder = new StringBuilder();
        for (String line : logLines) {
            builder.append(line);
            builder.append('\n');
        }
        String content = builder.toString();
        // The name comes from the content's hashCode, so identical content maps to the same file,
        // e.g. "log" plus the hash plus ".txt" under external-cache-ysmp; the old copy is deleted
        // before it is written again.
        File logFile = new File(getContext().getExternalCacheDir() + File.separator + "external-cache-ysmp" + File.separator + "log" + content.hashCode() + ".txt");

        logFile.delete();
        CacheFileUtil.saveStringToFile(content, logFile);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // For a ".txt" name the guessed MIME type is text/plain.
        shareIntent.setType(URLConnection.guessContentTypeFromName(logFile.getName()));
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareFileUri(logFile));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享日志文件");
        Intent share = Intent.createChooser(shareIntent, "日志文件");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(share);
    }
}
