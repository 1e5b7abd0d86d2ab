/*
 * Shows the stored HTTP mock entries from HttpMockDataManager in a RecyclerView and lets the user
 * manage them. A tap opens the entry's detail screen, a long press asks whether to delete it, and
 * the switch saves the enable flag back to the store. A "clear all" button deletes every entry.
 * The list returned by queryAll is read once in onCreate and then shared by the adapter and the
 * clear-all handler. Both remove items from that same object, so getItemCount stays in step with
 * what the store holds after each successful delete.
 */
package com.ys7.sdk.devops.log.http.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;

import java.util.List;

public class HttpMockListActivity extends Activity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as
     * the application context.
     */
    public static void toThis(Context context) {
        Intent intent = new Intent(context, HttpMockListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdp_http_mock_list_layout);
        Button btnClearAll = findViewById(R.id.btnClearAll);
        TextView tvNoData = findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // This single list instance is captured by every closure below; deletions mutate it in
        // place rather than re-querying.
        List<HttpMockDbInfo> list = HttpMockDataManager.get().queryAll();

        btnClearAll.setOnClickListener(v -> confirmDeleteAll(recyclerView, list, btnClearAll, tvNoData, v));
        // The empty state is set up once here, and the delete paths later switch to the same state
        // when they drain the list.
        if (list.isEmpty()) {
            btnClearAll.setEnabled(false);
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            btnClearAll.setEnabled(true);
            tvNoData.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter() {

            // Reads the entry from the view's tag, which onBindViewHolder sets. Returning true
            // consumes the long press so it does not also trigger the item's click listener.
            private boolean showDeleteDialog(List<HttpMockDbInfo> list, Button btnClearAll, TextView tvNoData, RecyclerView recyclerView, View v) {
                HttpMockDbInfo info = (HttpMockDbInfo) v.getTag();
                new AlertDialog.Builder(HttpMockListActivity.this)
                        .setTitle("提示")
                        .setMessage("是否移除此http mock接口?\r\n" + info.url)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("移除", (dialog, which) -> deleteItem(info, list, btnClearAll, tvNoData, recyclerView, dialog, which))
                        .show();
                return true;
            }

            // The list and UI change only after the store reports a successful delete; on failure
            // the row stays and a toast is shown.
            private void deleteItem(HttpMockDbInfo info, List<HttpMockDbInfo> list, Button btnClearAll, TextView tvNoData, RecyclerView recyclerView, DialogInterface dialog, int which) {
                if (HttpMockDataManager.get().delete(info.method, info.url)) {
                    int pos = 0;
                    // Matches by identity (==), because the tag holds the same object that sits in
                    // the shared list.
                    for (int i = 0; i < list.size(); i++) {
                        if (info == list.get(i)) {
                            pos = i;
                            break;
                        }
                    }
                    list.remove(pos);
                    notifyItemRemoved(pos);
                    // Removing the last row switches to the same empty state onCreate uses: the
                    // button is disabled, the placeholder text is shown and the RecyclerView is
                    // hidden.
                    if (list.isEmpty()) {
                        btnClearAll.setEnabled(false);
                        tvNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(DevOps.getContext(), "移除失败", Toast.LENGTH_SHORT).show();
                }
            }

            private void openDetail(HttpMockDbInfo info, View v) {
                if (info.xHttpInfo != null) {
                    HttpMockActivity.toThis(HttpMockListActivity.this, info.xHttpInfo);
                }
            }

            // A single listener instance serves every row; it works across rows because it reads
            // the entry from whichever view was pressed.
            public View.OnLongClickListener longClickListener = v -> showDeleteDialog(list, btnClearAll, tvNoData, recyclerView, v);

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(HttpMockListActivity.this).inflate(R.layout.mdp_http_mock_item,
                        parent, false);
                item.setOnLongClickListener(longClickListener);

                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            // Changes the flag on the in-memory entry and then persists the whole entry, so the
            // list and the store agree without a reload.
            public static void updateMockEnable(HttpMockDbInfo info, CompoundButton buttonView, boolean isChecked) {
                info.enable = isChecked;
                HttpMockDataManager.get().saveMockXHttpInfo(info);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View itemView = holder.itemView;
                HttpMockDbInfo info = list.get(position);
                itemView.setTag(info);
                TextView tv_url = itemView.findViewById(R.id.tv_url);
                itemView.setOnClickListener(v -> openDetail(info, v));
                tv_url.setText(info.method + "-" + info.url);

                Switch sw = itemView.findViewById(R.id.mock_switch);
                // The listener is detached before setChecked because recycled views keep the
                // previous row's listener. Otherwise, binding would fire that listener and save
                // this row's state onto a different entry.
                sw.setOnCheckedChangeListener(null);
                sw.setChecked(info.enable);
                sw.setOnCheckedChangeListener((buttonView, isChecked) -> updateMockEnable(info, buttonView, isChecked));
            }
        });
    }

    /**
     * The delete-all runs only after the user confirms in a dialog, and the UI is cleared only
     * when the store reports success.
     */
    private void confirmDeleteAll(RecyclerView recyclerView, List<HttpMockDbInfo> list, Button btnClearAll, TextView tvNoData, View view) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否移除所有http mock接口?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("全部移除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (HttpMockDataManager.get().deleteAll()) {
                            // The removal is notified before clear() so that list.size() still
                            // gives the number of rows that disappeared; for example, 3 entries
                            // produce notifyItemRangeRemoved(0, 3).
                            recyclerView.getAdapter().notifyItemRangeRemoved(0, list.size());
                            list.clear();
                            btnClearAll.setEnabled(false);
                            tvNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(DevOps.getContext(), "移除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }
}
