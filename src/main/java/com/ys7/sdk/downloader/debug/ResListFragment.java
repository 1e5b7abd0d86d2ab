/*
 * Provides a debug screen that lists the locally known resource packages and lets a tester query,
 * download, upgrade, delete or inspect each one. onCreateView builds the view once and caches it
 * in rootView. ResDataManager.getAllRes then fills resList through updateResList, and the
 * anonymous RecyclerView adapter renders that same list. Tapping a row opens a menu whose chosen
 * index is dispatched by handleAction to ResManager, FileUtil or reflective calls into optional
 * tool activities. While the fragment stays visible, a loop posted on the RecyclerView rebinds
 * every row every 50 ms so that download progress and ready states refresh without any explicit
 * event.
 */
package com.ys7.sdk.downloader.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys7.sdk.devops.FileExplorerActivity;
import com.ys7.sdk.devops.log.display.detail.LogDetailActivity;
import com.ys7.sdk.downloader.Callback;
import com.ys7.sdk.downloader.R;
import com.ys7.sdk.downloader.ResDataManager;
import com.ys7.sdk.downloader.ResFiles;
import com.ys7.sdk.downloader.ResInfo;
import com.ys7.sdk.downloader.ResManager;
import com.ys7.sdk.downloader.utils.FileUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Every callback result is reported through showToast, which drops the message once the fragment
 * has no Activity.
 */
public class ResListFragment extends Fragment {

    /**
     * Static so that the last queried bid and type outlive this fragment instance and prefill the
     * inputs when a new instance creates its view; selectedBid starts as null, so the bid field
     * starts with no text.
     */
    public static String selectedBid;
    public static String selectedType = "uniapp";
    /**
     * Backing list that the adapter reads by position; it is replaced only through updateResList,
     * which keeps it sorted by bid.
     */
    public List<ResInfo> resList = new ArrayList<>();

    /**
     * Cached so that a repeated onCreateView reuses the already wired views and adapter instead of
     * inflating again.
     */
    public View rootView;
    public TextView bidEdit;
    public TextView typeEdit;
    public RecyclerView recyclerView;

    /**
     * Natural String order on bid, so "a1" sorts before "b0"; a null bid on the first argument
     * throws.
     */
    public static int compareByBid(ResInfo resInfo1, ResInfo resInfo2) {
        return resInfo1.getBid().compareTo(resInfo2.getBid());
    }

    /**
     * Clears and refills the list, then sorts and does a full adapter refresh, so rows always
     * appear in bid order whatever order the collection uses.
     */
    private void updateResList(Collection<ResInfo> collection) {
        resList.clear();
        resList.addAll(collection);
        Collections.sort(resList, ResListFragment::compareByBid);
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    private void showUsageTips(View button) {
        new AlertDialog.Builder(getActivity())
                .setTitle("使用说明")
                .setMessage("分别输入bid和type参数")
                .show();
    }

    /**
     * Saves the trimmed inputs into the static fields before the request, so they are remembered
     * even if the query fails.
     */
    private void queryResInfo(View button) {
        selectedBid = String.valueOf(bidEdit.getText()).trim();
        selectedType = String.valueOf(typeEdit.getText()).trim();
        //查询指定资源信息并获取
        ResManager.getResInfo(selectedBid, selectedType, false, new Callback<ResInfo>() {
            @Override
            public void onSuccess(ResInfo resInfo) {
                showToast("" + resInfo.getBid() + "资源获取任务成功");
                // On success the whole list is reloaded rather than patched, so the new or changed
                // entry appears at its sorted position.
                loadAllRes();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showToast("任务失败" + errorMsg);
            }
        });
    }

    public final void loadAllRes() {
        ResDataManager.getAllRes(ResListFragment.this::updateResList);
    }

    public final void showToast(String text) {
        Activity context = getActivity();
        if (null != context) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Notifies each position separately instead of the whole data set, so every visible row is
     * rebound in place with its current progress and colour.
     */
    public final void notifyItemsChanged() {
        for (int i = 0; i < resList.size(); i++) {
            recyclerView.getAdapter().notifyItemChanged(i);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views, listeners and adapter are created only on the first call; later calls skip to
        // reloading data and restarting the refresh loop.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.ysrm_res_list_fragment, container, false);
            bidEdit = rootView.findViewById(R.id.etBid);
            typeEdit = rootView.findViewById(R.id.etType);
            rootView.findViewById(R.id.btTips).setOnClickListener(this::showUsageTips);
            bidEdit.setText(selectedBid);
            typeEdit.setText(selectedType);

            rootView.findViewById(R.id.btQuery).setOnClickListener(this::queryResInfo);
            showToast("点击条目可进行更多操作");

            recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Raw anonymous adapter that reads the fragment's resList directly, so it needs no
            // data of its own.
            recyclerView.setAdapter(new RecyclerView.Adapter() {

                // The index i is the position picked in the menu built by showActionDialog; the
                // cases 0 to 7 follow that item order, so the two must be reordered together.
                private void handleAction(ResInfo resInfo, DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            // The callback parameter shadows the row's resInfo and holds the
                            // freshly queried info, whose update info decides the message.
                            ResManager.getResInfo(resInfo.getBid(), resInfo.getType(), false, new Callback<ResInfo>() {
                                @Override
                                public void onSuccess(ResInfo resInfo) {
                                    if (null != resInfo.getUpdateInfo()) {
                                        showToast("查询成功:最新版本" + resInfo.getUpdateInfo().getVersionCode());
                                    } else {
                                        showToast("未查询到更好版本资源信息");
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg) {
                                    showToast(errorMsg);
                                }
                            });
                            break;
                        case 1:
                            ResManager.downloadRes(resInfo.getBid(), new Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    showToast("" + resInfo.getBid() + "资源下载成功");
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg) {
                                    showToast("" + resInfo.getBid() + "资源下载失败");
                                }
                            });
                            break;
                        case 2:
                            // Upgrading is attempted only when an update exists and its data is
                            // ready; otherwise just a toast is shown.
                            if (null != resInfo.getUpdateInfo() && resInfo.getUpdateInfo().isDataReady()) {
                                // Captured before the call because the callback's resInfo carries
                                // the version after the upgrade, giving a message such as v3 ->
                                // v4.
                                int oldVersion = resInfo.getVersionCode();
                                ResManager.confirmUpgrade(resInfo.getBid(), new Callback<ResInfo>() {
                                    @Override
                                    public void onSuccess(ResInfo resInfo) {
                                        showToast("升级成功:v" + oldVersion + " -> v" + resInfo.getVersionCode());
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {
                                        showToast(errorMsg);
                                    }
                                });
                            } else {
                                showToast("无就绪新版本");
                            }
                            break;
                        case 3:
                            // Cases 3 to 5 only delete files on disk; in-memory state is left
                            // alone, so the list keeps showing the old data until the app
                            // restarts.
                            if (FileUtil.deleteFile(ResFiles.getWorkingDir(getActivity(), resInfo.getType(), resInfo.getBid()))) {
                                showToast("删除成功，您需要重启APP完成内存缓存刷新");
                            } else {
                                showToast("删除失败，您需要重启APP完成内存缓存刷新");
                            }
                            break;
                        case 4:
                            if (FileUtil.deleteFile(ResFiles.getPrepareDir(getActivity(), resInfo.getType(), resInfo.getBid()))) {
                                showToast("删除成功，您需要重启APP完成内存缓存刷新");
                            } else {
                                showToast("删除失败，您需要重启APP完成内存缓存刷新");
                            }
                            break;
                        case 5:
                            // Removes only the Download subfolder of the prepare directory,
                            // leaving the rest of it in place.
                            if (FileUtil.deleteFile(new File(ResFiles.getPrepareDir(getActivity(), resInfo.getType(), resInfo.getBid()), "Download"))) {
                                showToast("删除成功，您需要重启APP完成内存缓存刷新");
                            } else {
                                showToast("删除失败，您需要重启APP完成内存缓存刷新");
                            }
                            break;
                        case 6:
                            // By default the explorer opens the parent of the working directory,
                            // so sibling folders are visible too.
                            File tempDir = ResFiles.getWorkingDir(getActivity(), resInfo.getType(), resInfo.getBid()).getParentFile();
                            // A working dir under res_root marks a package packed in the app's
                            // assets, which are not a browsable folder, so they are copied into a
                            // new folder in the external cache named after the current time in
                            // milliseconds.
                            if (null != resInfo.getWorkingDir() && resInfo.getWorkingDir().startsWith("res_root")) {
                                showToast("内置包");
                                tempDir = new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".tmp");
                                tempDir.mkdirs();
                                FileUtil.copyAssetsFiles(getActivity(), resInfo.getWorkingDir(), tempDir.getPath());
                            }
                            try {
                                // Reading a static field makes the class load before the reflective call
                                String viewOnPcAction = FileExplorerActivity.ACTION_VIEW_ON_PC;
                                Method openFileExplorer = FileExplorerActivity.class.getDeclaredMethod("openFileExplorer",
                                        Context.class, File.class, String.class, boolean.class);
                                // The method is looked up with Context, File, String and boolean
                                // parameters and invoked with the class as receiver, which is
                                // ignored for a static method.
                                openFileExplorer.invoke(FileExplorerActivity.class, ResListFragment.this.getActivity(), tempDir,
                                        null, true);
                            } catch (Exception | LinkageError ignored) {
                                showToast("您的APP未集成MDP工具SDK，不支持该功能");
                            }
                            break;
                        case 7:
                            // Serialised before the try so that the fallback dialog can show the
                            // same JSON text.
                            String json = resInfo.toJson().toString();
                            try {
                                // Reading a static field makes the class load before the reflective call
                                String logIdKey = LogDetailActivity.KEY_LOG_ID;
                                Method openText = LogDetailActivity.class.getDeclaredMethod("openText", String.class);
                                openText.invoke(LogDetailActivity.class, json);
                            } catch (Exception | LinkageError ignored) {
                                new AlertDialog.Builder(getActivity()).setMessage(json).show();
                            }
                            break;
                    }
                }

                // The row's ResInfo comes from the view tag set in onBindViewHolder, so the menu
                // always acts on the item currently bound to the tapped view.
                private void showActionDialog(View view) {
                    ResInfo resInfo = (ResInfo) view.getTag();

                    new AlertDialog.Builder(getActivity())
                            .setItems(new CharSequence[]{
                                    "查询新版本",
                                    "下载新版本",
                                    "升级新版本",
                                    "删除工作目录",
                                    "删除准备目录",
                                    "删除下载目录",
                                    "查看SD卡目录",
                                    "查看包信息"
                            }, (dialogInterface, i) -> handleAction(resInfo, dialogInterface, i))
                            .show();
                }

                @Override
                public int getItemCount() {
                    return resList.size();
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // Holders are recycled, so the progress bar and ready marker are hidden first
                    // and then shown again only when this item needs them.
                    TextView textView = holder.itemView.findViewById(R.id.text);
                    ProgressBar progressBar = holder.itemView.findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.GONE);

                    View resReadyView = holder.itemView.findViewById(R.id.resReady);
                    resReadyView.setVisibility(View.GONE);

                    ResInfo resInfo = resList.get(position);

                    String type = resInfo.isInner() ? "内置包" : "网络包";
                    String tag = "无更新";
                    if (null != resInfo.getUpdateInfo()) {
                        if (resInfo.getUpdateInfo().isDataReady()) {
                            resReadyView.setVisibility(View.VISIBLE);
                        }
                        // Green means the update data is ready and red means an update exists but
                        // is not yet ready; rows without an update use black.
                        textView.setTextColor(resInfo.getUpdateInfo().isDataReady() ? 0xFF00AA00 : 0xFFAA0000);
                        // For example, an update that is still downloading at progress 40 gives
                        // red text, a visible bar set to 40 and the tag 有更新.
                        if (resInfo.getUpdateInfo().isDownloading()) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(resInfo.getUpdateInfo().getDownloadProgress());
                        }
                        tag = "有更新";
                    } else {
                        textView.setTextColor(Color.BLACK);
                    }
                    // Row text is the package kind, update tag, bid and version separated by
                    // spaces, for example 网络包 无更新 abc 3.
                    textView.setText(type + " " + tag + " " + resInfo.getBid() + " " + resInfo.getVersionCode());
                    holder.itemView.setTag(resInfo);
                }

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View itemView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.ysrm_res_list_item, parent, false);
                    // The listener is attached once per created holder; the item it acts on is
                    // read from the tag at click time.
                    itemView.setOnClickListener(this::showActionDialog);
                    // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is
                    // needed to instantiate it.
                    return new RecyclerView.ViewHolder(itemView) {
                        @Override
                        public String toString() {
                            return super.toString();
                        }
                    };
                }
            });
        }
        // Runs on every onCreateView, so returning to this screen always reloads the list from
        // ResDataManager.
        loadAllRes();
        // Starts with no delay and re-posts itself every 50 ms only while isVisible is true; the
        // first time the fragment is not visible the loop stops and starts again only on the next
        // onCreateView.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    notifyItemsChanged();
                    recyclerView.postDelayed(this, 50);
                }
            }
        }, 0);

        return rootView;
    }
}
