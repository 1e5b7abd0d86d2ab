/*
 * Lists the activity classes in the app's package info, filters them with a case-insensitive name
 * search, and starts the row that is tapped. activities is loaded once in onCreate and copied into
 * filteredActivities, which the adapter renders; searching rebuilds only the filtered list. Each
 * successful open stores the class name through SettingsSpUtil, and onResume reads it back to
 * offer a reopen button.
 */
package com.ys7.sdk.devops;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videogo.privacy.PrivacyMethod;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.util.SettingsSpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 快速打开页面
 */
public class FastEntryActivity extends AppCompatActivity {

    public static final String TAG = FastEntryActivity.class.getSimpleName();

    /**
     * Static, so the last opened class outlives this activity and is shared by every instance.
     * onResume refreshes it from the stored settings.
     */
    public static Class lastOpenActivity;

    public List<Class> filteredActivities = new ArrayList<>();
    public List<Class> activities = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView lastOpenButton;
    public SearchView searchView;

    /**
     * Restores the unfiltered list when the search closes. Returning true tells SearchView that
     * the close was handled, so its default close behavior is skipped.
     */
    private boolean resetSearch() {
        filteredActivities.clear();
        filteredActivities.addAll(activities);
        recyclerView.getAdapter().notifyDataSetChanged();
        return true;
    }

    /**
     * Starts the stored class. The button is made visible only after lastOpenActivity has been
     * set.
     */
    public void onClickLast(View view) {
        startActivity(new Intent(this, lastOpenActivity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdp_activity_fast_entry);
        lastOpenButton = findViewById(R.id.lastOne);
        try {
            // Any failure, either in the package lookup or in a class that cannot be loaded, ends
            // the scan. Classes added before the failure stay in the list, and the error is only
            // logged.
            List<ActivityInfo> actList = Arrays.asList(PrivacyMethod.getPackageInfo(getPackageManager(), getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities);
            for (ActivityInfo info : actList) {
                activities.add(Class.forName(info.name));
            }
        } catch (Exception e) {
            YLog.e(TAG, e);
        }
        filteredActivities.addAll(activities);
        searchView = findViewById(R.id.searchView);
        // These listeners are attached before recyclerView is assigned below. They only use it
        // when they fire, which happens after onCreate has returned.
        searchView.setOnCloseListener(() -> resetSearch());
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filteredActivities.clear();
                for (Class activity : activities) {
                    // Case-insensitive substring match on the simple name, with the query trimmed:
                    // " main" matches MainActivity, and empty text matches every class.
                    if (activity.getSimpleName().toLowerCase().contains(newText.trim().toLowerCase())) {
                        filteredActivities.add(activity);
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                return true;
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            private void openActivity(View v) {
                try {
                    // The tag is the position set in onBindViewHolder, used as an index into the
                    // current filteredActivities. notifyDataSetChanged rebinds the rows, so the
                    // tags follow each new filter.
                    int index = (int) v.getTag();
                    Class clz = filteredActivities.get(index);
                    Intent intent = new Intent(FastEntryActivity.this, clz);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // The name is saved only after startActivity returns without throwing.
                    SettingsSpUtil.setLastOpenActivity(clz.getName());
                } catch (Exception e) {
                    YLog.e(TAG, e);
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Class clz = filteredActivities.get(position);
                TextView view = (TextView) holder.itemView;
                view.setText(clz.getSimpleName());
                holder.itemView.setTag(position);
            }

            @Override
            public int getItemCount() {
                return filteredActivities.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(FastEntryActivity.this);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                view.setClickable(true);
                view.setPadding(10, 10, 10, 10);
                view.setOnClickListener(v -> openActivity(v));
                // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
                return new RecyclerView.ViewHolder(view) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-read on every resume. If the stored name is missing or no longer loads, the
            // exception is dropped and the previous static value is kept.
            lastOpenActivity = Class.forName(SettingsSpUtil.getLastOpenActivity());
        } catch (Exception ignored) {
        }
        if (lastOpenActivity != null) {
            lastOpenButton.setVisibility(View.VISIBLE);
            lastOpenButton.setText("打开上次页面:" + lastOpenActivity.getSimpleName());
        }
    }
}
