package com.ys7.sdk.devops.log.display.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.data.DbLogItem;
import com.ys7.sdk.devops.util.SerializeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Shows one log, text or file in a LogDetailFragment, which reads what to show from this screen's
 * Intent extras (KEY_LOG_ID, KEY_HTTP_ITEM, KEY_TEXT_FILE with KEY_FILE_WRITEABLE, KEY_XLOG_FILE,
 * KEY_MMKV_FILE). The open methods start it from the application context in a new task.
 */
public class LogDetailActivity extends FragmentActivity {

    public static final String KEY_LOG_ID = "KEY_LOG_ID";

    public static void open(long logId) {
        start(new Intent().putExtra(KEY_LOG_ID, logId));
    }

    /** The item goes through a file, as an HTTP log's content may be too large for an Intent. */
    public static void openDbLogItem(DbLogItem item) {
        String key = System.nanoTime() + ".parcel";
        SerializeUtil.saveParcelToFile(DevOps.getContext(), key, item);
        start(new Intent().putExtra("KEY_HTTP_ITEM", key));
    }

    /** A file from the file browser, which the screen may edit and write back. */
    public static void openTextLog(File file) {
        start(new Intent().putExtra("KEY_TEXT_FILE", file).putExtra("KEY_FILE_WRITEABLE", true));
    }

    /** The text is shown read-only from a file in the cache directory. */
    public static void openText(String content) {
        Context context = DevOps.getContext();
        File file = new File(context.getCacheDir(), "external-cache-ylog/text-" + System.nanoTime() + ".txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        start(new Intent().putExtra("KEY_TEXT_FILE", file));
    }

    public static void openXlog(File file) {
        start(new Intent().putExtra("KEY_XLOG_FILE", file));
    }

    public static void openMmkv(File file) {
        start(new Intent().putExtra("KEY_MMKV_FILE", file));
    }

    private static void start(Intent intent) {
        Context context = DevOps.getContext();
        intent.setClass(context, LogDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdp_activity_log_detail);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mdp_log_detail_container, LogDetailFragment.newInstance(getIntent()))
                    .commit();
        }
    }
}
