/*
 * Shows stored log records in a paged, pull-to-refresh list, filtered by time range, keywords,
 * process, type, tag and level, with keyword matches coloured red and long text cut to a window.
 * Filters come from FilePreference, or from a SqlCondition carried by the launching Intent. Each
 * filter change funnels into queryLogs, which replaces the list, while a footer pull calls
 * queryLogsAsync to append the next page after lastLogId. A long press enters a select mode whose
 * ids live in selectedIds and drive sharing (as a text file, a QR view or an exported file) and
 * deletion. Outside a debug config a crypto provider is set up before logs load, downloading and
 * loading a dependency when needed. Background work runs on a single-thread executor, on ad hoc
 * threads and in LogDataManager callbacks, with UI updates posted back to views.
 */
package com.ys7.sdk.devops.log.display;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys7.sdk.devops.DependencyDownloadActivity;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.dclog.event.LogConsoleEvent;
import com.ys7.sdk.devops.hot.DownloadInfoEnum;
import com.ys7.sdk.devops.log.LogFilterSettingActivity;
import com.ys7.sdk.devops.log.LogItem;
import com.ys7.sdk.devops.log.LogItemFactory;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.data.DbLogItem;
import com.ys7.sdk.devops.log.data.FilePreference;
import com.ys7.sdk.devops.log.data.LogDataManager;
import com.ys7.sdk.devops.log.data.SqlCondition;
import com.ys7.sdk.devops.log.data.SqlEngine;
import com.ys7.sdk.devops.log.display.detail.LogDetailActivity;
import com.ys7.sdk.devops.log.display.widget.PullToRefresh.IYPullToRefresh;
import com.ys7.sdk.devops.log.display.widget.PullToRefresh.YLoadingLayout;
import com.ys7.sdk.devops.log.display.widget.PullToRefresh.YPullToRefreshBase;
import com.ys7.sdk.devops.log.display.widget.PullToRefresh.YPullToRefreshFooter;
import com.ys7.sdk.devops.log.display.widget.PullToRefresh.YPullToRefreshHeader;
import com.ys7.sdk.devops.log.display.widget.PullToRefresh.YPullToRefreshRecyclerView;
import com.ys7.sdk.devops.log.http.HttpLogItem;
import com.ys7.sdk.devops.log.http.HttpLogManager;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.log.http.mock.HttpEditActivity;
import com.ys7.sdk.devops.log.http.mock.HttpMockActivity;
import com.ys7.sdk.devops.log.http.mock.HttpMockListActivity;
import com.ys7.sdk.devops.util.CacheFileUtil;
import com.ys7.sdk.devops.util.DexUtil;
import com.ys7.sdk.devops.util.FileUtil;
import com.ys7.sdk.devops.util.LoadingDialog;
import com.ys7.sdk.devops.util.TipsDialog;
import com.ys7.sdk.devops.util.xlog.ECDHUtils;
import com.ys7.sdk.devops.widget.CornerLabelView;
import com.ys7.sdk.devops.widget.MemoryEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogConsoleActivity extends Activity {

    /**
     * Values stored in queryMode to tell which action started a query; showResult reads it to pick
     * the timing event, and only the time, condition and input modes are reported.
     */
    public static int MODE_REFRESH_TOP = 1;
    public static int MODE_LOAD_MORE = 2;
    public static int MODE_TIME_FILTER = 3;
    public static int MODE_CONDITION_FILTER = 4;
    public static int MODE_INPUT_FILTER=5;

    /**
     * Set just before a query by whichever trigger starts it, and read when the result is shown
     * rather than captured with the request.
     */
    public int queryMode = 0;

    /**
     * Intent extra key carrying a serializable SqlCondition; open(SqlCondition) writes it and
     * onCreate reads it.
     */
    public static final String KEY_PRE_DEFINED_CONDITION = "KEY_PRE_DEFINED_CONDITION";
    public static final String NO_FILTER = "--不过滤--";

    //按日志级别取色
    public static int[] Colors = {
            0xFF888888,
            0xFF444444,
            0xFF000000,
            0xFFFF00FF,
            0xFFFF0000,
            0xFFFF00FF,
    };

    /**
     * Character window for list content. Rows are cut to this many characters, and
     * highlightKeywords keeps at most this many. It skips leading text when the first match lies
     * past a fifth of the window (100) and then keeps a tenth of it (50) before that match.
     */
    public static final int FIVE_LINES_CONTENT_CHARACTER_LIMIT = 500;

    public Dialog privateKeyDialog;
    /**
     * Rows currently shown, in the order LogDataManager returned them; the adapter reads it by
     * position, so every change must be followed by a notify call on the main thread.
     */
    public List<LogItem> logItems = new LinkedList<>();
    public YPullToRefreshRecyclerView refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Parses and formats the date and time button texts together, date text plus a space plus text
     * such as "09:05"; validateTimeRange depends on the buttons holding exactly this pattern.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Formats the time shown on each list row, as month/day with seconds.
     */
    public final SimpleDateFormat fileNameFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
    public MemoryEditText keywordEdit;
    public TextView startDateButton;
    public TextView endDateButton;
    public TextView startTimeButton;
    public TextView endTimeButton;
    /**
     * Keywords from the search box, split on commas; highlighting and queries read this shared
     * list, so it is copied before being handed to the executor.
     */
    public List<String> keywords = new ArrayList<>(1);
    /**
     * Query bounds in epoch milliseconds, first set in initTimeButtons to midnight today and now,
     * then rewritten by validateTimeRange.
     */
    public long startTime = 0;
    public long endTime = 0;
    public List<String> processNames;
    public List<String> filterTypes;
    public List<String> filterTags;
    public List<Integer> filterLevels;
    /**
     * Limits the slow-query tip to at most once per activity instance.
     */
    public boolean tipShown;
    public BroadcastReceiver logReceiver;
    /**
     * Rows requested per query and per load-more page.
     */
    public int pageSize = 20;
    /**
     * Paging cursor passed to getLogAsync. It is reset to Long.MAX_VALUE for a fresh query and set
     * to the id of the last row of each page, so the next footer pull continues from there.
     */
    public long lastLogId = Long.MAX_VALUE;
    /**
     * Single worker thread for keyword highlighting, so highlight jobs run one at a time in
     * submission order; shut down in onDestroy.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * True while checkboxes are shown; rows then toggle their checkbox on tap instead of opening
     * the detail page.
     */
    public boolean selectMode = false;
    /**
     * Selected log ids kept in descending order by the reversed comparator, so sharing and export
     * write the highest id first; being a set, selecting the same id twice leaves one entry.
     */
    public TreeSet<Long> selectedIds = new TreeSet<>((o1, o2) -> o2.compareTo(o1));
    public LinearLayout bottomBar;
    public TextView shareCountView;
    public TextView deleteView;
    public ImageView moreButton;
    /**
     * Main-thread handler used to debounce searchRunnable.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Debounced search step: records the current text in the edit box's history, then asks the
     * pull-to-refresh view to start refreshing, whose listener set in setupRecyclerView issues the
     * query.
     */
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            Editable editable = keywordEdit.getText();
            if (editable != null) {
                keywordEdit.addToHistory(editable.toString());
            }
            refreshLayout.setRefreshing();
        }
    };
    /**
     * Text key of the filters used by the latest queryLogs call; each callback compares it with
     * its own captured copy and drops results from older queries.
     */
    public String queryKey;
    /**
     * Extra keywords merged into keywords by queryLogs; onCreate sets it to an empty list in both
     * branches.
     */
    public List<String> extraKeywords;
    /**
     * Condition taken from the launching Intent; when present, the preference filters are replaced
     * by empty lists and this condition is passed to every query and to select-all.
     */
    public SqlCondition preDefinedCondition;
    /**
     * True after select-all picked every matching id in the database; the next select-all tap
     * clears the selection instead.
     */
    public boolean allSelected = false;



    /**
     * Returns the text to show for a row: keyword hits in red, limited to a 500-character window.
     * Matching ignores case, and every occurrence of each non-empty keyword is coloured until a
     * further hit would start more than 500 characters past the earliest hit so far. If the
     * earliest hit starts after position 100, the text is cut to begin 50 characters before it,
     * prefixed with six dots, and processed again. With an empty list the text is only capped at
     * 500 characters; if no keyword matches, the content comes back whole.
     */
    public static CharSequence highlightKeywords(String content, List<String> keywords) {
        if (!keywords.isEmpty()) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            // Earliest match index across all keywords; drives both the stop rule in the loop and
            // the leading cut below.
            int begin = Integer.MAX_VALUE;
            boolean hightIt = false;

            for (String s2 : keywords) {
                if (TextUtils.isEmpty(s2)) {
                    continue;
                }
                // Both sides are lower-cased so "Error" matches "ERROR"; the spans are set at the
                // same indices on the original text.
                int index = content.toLowerCase().indexOf(s2.toLowerCase());
                while (index > -1) {
                    if (!hightIt) {
                        hightIt = true;
                    }

                    if(begin>index){
                        begin = index;
                    }
                    ssb.setSpan(new ForegroundColorSpan(Color.RED), index, index + s2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // Searches again from the end of this hit, so overlapping occurrences of the
                    // same keyword are skipped.
                    index = content.toLowerCase().indexOf(s2.toLowerCase(), index + s2.length());

                    // Stops once the next hit starts beyond the 500-character window measured from
                    // the earliest hit.
                    if(index>begin+FIVE_LINES_CONTENT_CHARACTER_LIMIT){
                        break;
                    }
                }
            }
            if (hightIt) {
                // Worked case: a 1000-character text whose first hit is at 300. Since 300 > 100,
                // begin becomes 250 and the text becomes six dots plus the 750 characters from
                // 250, 756 in all. In the second pass the hit sits at 56, not over 100, so the
                // else branch cuts the 756 characters to 500.
                if (begin > FIVE_LINES_CONTENT_CHARACTER_LIMIT / 5) {
                    //前面也省略
                    String cutHead = "......";
                    begin=begin-FIVE_LINES_CONTENT_CHARACTER_LIMIT/10;
                    content = cutHead + content.substring(begin);
                    return  highlightKeywords(content,keywords);
                } else {
                    //不太需要省略前面
                    if(ssb.length()>FIVE_LINES_CONTENT_CHARACTER_LIMIT){
                        // subSequence of a SpannableStringBuilder keeps the colour spans on the
                        // first 500 characters.
                        return ssb.subSequence(0,FIVE_LINES_CONTENT_CHARACTER_LIMIT);
                    }else{
                        return ssb;
                    }
                }
            }
        } else {
            //关键字为空
            if(content.length()>FIVE_LINES_CONTENT_CHARACTER_LIMIT ){
                // No keywords means nothing to colour; only the length is capped.
                content=content.substring(0,FIVE_LINES_CONTENT_CHARACTER_LIMIT);
            }
        }
        return content;
    }


    /**
     * Runs once all logs are in the database: queues a debounced refresh and starts
     * LogDataManager's automatic xlog refresh, which onDestroy stops.
     */
    private void startAutoRefresh() {
        scheduleRefresh();
        LogDataManager.startAutoRefreshXlogs();
    }

    /**
     * Appends a load-more page. Each row is converted with LogItemFactory, the cursor moves to the
     * last row's id, and the list is redrawn. An empty page leaves the cursor alone and shows a
     * no-more-data toast. The footer spinner is stopped in both cases.
     */
    private void appendLogs(List<DbLogItem> logItems) {
        if (logItems.size() > 0) {
            for (DbLogItem item : logItems) {
                LogItem logItem = LogItemFactory.get(item);
                this.logItems.add(logItem);
            }
            lastLogId = logItems.get(logItems.size() - 1).id;
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
        }
        refreshLayout.onRefreshComplete();
    }

    /**
     * Opens a 24-hour time picker preset from startTime; the chosen time is written to the start
     * time button, and the range is validated and queried at once.
     */
    public final void showStartTimePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(startTime));
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String hour;
                // Pads to two digits so the text parses with the HH:mm part of timeFormat; 9 and 5
                // become "09:05".
                if (hourOfDay < 10) {
                    hour = "0" + hourOfDay;
                } else {
                    hour = hourOfDay + "";
                }
                String min;
                if (minute < 10) {
                    min = "0" + minute;
                } else {
                    min = minute + "";
                }
                startTimeButton.setText(hour + ":" + min);
                validateTimeRange();
            }
        }, hourOfDay, minute, true);
        dialog.show();
    }

    /**
     * Sends the file through the system chooser. The MIME type is guessed from the file name, so a
     * .txt export and a .zip export get different types, and the Uri comes from
     * FileUtil.getShareFileUri.
     */
    public final void startShareIntent(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        String filetype = URLConnection.guessContentTypeFromName(file.getName());
        share.setType(filetype);
        Uri uri = FileUtil.getShareFileUri(this, file);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, "分享日志文件");
        Intent intentSplit = Intent.createChooser(share, "日志文件");
        intentSplit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentSplit);
    }

    /**
     * Resets selection for a fresh select mode: no ids, the count label at zero, the delete label
     * restored and the select-all flag off. It also shows the bottom bar, which onBackPressed and
     * exitSelectModeAfter test to decide whether select mode is active.
     */
    public final void clearSelectionUi() {
        selectedIds.clear();
        shareCountView.setText("分享(" + selectedIds.size() + ")");
        allSelected = false;
        deleteView.setText("删除");
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the xlog private key. The dialog is built once and reused, and its edit box is
     * filled from the stored "xlog_priv_key" preference only when first built. Saving commits the
     * text synchronously and reruns ensureCryptoProvider, which loads logs again. The explanation
     * tip appears only when the dialog was not already on screen, so repeated broadcasts do not
     * stack dialogs.
     */
    public final void showPrivateKeyDialog() {
        LogConsoleEvent.getXlogInputPrivateKeyEvent().obtainEventNow();
        if (privateKeyDialog == null) {
            final EditText keyEdit = new EditText(this);
            keyEdit.setText(FilePreference.getInstance().getPreferences().getString("xlog_priv_key", ""));
            privateKeyDialog = new AlertDialog.Builder(this)
                    .setTitle("输入xlog私钥")
                    .setView(keyEdit)
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FilePreference.getInstance().getPreferences().edit().putString("xlog_priv_key", keyEdit.getText().toString()).commit();
                            ensureCryptoProvider();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
        }
        if (!privateKeyDialog.isShowing()) {
            privateKeyDialog.show();
            TipsDialog.showTipsDialog("提示", "存在加密文件，需要输入私钥才能解析");
        }
    }

    /**
     * Adds an id and updates the share count only when the id was new, so rebinding a checked row
     * leaves the label unchanged.
     */
    public final void selectLog(Long logId) {
        boolean selected = selectedIds.add(logId);
        if (selected) {
            shareCountView.setText("分享(" + selectedIds.size() + ")");
        }
    }

    /**
     * Colours a row's text off the main thread; the caller passes a copy of the keyword list,
     * because the shared list can change on the main thread while the job waits.
     */
    public final void highlightAsync(TextView textView, List<String> keywordChain) {
        executor.execute(() -> highlightText(textView, keywordChain));
    }

    public static void applyText(TextView textView, CharSequence text) {
        textView.setText(text);
    }

    /**
     * Runs on the executor: reads the full, untruncated content from the view's tag (set in
     * onBindViewHolder), builds the highlighted text and posts it back to the view for setText.
     */
    public static void highlightText(final TextView textView, List<String> keywordChain) {
        final CharSequence text = highlightKeywords(textView.getTag().toString(), keywordChain);
        textView.post(() -> applyText(textView, text));
    }

    /**
     * Makes the crypto provider available, then loads logs. It first tries
     * ECDHUtils.setupBouncyCastle directly; if that throws and the BCPROV dependency file is on
     * disk, it loads that file with DexUtil and tries again. A failure after loading deletes the
     * file and starts a fresh download, as does a missing file. Catching Throwable sends linkage
     * errors down the same path as exceptions.
     */
    public final void ensureCryptoProvider() {
        try {
            ECDHUtils.setupBouncyCastle();
            loadAllLogs();
        } catch (Throwable e) {
            DownloadInfoEnum bcProv = DownloadInfoEnum.BCPROV;
            if (bcProv.fileExist()) {
                try {
                    DexUtil.loadDex(this, bcProv.getLocalFile());
                    ECDHUtils.setupBouncyCastle();
                    loadAllLogs();
                } catch (Throwable ee) {
                    bcProv.getLocalFile().delete();
                    DependencyDownloadActivity.download(LogConsoleActivity.this, bcProv);
                }
            } else {
                DependencyDownloadActivity.download(LogConsoleActivity.this, bcProv);
            }
        }
    }

    /**
     * Rebuilds startTime and endTime from the four button texts and runs a time-filter query only
     * when start is not after end; otherwise a tip is shown and no query runs. A parse failure is
     * printed and no query runs.
     */
    public final void validateTimeRange() {
        String startDateStr = startDateButton.getText().toString() + " " + startTimeButton.getText().toString();
        String endDateStr = endDateButton.getText().toString() + " " + endTimeButton.getText().toString();
        try {
            startTime = timeFormat.parse(startDateStr).getTime();
            endTime = timeFormat.parse(endDateStr).getTime();
            if (startTime > endTime) {
                TipsDialog.showTipsDialog("注意⚠️", "开始时间不能大于结束时间");
            } else {
                queryMode = MODE_TIME_FILTER;
                queryLogs(); //查询
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the selected logs in two stages. On the main thread, each loaded row whose id is
     * selected is deleted through LogDataManager, removed from the adapter and the list, and
     * dropped from selectedIds. The ids left over are deleted on a new thread while a waiting
     * dialog shows. The result toast, timing event and select-mode exit are posted back to the
     * main thread.
     */
    public final void deleteSelectedLogs() {
        final long start = System.currentTimeMillis();
        deleteView.setText("删除中...");
        Iterator<LogItem> itemIterator = logItems.iterator();
        while (itemIterator.hasNext()) {
            LogItem item = itemIterator.next();
            if (selectedIds.contains(item.getId())) {
                LogDataManager.getInstance().delete(item.getId());

                // The index is read before the iterator removes the row, so it matches the list as
                // the adapter was last told about it, after the earlier removals.
                int index = logItems.indexOf(item);
                if (index > -1) {
                    recyclerView.getAdapter().notifyItemRemoved(index);
                }

                itemIterator.remove();
                // Removing the id here leaves only the ids that were not among the loaded rows,
                // such as those added by select-all, for the background loop below.
                selectedIds.remove(item.getId());
            }
        }

        LoadingDialog.showWaitingDialog(LogConsoleActivity.this);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    for (Long id : selectedIds) {
                        LogDataManager.getInstance().delete(id);
                    }
                    deleteView.post(new Runnable() {
                        @Override
                        public void run() {
                            LogConsoleEvent.getDeleteEvent(System.currentTimeMillis() - start).obtainEventNow();
                            LoadingDialog.dismissWaitingDialog(LogConsoleActivity.this);
                            Toast.makeText(LogConsoleActivity.this, "已删除", Toast.LENGTH_SHORT).show();
                            deleteView.setText("删除");
                            // Delays the full rebind by 400 ms, after the per-row removal
                            // notifications issued above.
                            exitSelectModeAfter(400L);
                        }
                    });
                } catch (Throwable e) {
                    YLog.e("YLOG", LogConsoleActivity.class.getSimpleName(), e);
                    deleteView.post(new Runnable() {
                        @Override
                        public void run() {
                            LogConsoleEvent.getDeleteEvent(System.currentTimeMillis() - start).obtainEventNow();
                            LoadingDialog.dismissWaitingDialog(LogConsoleActivity.this);
                            Toast.makeText(LogConsoleActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                            deleteView.setText("删除");
                            // On failure the count shows how many ids are still selected, and
                            // select mode stays on.
                            shareCountView.setText("分享(" + selectedIds.size() + ")");
                        }
                    });
                }
            }
        }.start();

    }

    /**
     * Binds the search box. Every text change refills keywords and queues a debounced refresh, and
     * the keyboard's search action queues one too, so pressing search within the 500 ms window
     * only restarts the delay.
     */
    public final void initKeywordEdit() {
        keywordEdit = findViewById(R.id.etKeyWords);
        //输入历史纪录存储隔离开
        keywordEdit.setKey(LogConsoleActivity.class.getSimpleName());

        // Shows the search syntax tip on each focus change, whether focus is gained or lost.
        keywordEdit.setOnFocusChangeListener((v, hasFocus) -> {
            //显示使用建议
            TipsDialog.showTripleTimesTipsDialog("搜索建议", "搜索支持关键字且(%)或(,)关系匹配。分别使用对应的符号进行分割。" + "需要注意且(%)匹配有顺序要求，或(,)没有顺序要求");
        });

        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    keywords.clear();
                } else {
                    keywords.clear();
                    // Full-width commas become ASCII commas before splitting, so "a，b" and "a,b"
                    // both give [a, b]. The parts are not trimmed, so "a, b" keeps a leading space
                    // on the second keyword.
                    keywords.addAll(Arrays.asList(keywordEdit.getText().toString().replace("，", ",").split(",")));
                }
                // Marks the query as input-driven for the timing event, then restarts the 500 ms
                // debounce so typing several characters issues one search.
                queryMode = MODE_INPUT_FILTER;
                scheduleRefresh();
            }


        });
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    scheduleRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sets the default range to today, with the start at 00:00 and the end at the current minute,
     * and puts the same values on the buttons. Each button opens its own picker, and every pick
     * goes through validateTimeRange.
     */
    public final void initTimeButtons() {
        startDateButton = findViewById(R.id.btn_start_date);
        startTimeButton = findViewById(R.id.btn_start_time);
        endDateButton = findViewById(R.id.btn_end_date);
        endTimeButton = findViewById(R.id.btn_end_time);

        Date date = new Date();
        //时间设定为当天
        String dateTimeStr = timeFormat.format(date);
        // timeFormat output holds one space, so index 0 is the date part and index 1 the HH:mm
        // part.
        String[] split = dateTimeStr.split(" ");
        startDateButton.setText(split[0]);
        endDateButton.setText(split[0]);
        startTimeButton.setText("00:00");
        endTimeButton.setText(split[1]);
        try {
            //用于查询的开始、结束时间
            startTime = timeFormat.parse(split[0] + " 00:00").getTime();
            // endTime keeps the current millisecond rather than the minute shown on the button;
            // the first validateTimeRange call replaces it with the minute value.
            endTime = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePickerDialog();
            }
        });
        endDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePickerDialog();
            }
        });
        startTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePickerDialog();
            }
        });
        endTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePickerDialog();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A filter update from LogFilterSettingActivity reloads every filter from FilePreference.
        if (requestCode == LogFilterSettingActivity.REQUEST_CODE && resultCode == LogFilterSettingActivity.RESULT_UPDATED) {
            //刷新过滤条件
            processNames = FilePreference.getInstance().getFilterProcessNames();
            filterTypes = FilePreference.getInstance().getFilterTypes();
            filterTags = FilePreference.getInstance().getFilterTags();
            filterLevels = FilePreference.getInstance().getFilterLevels();
            String filterKeyWords = FilePreference.getInstance().getFilterKeyWords();
            // setText fires the TextWatcher, so keywords already match the restored text when
            // queryLogs runs below; the watcher also queues a debounced refresh.
            keywordEdit.setText(filterKeyWords);
            // Moves the cursor to the end of the restored text.
            keywordEdit.setSelection(keywordEdit.getText().length());
            Toast.makeText(this, "过滤条件更新，刷新数据", Toast.LENGTH_SHORT).show();
            queryMode = MODE_CONDITION_FILTER;
            queryLogs(); //查询
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                ensureCryptoProvider();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A visible bottom bar means select mode is on; back then leaves select mode instead of
        // closing the page.
        if (bottomBar.getVisibility() == View.VISIBLE) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    public void onClickCancel(View view) {
        exitSelectMode();
    }

    /**
     * Does nothing with no selection. Above 1000 ids it asks for confirmation before deleting;
     * otherwise it deletes at once.
     */
    public void onClickDel(View view) {
        if (selectedIds.size() == 0) {
            return;
        }
        if (selectedIds.size() > 1000) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteSelectedLogs();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setMessage("当前删除数据" + selectedIds.size() + "条，较耗时，确认是否删除？")
                    .show();
        } else {
            deleteSelectedLogs();
        }
    }

    /**
     * Toggles select-all. Selecting asks LogDataManager for the ids of every row matching the
     * current condition, filters, keywords and time range, including rows not loaded yet, and
     * replaces the selection with them. Deselecting clears the selection. Either way the list is
     * redrawn so checkboxes follow selectedIds, and the elapsed time is reported with the new
     * state.
     */
    public void onClickSelectAll(View view) {
        long start = System.currentTimeMillis();

        if(this.allSelected){
            this.selectedIds.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            shareCountView.setText("分享(" + selectedIds.size() + ")");
            allSelected = false;
        } else {
            try {
                TipsDialog.showTipsDialog("全选操作说明", "全选操作不仅选中当前页面内所有的日志，而且包含了数据库中满足当前筛选条件下的所有日志。如果数据量过大会导致分享失败，建议做好更严格的筛选条件配置");
                allSelected = true;
                this.selectedIds.clear();
                List<Long> ids = LogDataManager.getLogIds(this.preDefinedCondition, processNames, filterLevels, filterTypes, filterTags, keywords, startTime, endTime);
                this.selectedIds.addAll(ids);
                recyclerView.getAdapter().notifyDataSetChanged();
                shareCountView.setText("分享(" + selectedIds.size() + ")");
            } catch (Throwable e) {
                YLog.e("YLOG", LogConsoleActivity.class.getSimpleName(), e);
            }
        }
        LogConsoleEvent.getCheckAllEvent(allSelected, System.currentTimeMillis() - start).obtainEventNow();
    }


    /**
     * Shares the selection. The "导出中..." label also acts as a busy flag set by exportSelectedLogs,
     * so a tap during export returns. Above 500 ids the logs are exported to a file on a
     * background thread after confirmation. Otherwise each log's xlog text is concatenated in
     * memory, highest id first, and handed to showShareModel.
     */
    public void onClickShare(View view) {
        if (selectedIds.size() == 0) {
            return;
        }

        if (shareCountView.getText().toString().equals("导出中...")) {
            //导出中
            return;
        }

        if (selectedIds.size() > 500) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogConsoleEvent.getLocalShareEvent().obtainEventNow();
                            exportSelectedLogs();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setMessage("当前分享数据" + selectedIds.size() + "条，导出文件较大，仅支持本地文件导出！（大文件本地分享可能会失败）")
                    .show();
        } else {
            StringBuilder content = new StringBuilder();
            for (Long logId : selectedIds) {
                content.append(LogDataManager.getLog(logId).getXlogFormat());
            }
            showShareModel(content.toString());
        }
    }

    /**
     * Date picker preset from startTime. The picker's month is zero-based, so it is incremented,
     * and month and day are padded; month 0 and day 7 give "-01-07" in the button text.
     */
    public final void showStartDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(startTime));

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month = (monthOfYear + 1 < 10 ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1)));
                String day = (dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth));
                startDateButton.setText(year + "-" + month + "-" + day);
                validateTimeRange();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Works like the start date picker, but is preset from endTime and writes the end date button.
     */
    public final void showEndDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(endTime));

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month = (monthOfYear + 1 < 10 ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1)));
                String day = (dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth));
                endDateButton.setText(year + "-" + month + "-" + day);
                validateTimeRange();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Works like the start time picker, but is preset from endTime and writes the end time button.
     */
    public final void showEndTimePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(endTime));
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String hour;
                if (hourOfDay < 10) {
                    hour = "0" + hourOfDay;
                } else {
                    hour = hourOfDay + "";
                }
                String min;
                if (minute < 10) {
                    min = "0" + minute;
                } else {
                    min = minute + "";
                }
                endTimeButton.setText(hour + ":" + min);
                validateTimeRange();
            }
        }, hourOfDay, minute, true);
        dialog.show();
    }

    /**
     * Offers two views of the text already built: share it as a file through the chooser, or open
     * QcImageActivity with the file. Both write a fresh temp file, leave select mode and record
     * the matching event.
     */
    public void showShareModel(String logInfos) {
        String[] options = {"txt文本类型分享", "txt文本类型二维码查看"};
        new AlertDialog.Builder(this)
                .setTitle("选择数据查看模式")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            File file = saveToTempFile(logInfos);
                            startShareIntent(file);
                            exitSelectMode();
                            LogConsoleEvent.getLocalShareEvent().obtainEventNow();
                        } else {
                            File file = saveToTempFile(logInfos);
                            QcImageActivity.toQcImageActivity(LogConsoleActivity.this, file);
                            exitSelectMode();
                            LogConsoleEvent.getQrShareEvent().obtainEventNow();
                        }
                    }
                }).show();
    }

    /**
     * Opens the filter settings with the current search text and time range; the result comes back
     * through onActivityResult.
     */
    public void onClickTypeFilter(View view) {
        LogFilterSettingActivity.logFilterSet(this, keywordEdit.getText().toString(), startTime, endTime);
    }

    /**
     * Records the event and opens the HTTP mock list.
     */
    public void onClickMore(View view) {
        LogConsoleEvent.getHttpMockListEvent().obtainEventNow();
        HttpMockListActivity.toThis(this);
    }


    /**
     * Order matters here. The list, search box and time buttons are bound first, so startTime and
     * endTime are set before any query. Filters then come from FilePreference or, when the Intent
     * carries a SqlCondition, from that condition alone with every list emptied. Logs are loaded
     * next, directly in a debug config and through ensureCryptoProvider otherwise. Finally a
     * receiver is registered so that an "INPUT_PRIVATE_KEY_ACTION" broadcast opens the key dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdp_activity_log_console);
        setupRecyclerView();
        initKeywordEdit();
        initTimeButtons();
        moreButton = findViewById(R.id.btnMore);
        bottomBar = findViewById(R.id.view_bottom);
        shareCountView = findViewById(R.id.tvShareCount);
        deleteView = findViewById(R.id.tvDelete);

        preDefinedCondition = (SqlCondition) getIntent().getSerializableExtra(KEY_PRE_DEFINED_CONDITION);

        if (preDefinedCondition == null) {
            processNames = FilePreference.getInstance().getFilterProcessNames();
            filterTypes = FilePreference.getInstance().getFilterTypes();
            filterTags = FilePreference.getInstance().getFilterTags();
            extraKeywords = Collections.EMPTY_LIST;

            //初始化过滤条件
            String filterKeyWords = FilePreference.getInstance().getFilterKeyWords();
            if (!TextUtils.isEmpty(filterKeyWords)) {
                keywords.addAll(Arrays.asList(keywordEdit.getText().toString().replace("，", ",").split(",")));
                keywordEdit.setText(filterKeyWords);
            }
            filterLevels = FilePreference.getInstance().getFilterLevels();
            // Warns when filters saved from an earlier visit are in effect, listing them through
            // describeFilter.
            if (!processNames.isEmpty() || !filterTypes.isEmpty() || !filterTags.isEmpty() || !filterLevels.isEmpty()) {
                TipsDialog.showTipsDialog("过滤条件提示", "请注意当前页面包含上次使用过程中配置的过滤条件:" + describeFilter());
            }
        } else {
            TipsDialog.showTipsDialog("过滤条件提示", "请注意当前页面包含预置的过滤条件:" + preDefinedCondition);
            // One immutable shared empty list fills all five filter fields, so queries run with
            // the preset condition only.
            List emptyList = Collections.EMPTY_LIST;
            extraKeywords = emptyList;
            filterTags = emptyList;
            filterTypes = emptyList;
            processNames = emptyList;
            filterLevels = emptyList;
        }
        // A debug config skips the crypto setup and loads logs at once.
        if (DevOps.getConfig().isDebug()) {
            loadAllLogs();
        } else {
            ensureCryptoProvider();
        }

        logReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("INPUT_PRIVATE_KEY_ACTION")) {
                    showPrivateKeyDialog();
                }
            }
        };
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(logReceiver, new IntentFilter("INPUT_PRIVATE_KEY_ACTION"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(logReceiver, new IntentFilter("INPUT_PRIVATE_KEY_ACTION"));
        }


        //长按多选使用提示
        TipsDialog.showTripleTimesTipsDialog("页面提示", "长按日志可进入选中模式，在选中模式下可进行批量分享操作。");
        TipsDialog.showTripleTimesTipsDialog("页面提示", "请注意当前页面包含预置的时间过滤条件，过滤条件为当天产生的日志");


    }

    /**
     * Builds a readable filter summary. Each non-empty list gets its own line with a label and
     * comma-joined values; process names [a, b] give "\n进程:a,b". setLength drops each group's
     * trailing comma, and empty lists add nothing, so no filters give an empty string.
     */
    public final String describeFilter() {
        StringBuilder sb=new StringBuilder();
        if(!processNames.isEmpty()){
            sb.append("\n进程:");
            for(String s:processNames){
                sb.append(s);
                sb.append(",");
            }
            sb.setLength(sb.length()-1);
        }
        if(!filterTags.isEmpty()){
            sb.append("\n标签:");
            for(String s:filterTags){
                sb.append(s);
                sb.append(",");
            }
            sb.setLength(sb.length()-1);
        }
        if(!filterTypes.isEmpty()){
            sb.append("\n类型:");
            for(String s:filterTypes){
                sb.append(s);
                sb.append(",");
            }
            sb.setLength(sb.length()-1);
        }
        if(!filterLevels.isEmpty()){
            sb.append("\n级别:");
            for(Integer s:filterLevels){
                sb.append(s);
                sb.append(",");
            }
            sb.setLength(sb.length()-1);
        }
        return sb.toString();
    }


    /**
     * Names a new export file in the external-cache-ylog folder of the external cache directory,
     * following the pattern MDP-yyyyMMdd-HHmmss-SSS.txt. The millisecond part keeps names from
     * colliding within one second. The file itself is not created here.
     */
    public final File createExportFile() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");
        long time = System.currentTimeMillis();
        String filename = "MDP-" + sdf.format(time) + ".txt";
        return new File(getExternalCacheDir() + "/external-cache-ylog/" + filename);
    }


    /**
     * Writes every selected log in xlog form to a new file on a background thread, using the
     * platform default charset. A file over 1 MiB (1 << 20 = 1,048,576 bytes) is zipped beside it,
     * and the zip is shared only if zipping succeeds; otherwise the text file is shared. Success
     * leaves select mode and opens the chooser. Failure restores the count label, which also ends
     * the busy state that onClickShare checks.
     */
    public final void exportSelectedLogs() {
        shareCountView.setText("导出中...");
        LoadingDialog.showWaitingDialog(LogConsoleActivity.this);
        File tmpFile = createExportFile();

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    FileUtil.createFile(tmpFile);
                    OutputStream os = new FileOutputStream(tmpFile);
                    try {
                        for (Long id : selectedIds) {
                            os.write(LogDataManager.getLog(id).getXlogFormat().getBytes());
                        }
                        os.flush();
                    } finally {
                        os.close();
                    }
                    File sharedFile = tmpFile;
                    if (sharedFile.length() > (1 << 20)) {
                        //压缩
                        String zipPath = tmpFile.getParentFile().getPath() + "/" + tmpFile.getName().replace(".txt", ".zip");
                        if (FileUtil.zipFile(tmpFile.getPath(), zipPath)) {
                            sharedFile = new File(zipPath);
                        }
                    }
                    final File resultFile = sharedFile;
                    shareCountView.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissWaitingDialog(LogConsoleActivity.this);
                            exitSelectMode();
                            startShareIntent(resultFile);
                        }
                    });
                } catch (Exception e) {
                    YLog.e("YLOG", LogConsoleActivity.class.getSimpleName(), e);
                    shareCountView.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissWaitingDialog(LogConsoleActivity.this);
                            Toast.makeText(LogConsoleActivity.this, "导出失败", Toast.LENGTH_SHORT).show();
                            shareCountView.setText("分享(" + selectedIds.size() + ")");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Leaves select mode and redraws the list at once.
     */
    public final void exitSelectMode() {
        exitSelectModeAfter(0L);
    }

    /**
     * Does nothing unless the bottom bar is visible. Otherwise it clears selectMode and
     * selectedIds and hides the bar. A zero delay rebinds the list now; any other delay rebinds it
     * after ms milliseconds, which is when the rows hide their checkboxes.
     */
    public final void exitSelectModeAfter(long ms) {
        if (bottomBar.getVisibility() == View.VISIBLE) {
            selectMode = false;
            bottomBar.setVisibility(View.GONE);
            selectedIds.clear();
            if (ms == 0L) {
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                bottomBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, ms);
            }
        }
    }

    /**
     * Writes the text to a new export file through CacheFileUtil and returns that file.
     */
    public final File saveToTempFile(String logInfos) {
        File file = createExportFile();
        CacheFileUtil.saveStringToFile(logInfos, file);
        return file;
    }

    /**
     * Binds the pull-to-refresh list: header and footer loading views, both pull directions and an
     * adapter over logItems. A header pull runs queryLogs and replaces the list; a footer pull
     * runs queryLogsAsync and appends a page.
     */
    public final void setupRecyclerView() {

        refreshLayout = findViewById(R.id.pullToRefreshRecyclerView);
        refreshLayout.setLoadingLayoutCreator(new YPullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public YLoadingLayout create(Context context, boolean headerOrFooter, YPullToRefreshBase.Orientation orientation) {
                YLoadingLayout loadingLayout;
                // true selects the header loading view and false the footer one.
                if (headerOrFooter) {
                    loadingLayout = new YPullToRefreshHeader(LogConsoleActivity.this);
                } else {
                    loadingLayout = new YPullToRefreshFooter(LogConsoleActivity.this);
                }
                return loadingLayout;
            }
        });
        // BOTH enables pulling at the top and at the bottom.
        refreshLayout.setMode(IYPullToRefresh.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new IYPullToRefresh.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(YPullToRefreshBase<RecyclerView> refreshView, boolean headerOrFooter) {
                if (headerOrFooter) {
                    queryMode = MODE_REFRESH_TOP;
                    queryLogs(); //查询
                } else {
                    queryMode = MODE_LOAD_MORE;
                    queryLogsAsync(); //查询
                }
            }
        });

        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The long-click listener is attached once per created view and is not replaced on
                // bind; it reads the log id from the view's tag.
                View itemView = LayoutInflater.from(LogConsoleActivity.this).inflate(R.layout.mdp_list_log, parent, false);
                itemView.setOnLongClickListener(longClickListener);
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View view = holder.itemView;
                // The id stored in the view's tag below is what the click and long-click handlers
                // read.
                final LogItem item = logItems.get(position);
                String tpStr = fileNameFormat.format(item.getTime());
                view.setTag(item.getId());

                ((TextView) view.findViewById(R.id.tvTime)).setText(tpStr);
                TextView tvTag = view.findViewById(R.id.tvTag);

                // The click handler is reattached on each bind because it captures this row's
                // checkbox.
                final CheckBox box = view.findViewById(R.id.checkbox);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectMode) {
                            box.setChecked(!box.isChecked());
                        } else {
                            LogDetailActivity.open((Long) v.getTag());
                        }
                    }
                });
                // The listener is replaced before the setChecked calls below. setChecked fires it
                // for the current item, but selectLog and unselectLog change nothing when the id
                // is already present or absent, so rebinding leaves selectedIds and the count
                // label as they were.
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectLog(item.getId());
                        } else {
                            unselectLog(item.getId());
                        }
                    }
                });

                if (selectedIds.contains(item.getId())) {
                    box.setChecked(true);
                } else {
                    box.setChecked(false);
                }

                if (selectMode) {
                    box.setVisibility(View.VISIBLE);
                } else {
                    box.setVisibility(View.GONE);
                }

                // An empty type or tag becomes NoType or NoTag, so the header always reads
                // process-type-tags.
                String type = TextUtils.isEmpty(item.getType()) ? "NoType" : item.getType();
                String tags = TextUtils.isEmpty(item.getTags()) ? "NoTag" : item.getTags();
                tvTag.setText(item.getProcessName() + "-" + type + "-" + tags);

                TextView tvContent = view.findViewById(R.id.tvContent);
                String content;
                boolean mock;
                CornerLabelView tvMock = (CornerLabelView) view.findViewById(R.id.tv_mock);
                // HTTP rows show their short content and a mock label when the captured request
                // was mocked; other rows show the full content and no label.
                if (item instanceof HttpLogItem) {
                    content = item.getSimpleContent();
                    XHttpInfo xhInfo = ((HttpLogItem) item).getHttpInfo();
                    mock = xhInfo != null && xhInfo.isMock;
                } else {
                    content = item.getContent();
                    mock = false;
                }
                if(mock) {
                    tvMock.setVisibility(View.VISIBLE);
                } else {
                    tvMock.setVisibility(View.GONE);
                }
                // The full text is kept in the tag for the highlight job, while the view first
                // gets a quick 500-character cut.
                tvContent.setTag(content);
                if (content.length() > FIVE_LINES_CONTENT_CHARACTER_LIMIT) {
                    //内容过长初始时截断 防止卡顿
                    //后面有耗时操作
                    content = content.substring(0, FIVE_LINES_CONTENT_CHARACTER_LIMIT);
                }
                tvContent.setText(content, TextView.BufferType.NORMAL);
                // A copy of keywords is passed because the shared list can change before the job
                // runs.
                highlightAsync(tvContent, new ArrayList<>(keywords));
                // Colours the tag line by level; getLevel must be 0 to 5, the indices of Colors.
                tvTag.setTextColor(Colors[item.getLevel()]);
            }

            @Override
            public int getItemCount() {
                return logItems.size();
            }

            // In select mode a long press is consumed and ignored. Otherwise the log is fetched by
            // id: rows of type HTTP get an action menu, and other rows start select mode with this
            // row chosen. Returning true marks the long press as handled.
            public View.OnLongClickListener longClickListener = v -> {
                if (selectMode) {
                    return true;
                }
                Long id = (Long) v.getTag();
                DbLogItem log = LogDataManager.getLog(id);
                if ("HTTP".equals(log.type)) {
                    showHttpActions(v, log);
                    return true;
                } else {
                    selectItem(id);
                    return true;
                }
            };

            // Menu for an HTTP row: select it, open it in the HTTP editor to edit and resend, or
            // open the mock screen. Both HTTP actions rebuild the item from the database row with
            // LogItemFactory, cast it to HttpLogItem and record their event.
            public final void showHttpActions(View v, DbLogItem log) {
                String[] items = {"选择", "Http编辑&重发", "Http响应MOCK"};
                new AlertDialog.Builder(v.getContext())
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    Long id = (Long) v.getTag();
                                    selectItem(id);
                                } else if (which == 1) {
                                    HttpLogItem item1 = (HttpLogItem) LogItemFactory.get(log);
                                    HttpEditActivity.toThis(v.getContext(), item1.getHttpInfo());
                                    LogConsoleEvent.getHttpEditEvent().obtainEventNow();
                                } else if (which == 2) {
                                    HttpLogItem item1 = (HttpLogItem) LogItemFactory.get(log);
                                    HttpMockActivity.toThis(v.getContext(), item1.getHttpInfo());
                                    LogConsoleEvent.getHttpMockEvent().obtainEventNow();
                                }
                            }
                        })
                        .show();
            }

            private void showBlackListDialog(String url) {
                new AlertDialog.Builder(LogConsoleActivity.this)
                        .setItems(new String[]{"拒绝此类请求"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HttpLogManager.getInstance().addBlackUrl(url); //添加到黑名单
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }

            // Starts select mode from a long press: resets the selection state, selects this id
            // and rebinds every row so the checkboxes appear.
            public final void selectItem(Long id) {
                selectMode = true;
                clearSelectionUi();
                selectLog(id);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Loads all logs into the database, then starts the auto refresh, which queues the first
     * debounced query.
     */
    public final void loadAllLogs() {
        LogDataManager.loadAllLogIntoDatabase(() -> startAutoRefresh());
    }


    /**
     * Stops the xlog auto refresh and unregisters the receiver registered in onCreate. Shutting
     * down the executor lets queued highlight jobs finish but rejects new ones.
     */
    @Override
    public void onDestroy() {
        LogDataManager.stopAutoRefreshXlogs();
        unregisterReceiver(logReceiver);
        super.onDestroy();
        executor.shutdown();
    }

    /**
     * Debounce: stops any spinner still showing, drops a pending search and posts a new one 500 ms
     * out, so a burst of changes triggers one search.
     */
    public final void scheduleRefresh() {
        refreshLayout.onRefreshComplete(); //防止一致处于刷新状态，屏蔽
        uiHandler.removeCallbacks(searchRunnable);
        uiHandler.postDelayed(searchRunnable, 500);
    }

    /**
     * Runs a fresh query with the current filters. It resets the paging cursor, leaves select mode
     * and stores a key built from all filters, the time range and the page size. The callback
     * keeps its own copy of that key, and if the key has changed by the time the result arrives,
     * the result is dropped. This stops a slow older query from overwriting a newer one.
     */
    public final void queryLogs() {
        lastLogId = Long.MAX_VALUE;

        exitSelectMode(); //切换筛选条件时取消多选模式
        // Example: a query starts with keywords [a], and the user types ",b" before it returns;
        // the next call sets a key containing [a, b], so the first result no longer matches and is
        // ignored.
        queryKey = processNames + filterLevels.toString() + filterTypes + filterTags + keywords + startTime + endTime + pageSize;
        // Extra keywords are added after the key is built, so they play no part in the
        // stale-result check.
        keywords.addAll(extraKeywords);
        final long start = System.currentTimeMillis();
        LogDataManager.getLogAsync(preDefinedCondition, processNames, filterLevels, filterTypes, filterTags, keywords, startTime, endTime, lastLogId, pageSize, new LogDataManager.Callback<List<DbLogItem>>() {
            //发起查询时的条件，返回时条件已变则丢弃结果
            public String requestKey = queryKey;

            // Replaces the list with the result, moves the cursor to the last row, scrolls to the
            // top and stops the spinner. A query slower than 2000 ms shows the speed tip once, and
            // an empty result shows the filter summary. The elapsed time is then reported for
            // time, condition or input queries.
            private void showResult(List<DbLogItem> logs) {
                if (!requestKey.equals(queryKey)) {
                    return;
                }
                logItems.clear();
                for (DbLogItem item : logs) {
                    LogItem logItem = LogItemFactory.get(item);
                    logItems.add(logItem);
                }
                if (logItems.size() > 0) {
                    lastLogId = logItems.get(logItems.size() - 1).getId();
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.scrollToPosition(0);

                refreshLayout.onRefreshComplete();

                //查询耗时2s以上，提示优化内容
                if (!tipShown && (System.currentTimeMillis() - start > 1000 * 2)) {
                    tipShown = true;
                    TipsDialog.showTipsDialog("查询速度优化建议", "1.增加时间、类型、标签、级别等限定条件；2.MDP插件面板中点击删除较早的历史日志数据");
                }

                if (logs.isEmpty()) {
                    TipsDialog.showTipsDialog("未检索到相关日志", "注意当前的时间、类型、标签、级别、进程、关键字等过滤条件是否符合预期:"+describeFilter());
                }

                //交互埋点
                long elapsed = System.currentTimeMillis() - start;
                if (queryMode == MODE_TIME_FILTER) {
                    LogConsoleEvent.getTimeFilterEvent(elapsed).obtainEventNow();
                } else if (queryMode == MODE_CONDITION_FILTER) {
                    LogConsoleEvent.getConditionFilterEvent(elapsed).obtainEventNow();
                } else if (queryMode == MODE_INPUT_FILTER) {
                    LogConsoleEvent.getInputFilterEvent(elapsed).obtainEventNow();
                }
            }

            @Override
            public void onResult(List<DbLogItem> logs) {
                // Posting through a view runs showResult on the main thread, where the adapter and
                // views can be touched.
                startDateButton.post(() -> showResult(logs));
            }
        });
    }

    /**
     * Fetches the next page after lastLogId with the same filters; unlike queryLogs, it keeps the
     * list and has no stale-result check.
     */
    public final void queryLogsAsync() {
        LogDataManager.getLogAsync(this.preDefinedCondition, processNames,filterLevels,filterTypes, filterTags, keywords, startTime, endTime, lastLogId, pageSize, new LogDataManager.Callback<List<DbLogItem>>() {
            @Override
            public void onResult(List<DbLogItem> result) {
                appendLogs(result);
            }
        });
    }

    /**
     * Removes an id and updates the count only when the id was selected.
     */
    public final void unselectLog(Long logId) {
        boolean selected = selectedIds.remove(logId);
        if (selected) {
            shareCountView.setText("分享(" + selectedIds.size() + ")");
        }
    }

    /**
     * Opens the console with a preset condition. NEW_TASK lets the start come from
     * DevOps.getContext(), which need not be an Activity.
     */
    public static void open(SqlCondition cd) {
        Intent intent = new Intent(DevOps.getContext(), LogConsoleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_PRE_DEFINED_CONDITION, cd);
        DevOps.getContext().startActivity(intent);
    }



    /**
     * Opens the console with no preset condition, so the filters saved in FilePreference apply.
     */
    public static void open() {
        Intent intent = new Intent(DevOps.getContext(), LogConsoleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DevOps.getContext().startActivity(intent);
    }

    /**
     * Uses the same words as tag, type and content keywords; open("net") passes type=net, tag=net
     * and content:net.
     */
    public static void open(String... keywords1) {
        open(keywords1, keywords1, keywords1);
    }

    /**
     * Null arrays become empty, and each word gets its field prefix: type=, tag= or content:.
     * SqlEngine.parse then turns the three arrays, type first, into the condition passed to
     * open(SqlCondition).
     */
    public static void open(String[] tagKeywords, String[] typeKeywords, String[] contentKeywords) {
        if (tagKeywords == null) {
            tagKeywords = new String[0];
        }
        if (typeKeywords == null) {
            typeKeywords = new String[0];
        }
        if (contentKeywords == null) {
            contentKeywords = new String[0];
        }
        //各自复制一份，同一个数组传入时前缀不会叠加
        tagKeywords = tagKeywords.clone();
        typeKeywords = typeKeywords.clone();
        contentKeywords = contentKeywords.clone();
        //类型=
        for (int i = 0; i < typeKeywords.length; i++) {
            typeKeywords[i] = "type=" + typeKeywords[i];
        }
        //标签=
        for (int i = 0; i < tagKeywords.length; i++) {
            tagKeywords[i] = "tag=" + tagKeywords[i];
        }
        for (int i = 0; i < contentKeywords.length; i++) {
            contentKeywords[i] = "content:" + contentKeywords[i];
        }
        SqlCondition cond = SqlEngine.parse(typeKeywords, tagKeywords, contentKeywords);
        open(cond);
    }

    /**
     * Content keywords only, with no tag or type words.
     */
    public static void openWithKeywords(String... keywords) {
        open(new String[0], new String[0], keywords);
    }

    /**
     * Tag keywords only, with no type or content words.
     */
    public static void openWithTags(String... tags) {
        open(tags, new String[0], new String[0]);
    }

    /**
     * Type keywords only, with no tag or content words.
     */
    public static void openWithTypes(String... types) {
        open(new String[0], types, new String[0]);
    }
}
