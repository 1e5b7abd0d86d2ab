package com.ys7.sdk.devops.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.plugin.Plugin;
import com.ys7.sdk.devops.plugin.PluginManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The tools panel: a search field and the plug-ins (PluginManager) by group, four to a row. A tap
 * runs the plug-in, a long press tells what it does.
 */
public class DevOpsPanelView extends LinearLayout {

    public interface PluginClickListener {
        void onPluginClick(Plugin plugin);
    }

    private static final int SPAN = 4;

    private final List<Object> rows = new ArrayList<>();
    private PluginClickListener pluginClickListener;
    private View.OnClickListener exitClickListener;
    private final RecyclerView recyclerView;
    private String keyword = "";

    public DevOpsPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        header.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("MDP " + DevOps.getMdpVersion());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        header.addView(title);
        EditText search = new EditText(context);
        search.setHint("搜索工具");
        search.setSingleLine(true);
        header.addView(search, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView exit = new TextView(context);
        exit.setText("关闭");
        exit.setTextColor(0xFF1565C0);
        exit.setPadding(pad, 0, 0, 0);
        exit.setOnClickListener(this::onExitClick);
        header.addView(exit);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return rows.get(position) instanceof String ? SPAN : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new PanelAdapter());
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                refresh();
            }
        });
        refresh();
    }

    public void setPluginClickListener(PluginClickListener pluginClickListener) {
        this.pluginClickListener = pluginClickListener;
    }

    public void setExitClickListener(View.OnClickListener exitClickListener) {
        this.exitClickListener = exitClickListener;
    }

    private void onExitClick(View view) {
        if (exitClickListener != null) {
            exitClickListener.onClick(view);
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /** The rows: each group's name, then its plug-ins that match the search. */
    public final void refresh() {
        rows.clear();
        Map<String, List<Plugin>> groups = new LinkedHashMap<>();
        for (Plugin plugin : PluginManager.getPlugins()) {
            if (!plugin.showOnPannel() || !matches(plugin)) {
                continue;
            }
            List<Plugin> group = groups.get(plugin.group());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(plugin.group(), group);
            }
            group.add(plugin);
        }
        for (Map.Entry<String, List<Plugin>> e : groups.entrySet()) {
            rows.add(e.getKey());
            rows.addAll(e.getValue());
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private boolean matches(Plugin plugin) {
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        String k = keyword.toLowerCase(Locale.ROOT);
        return plugin.name().toLowerCase(Locale.ROOT).contains(k)
                || (plugin.description() != null && plugin.description().toLowerCase(Locale.ROOT).contains(k));
    }

    private void onPluginClick(Plugin plugin) {
        if (!plugin.isActive()) {
            Toast.makeText(getContext(), plugin.name() + " 未启用", Toast.LENGTH_SHORT).show();
            return;
        }
        plugin.run(DevOps.application);
        if (pluginClickListener != null) {
            pluginClickListener.onPluginClick(plugin);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class PanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == 0) {
                TextView groupView = new TextView(context);
                groupView.setPadding(dp(12), dp(10), dp(12), dp(4));
                groupView.setTextColor(Color.DKGRAY);
                return new RecyclerView.ViewHolder(groupView) {
                };
            }
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(0, dp(8), 0, dp(8));
            ImageView icon = new ImageView(context);
            item.addView(icon, new LayoutParams(dp(36), dp(36)));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.BLACK);
            item.addView(name);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                ((TextView) holder.itemView).setText((String) row);
                return;
            }
            Plugin plugin = (Plugin) row;
            LinearLayout item = (LinearLayout) holder.itemView;
            ((ImageView) item.getChildAt(0)).setImageResource(plugin.icon());
            ((TextView) item.getChildAt(1)).setText(plugin.name());
            item.setAlpha(plugin.isActive() ? 1f : 0.4f);
            item.setOnClickListener(v -> onPluginClick(plugin));
            item.setOnLongClickListener(v -> {
                Toast.makeText(getContext(), plugin.description(), Toast.LENGTH_LONG).show();
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
