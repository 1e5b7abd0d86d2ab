/*
 * Shows one record as a scrollable list of lines, backed by a LogDetailDataSource, with tools to
 * search, fold, wrap, share and edit it. The record can be a stored log item, an HTTP item, a
 * plain or xlog file, a Realm or Sqlite table, or an MMKV file. onCreateView binds the views and
 * listeners, then startLoading runs initData on a new thread to pick a data source from the
 * launching intent kept in the fragment arguments. The result is posted back to the UI thread,
 * where loadData attaches the adapter and sets up the toolbar. The shared mode field, set during
 * loading, decides which edit path clickEdit and onActivityResult take. Edits come back through
 * onActivityResult and trigger a full reload.
 */
package com.ys7.sdk.devops.log.display.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys7.sdk.devops.DependencyDownloadActivity;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.dclog.event.FileEditEvent;
import com.ys7.sdk.devops.dclog.event.LogDetailsEvent;
import com.ys7.sdk.devops.files.browser.source.BaseSource;
import com.ys7.sdk.devops.files.browser.source.MmkvSource;
import com.ys7.sdk.devops.files.browser.source.RealmSource;
import com.ys7.sdk.devops.files.browser.source.SqliteSource;
import com.ys7.sdk.devops.hot.DownloadInfoEnum;
import com.ys7.sdk.devops.log.LogItem;
import com.ys7.sdk.devops.log.LogItemFactory;
import com.ys7.sdk.devops.log.MmkvLogItem;
import com.ys7.sdk.devops.log.RealmLogItem;
import com.ys7.sdk.devops.log.data.DbLogItem;
import com.ys7.sdk.devops.log.data.FilePreference;
import com.ys7.sdk.devops.log.data.LogDataManager;
import com.ys7.sdk.devops.log.display.QcImageActivity;
import com.ys7.sdk.devops.log.display.detail.datasource.LargeDbFileLog;
import com.ys7.sdk.devops.log.display.detail.datasource.LogDetailDataSource;
import com.ys7.sdk.devops.log.display.detail.datasource.LogDetailDataSourceFactory;
import com.ys7.sdk.devops.log.http.HttpLogItem;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.log.http.mock.HttpEditActivity;
import com.ys7.sdk.devops.log.http.mock.TextEditActivity;
import com.ys7.sdk.devops.pc.Adapter;
import com.ys7.sdk.devops.pc.ConnectPcDialog;
import com.ys7.sdk.devops.pc.Messenger;
import com.ys7.sdk.devops.pc.Msg;
import com.ys7.sdk.devops.pc.Type;
import com.ys7.sdk.devops.util.CacheFileUtil;
import com.ys7.sdk.devops.util.DexUtil;
import com.ys7.sdk.devops.util.FileUtil;
import com.ys7.sdk.devops.util.SerializeUtil;
import com.ys7.sdk.devops.util.StringTransferUtil;
import com.ys7.sdk.devops.util.TipsDialog;
import com.ys7.sdk.devops.util.xlog.DecryptException;
import com.ys7.sdk.devops.util.xlog.ECDHUtils;
import com.ys7.sdk.devops.widget.DynamicHorizontalScrollView;
import com.ys7.sdk.devops.widget.MemoryEditText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Owns every piece of view and search state for one detail screen; the adapter, the toolbar
 * handlers and the background loader all read and write the same public fields.
 */
public class LogDetailFragment extends Fragment {

    /**
     * Possible values of mode; MODE_HTTP is only assigned after loading, when the loaded item
     * turns out to carry HTTP info.
     */
    private static final int MODE_FILE = 1;
    private static final int MODE_HTTP = 4;
    private static final int MODE_REALM = 3;
    private static final int MODE_SQLITE = 5;
    private static final int MODE_MMKV = 2;

    /**
     * Request codes that onActivityResult uses to tell results apart: a whole-file edit reloads, a
     * BouncyCastle result retries decryption, and a per-line edit is written to the MMKV, Realm or
     * Sqlite source.
     */
    private static final int RC_REQUEST_EDIT = 1;
    private static final int RC_REQUEST_BC = 2;
    private static final int RC_REQUEST_FILE_EDIT = 3;

    public DynamicHorizontalScrollView scrollView;
    public RecyclerView recyclerView;
    public MemoryEditText searchEditText;
    public ImageView caseSensitiveButton;
    public ImageView foldButton;
    public ImageView unfoldButton;
    public ImageView wrapButton;
    public View retPositionButton;
    public View shareButton;
    public View scanButton;
    public View prevButton;
    public View nextButton;
    public View editButton;
    public TextView infoText;
    public LinearLayoutManager layoutManager;

    /**
     * Stays null until initData has run on the worker thread, and stays null if no extra matched
     * or decryption failed; several handlers return early on null for this reason.
     */
    public LogDetailDataSource dataSource;
    public boolean caseSensitive = false;
    /**
     * -1 means none of the modes; stored logs and xlog files keep -1 unless the loaded item is an
     * HTTP item with HTTP info.
     */
    public int mode = -1;
    /**
     * Last submitted search text; a non-empty value shows the prev/next buttons and hides
     * fold/unfold.
     */
    public String keyword;
    public boolean canCollapseAll;
    /**
     * Created lazily on first use and then reused, so the key field keeps whatever was typed in
     * it.
     */
    public Dialog xlogKeyDialog;
    public File textFile; // 原始文件
    /**
     * True when lines wrap; the horizontal scroll view is disabled whenever this is true.
     */
    public boolean wrapEnabled;
    public View progressBar;

    /**
     * Reads the line count, text and fold state straight from dataSource, so every search,
     * transform or reset on the source must be followed by notifyDataSetChanged.
     */
    public RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public int getItemCount() {
            return dataSource.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView textView = holder.itemView.findViewById(R.id.text);
            ImageView imageView = holder.itemView.findViewById(R.id.icon);
            // The row position is stored as a tag on both the text and the icon views, so the
            // click handlers can read it without keeping a holder field.
            textView.setTag(position);
            textView.setText(dataSource.getLine(position));
            imageView.setTag(position);
            // Icon rules: hidden when the source never uses left icons, the extend icon when the
            // line can be expanded, the collapse icon when it can be collapsed, otherwise
            // INVISIBLE so the text stays aligned.
            if (!dataSource.hasLeftOptionIcon()) {
                imageView.setVisibility(View.GONE);
            } else if (dataSource.extendAble(position)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.mdp_extend);
            } else if (dataSource.collapseAble(position)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.mdp_collapse);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.mdp_log_detial_list_item, parent, false);
            TextView textView = view.findViewById(R.id.text);
            // Each row is at least as wide as the fragment view, so short lines still fill the row
            // inside the horizontal scroll view.
            textView.setMinWidth(LogDetailFragment.this.getView().getWidth());
            textView.setOnClickListener(view2 -> onItemTextClick(textView, view2));
            ImageView imageView = view.findViewById(R.id.icon);
            imageView.setOnClickListener(view1 -> onItemExpandClick(view1));
            return new RecyclerView.ViewHolder(view) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }

        private void onItemTextClick(TextView textView, View view2) {
            textView.requestFocus();
            int position = (int) view2.getTag();
            // The raw line, not the displayed one, goes to the tools dialog and to the editor;
            // finalRawLine is the copy the inner callbacks capture.
            String rawLine = dataSource.getRawLine(position);
            String finalRawLine = rawLine;
            // The boolean passed here is true only in the MMKV, Realm and Sqlite modes, the three
            // modes whose lines can be edited back into their source.
            StringTransferUtil.showSelectToolsDialog(getContext(), rawLine, "Line:" + position,
                    mode == MODE_MMKV || mode == MODE_REALM || mode == MODE_SQLITE, new StringTransferUtil.SelectToolsListener() {
                        @Override
                        public void onClick(String label) {
                            // The clicked label is matched by exact text; any other label just
                            // reapplies the current search parameters and redraws the list.
                            if (label.equals("编辑(此行数据)")) {
                                LogDetailsEvent.getExtEditEvent().obtainEventNow();
                                // Builds a prefix naming the primary key fields, each followed by
                                // ';'. For Sqlite keys id and name the result is the prefix plus
                                // "id;name;". Realm adds its single key, and the string stays
                                // empty when there are no keys.
                                StringBuilder keysString = new StringBuilder();
                                if (mode == MODE_REALM) {
                                    String key = RealmSource.getInstance().getPrimaryKeyField();
                                    if (!TextUtils.isEmpty(key)) {
                                        keysString.append("主键字段:");
                                        keysString.append(key);
                                        keysString.append(";");
                                    }
                                } else if (mode == MODE_SQLITE) {
                                    List<String> supplier = SqliteSource.getInstance().getPrimaryKeys();
                                    if (!supplier.isEmpty()) {
                                        keysString.append("主键字段:");
                                        for (String key : supplier) {
                                            keysString.append(key);
                                            keysString.append(";");
                                        }
                                    }
                                }
                                String keys = keysString.toString();
                                TipsDialog.showTipsDialog("提示", "仅支持基础类型字段修改;\n如无法选中想要的数据，请折叠成单行再点击编辑", new TipsDialog.Callback() {
                                    @Override
                                    public void onConfirm() {
                                        // Starts the line editor with RC_REQUEST_FILE_EDIT; the
                                        // position travels with it so onActivityResult knows which
                                        // line to update.
                                        TextEditActivity.editText(LogDetailFragment.this, position, finalRawLine, keys, RC_REQUEST_FILE_EDIT);
                                    }
                                });
                            } else {
                                dataSource.setSearchParams(caseSensitive, keyword);
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    });
        }

        private void onItemExpandClick(View v) {
            int position = (int) v.getTag();
            dataSource.transformLine(position);
            adapter.notifyDataSetChanged();
            LogDetailsEvent.getCollapseExpandedEvent().obtainEventNow();
            updateToolbarState();
        }
    };

    /**
     * The launching intent is stored in the arguments under "intent", which onCreateView and
     * loadLogData both read back, so it survives the fragment being recreated.
     */
    public static LogDetailFragment newInstance(Intent parcelable) {
        LogDetailFragment fragment = new LogDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("intent", parcelable);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mdp_fragment_log_default_detail, container, false);
        // bindViews must run before bindListeners, because the listeners are attached to the
        // fields that bindViews fills.
        bindViews(view);
        bindListeners(view);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(LogDetailFragment.this.getContext());
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressBar);
        // While wrap is off, every row is rebound once scrolling comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !wrapEnabled) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        scrollView = view.findViewById(R.id.scrollView);
        // Needs progressBar and recyclerView to be assigned already, which is why it comes after
        // those lookups.
        startLoading();

        Intent intent = getArguments().getParcelable("intent");
        // The header line is only shown for stored log ids: the time down to milliseconds, then
        // the type and tag joined by '|'.
        if (intent.hasExtra("KEY_LOG_ID")) {
            DbLogItem logItem = LogDataManager.getLog(intent.getLongExtra("KEY_LOG_ID", -1));
            infoText.setVisibility(View.VISIBLE);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            infoText.setText("Time:" + simpleDateFormat.format(logItem.time) + " Tag:" + logItem.type + "|" + logItem.tag);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled editor or download leaves the current
        // list as it is.
        if (requestCode == RC_REQUEST_BC && resultCode == Activity.RESULT_OK) {
            loadBouncyCastle();
        } else if (requestCode == RC_REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            startLoading();
        } else if (requestCode == RC_REQUEST_FILE_EDIT && resultCode == Activity.RESULT_OK && data != null) {
            String newValue = data.getStringExtra("text");
            String originalValue = data.getStringExtra("original");
            // The position defaults to -1, and -1 falls through to the branch without a source.
            int line = data.getIntExtra("position", -1);
            BaseSource source;
            FileEditEvent fileEditEvent = null;
            if (mode == MODE_MMKV && line != -1) {
                source = MmkvSource.getInstance();
                fileEditEvent = FileEditEvent.getMmkvEditEvent();
            } else if (mode == MODE_REALM && line != -1) {
                source = RealmSource.getInstance();
                fileEditEvent = FileEditEvent.getRealmEditEvent();
            } else if (mode == MODE_SQLITE && line != -1) {
                source = SqliteSource.getInstance();
                fileEditEvent = FileEditEvent.getSqliteEditEvent();
            } else {
                source = null;
            }
            // Return code 2 counts as an added record and 1 as a modified one; both report success
            // and reload. Any other value reports failure and keeps the current list.
            int result = source.updateContent(line, originalValue, newValue);
            if (result == 2) {
                if (fileEditEvent != null) {
                    fileEditEvent.setSuccess(true);
                }
                Toast.makeText(DevOps.getContext(), "新增成功", Toast.LENGTH_SHORT).show();
                startLoading();
            } else if (result == 1) {
                if (fileEditEvent != null) {
                    fileEditEvent.setSuccess(true);
                }
                Toast.makeText(DevOps.getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                startLoading();
            } else {
                if (fileEditEvent != null) {
                    fileEditEvent.setSuccess(false);
                }
                Toast.makeText(DevOps.getContext(), "修改失败", Toast.LENGTH_SHORT).show();
            }
            // The edit event is emitted once, after its success flag has been set by whichever
            // branch ran.
            if (fileEditEvent != null) {
                fileEditEvent.obtainEventNow();
            }
        }
    }

    /**
     * Each call hides the list, shows the progress bar and starts a new thread running
     * loadLogData.
     */
    public final void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        new Thread(() -> loadLogData()).start();
    }

    /**
     * First tries the BouncyCastle provider as it is. If that throws and the downloaded dex
     * exists, it loads the dex and retries. If that also fails, or there is no file, the local
     * file is deleted and the dependency download activity is started from this fragment. Every
     * success path reloads the data.
     */
    public final void loadBouncyCastle() {
        try {
            ECDHUtils.setupBouncyCastle();
            startLoading();
        } catch (Throwable e) {
            if (DownloadInfoEnum.BCPROV.fileExist()) {
                try {
                    DexUtil.loadDex(getContext(), DownloadInfoEnum.BCPROV.getLocalFile());
                    ECDHUtils.setupBouncyCastle();
                    startLoading();
                } catch (Throwable e1) {
                    DownloadInfoEnum.BCPROV.getLocalFile().delete();
                    DependencyDownloadActivity.download(this, DownloadInfoEnum.BCPROV);
                }
            } else {
                DependencyDownloadActivity.download(this, DownloadInfoEnum.BCPROV);
            }
        }
    }

    public final void bindViews(View view) {
        searchEditText = view.findViewById(R.id.etKeyWords);
        editButton = view.findViewById(R.id.ivEdit);
        infoText = view.findViewById(R.id.tvInfo);
        // The history key is the activity class name, so every instance of this screen shares one
        // search history.
        searchEditText.setKey(LogDetailActivity.class.getSimpleName());
        caseSensitiveButton = view.findViewById(R.id.ivCaseSensitive);
        foldButton = view.findViewById(R.id.btFold);
        unfoldButton = view.findViewById(R.id.btUnfold);
        retPositionButton = view.findViewById(R.id.btRetPosition);
        wrapButton = view.findViewById(R.id.btWrap);
        shareButton = view.findViewById(R.id.btShare);
        scanButton = view.findViewById(R.id.btScan);
        prevButton = view.findViewById(R.id.btPre);
        nextButton = view.findViewById(R.id.btNext);

    }

    /**
     * Runs on the worker thread: initData chooses the source, then the UI work is posted through
     * scrollView. When dataSource stays null the post is skipped and the progress bar stays
     * visible.
     */
    private void loadLogData() {
        Intent intent = getArguments().getParcelable("intent");
        initData(intent);
        if (dataSource == null) return;
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Wrap decision once the data is loaded: 10 lines or fewer wrap with horizontal
                // scrolling off; 11 or more don't wrap and scroll sideways.
                dataSource.loadData((v) -> {
                    if (dataSource.size() > 10) {
                        wrapEnabled = false;
                    } else {
                        wrapEnabled = true;
                    }
                    scrollView.setScroll(!wrapEnabled);
                    recyclerView.setAdapter(adapter);
                    // 是否可以mock http
                    if (dataSource.getLogItem() instanceof HttpLogItem && ((HttpLogItem) dataSource.getLogItem()).getHttpInfo() != null) {
                        mode = MODE_HTTP;
                        editButton.setVisibility(View.VISIBLE);
                    }
                    canCollapseAll = dataSource.collapseAble(0);
                    updateToolbarState();
                });
            }
        });
    }

    public LogDetailDataSource getLogDetailDataSource() {
        return dataSource;
    }

    /**
     * Checks the extras in a fixed order, and the first match wins. KEY_LOG_ID is tested by value,
     * so an id of -1 counts as absent. UI changes here must be posted, because this runs off the
     * main thread.
     */
    @WorkerThread
    private void initData(Intent intent) {
        long logId = intent.getLongExtra("KEY_LOG_ID", -1);
        if (logId != -1) {
            dataSource = LogDetailDataSourceFactory.fromLogItem(LogItemFactory.get(LogDataManager.getLog(logId)));
        } else if (intent.hasExtra("KEY_HTTP_ITEM")) {
            DbLogItem item = (DbLogItem) SerializeUtil.getParcelFromFile(getActivity(), intent.getStringExtra("KEY_HTTP_ITEM"));
            dataSource = LogDetailDataSourceFactory.fromLogItem(LogItemFactory.get(item));
        } else if (intent.hasExtra("KEY_TEXT_FILE")) {
            // 纯文件
            textFile = (File) intent.getSerializableExtra("KEY_TEXT_FILE");
            boolean editable = intent.getBooleanExtra("KEY_FILE_WRITEABLE", false);
            dataSource = LogDetailDataSourceFactory.fromTextFile(textFile);
            if (editable) {
                // Edit button visibility goes through the posting helpers, because this method
                // runs on the worker thread.
                showEditButtonDelayed();
            } else {
                hideEditButtonDelayed();
            }
            mode = MODE_FILE;
        } else if (intent.hasExtra("KEY_XLOG_FILE")) {
            // 解密处理
            File xlogFile = (File) intent.getSerializableExtra("KEY_XLOG_FILE");
            // A DecryptException leaves dataSource null and posts the key dialog. Saving a key
            // there calls loadBouncyCastle, which starts loading again.
            try {
                dataSource = LogDetailDataSourceFactory.fromXlogFile(xlogFile);
            } catch (DecryptException e) {
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        showXlogKeyDialog();
                    }
                });
            }
        } else if (intent.hasExtra("KEY_REALM_TABLE")) {
            mode = MODE_REALM;
            showEditButtonDelayed();
            String table = intent.getStringExtra("KEY_REALM_TABLE");
            dataSource = LogDetailDataSourceFactory.fromText(new RealmLogItem(table).getFormatContent());
        } else if (intent.hasExtra("KEY_SQLITE_TABLE")) {
            mode = MODE_SQLITE;
            String table = intent.getStringExtra("KEY_SQLITE_TABLE");
            // LargeDbFileLog is only created on API 24 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dataSource = new LargeDbFileLog(table);
            }
            showEditButtonDelayed();
        } else if (intent.hasExtra("KEY_MMKV_FILE")) {
            mode = MODE_MMKV;
            showEditButtonDelayed();
            File mmkvFile = (File) intent.getSerializableExtra("KEY_MMKV_FILE");
            MmkvSource mmkvSource = MmkvSource.getInstance();
            // The MmkvSource singleton is pointed at the chosen file before the content is
            // formatted; the same singleton later receives line edits in onActivityResult.
            mmkvSource.setupFile(mmkvFile, false);

            dataSource = LogDetailDataSourceFactory.fromText(new MmkvLogItem().getFormatContent());
        }
    }

    /**
     * Casts the current item to HttpLogItem; the share menu only offers this for items of type
     * "HTTP". The file name carries a timestamp down to milliseconds, and any existing file with
     * that name is deleted before the JSON is saved.
     */
    public final File createPostmanFile() {
        String postmanJson = ((HttpLogItem) getLogDetailDataSource().getLogItem()).getPostmanV210();
        String filename = "MDP-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(System.currentTimeMillis()) + ".json";
        File file = new File(LogDetailFragment.this.getContext().getExternalCacheDir() + "/external-cache-ylog/" + filename);
        file.delete();
        CacheFileUtil.saveStringToFile(postmanJson, file);
        return file;
    }

    /**
     * The key field is prefilled with the stored "xlog_priv_key". Save commits the key
     * synchronously and then retries through loadBouncyCastle; Cancel does nothing. The isShowing
     * check stops a second show while the dialog is open.
     */
    public final void showXlogKeyDialog() {
        if (xlogKeyDialog == null) {
            EditText editText = new EditText(getContext());
            editText.setText(FilePreference.getInstance().getPreferences().getString("xlog_priv_key", ""));
            xlogKeyDialog = new AlertDialog.Builder(LogDetailFragment.this.getContext())
                    .setTitle("输入xlog私钥")
                    .setView(editText)
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            FilePreference.getInstance().getPreferences().edit().putString("xlog_priv_key", editText.getText().toString()).commit();
                            loadBouncyCastle();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .create();
        }
        if (xlogKeyDialog.isShowing()) {
            return;
        }
        xlogKeyDialog.show();
        Toast.makeText(DevOps.getContext(), "存在加密文件，需要输入私钥才能解析", Toast.LENGTH_LONG).show();
    }

    /**
     * Items of type "HTTP" get four options, everything else gets two; which is the index into
     * that array, so options 2 and 3 only occur for HTTP items.
     */
    private void onShareClick(View view) {
        if (getLogDetailDataSource() == null) {
            return;
        }
        String[] itemsText;
        if (getLogDetailDataSource().getLogItem() != null && "HTTP".equals(getLogDetailDataSource().getLogItem().getType())) {
            itemsText = new String[]{"txt文本类型分享", "txt文本类型二维码查看", "Postman类型分享", "Postman类型二维码查看"};
        } else {
            itemsText = new String[]{"txt文本类型分享", "txt文本类型二维码查看"};
        }
        new AlertDialog.Builder(LogDetailFragment.this.getActivity())
                .setTitle("选择数据查看模式")
                .setItems(itemsText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            File file = getLogDetailDataSource().getSharedFile();
                            LogDetailsEvent.getLocalShareEvent().obtainEventNow();
                            sendShareIntent(file);
                        } else if (which == 1) {
                            LogDetailsEvent.getQrShareEvent().obtainEventNow();
                            File file = getLogDetailDataSource().getSharedFile();
                            QcImageActivity.toQcImageActivity(getActivity(), file);
                        } else if (which == 2) {
                            LogDetailsEvent.getLocalPostmanShareEvent().obtainEventNow();
                            File file = createPostmanFile();
                            sendShareIntent(file);
                        } else if (which == 3) {
                            LogDetailsEvent.getQrPostmanShareEvent().obtainEventNow();
                            File file = createPostmanFile();
                            QcImageActivity.toQcImageActivity(getActivity(), file);
                        }
                    }
                })
                .show();
    }

    /**
     * The MIME type is guessed from the file extension, for example application/json for the
     * Postman file. The chooser is launched with FLAG_ACTIVITY_NEW_TASK.
     */
    public final void sendShareIntent(File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(URLConnection.guessContentTypeFromName(file.getName()));
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareFileUri(getActivity(), file));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享日志文件");
        shareIntent = Intent.createChooser(shareIntent, "日志文件");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(shareIntent);
    }

    public final void updateToolbarState() {
        if (canCollapseAll && TextUtils.isEmpty(keyword)) {
            foldButton.setVisibility(dataSource.collapseAble(0) ? View.VISIBLE : View.GONE);
            unfoldButton.setVisibility(dataSource.collapseAble(0) ? View.GONE : View.VISIBLE);
        } else {
            foldButton.setVisibility(View.GONE);
            unfoldButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(keyword)) {
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
        }
        caseSensitiveButton.setColorFilter(caseSensitive ? Color.BLACK : Color.GRAY);
    }

    /**
     * When a PC connects, the current text is pushed as an "update" message. An incoming "update"
     * is written back only for a writable plain text file.
     */
    private void onPcClick(View view) {
        ConnectPcDialog.connectPc(getActivity(), new Adapter() {

            @Override
            public Type getType() {
                return Type.TEXT;
            }

            public Object readContent() {
                // The original text file is preferred; other data falls back to the file the data
                // source exports for sharing.
                if (textFile != null) {
                    return FileUtil.getFileContent(textFile);
                }
                return FileUtil.getFileContent(getLogDetailDataSource().getSharedFile());
            }

            private void toastModified() {
                Toast.makeText(LogDetailFragment.this.getContext(), "文件数据已修改", Toast.LENGTH_LONG).show();
            }

            private void toastUnsupported() {
                Toast.makeText(LogDetailFragment.this.getContext(), "当前数据暂不支持PC端修改数据", Toast.LENGTH_LONG).show();
            }

            public void writeContent(String content) {
                // The writable flag is read from the host activity's intent, not from this
                // fragment's arguments.
                if (textFile != null && getActivity().getIntent().getBooleanExtra("KEY_FILE_WRITEABLE", false)) {
                    try {
                        FileUtil.writeFile(textFile, new ByteArrayInputStream(content.getBytes()));
                        // After writing, the file is reopened in a fresh detail screen and this
                        // activity finishes. The toasts are posted to the main looper so they run
                        // on the UI thread whatever thread delivered the message.
                        LogDetailActivity.openTextLog(textFile);
                        getActivity().finish();
                        new Handler(Looper.getMainLooper()).post(() -> toastModified());
                    } catch (IOException e) {
                        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(DevOps.getContext(), "文件写入失败", Toast.LENGTH_LONG).show());
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> toastUnsupported());
                }
            }

            @Override
            public void onConnected(Messenger messenger) {
                Msg msg = new Msg();
                msg.type = "update";
                msg.data = readContent();
                messenger.sendMsg(msg);
            }

            @Override
            public void onMessage(Msg msg, Messenger messenger) {
                if (msg.type.equals("update")) {
                    writeContent(msg.data.toString());
                }
            }
        });
    }

    private void onFoldClick(View view) {
        if (dataSource.collapseAble(0)) {
            dataSource.transformLine(0);
            adapter.notifyDataSetChanged();
            updateToolbarState();
        }
        Toast.makeText(getActivity(), "已折叠所有行", Toast.LENGTH_SHORT).show();
    }

    private void onNextClick(View view) {
        findNext(false);
    }

    /**
     * reset restores the source to its initial fully expanded lines.
     */
    private void onUnfoldClick(View view) {
        dataSource.reset();
        adapter.notifyDataSetChanged();
        updateToolbarState();
        Toast.makeText(getActivity(), "已展开所有行", Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets both the horizontal scroll view and the vertical list to their origin.
     */
    private void onRetPositionClick(View view) {
        scrollView.scrollTo(0, 0);
        recyclerView.scrollToPosition(0);
        updateToolbarState();
        Toast.makeText(getContext(), "位置已重置", Toast.LENGTH_SHORT).show();
    }

    private void onCaseSensitiveClick(View view) {
        LogDetailsEvent.getCaseSensitiveEvent().obtainEventNow();
        // The field is toggled inside the argument, so setCaseSensitive receives the new value.
        // Turning sensitivity off lowercases the search box, and that edit goes through the text
        // watcher's delayed search.
        setCaseSensitive(caseSensitive = !caseSensitive);
        if (!caseSensitive && searchEditText.getText() != null) {
            searchEditText.setText(searchEditText.getText().toString().toLowerCase());
        }
        updateToolbarState();
    }

    private void onEditClick(View view) {
        LogDetailsEvent.getEditEvent().obtainEventNow();
        clickEdit();
    }

    private void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The colour and toast use the value from before the toggle: going from false to true paints
     * the button black. The redraw is posted so it runs after the scroll view has changed mode.
     */
    private void onWrapClick(View view) {
        LogDetailsEvent.getAutoLineEvent().obtainEventNow();
        wrapButton.setColorFilter(wrapEnabled ? Color.GRAY : Color.BLACK);
        Toast.makeText(DevOps.getContext(), (!wrapEnabled ? "开启" : "关闭") + "换行", Toast.LENGTH_SHORT).show();
        wrapEnabled = !wrapEnabled;
        scrollView.setScroll(!wrapEnabled);
        scrollView.post(() -> notifyAdapterChanged());
    }

    private void onPrevClick(View view) {
        findPrev();
    }

    private void showEditButton() {
        editButton.setVisibility(View.VISIBLE);
    }

    private void hideEditButton() {
        editButton.setVisibility(View.GONE);
    }

    /**
     * Applies the current case mode and keyword, redraws, then searches from the top. Any
     * exception is printed instead of being thrown to the Handler.
     */
    public Runnable keywordSubmitTask = () -> {
        try {
            dataSource.setSearchParams(caseSensitive, keyword);
            adapter.notifyDataSetChanged();
            findNext(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Ignored until data has loaded. Each call removes the pending submit and schedules it again
     * 500 ms later, so only the last keyword in a burst gets searched.
     */
    public void setKeyword(String key) {
        if ( dataSource == null) {
            return;
        }
        keyword = key;
        View view = getView();
        if (view != null) {
            view.removeCallbacks(keywordSubmitTask);
            view.postDelayed(keywordSubmitTask, 500);
        }
    }

    /**
     * Runs 500 ms after the last edit in the search box and records the text in history; with
     * setKeyword's own delay, a search starts about one second after typing stops.
     */
    public Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            Editable text = searchEditText.getText();
            setKeyword(text.toString());
            searchEditText.addToHistory(text.toString());
            updateToolbarState();
        }
    };

    /**
     * -2 is ignored silently and -1 means there is no further match. Any other value scrolls that
     * line to 20 px below the top and redraws the list to show the highlight.
     */
    private void handleNextResult(Integer newLine) {
        if (newLine.intValue() == -2) {
            return;
        } else if (newLine == -1) {
            Toast.makeText(DevOps.getContext(), "已经是最后一个了", Toast.LENGTH_SHORT).show();
        } else {
            layoutManager.scrollToPositionWithOffset(newLine, 20);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * With top true the list jumps to position 0 and the search starts at 0; otherwise it starts
     * at the first visible row. The search event is logged even when there is no data or no
     * keyword.
     */
    public void findNext(boolean top) {
        LogDetailsEvent.getSearchDownEvent().obtainEventNow();
        if (dataSource == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        } else {
            if (top) {
                layoutManager.scrollToPosition(0);
            }
            dataSource.findNextLineWithKeyword((newLine) -> {
                handleNextResult(newLine);
            }, top ? 0 : layoutManager.findFirstVisibleItemPosition());
        }

    }

    /**
     * -1 means there is no earlier match; otherwise the line is scrolled to 20 px below the top,
     * as for next.
     */
    private void handlePrevResult(Integer newLine) {
        if (newLine == -1) {
            Toast.makeText(DevOps.getContext(), "已经是第一个了", Toast.LENGTH_SHORT).show();
        } else {
            layoutManager.scrollToPositionWithOffset(newLine, 20);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Searches backwards from the last visible row; unlike findNext, there is no keyword check
     * before calling the source.
     */
    public void findPrev() {
        LogDetailsEvent.getSearchUpEvent().obtainEventNow();
        if (dataSource == null) {
            return;
        }
        dataSource.findPreLineWithKeyword((newLine) -> {
            handlePrevResult(newLine);
        }, layoutManager.findLastVisibleItemPosition());
    }

    /**
     * Posted through progressBar so these can be called from initData on the worker thread.
     */
    public final void hideEditButtonDelayed() {
        progressBar.post(() -> hideEditButton());
    }

    public final void showEditButtonDelayed() {
        progressBar.post(() -> showEditButton());
    }

    /**
     * Dispatches on mode. HTTP items open the request editor, and plain files open the text editor
     * unless they are larger than 2 MiB (2,097,152 bytes). The three table modes only show
     * guidance, because their edits start from tapping a line.
     */
    public void clickEdit() {
        LogDetailsEvent.getEditEvent().obtainEventNow();
        if (mode == MODE_HTTP) {
            LogItem logItem = getLogDetailDataSource().getLogItem();
            if (logItem instanceof HttpLogItem) {
                XHttpInfo httpInfo = ((HttpLogItem) logItem).getHttpInfo();
                if (httpInfo != null) {
                    HttpEditActivity.toThis(getContext(), httpInfo);
                }
            }
        } else if (mode == MODE_FILE) {
            if (textFile.length() > 2 * 1024 * 1024) {
                Toast.makeText(DevOps.getContext(), "文件过大，不支持编辑", Toast.LENGTH_SHORT).show();
                return;
            }
            TextEditActivity.editFile(this, textFile, RC_REQUEST_EDIT);
        } else if (mode == MODE_MMKV) {
            TipsDialog.showTipsDialog("编辑MMKV提示", "点击条目可修改内容;\n如无法选中想要的数据，请折叠成单行再点击编辑;\n仅支持基础类型修改");
            Toast.makeText(DevOps.getContext(), "点击条目可修改内容\r\n仅支持基础类型修改\r\n", Toast.LENGTH_SHORT).show();
        } else if (mode == MODE_REALM) {
            TipsDialog.showTipsDialog("编辑REALM提示", "点击条目可修改内容;\n如无法选中想要的数据，请折叠成单行再点击编辑;\n仅支持基础类型修改;\n无主键则新增一条数据");
            Toast.makeText(DevOps.getContext(), "点击条目可修改内容\r\n仅支持基础类型修改\r\n无主键则新增数据", Toast.LENGTH_SHORT).show();
        } else if (mode == MODE_SQLITE) {
            TipsDialog.showTipsDialog("编辑Sqlite提示", "点击条目可修改内容;\n如无法选中想要的数据，请折叠成单行再点击编辑;\n仅支持基础类型修改;\n无主键则新增一条数据");
            Toast.makeText(DevOps.getContext(), "点击条目可修改内容\r\n仅支持基础类型修改\r\n无主键则新增数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignored until data has loaded. It updates the source and then posts keywordSubmitTask with
     * no delay, so the search restarts from the top under the new case mode.
     */
    public void setCaseSensitive(boolean sensitive) {
        if (dataSource == null) {
            return;
        }
        caseSensitive = sensitive;
        String message = "大小写敏感" + (caseSensitive ? "开启" : "关闭");
        Toast.makeText(DevOps.getContext(), message, Toast.LENGTH_SHORT).show();
        dataSource.setSearchParams(sensitive, keyword);
        getView().post(keywordSubmitTask);
    }

    /**
     * Wires each toolbar button to its handler. Text edits are debounced: each change cancels the
     * pending searchTask and schedules it 500 ms later.
     */
    public final void bindListeners(View view) {
        scanButton.setOnClickListener((view1) -> onPcClick(view1));
        foldButton.setOnClickListener((view1) -> onFoldClick(view1));
        unfoldButton.setOnClickListener((view1) -> onUnfoldClick(view1));
        retPositionButton.setOnClickListener((view1) -> onRetPositionClick(view1));
        caseSensitiveButton.setOnClickListener((view1) -> onCaseSensitiveClick(view1));
        editButton.setOnClickListener((view1) -> onEditClick(view1));
        wrapButton.setOnClickListener((view1) -> onWrapClick(view1));
        shareButton.setOnClickListener((view1) -> onShareClick(view1));
        prevButton.setOnClickListener((view1) -> onPrevClick(view1));
        nextButton.setOnClickListener((view1) -> onNextClick(view1));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchEditText.removeCallbacks(searchTask);
                searchEditText.postDelayed(searchTask, 500);
            }
        });
    }

}
