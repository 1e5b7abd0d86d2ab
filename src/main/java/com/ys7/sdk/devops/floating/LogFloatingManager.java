/*
 * A floating log console that shows, newest first, up to 100 log items in a RecyclerView inside a
 * resizable floating window. It registers itself with LogDispatcher in the window's onShow
 * callback and unregisters in onDismiss. Each DbLogItem given to onResult is checked against the
 * floating filter stored in FilePreference (types, tags, levels, keywords), converted by
 * LogItemFactory, and added through a post to the window's view. Toolbar buttons clear the list,
 * open the full console, close the window, open filter settings, cycle the size, or share the
 * collected logs as a text file or through QcImageActivity.
 */
package com.ys7.sdk.devops.floating;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.dclog.event.LogFloatEvent;
import com.ys7.sdk.devops.floating.view.IFloatingView;
import com.ys7.sdk.devops.log.LogDispatcher;
import com.ys7.sdk.devops.log.LogFilterSettingActivity;
import com.ys7.sdk.devops.log.LogItem;
import com.ys7.sdk.devops.log.LogItemFactory;
import com.ys7.sdk.devops.log.data.DbLogItem;
import com.ys7.sdk.devops.log.data.FilePreference;
import com.ys7.sdk.devops.log.data.LogDataManager;
import com.ys7.sdk.devops.log.display.LogConsoleActivity;
import com.ys7.sdk.devops.log.display.QcImageActivity;
import com.ys7.sdk.devops.log.display.detail.LogDetailActivity;
import com.ys7.sdk.devops.log.http.HttpLogItem;
import com.ys7.sdk.devops.util.CacheFileUtil;
import com.ys7.sdk.devops.util.FileUtil;
import com.ys7.sdk.devops.widget.CornerLabelView;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LogFloatingManager extends BaseFloating implements LogDataManager.Callback<DbLogItem>, LogDispatcher.LogListener {
    public static LogFloatingManager instance;
    /**
     * Newest item at the head; addLogItem caps the list at 100 entries. The adapter reads it
     * directly, so changes must be followed by a notify.
     */
    public LinkedList<LogItem> logItems = new LinkedList<>();
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public int getItemCount() {
            return logItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            // Holders are recycled, so the click listener is reassigned on every bind to capture
            // this position's item. HTTP items open their database record; the rest open their
            // formatted text.
            final LogItem logItem = logItems.get(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (logItem instanceof HttpLogItem) {
                        LogDetailActivity.openDbLogItem(((HttpLogItem) logItem).getDbLogItem());
                    } else {
                        LogDetailActivity.openText(logItem.getFormatContent());
                    }
                }
            });
            itemView.setTag(logItem.getId());
            TextView texViewTextView = itemView.findViewById(R.id.tv_log_content);
            CornerLabelView mockView = itemView.findViewById(R.id.tv_mock);

            // Rows show at most 220 characters; the full text is reachable by clicking the row.
            String text = logItem.getSimpleContent();
            if (text.length() > 220) {
                text = text.substring(0, 220);
            }
            // The mock label appears only for an HttpLogItem with non-null HTTP info whose isMock
            // is set; every other row hides it with GONE, so recycled rows don't keep it.
            boolean showMockTag = logItem instanceof HttpLogItem && ((HttpLogItem) logItem).getHttpInfo() != null && ((HttpLogItem) logItem).getHttpInfo().isMock;
            if (showMockTag) {
                mockView.setVisibility(View.VISIBLE);
            } else {
                mockView.setVisibility(View.GONE);
            }


            texViewTextView.setText(text);
            // The level is used as an index into Colors, so it must be within that array's range.
            texViewTextView.setTextColor(LogConsoleActivity.Colors[logItem.getLevel()]);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdp_float_log_item, parent, false);

            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(inflate) {
            };
        }
    };

    /**
     * Lazy double-checked creation; the second null check stops two threads that both passed the
     * first check from creating two instances.
     */
    public static LogFloatingManager getInstance() {
        if (instance == null) {
            synchronized (MdpFloatingManager.class) {
                if (instance == null) {
                    instance = new LogFloatingManager();
                }
            }
        }
        return instance;
    }

    @Override
    public Class<? extends Activity>[] getFilterActivity() {
        // The floating window is given the console, detail and filter-setting screens as its
        // filter.
        Class<? extends Activity>[] classes = new Class[3];
        Arrays.fill(classes, Activity.class);
        classes[0] = LogConsoleActivity.class;
        classes[1] = LogDetailActivity.class;
        classes[2] = LogFilterSettingActivity.class;
        return classes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mdp_log_floating_view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // A 250 × 250 dp window. This works inside super.init because BaseFloating.init assigns
        // application before it calls getLayoutParams.
        return new FrameLayout.LayoutParams(dp2px(application, 250), dp2px(application, 250));
    }

    @Override
    public void init(Application application) {
        super.init(application);
        // Log delivery is tied to visibility: the listener is registered when the window shows and
        // removed when it is dismissed.
        iFloatingView.setFloatingLifeCallback(new IFloatingView.FloatingLifeCallback() {
            @Override
            public void onShow() {
                LogDispatcher.getInstance().registerLogListener(LogFloatingManager.this);
            }


            @Override
            public void onDismiss() {
                LogDispatcher.getInstance().unregisterLogListener(LogFloatingManager.this);
            }
        });
    }

    @Override
    public void initView(View view) {
        // Runs once, on the first showView.
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(int viewId) {
        // 清空
        if (viewId == R.id.btn_clear) {
            LogFloatEvent.getClearEvent().obtainEventNow();
            clearLogs();
        }
        // 放大窗口到当前App屏幕
        else if (viewId == R.id.btn_to_big) {
            LogFloatEvent.getToLogConsoleEvent().obtainEventNow();
            LogConsoleActivity.open();
        }
        // 关闭
        else if (viewId == R.id.btn_close) {
            LogFloatEvent.getCloseEvent().obtainEventNow();
            hide();
        }
        // 日志设置
        else if (viewId == R.id.btn_setting) {
            LogFloatEvent.getFilterEvent().obtainEventNow();
            LogFilterSettingActivity.floatingLogFilterSet(iFloatingView.getView().getContext());
        }
        // 调整大小
        else if (viewId == R.id.btn_resize) {
            LogFloatEvent.getResizeEvent().obtainEventNow();
            // A null tag counts as 0. The tag cycles 0 → 1 → 2 → 0 and the size goes 300 → 350 →
            // 250 dp, so starting at 250, successive presses give 300, 350, 250.
            int resizeTag = 0;
            int dp;
            if (iFloatingView.getDkFloatingView().getTag() != null) {
                resizeTag = (int) iFloatingView.getDkFloatingView().getTag();
            }
            if (0 == resizeTag) {
                dp = 300;
                iFloatingView.getDkFloatingView().setTag(1);
            } else if (1 == resizeTag) {
                dp = 350;
                iFloatingView.getDkFloatingView().setTag(2);
            } else {
                dp = 250;
                iFloatingView.getDkFloatingView().setTag(0);
            }
            iFloatingView.getDkFloatingView().getLayoutParams().height = dp2px(application, dp);
            iFloatingView.getDkFloatingView().getLayoutParams().width = dp2px(application, dp);
            iFloatingView.updateView(iFloatingView.getDkFloatingView().getLayoutParams());
            // The list gets a minimum height 30 dp below the window, e.g. 270 dp in a 300 dp
            // window.
            recyclerView.setMinimumHeight(dp2px(application, dp - 30));
            iFloatingView.updateMoveToEdge();
            // Posting the refresh lets it run after the resize has been laid out.
            recyclerView.post(() -> refreshAdapter());
        }
        // 日志分享
        else if (viewId == R.id.btn_share) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> shareLogs());
        }
    }

    @Override
    public void onLongClick(int viewId) {
    }

    @Override
    public void onResult(DbLogItem result) {
        // Filtered items are dropped before conversion, so they never reach the list.
        if (isFiltered(result)) {
            return;
        }
        dispatchLogItem(LogItemFactory.get(result));
    }

    /**
     * A null list is stored as empty, which turns off filtering on that field; the filter is then
     * saved before show, so the toast check in show sees it.
     */
    public void show(List<String> types, List<String> tags, List<Integer> levels, String keywords) {
        FilePreference instance = FilePreference.getInstance();
        instance.saveFloatingFilterLevels(levels == null ? Collections.emptyList() : levels);
        instance.saveFloatingFilterTags(tags == null ? Collections.emptyList() : tags);
        instance.saveFloatingFilterTypes(types == null ? Collections.emptyList() : types);
        instance.setFloatingFilterKeyWords(keywords);
        show();
    }

    @Override
    public void show() {
        super.show();
        // Warns when any filter field is set, because the window may then show fewer logs than
        // expected.
        if (!FilePreference.getInstance().getFloatingFilterTypes().isEmpty()
                || !FilePreference.getInstance().getFloatingFilterTags().isEmpty()
                || !FilePreference.getInstance().getFloatingFilterLevels().isEmpty()
                || !TextUtils.isEmpty(FilePreference.getInstance().getFloatingFilterKeyWords())) {
            Toast.makeText(application, "当前日志悬浮窗有设置过滤条件!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Multiplies by screen density and rounds to the nearest pixel, e.g. 250 dp at density 2.75
     * gives (int)(687.5 + 0.5) = 688. With a null context the dp value is returned unchanged.
     */
    public static int dp2px(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public final void dispatchLogItem(final LogItem logItem) {
        // Results may arrive off the main thread; posting to the floating view runs the list
        // change and the adapter notify on the UI thread.
        iFloatingView.getView().post(() -> postLogItem(logItem));
    }

    private void postLogItem(LogItem logItem) {
        addLogItem(logItem);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public final void clearLogs() {
        logItems.clear();
        adapter.notifyDataSetChanged();
    }

    private void shareLogs() {
        StringBuilder builder = new StringBuilder();
        // Only items backed by a DbLogItem are written, in list order (newest first), joined with
        // no separator added.
        for (LogItem item : logItems) {
            DbLogItem dbLogItem = item.getDbLogItem();
            if (dbLogItem != null) {
                builder.append(dbLogItem.getXlogFormat());
            }
        }
        showShareModel(builder.toString());
    }

    public final File createShareFile() {
        // The file name holds the current time down to milliseconds, so quick successive shares
        // get different files.
        String fileName = "MDP-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS")
                .format(System.currentTimeMillis()) + ".txt";
        return new File(DevOps.getContext().getExternalCacheDir() + "/external-cache-ylog/" + fileName);
    }

    public void showShareModel(String content) {
        String[] items = new String[]{"txt文本类型分享", "txt文本类型二维码查看"};

        // The dialog needs an Activity, taken from the current one that MdpLifecycle tracks.
        final Activity activity = MdpLifecycle.get().getCurrentActivity().get();
        new AlertDialog.Builder(activity).setTitle("选择数据查看模式").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choice 0 shares the saved file through the system chooser; the other choice
                // opens QcImageActivity with the same file.
                if (which == 0) {
                    LogFloatEvent.getLocalShareEvent().obtainEventNow();
                    File shareFile = saveLogToFile(content);
                    shareLogFile(activity, shareFile);
                } else {
                    LogFloatEvent.getQrShareEvent().obtainEventNow();
                    File shareFile = saveLogToFile(content);
                    QcImageActivity.toQcImageActivity(activity, shareFile);
                }
            }
        }).show();
    }

    public final File saveLogToFile(String content) {
        File shareFile = createShareFile();
        CacheFileUtil.saveStringToFile(content, shareFile);
        return shareFile;
    }

    public final void addLogItem(LogItem logItem) {
        // New items go to the head; once the size passes 100 the oldest is dropped from the tail,
        // so the list never holds more than 100.
        logItems.addFirst(logItem);
        if (logItems.size() > 100) {
            logItems.pollLast();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An item is filtered out when a non-empty type, tag or level list lacks its value. If
     * keywords are set, it is kept only if its content contains at least one of them, ignoring
     * case.
     */
    public final boolean isFiltered(DbLogItem dbLogItem) {
        List<String> floatFilterTypes = FilePreference.getInstance().getFloatingFilterTypes();
        if (!floatFilterTypes.isEmpty() && !floatFilterTypes.contains(dbLogItem.type)) {
            return true;
        }
        List<String> floatFilterTags = FilePreference.getInstance().getFloatingFilterTags();
        if (!floatFilterTags.isEmpty() && !floatFilterTags.contains(dbLogItem.tag)) {
            return true;
        }
        List<Integer> floatFilterLevels = FilePreference.getInstance().getFloatingFilterLevels();
        if (!floatFilterLevels.isEmpty() && !floatFilterLevels.contains(dbLogItem.level)) {
            return true;
        }
        String floatFilterKeyWords = FilePreference.getInstance().getFloatingFilterKeyWords();
        if (floatFilterKeyWords != null && floatFilterKeyWords.length() > 0) {
            // Full-width commas are normalised before splitting: "Http，error" gives ["Http",
            // "error"], so "Network ERROR" is kept. A blank segment such as the middle of "a,,b"
            // is an empty string, which every content contains.
            List<String> keyWords = new ArrayList<>(Arrays.asList(floatFilterKeyWords.replace("，", ",").split(",")));
            {
                for (String indexText : keyWords) {
                    if (dbLogItem.content.toLowerCase().contains(indexText.toLowerCase())) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public final void shareLogFile(Context context, File shareFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type is guessed from the ".txt" extension.
        String contentType = URLConnection.guessContentTypeFromName(shareFile.getName());
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareFileUri(DevOps.getContext(), shareFile));
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享日志文件");
        intent = Intent.createChooser(intent, "日志文件");
        // NEW_TASK lets the chooser start even when the context passed in is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
